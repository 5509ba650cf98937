/*
 * Drives one interstitial through a connect step and then a show step, turning its events into
 * state events on the callback inherited from AdBase. start() installs stateCallbacks and calls
 * connect(). Once connected, stateCallbacks installs dialCallbacks and calls show(), so ad events
 * only reach dialCallbacks after a successful connection. Close and failure release the loader
 * before notifying, and shows, clicks and errors are counted under AdSlot.DIAL. A null loader is
 * accepted at construction and becomes a NO_PROVIDER failure on start.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.InterstitialLoader;
import com.ad.display.InterstitialAdListener;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdSlot;
import com.jaltalor.analysis.AdUnit;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;

public class ConnectState extends AdBase {
    /**
     * Loader shared by both listeners and by release(); it may be null, in which case start fails
     * instead of connecting.
     */
    private final InterstitialLoader connection;

    /**
     * Receives ad events once the connection succeeds; it is installed in onConnected rather than
     * in start, so it sees only show-phase events.
     */
    private final AbstractAdController.AdLoaderListener dialCallbacks = new AbstractAdController.AdLoaderListener() {
        // Lets the delayed task reach the outer release(), which frees the loader.
        private void releaseState() {
            ConnectState.this.release();
        }

        @Override
        public void onAdLoaded(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            callback.onStateLoaded(ConnectState.this);
        }

        @Override
        public void onAdClosed(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);

            // Released before notifying, so the loader is already freed when the finish is
            // reported.
            connection.release();
            callback.onStateFinished(ConnectState.this);
        }

        @Override
        public void onAdFailed(String s) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.DIAL, AdUnit.ERROR);
            connection.release();
            callback.onStateFailed(ConnectState.this, State.FAILED);
        }

        @Override
        public void onAdShown(String s) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.DIAL, AdUnit.SHOW);
            // Release the state after the configured delay, if any.
            int delaySecond = ConnectState.this.delay;
            // With a delay of 0 or less nothing is scheduled, and the loader is held until close,
            // failure or a relaunching click; with 5, a release runs 5 seconds after the ad is
            // shown.
            if (delaySecond > 0) {
                ThreadDispatcher.postDelayedSeconds(() -> releaseState(), delaySecond);
            }
        }

        @Override
        public void onAdClicked(String s) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(AdSlot.DIAL, AdUnit.CLICK);
            // Unlike close, a click does not finish the state here; only when the loader asks for
            // a relaunch is it freed and the main launch scheduled, with false as the flag where
            // the feed states pass true.
            callback.onStateClicked(ConnectState.this);
            if (connection.shouldRelaunchMain()) {
                connection.release();
                AppLifecycleManager.scheduleMainLaunch(false);
            }
        }

        @Override
        public void onAdRendered(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            callback.onStateRendered(ConnectState.this);
        }
    };

    private final AbstractAdController.ConnectListener stateCallbacks = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnected(String s) {
            // Set before show() so events raised by show() reach dialCallbacks.
            connection.setListener(dialCallbacks);
            connection.show();
        }

        @Override
        public void onConnectFailed(String s) {
            // Reported as CONNECT_FAILED, distinct from FAILED for a show-phase error, and the
            // loader is not released on this path.
            callback.onStateFailed(ConnectState.this, State.CONNECT_FAILED);
        }
    };

    public ConnectState(InterstitialLoader connection, InterstitialAdListener presenter) {
        // Defaults to a timeout of -1 and no forced release.
        this(connection, presenter, -1, false);
    }

    public ConnectState(InterstitialLoader connection, InterstitialAdListener presenter, int timeoutSeconds, boolean forceRelease) {
        super(AdType.CONNECT, timeoutSeconds, forceRelease);
        this.connection = connection;
        // setSession is skipped for a null loader so construction does not throw; the null
        // surfaces later in start().
        if (connection != null)
            connection.setSession(presenter);
    }

    @Override
    public void release() {
        if (connection != null)
            connection.release();
    }

    @Override
    public void start() {
        if (connection == null) {
            // Fails synchronously, before any listener is installed or any connection attempted.
            callback.onStateFailed(this, State.NO_PROVIDER);
            return;
        }
        connection.setConnectListener(stateCallbacks);
        connection.connect();
    }

}
