// Stand-in for the OAID library (com.github.gzuliyujiang.oaid). Rule: a phone supports OAID only where a
// device-id provider answers; this stand-in's provider is the JVM system property "oaid.id" (a run or test
// sets it). Without it, as on the Robolectric host, OAID is not supported and getOAID gives "".
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    static final String PROVIDER_PROPERTY = "oaid.id";

    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        return !DeviceIdentifier.getOAID(context).isEmpty();
    }
}
