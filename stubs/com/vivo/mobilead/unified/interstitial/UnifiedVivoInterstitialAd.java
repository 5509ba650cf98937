// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): an interstitial (picture or video). It loads on
// the main looper (fails for an id starting with "fail"); showAd puts its view in the given parent, where a click
// on the view is the ad's click and its close button the close.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final a impl;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        impl = new a(activity, params, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        impl.mediaListener = mediaListener;
    }

    public void loadAd() {
        impl.request();
    }

    public void loadVideoAd() {
        impl.video = true;
        impl.request();
    }

    public void showAd(ViewGroup parent) {
        impl.show(parent);
    }

    public void destroy() {
        impl.destroy();
    }
}
