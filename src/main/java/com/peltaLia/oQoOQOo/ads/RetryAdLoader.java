/*
 * Shows an interstitial through a provider and forwards each provider event to the AdBase
 * callback, with analytics reports under the interstitial slot. load() attaches the listener and
 * calls show() without any busy check. Failure, success and a close while still ready each release
 * the provider. A loading event with a positive delay schedules release of the whole loader.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.InterstitialAdListener;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.InterstitialLoader;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdUnit;
import com.jaltalor.analysis.AdSlot;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;

public class RetryAdLoader extends AdBase {
    private final InterstitialLoader adProvider;
    private final AbstractAdController.AdLoaderListener listener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String reason) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + reason);
            SlsLogger.report(AdSlot.INTERSTITIAL, AdUnit.FAILED);
            // The provider is released before FAILED is reported, so the callback sees it already
            // torn down.
            adProvider.release();
            callback.onStateChanged(RetryAdLoader.this, State.FAILED);
        }

        @Override
        public void onLoadSuccess(String oid) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + oid);
            adProvider.release();
            callback.onLoaded(RetryAdLoader.this);
        }

        @Override
        public void onAdClose(String reason) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + reason +
                    StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adProvider.isReady());
            SlsLogger.report(AdSlot.INTERSTITIAL, AdUnit.CLOSED);
            // Release and main-launch scheduling happen only while the provider is still ready.
            // The closed callback fires either way.
            if (adProvider.isReady()) {
                adProvider.release();
                AppLifecycleManager.scheduleMainLaunch(false);
            }
            callback.onClosed(RetryAdLoader.this);
        }

        @Override
        public void onAdLoading(String what) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + what);
            SlsLogger.report(AdSlot.INTERSTITIAL, AdUnit.LOADING);
            if (delay > 0) {
                // Here this is the anonymous listener, so releaseState runs after delay seconds
                // and goes through the outer release(), which in turn posts the provider release.
                // A delay of zero or less skips it.
                ThreadDispatcher.postDelayedSeconds(this::releaseState, delay);
            }
        }

        @Override
        public void onAdDisplay(String info) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
            callback.onShown(RetryAdLoader.this);
        }

        @Override
        public void onAdReady(String info) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + info);
            callback.onReady(RetryAdLoader.this);
        }

        private void releaseState() {
            RetryAdLoader.this.release();
        }
    };

    public RetryAdLoader(InterstitialLoader adProvider, InterstitialAdListener presenter, int startUpDelay, boolean stayOnError) {
        super(AdType.INTERSTITIAL, startUpDelay, stayOnError);
        this.adProvider = adProvider;
        if (adProvider != null) {
            // The presenter becomes the provider's session only when there is a provider. The
            // listener waits for load().
            adProvider.setSession(presenter);
        }
    }

    public RetryAdLoader(InterstitialLoader adProvider, InterstitialAdListener presenter) {
        this(adProvider, presenter, -1, false);
    }

    @Override
    public void load() {
        // Unlike the reward loader, a missing provider opens no activity; it only reports FAILED
        // and signals NO_PROVIDER.
        if (adProvider == null) {
            SlsLogger.report(AdSlot.INTERSTITIAL, AdUnit.FAILED);
            callback.onStateChanged(this, State.NO_PROVIDER);
        } else {
            adProvider.setListener(listener);
            adProvider.show();
        }
    }

    @Override
    public void release() {
        if (adProvider != null) {
            // Release is posted, so it runs when the dispatcher reaches it, not during this call.
            ThreadDispatcher.post(adProvider::release);
        }
    }
}
