// Stand-in for the OAID library (com.github.gzuliyujiang.oaid): getOAID answers the provider's id (the JVM
// system property "oaid.id", see DeviceID) or "" where none answers; getGUID is a random UUID made once and
// kept in the app's SharedPreferences, so later calls give the same id.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        String id = System.getProperty(DeviceID.PROVIDER_PROPERTY);
        return id == null ? "" : id.trim();
    }

    public static synchronized String getGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid_guid", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
