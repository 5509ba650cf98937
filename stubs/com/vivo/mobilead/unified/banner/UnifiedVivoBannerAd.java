// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a banner. It loads on the main looper (fails for
// an id starting with "fail"), hands its view to onAdReady and reports itself shown right after, as a banner
// that starts its own display. A click on the view is the ad's click, its close button the close.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd extends StandInAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onReady() {
        listener.onAdReady(view);
        post(listener::onAdShow);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void clicked() {
        listener.onAdClick();
    }

    @Override
    protected void closed() {
        listener.onAdClose();
    }
}
