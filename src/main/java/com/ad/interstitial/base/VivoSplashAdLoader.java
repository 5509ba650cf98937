/*
 * Loads and shows a vivo splash ad, tracking progress in the inherited state field. load() acts
 * only from IDLE and starts an SDK request on the current activity. The listener moves state to
 * READY, RETRYING or SHOWING, reports each event to AdStateReporter, and forwards it to
 * loadListener or eventListener. show() acts only in READY, moving to SHOW_PENDING and posting the
 * view hand-off to the presenter. setSplashCallback must supply a presenter before show() and
 * onAdShow, since both call it directly.
 */
package com.ad.interstitial.base;

import android.view.View;

import com.StringDecoder;
import com.ad.display.FrameAdPresenter;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAdLoader extends AbstractAdController {
    private final String tag = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    private final AdParams adParams;
    private UnifiedVivoSplashAd splashAd;
    private FrameAdPresenter splashCallback;
    private View adView;

    public VivoSplashAdLoader(String adId) {
        super(adId);

        // The same prebuilt params are reused for every SDK ad this loader creates.
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setVideoPlayMute(true);
        builder.setFetchTimeout(5000);
        builder.setSplashOrientation(2);

        adParams = builder.build();
    }

    private final UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError);

            AdStateReporter.reportEventWithTag(adId, AdReportType.FAILED, String.valueOf(vivoAdError));

            // Only one branch can run, because RETRYING never equals SHOW_PENDING. A failure in
            // any other state is only logged and reported.
            if (state == AdState.LOADING) {
                state = AdState.RETRYING;
                loadListener.onFailed(adId);
            }
            if (state == AdState.SHOW_PENDING) {
                state = AdState.FAILED;
                resetState();
            }
        }

        @Override
        public void onAdReady(View view) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.READY);
            // The view is kept so showAdView can hand it to the presenter later.
            adView = view;
            state = AdState.READY;
            loadListener.onLoaded(adId);
        }

        @Override
        public void onAdShow() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.SHOW);
            state = AdState.SHOWING;
            splashCallback.onAdShow(adView);
            eventListener.onAdShown(adId);
        }

        @Override
        public void onAdClick() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.CLICK);
            eventListener.onSuccess(adId);
        }

        @Override
        public void onAdSkip() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.CLOSE);
            // Skip and time-over both report CLOSE and end through the inherited handleClose.
            handleClose();
        }

        @Override
        public void onAdTimeOver() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.CLOSE);
            handleClose();
        }
    };

    public void setSplashCallback(FrameAdPresenter callback) {
        // A null presenter is ignored, so any earlier presenter stays in place.
        if (callback != null) {
            splashCallback = callback;
        }
    }

    private void showAdView() {
        splashCallback.showAd(adView);
    }

    public void show() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (state == AdState.READY) {
            eventListener.onShowStart(adId);
            state = AdState.SHOW_PENDING;
            // The hand-off is posted rather than run here, so onShowEnd fires before the presenter
            // receives the view. State stays SHOW_PENDING until onAdShow sets SHOWING.
            ThreadDispatcher.post(this::showAdView);
            eventListener.onShowEnd(adId);
        }
    }

    @Override
    public void load() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Calls in any state other than IDLE are ignored. Each accepted load builds a new SDK ad
        // object.
        if (state == AdState.IDLE) {
            loadListener.onPrepare(adId);
            state = AdState.LOADING;
            splashAd = new UnifiedVivoSplashAd(AppLifecycleManager.getCurrentActivity(), adListener, adParams);
            splashAd.loadAd();
            loadListener.onLoading(adId);
        }
    }

    @Override
    public void release() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // The guard makes repeated release calls do nothing after the first.
        if (state != AdState.RELEASED) {
            state = AdState.RELEASED;

            if (splashCallback != null) {
                // The presenter is told the ad closed before its reference is cleared.
                splashCallback.onAdClose();
                splashCallback = null;
            }
            adView = null;
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        }
    }
}
