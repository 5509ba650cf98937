// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a splash. It loads on the main looper (fails
// for an id starting with "fail") and hands its view to onAdReady; once the app puts the view on the screen it is
// shown, and its time is over SHOW_MILLIS later. A click on the view is the ad's click, its close button the skip.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends StandInAd {
    public static final long SHOW_MILLIS = 5000L;
    private final UnifiedVivoSplashAdListener listener;
    private boolean over;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onReady() {
        listener.onAdReady(view);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void shown() {
        listener.onAdShow();
        postDelayed(() -> {
            if (!over) {
                over = true;
                listener.onAdTimeOver();
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void clicked() {
        listener.onAdClick();
    }

    @Override
    protected void closed() {
        if (!over) {
            over = true;
            listener.onAdSkip();
        }
    }
}
