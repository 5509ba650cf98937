/*
 * Shows a native express ad straight away, with no connect step, and turns its events into state
 * events on the inherited callback. start() installs callbacks and calls show(). Failure and close
 * release the provider and end the state, while a click releases the state, may schedule a main
 * relaunch, and finishes it. A shown event is only logged and counted under AdSlot.FEED. A null
 * provider is counted as an error and reported as NO_PROVIDER.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.VivoNativeExpressAdImpl;
import com.ad.display.NativeAdBase;
import com.peltaLia.runtime.AppLifecycleManager;
import com.jaltalor.analysis.AdSlot;
import com.jaltalor.analysis.AdUnit;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;

public class RetryState extends BaseAdLoader {

    /**
     * Only failure, close, show and click are overridden here; load and render events have no
     * handler in this state.
     */
    private final AbstractAdController.AdLoaderListener callbacks = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onAdFailed(String s) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.ERROR);
            adProvider.release();
            callback.onStateFailed(RetryState.this, State.FAILED);
        }

        @Override
        public void onAdClosed(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            adProvider.release();
            callback.onStateFinished(RetryState.this);
        }

        @Override
        public void onAdShown(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.SHOW);
        }

        @Override
        public void onAdClicked(String s) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.CLICK);
            // Calls this state's inherited release() rather than adProvider.release() directly,
            // then relaunches with true before reporting finished.
            release();
            if (adProvider.shouldRelaunchMain()) AppLifecycleManager.scheduleMainLaunch(true);
            callback.onStateFinished(RetryState.this);
        }
    };

    public RetryState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer, int timeoutSeconds, boolean forceRelease) {
        super(AdType.RETRY, adProvider, displayer, timeoutSeconds, forceRelease);
    }

    public RetryState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer) {
        // Chains with forced release off, which in turn supplies a timeout of -1.
        this(adProvider, displayer, false);
    }

    public RetryState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer, boolean forceRelease) {
        this(adProvider, displayer, -1, forceRelease);
    }

    @Override
    public void start() {
        if (adProvider == null) {
            // Counted as an error as well as failing, whereas ConnectState only fails on a missing
            // loader.
            SlsLogger.report(AdSlot.FEED, AdUnit.ERROR);
            callback.onStateFailed(this, State.NO_PROVIDER);
            return;
        }
        adProvider.setListener(callbacks);
        adProvider.show();
    }

}
