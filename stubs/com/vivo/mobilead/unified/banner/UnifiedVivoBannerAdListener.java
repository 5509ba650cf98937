// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the banner's events.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
