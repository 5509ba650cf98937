// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the interstitial's events.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
