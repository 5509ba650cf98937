/*
 * Shows a reward video through a provider and turns its events into analytics reports and AdBase
 * state callbacks. load() shows the ad only when a provider exists, the provider reports loaded,
 * and no ad is in progress under the static adReady flag. Otherwise it reports FAILED, opens an
 * activity and signals NO_PROVIDER or BUSY. The listener is attached inside load() just before
 * showAd, so events come only after a load call. Loading and ready events set adReady, while
 * display, failure and success clear it.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.RewardAdListener;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.RewardVideoAdLoader;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdUnit;
import com.jaltalor.analysis.AdSlot;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;
import com.jaltalor.game.App;

/**
 * 激励视频广告。
 */
public class InterstitialAdLoader extends AdBase {
    private final RewardVideoAdLoader adProvider;
    /**
     * Only read in onReward: when true, a reward writes 200, 0 into the app data.
     */
    private final boolean autoShow;
    // Shared by all instances: set while an ad is in progress, so load() reports BUSY
    private static volatile boolean adReady;
    private final AbstractAdController.AdLoaderListener listener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String reason) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + reason);
            SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.FAILED);
            // Cleared so the next load() is not refused as BUSY after a failure.
            adReady = false;
            adProvider.release();
            AppLifecycleManager.openXActivity();
            callback.onStateChanged(InterstitialAdLoader.this, State.FAILED);
        }

        @Override
        public void onLoadSuccess(String oid) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + oid);
            adReady = false;
            adProvider.release();
            callback.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onAdClose(String reason) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + reason
                    + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adProvider.isReady());
            SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.CLOSED);
            // Only a provider that still reports ready gets onAdClosed and a main-launch schedule.
            // callback.onClosed fires either way.
            if (adProvider.isReady()) {
                adProvider.onAdClosed();
                AppLifecycleManager.scheduleMainLaunch(false);
            }
            callback.onClosed(InterstitialAdLoader.this);
        }

        @Override
        public void onAdLoading(String what) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + what);
            SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.LOADING);
            adReady = true;
            if (delay > 0) {
                // With a positive delay, onAdClosed is called on the provider that many seconds
                // after loading begins; for example, 3 gives about 3 seconds. Zero or less skips
                // it.
                ThreadDispatcher.postDelayedSeconds(adProvider::onAdClosed, delay);
            }
        }

        @Override
        public void onAdDisplay(String info) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
            adReady = false;
        }

        @Override
        public void onReward(String id) {
            if (autoShow) {
                App.getInstance().setData(200, 0);
            }
        }

        @Override
        public void onAdReady(String info) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
            adReady = true;
        }
    };

    /**
     * No listener is set here; that waits for load(). A null provider skips binding and makes
     * every load() report NO_PROVIDER.
     */
    public InterstitialAdLoader(RewardVideoAdLoader adProvider, RewardAdListener displayer, boolean autoShow, int startUpDelay, boolean stayOnError) {
        super(AdType.REWARD_VIDEO, startUpDelay, stayOnError);
        this.adProvider = adProvider;
        if (adProvider != null) {
            adProvider.bindDisplayer(displayer);
        }
        this.autoShow = autoShow;
    }

    public InterstitialAdLoader(RewardVideoAdLoader adProvider, RewardAdListener displayer, boolean autoShow) {
        this(adProvider, displayer, autoShow, -1, false);
    }

    public InterstitialAdLoader(RewardVideoAdLoader adProvider, RewardAdListener displayer) {
        this(adProvider, displayer, false);
    }


    @Override
    public void load() {
        if (adProvider == null) {
            SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.FAILED);
            AppLifecycleManager.openXActivity();
            callback.onStateChanged(this, State.NO_PROVIDER);
        } else if (adReady || !adProvider.isLoaded()) {
            SlsLogger.report(AdSlot.REWARD_VIDEO, AdUnit.FAILED);
            AppLifecycleManager.openXActivity();
            callback.onStateChanged(this, State.BUSY);
        } else {
            adProvider.setListener(listener);
            adProvider.showAd();
        }
    }

    @Override
    public void release() {
        if (adProvider != null) {
            // Release is posted to the dispatcher rather than run during this call. A null
            // provider makes it a no-op.
            ThreadDispatcher.post(adProvider::release);
        }
    }
}
