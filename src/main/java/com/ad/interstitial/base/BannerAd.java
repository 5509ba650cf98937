/*
 * Wraps a vivo unified banner ad in the shared controller state machine. load() creates the SDK
 * banner against the current activity, but only from IDLE, and moves the state to LOADING. The SDK
 * listener then moves the state to READY, SHOWN or a failure state and passes these steps on to
 * loadListener, eventListener and the attached ViewAdBase host. The view delivered in onAdReady is
 * kept so that onAdShow can pass it to the host. release() tears everything down once: it notifies
 * the host and destroys the SDK object.
 */
package com.ad.interstitial.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.ad.display.ViewAdBase;
import com.peltaLia.runtime.AppLifecycleManager;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAd extends AbstractAdController {
    private final String logTag = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));
    private final AdParams adParams;
    private UnifiedVivoBannerAd bannerAd;
    private View bannerView;
    // Set by setHost: AdManager hands each banner its ViewAdBase
    private ViewAdBase host;

    /**
     * These SDK callbacks read and write fields inherited from AbstractAdController (state, adId,
     * loadListener, eventListener). The listener is built once per controller and handed to the
     * SDK banner created in load().
     */
    private final UnifiedVivoBannerAdListener listener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdClick() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            eventListener.onClick(adId);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            handleClose();
        }

        @Override
        public void onAdReady(View view) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            // The view is stored before the state becomes READY so that a later onAdShow has
            // something to give the host; release() clears it.
            bannerView = view;
            state = AdState.READY;
            loadListener.onLoaded(adId);
        }

        @Override
        public void onAdShow() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            state = AdState.SHOWN;
            // host is null if setHost was never called; in that case the state still advances to
            // SHOWN but nothing is displayed through a host.
            if (host != null) {
                host.onAdShow(bannerView);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError);
            AdStateReporter.reportEventWithTag(adId, AdReportType.FAILED, String.valueOf(vivoAdError));
            // Failures are routed by the current state. In LOADING the failure goes to
            // loadListener as a load failure. In SHOWING the state becomes SHOW_FAILED and
            // resetState() runs. In any other state the failure is only logged and reported. The
            // first branch sets LOAD_FAILED, so the second check cannot also match in the same
            // call.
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

    public BannerAd(String adId) {
        super(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        // SDK options are fixed once per controller: muted video, the given video policy and a
        // 20-second refresh interval.
        builder.setVideoPlayMute(true);
        builder.setVideoPolicy(1);
        builder.setRefreshIntervalSeconds(20);
        adParams = builder.build();
    }

    public void setHost(ViewAdBase host) {
        this.host = host;
    }

    @Override
    public void load() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Loading starts only from IDLE, so calls made while LOADING or READY, or after RELEASED,
        // do nothing. onPrepare fires before the state change and onLoading fires after loadAd()
        // returns. The banner is bound to whichever activity AppLifecycleManager reports at this
        // moment.
        if (state == AdState.IDLE) {
            loadListener.onPrepare(adId);
            state = AdState.LOADING;
            bannerAd = new UnifiedVivoBannerAd(AppLifecycleManager.getCurrentActivity(), adParams, listener);
            bannerAd.loadAd();
            loadListener.onLoading(adId);
        }
    }

    @Override
    public void release() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // The guard makes release idempotent. The host is told to close before the view reference
        // is dropped. bannerAd is still null if load() never ran.
        if (state != AdState.RELEASED) {
            state = AdState.RELEASED;
            if (host != null) {
                host.onAdClose();
            }
            bannerView = null;
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Joins the ad id, type, position and state into a single line for logging.
        return StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + "" +
                StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adType +
                StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + position +
                StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + "";
    }
}
