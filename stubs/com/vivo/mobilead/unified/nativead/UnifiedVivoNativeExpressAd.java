// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): a native express ad. It loads on the main
// looper (fails for an id starting with "fail") and hands its VivoNativeExpressView to onAdReady; the view is shown
// once it is on the screen. A click on the view is the ad's click, its close button the close.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends StandInAd {
    private final UnifiedVivoNativeExpressAdListener listener;
    private final VivoNativeExpressView expressView;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this(new VivoNativeExpressView(activity, params.getPositionId()), params, listener);
    }

    private UnifiedVivoNativeExpressAd(VivoNativeExpressView expressView, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(params, expressView);
        this.listener = listener;
        this.expressView = expressView;
        expressView.onDestroy = this::destroy;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onReady() {
        listener.onAdReady(expressView);
    }

    @Override
    protected void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    @Override
    protected void shown() {
        listener.onAdShow(expressView);
    }

    @Override
    protected void clicked() {
        listener.onAdClick(expressView);
    }

    @Override
    protected void closed() {
        listener.onAdClose(expressView);
    }
}
