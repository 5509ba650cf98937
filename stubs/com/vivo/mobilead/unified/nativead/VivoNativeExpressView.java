// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the view of a native express ad, which the app
// puts on its screen; destroy() silences the ad and takes the view off.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.StandInAdView;

public class VivoNativeExpressView extends StandInAdView {
    Runnable onDestroy;

    VivoNativeExpressView(Context context, String positionId) {
        super(context, positionId);
    }

    public void destroy() {
        if (onDestroy != null) onDestroy.run();
    }
}
