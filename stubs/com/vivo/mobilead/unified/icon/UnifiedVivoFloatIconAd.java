// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a float icon. It loads on the main looper
// (fails for an id starting with "fail"); showAd puts the icon in the given parent, where it is shown. A click on
// it is the ad's click, its close button the close (the icon leaves the screen).
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd extends StandInAd {
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void showAd(ViewGroup parent) {
        showIn(parent, false);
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
