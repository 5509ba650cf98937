// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a reward video. It loads on the main looper
// (fails for an id starting with "fail"); showAd puts its view in the given parent; the "video" ends
// VIDEO_MILLIS after it is shown, and then the reward is verified. A click on the view is the ad's click, its
// close button the close.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd extends StandInAd {
    public static final long VIDEO_MILLIS = 5000L;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(ViewGroup parent) {
        showIn(parent, true);
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void shown() {
        listener.onAdShow();
        postDelayed(listener::onRewardVerify, VIDEO_MILLIS);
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
