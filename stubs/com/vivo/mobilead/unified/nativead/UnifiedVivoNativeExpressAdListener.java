// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the native express ad's events.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow(VivoNativeExpressView view);

    void onAdClose(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);
}
