/*
 * Runs a splash ad through its loader in two phases and reports each outcome to the inherited
 * callback. start() connects first, and onConnected then installs the load listener and starts
 * loading. Load failure, error and success all end in onAdComplete rather than onAdFailed, so only
 * a failed connection or a missing loader reports a failure. The loader is the only state the
 * listeners share, and each of those three outcomes frees it.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.FrameAdPresenter;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.VivoSplashAdLoader;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.LogUtils;

public class RetryStreamTask extends AdBase {
    /**
     * Null is allowed: start then reports NO_LOADER and release does nothing.
     */
    private final VivoSplashAdLoader session;
    /**
     * Installed only after the connection succeeds, so no load event can arrive before
     * onConnected.
     */
    protected final AbstractAdController.AdLoaderListener sessionListener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String message) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            // The loader is destroyed before the completion is reported, and a load failure counts
            // as completion here.
            session.destroy();
            callback.onAdComplete(RetryStreamTask.this);
        }

        @Override
        public void onError(String message) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            session.destroy();
            callback.onAdComplete(RetryStreamTask.this);
        }

        @Override
        public void onSuccess(String message) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            // The order is shown, then release posts the destroy, then completion. The main launch
            // is scheduled last, and only when the loader asks for it.
            callback.onAdShown(RetryStreamTask.this);
            release();
            callback.onAdComplete(RetryStreamTask.this);
            if (session.shouldRelaunchMain()) {
                AppLifecycleManager.scheduleMainLaunch(false);
            }
        }

        @Override
        public void onRetry(String message) {
            LogUtils.d(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            // A retry only schedules a destroy, delay seconds later, when delay is positive. With
            // zero or a negative value nothing is scheduled, and no callback fires either way.
            if (delay > 0) {
                ThreadDispatcher.postDelayedSeconds(session::destroy, delay);
            }
        }

        @Override
        public void onPrepared(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            callback.onAdPrepared(RetryStreamTask.this);
        }

        @Override
        public void onFinish(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            callback.onAdClosed(RetryStreamTask.this);
        }
    };
    private final AbstractAdController.ConnectListener connectListener = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnectFailed(String message) {
            LogUtils.v(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            // Apart from NO_LOADER, this is the only path in this class that calls onAdFailed.
            callback.onAdFailed(RetryStreamTask.this, State.CONNECT_FAILED);
        }
        @Override
        public void onConnected(String message) {
            // The listener must be set before load so that load events reach it.
            session.setListener(sessionListener);
            session.load();
        }
    };

    public RetryStreamTask(VivoSplashAdLoader loader, FrameAdPresenter presenter, int prepareTimeOut, boolean needHeart){
        super(AdType.SPLASH, prepareTimeOut, needHeart);
        this.session = loader;
        // The presenter is attached only when a loader exists, so a null loader leaves it unused.
        if (loader != null)
            loader.setSplashCallback(presenter);
    }

    public RetryStreamTask(VivoSplashAdLoader loader, FrameAdPresenter presenter){
        // Defaults to a prepare timeout of -1 and no heartbeat.
        this(loader, presenter, -1, false);
    }

    @Override
    public void start() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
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
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        if (session != null) {
            // The destroy is posted through ThreadDispatcher rather than run inline.
            ThreadDispatcher.post(session::destroy);
        }
    }
}
