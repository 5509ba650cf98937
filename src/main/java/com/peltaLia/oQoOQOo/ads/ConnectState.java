package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.InterstitialLoader;
import com.ad.display.InterstitialPresenter;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.SlsAdType;
import com.jaltalor.analysis.SlsEventType;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.LogUtils;

public class ConnectState extends AdBase {
    private final InterstitialLoader connection;

    private final AbstractAdController.AdLoaderListener dialCallbacks = new AbstractAdController.AdLoaderListener() {
        private void releaseState() {
            ConnectState.this.release();
        }

        @Override
        public void onAdLoaded(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            stateMachine.onStateLoaded(ConnectState.this);
        }

        @Override
        public void onAdClosed(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);

            connection.release();
            stateMachine.onStateFinished(ConnectState.this);
        }

        @Override
        public void onAdFailed(String s) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(SlsAdType.DIAL, SlsEventType.ERROR);
            connection.release();
            stateMachine.onStateFailed(ConnectState.this, AdEvent.FAILED);
        }

        @Override
        public void onAdShown(String s) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(SlsAdType.DIAL, SlsEventType.SHOW);
            // Release the state after the configured delay, if any.
            int delaySecond = ConnectState.this.delaySeconds;
            if (delaySecond > 0) {
                ThreadDispatcher.postDelayedSeconds(() -> releaseState(), delaySecond);
            }
        }

        @Override
        public void onAdClicked(String s) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + s);
            SlsLogger.report(SlsAdType.DIAL, SlsEventType.CLICK);
            stateMachine.onStateClicked(ConnectState.this);
            if (connection.shouldRelaunchMain()) {
                connection.release();
                AppLifecycleManager.scheduleMainLaunch(false);
            }
        }

        @Override
        public void onAdRendered(String s) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + s);
            stateMachine.onStateRendered(ConnectState.this);
        }
    };

    private final AbstractAdController.ConnectListener stateCallbacks = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnected(String s) {
            connection.setAdLoaderListener(dialCallbacks);
            connection.show();
        }

        @Override
        public void onConnectFailed(String s) {
            stateMachine.onStateFailed(ConnectState.this, AdEvent.CONNECT_FAILED);
        }
    };

    public ConnectState(InterstitialLoader ad, InterstitialPresenter ads) {
        this(ad, ads, -1, false);
    }

    public ConnectState(InterstitialLoader connection, InterstitialPresenter ads, int timeoutSeconds, boolean forceRelease) {
        super(AdType.CONNECT, timeoutSeconds, forceRelease);
        this.connection = connection;
        if (connection != null)
            connection.setPresenter(ads);
    }

    @Override
    public void release() {
        if (connection != null)
            connection.release();
    }

    @Override
    public void start() {
        if (connection == null) {
            stateMachine.onStateFailed(this, AdEvent.NO_PROVIDER);
            return;
        }
        connection.setConnectListener(stateCallbacks);
        connection.connect();
    }

}
