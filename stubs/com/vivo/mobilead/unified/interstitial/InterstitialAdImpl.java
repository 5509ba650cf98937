// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the SDK's inner interstitial, which keeps the
// app's listener (the app reaches it by reflection through class a).
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

abstract class InterstitialAdImpl extends StandInAd {
    protected final UnifiedVivoInterstitialAdListener listener;
    MediaListener mediaListener;
    boolean video;

    InterstitialAdImpl(Context context, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    void request() {
        load();
    }

    void show(ViewGroup parent) {
        showIn(parent, true);
    }

    @Override
    protected void onReady() {
        if (video && mediaListener != null) mediaListener.onVideoCached();
        listener.onAdReady();
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void shown() {
        listener.onAdShow();
        if (video && mediaListener != null) mediaListener.onVideoStart();
    }

    @Override
    protected void clicked() {
        listener.onAdClick();
    }

    @Override
    protected void closed() {
        listener.onAdClose();
        takeOff();
    }
}
