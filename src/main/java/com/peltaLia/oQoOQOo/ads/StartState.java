/*
 * Connects a native express ad provider, then shows it, and forwards each stage to the inherited
 * callback as state events. start() sets connectListener and calls connect(). onConnected installs
 * stateCallbacks and calls show(), so load, render, show, close, failure and click events are
 * handled only after a successful connection. Failure and close release the provider before
 * notifying, and a click releases the state, may schedule a main relaunch with true, and finishes
 * it. Shows, clicks and errors are counted under AdSlot.FEED.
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

public class StartState extends BaseAdLoader {
    /**
     * Installed only from onConnected, so it handles the show phase alone.
     */
    private final AbstractAdController.AdLoaderListener stateCallbacks = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onAdLoaded(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            callback.onStateLoaded(StartState.this);
        }

        @Override
        public void onAdRendered(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            callback.onStateRendered(StartState.this);
        }

        @Override
        public void onAdFailed(String s) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.ERROR);
            // Released before the callback runs, so the provider is already freed when the failure
            // is reported.
            adProvider.release();
            callback.onStateFailed(StartState.this, State.FAILED);
        }

        @Override
        public void onAdShown(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.SHOW);
        }

        @Override
        public void onAdClosed(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            adProvider.release();
            callback.onStateFinished(StartState.this);
        }

        @Override
        public void onAdClicked(String s) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.FEED, AdUnit.CLICK);
            // Uses the inherited release(), not adProvider.release(); the relaunch check that
            // follows still queries adProvider.
            release();
            if (adProvider.shouldRelaunchMain()) AppLifecycleManager.scheduleMainLaunch(true);
            callback.onStateFinished(StartState.this);
        }
    };

    private final AbstractAdController.ConnectListener connectListener = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnectFailed(String s) {
            // Connect failures are reported as CONNECT_FAILED without releasing the provider or
            // counting an error.
            callback.onStateFailed(StartState.this, State.CONNECT_FAILED);
        }

        @Override
        public void onConnected(String s) {
            // Set before show() so events raised by show() reach stateCallbacks.
            adProvider.setListener(stateCallbacks);
            adProvider.show();
        }
    };

    public StartState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer, int timeoutSeconds, boolean forceRelease) {
        super(AdType.START, adProvider, displayer, timeoutSeconds, forceRelease);
    }

    public StartState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer) {
        // Defaults forceRelease to false, and the next constructor in the chain supplies a timeout
        // of -1.
        this(adProvider, displayer, false);
    }

    public StartState(VivoNativeExpressAdImpl adProvider, NativeAdBase displayer, boolean forceRelease){
        this(adProvider, displayer, -1, forceRelease);
    }

    @Override
    public void start() {
        if (adProvider == null) {
            // A missing provider counts as a FEED error before failing with NO_PROVIDER, and
            // nothing is connected.
            SlsLogger.report(AdSlot.FEED, AdUnit.ERROR);
            callback.onStateFailed(this, State.NO_PROVIDER);
            return;
        }
        adProvider.setConnectListener(connectListener);
        adProvider.connect();
    }

}
