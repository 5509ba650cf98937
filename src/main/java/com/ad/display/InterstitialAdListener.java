/*
 * Presents Vivo interstitial ads by handing the SDK a full-screen frame in the overlay. isReady is
 * true only after that frame left the screen other than through takeOff.
 */
package com.ad.display;

import android.view.Gravity;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

/** 插屏和全屏视频的展示器: SDK 把广告画进 overlay 里的整屏框. */
public class InterstitialAdListener extends AdBase {

    public void show(UnifiedVivoInterstitialAd ad) {
        ad.showAd(open(true, Gravity.CENTER));
    }

    public void onShown(UnifiedVivoInterstitialAd ad) {
        LogUtils.d("interstitial shown");
    }

    /** 展示器已被从屏幕上拿走. */
    public boolean isReady() {
        return isClosed();
    }
}
