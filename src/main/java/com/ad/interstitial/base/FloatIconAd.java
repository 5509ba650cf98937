/*
 * Drives a vivo unified float-icon ad through the shared controller states and hands it to a
 * FloatIconAdListener host for display. load() builds the SDK ad from IDLE, and the SDK's
 * onAdReady moves it to READY. show() then moves it to SHOWING and posts attachAd to
 * ThreadDispatcher so the host can place the icon. The SDK's onAdShow marks it SHOWN and passes
 * the ad to the host again through onAdLoaded. Every SDK callback is also reported to
 * AdStateReporter. setAdHost must be called before show(), because attachAd and onAdShow use
 * adHost directly.
 */
package com.ad.interstitial.base;

import com.StringDecoder;
import com.ad.display.FloatIconAdListener;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAd extends AbstractAdController {
    private final String logTag = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));
    private final AdParams adParams;
    private UnifiedVivoFloatIconAd floatIconAd;
    /**
     * Set only through setAdHost, which ignores null, so once set it stays non-null until
     * release() clears it.
     */
    private FloatIconAdListener adHost;

    private final UnifiedVivoFloatIconAdListener listener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdClick() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.CLICK);
            eventListener.onClick(adId);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.CLOSE);
            handleClose();
        }

        @Override
        public void onAdReady() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.READY);
            state = AdState.READY;
            loadListener.onLoaded(adId);
        }

        @Override
        public void onAdShow() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.SHOW);
            state = AdState.SHOWN;
            // The host receives the SDK ad object, and eventListener then hears onShown; adHost
            // must already be set.
            adHost.onAdLoaded(floatIconAd);
            eventListener.onShown(adId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError);
            AdStateReporter.reportEventWithTag(adId, AdReportType.FAILED, String.valueOf(vivoAdError));
            // Same state-based routing as the banner. A failure while LOADING is a load failure; a
            // failure while SHOWING becomes SHOW_FAILED and calls resetState(); in other states
            // the failure is only logged and reported.
            if (state == AdState.LOADING) {
                state = AdState.LOAD_FAILED;
                loadListener.onFailed(adId);
            }
            if (state == AdState.SHOWING) {
                state = AdState.SHOW_FAILED;
                resetState();
            }
        }
    };

    public FloatIconAd(String adId) {
        super(adId);
        // Only muted video is configured; unlike the banner, no refresh interval or video policy
        // is set.
        adParams = new AdParams.Builder(adId).setVideoPlayMute(true).build();
    }

    @Override
    public void load() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (state == AdState.IDLE) {
            loadListener.onPrepare(adId);
            state = AdState.LOADING;
            floatIconAd = new UnifiedVivoFloatIconAd(AppLifecycleManager.getCurrentActivity(), adParams, listener);
            floatIconAd.loadAd();
            loadListener.onLoading(adId);
        }
    }

    public void setAdHost(FloatIconAdListener host) {
        // A null argument is ignored, so it cannot clear an existing host; only release() does
        // that.
        if (host != null) {
            adHost = host;
        }
    }

    public void show() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Showing starts only from READY. onShowStart and onShowEnd both fire on the calling
        // thread around the post, so onShowEnd can arrive before the host has attached the icon.
        // SHOWN is set later, by the SDK's onAdShow.
        if (state == AdState.READY) {
            eventListener.onShowStart(adId);
            state = AdState.SHOWING;
            // Display is deferred to ThreadDispatcher. attachAd reads adHost and floatIconAd when
            // it runs, not when it is posted.
            ThreadDispatcher.post(this::attachAd);
            eventListener.onShowEnd(adId);
        }
    }

    private void attachAd() {
        // The host gets the SDK ad object and is responsible for placing it on screen.
        adHost.showFloatIconAd(floatIconAd);
    }

    @Override
    public void release() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // The guard makes release idempotent. The host is notified and dropped before the SDK ad
        // is destroyed. floatIconAd is still null if load() never ran.
        if (state != AdState.RELEASED) {
            state = AdState.RELEASED;
            if (adHost != null) {
                adHost.onAdClose();
                adHost = null;
            }
            if (floatIconAd != null) {
                floatIconAd.destroy();
                floatIconAd = null;
            }
        }
    }
}
