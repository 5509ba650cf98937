// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the splash's events.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdFailed(VivoAdError vivoAdError);

    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
