/*
 * Runs an interstitial ad: start() connects the loader, and onConnected installs the load listener
 * and loads. Results are forwarded to the inherited callback. A load failure reports LOAD_FAILED,
 * but an error is treated as completion. Both destroy the loader first. Success reports only that
 * the ad was shown and may schedule the main launch, while a retry is just logged.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.InterstitialAdListener;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.VideoInterstitialLoader;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.LogUtils;

public class StreamTask extends AdBase {
    /**
     * Null is allowed: start then reports NO_LOADER and release does nothing.
     */
    private final VideoInterstitialLoader session;
    private final AbstractAdController.AdLoaderListener sessionListener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String message) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            // The loader is destroyed before LOAD_FAILED is reported.
            session.destroy();
            callback.onAdFailed(StreamTask.this, State.LOAD_FAILED);
        }
        @Override
        public void onError(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            session.destroy();
            // Unlike a load failure, an error ends the task through onAdComplete, not onAdFailed.
            callback.onAdComplete(StreamTask.this);
        }
        @Override
        public void onSuccess(String message) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            // Success leaves the loader alive and does not complete the task. The main launch is
            // scheduled only when the loader asks for it.
            callback.onAdShown(StreamTask.this);
            if (session.shouldRelaunchMain())
                AppLifecycleManager.scheduleMainLaunch(false);
        }
        @Override
        public void onRetry(String message) {
            // A retry causes no destroy and no callback here.
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
        }
        @Override
        public void onPrepared(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            callback.onAdPrepared(StreamTask.this);
        }
        @Override
        public void onFinish(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            callback.onAdClosed(StreamTask.this);
        }
    };
    private final AbstractAdController.ConnectListener connectListener = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnectFailed(String message) {
            // A connection failure is reported without logging and without destroying the loader.
            callback.onAdFailed(StreamTask.this, State.CONNECT_FAILED);
        }
        @Override
        public void onConnected(String message) {
            // The listener must be set before load so that load events reach it.
            session.setListener(sessionListener);
            session.load();
        }
    };

    public StreamTask(VideoInterstitialLoader session, InterstitialAdListener presenter){
        // Defaults to a prepare timeout of -1 and no heartbeat.
        this(session, presenter, -1, false);
    }

    public StreamTask(VideoInterstitialLoader session, InterstitialAdListener presenter, int prepareTimeOut, boolean needHeart){
        super(AdType.INTERSTITIAL, prepareTimeOut, needHeart);
        this.session = session;
        // The presenter is attached only when a loader exists.
        if (session != null)
            session.setSession(presenter);
    }

    @Override
    public void start() {
        // A missing loader fails at once and never attempts to connect.
        if (session == null) {
            callback.onAdFailed(this, State.NO_LOADER);
        } else {
            session.setConnectListener(connectListener);
            session.connect();
        }
    }

    @Override
    public void release() {
        if (session != null) {
            // The destroy is posted through ThreadDispatcher rather than run inline.
            ThreadDispatcher.post(session::destroy);
        }
    }
}
