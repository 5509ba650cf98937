/*
 * Runs a floating icon ad: start() connects the loader, and onConnected installs the load listener
 * and loads. Outcomes are mapped onto the inherited callback. Load failure reports LOAD_FAILED and
 * an error reports FAILED, each after destroying the loader. Success reports only that the ad was
 * shown and leaves the loader alive. Completion comes through onRetry, which may also schedule a
 * delayed destroy.
 */
package com.peltaLia.oQoOQOo.ads;

import com.StringDecoder;
import com.ads.core.AdType;
import com.ad.display.FloatIconAdListener;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.FloatIconAd;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.LogUtils;

public class SimpleStreamTask extends AdBase {
    /**
     * Null is allowed: start then reports NO_LOADER and release does nothing.
     */
    private final FloatIconAd session;
    private final AbstractAdController.AdLoaderListener sessionListener = new AbstractAdController.AdLoaderListener() {
        @Override
        public void onLoadFailed(String message) {
            LogUtils.e(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            session.destroy();
            // Destroyed before the failure is reported, with LOAD_FAILED to tell it apart from the
            // FAILED that onError sends.
            callback.onAdFailed(SimpleStreamTask.this, State.LOAD_FAILED);
        }
        @Override
        public void onError(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
            session.destroy();
            callback.onAdFailed(SimpleStreamTask.this, State.FAILED);
        }
        @Override
        public void onSuccess(String message) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            // Success neither completes the task nor destroys the loader. The main launch is
            // scheduled only when the loader asks for it.
            callback.onAdShown(SimpleStreamTask.this);
            if (session.shouldRelaunchMain())
                AppLifecycleManager.scheduleMainLaunch(false);
        }
        @Override
        public void onRetry(String message) {
            LogUtils.i(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            // When delay is positive, the destroy runs delay seconds later. Completion is reported
            // right away either way, so with a delay of 0 the task completes and no destroy is
            // scheduled.
            if (delay > 0) {
                ThreadDispatcher.postDelayedSeconds(session::destroy, delay);
            }
            callback.onAdComplete(SimpleStreamTask.this);
        }
        @Override
        public void onPrepared(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            callback.onAdPrepared(SimpleStreamTask.this);
        }
        @Override
        public void onFinish(String message) {
            LogUtils.w(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))+message);
            callback.onAdClosed(SimpleStreamTask.this);
        }
    };
    private final AbstractAdController.ConnectListener connectListener = new AbstractAdController.ConnectListener() {
        @Override
        public void onConnectFailed(String message) {
            // A connection failure is reported without logging and without destroying the loader.
            callback.onAdFailed(SimpleStreamTask.this, State.CONNECT_FAILED);
        }
        @Override
        public void onConnected(String message) {
            // The listener must be set before load so that load events reach it.
            session.setListener(sessionListener);
            session.load();
        }
    };

    public SimpleStreamTask(FloatIconAd session, FloatIconAdListener adHost){
        // Chains to the fullest constructor with a prepare timeout of -1 and no heartbeat.
        this(session, adHost, -1);
    }

    public SimpleStreamTask(FloatIconAd session, FloatIconAdListener adHost, int prepareTimeOut){
        this(session, adHost, prepareTimeOut, false);
    }

    public SimpleStreamTask(FloatIconAd session, FloatIconAdListener adHost, int prepareTimeOut, boolean needHeart){
        super(AdType.FLOAT_ICON, prepareTimeOut, needHeart);
        this.session = session;
        // The host is attached only when a loader exists.
        if (session != null)
            session.setAdHost(adHost);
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
