/*
 * Wraps one SDK interstitial ad in the state machine inherited from AbstractAdController. load()
 * builds the SDK ad and hands it to a subclass through attachAd, and the SDK callbacks in
 * adListener move state from LOADING to READY, SHOWING or a failure state while notifying
 * loadListener and eventListener. show() passes the ready ad to the session object set by
 * setSession. When the session reports its own close through sessionListener, onSessionClosed
 * forces the SDK listener's onAdClose by reflection and then releases. setSession must be called
 * with a non-null session before show(), since show() and onAdShow use session without a null
 * check.
 */
package com.ad.interstitial.base;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.ad.display.AdBase;
import com.ad.display.InterstitialAdListener;
import com.peltaLia.runtime.AppLifecycleManager;
import com.jaltalor.analysis.AdEventReporter;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.a;

import java.lang.reflect.Field;

public abstract class AbstractVivoInterstitial extends AbstractAdController {

    /**
     * Prefix added to every log line so several subclasses can be told apart.
     */
    private final String tag;

    /**
     * Cleared by release(); isReady() depends on it rather than on state.
     */
    protected InterstitialAdListener session;
    /**
     * Created anew by each load() from IDLE and not cleared by release(), so forceCloseAd can
     * still reach it after the session is gone.
     */
    private UnifiedVivoInterstitialAd interstitialAd;

    /**
     * Built once in the constructor with muted video and reused by every load().
     */
    private final AdParams adParams;
    /**
     * Registered on each session by setSession; release() unregisters it before destroy(), so a
     * close fired during teardown does not reach onSessionClosed.
     */
    private final AdBase.CloseListener sessionListener = new AdBase.CloseListener() {
        @Override
        public void onClose() {
            onSessionClosed();
        }
    };

    public AbstractVivoInterstitial(String adId, String tag) {
        super(adId);
        this.tag = tag;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adId);
        adParamsBuilder.setVideoPlayMute(true);
        this.adParams = adParamsBuilder.build();
    }

    /**
     * 通过反射取出SDK内部的监听器并调用其onAdClose
     */
    private void forceCloseAd() {
        LogUtils.warn(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))
                + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Nothing to close before the first load().
        if (interstitialAd == null) {
            return;
        }
        try {
            Field adImplField = UnifiedVivoInterstitialAd.class
                    .getDeclaredField(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            adImplField.setAccessible(true);
            Object implObj = adImplField.get(interstitialAd);
            if (implObj == null) {
                return;
            }
            LogUtils.verbose(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + implObj.getClass() + "");
            if (implObj instanceof a) {
                Class<?> aClazz = implObj.getClass();
                // 监听器字段在父类中声明
                Class<?> superClazz = aClazz.getSuperclass();
                if (superClazz != null) {
                    Field interstitialAdListenerField = superClazz
                            .getDeclaredField(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                    interstitialAdListenerField.setAccessible(true);
                    Object listenerObj = interstitialAdListenerField.get(implObj);
                    // The instanceof test also rejects a null listener value.
                    if (listenerObj instanceof UnifiedVivoInterstitialAdListener) {
                        LogUtils.debug(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                        UnifiedVivoInterstitialAdListener listener = (UnifiedVivoInterstitialAdListener) listenerObj;
                        listener.onAdClose();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    @Override
    public void load() {
        LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (this.state == AdState.IDLE) {
            loadListener.onPrepare(adId);
            this.state = AdState.LOADING;
            this.interstitialAd = new UnifiedVivoInterstitialAd(AppLifecycleManager.getCurrentActivity(), adParams, adListener);
            // The media listener is attached before attachAd so that video events from this load
            // are delivered.
            this.interstitialAd.setMediaListener(mediaListener);
            // 子类实现具体加载过程
            attachAd(interstitialAd);
            loadListener.onLoading(adId);
        }
    }

    /**
     * Acts only from READY. State becomes SHOW_REQUESTED before session.show, because onAdShow
     * ignores any show that was not requested. onShowStart and onShowEnd bracket the call whatever
     * its outcome.
     */
    public void show() {
        LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (this.state == AdState.READY) {
            this.eventListener.onShowStart(adId);
            this.state = AdState.SHOW_REQUESTED;
            session.show(interstitialAd);
            this.eventListener.onShowEnd(adId);
        }
    }

    /**
     * Subclasses start the actual SDK request here, once per load(), after both listeners are
     * attached.
     */
    protected abstract void attachAd(UnifiedVivoInterstitialAd ad);

    public void setSession(InterstitialAdListener session) {
        // A null session is ignored and the previous one is kept.
        if (session != null) {
            this.session = session;
            this.session.setCloseListener(sessionListener);
        }
    }

    @Override
    public void release() {
        LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (this.state != AdState.RELEASED) {
            this.state = AdState.RELEASED;
            if (session != null) {
                session.setCloseListener(null);
                session.destroy();
                session = null;
            }
        }
    }

    public void onSessionClosed() {
        LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // forceCloseAd runs first, while the session still exists, and then release() destroys the
        // session.
        if (state != AdState.RELEASED) {
            forceCloseAd();
            release();
        }
    }

    /**
     * 广告是否准备好显示
     */
    @Override
    public boolean isReady() {
        return session != null && session.isReady();
    }

    private final UnifiedVivoInterstitialAdListener adListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.READY);
            // Sets READY whatever the current state is.
            state = AdState.READY;
            loadListener.onLoaded(adId);
        }

        @Override
        public void onAdShow() {
            LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state);
            // An SDK show that was not requested through show() is only logged.
            if (state == AdState.SHOW_REQUESTED) {
                AdEventReporter.scheduleRetry();
                AdStateReporter.reportEvent(adId, AdReportType.SHOW);
                state = AdState.SHOWING;

                session.onShown(interstitialAd);

                eventListener.onShown(adId);
            }
        }

        @Override
        public void onAdClick() {
            LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state);
            // Clicks count only while SHOWING.
            if (state == AdState.SHOWING) {
                AdStateReporter.reportEvent(adId, AdReportType.CLICK);

                eventListener.onClick(adId);
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.info(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + closed);
            // Once closed is set, later close callbacks are dropped, such as the SDK's own close
            // followed by the one forceCloseAd fires.
            if (closed) {
                return;
            }
            AdStateReporter.reportEvent(adId, AdReportType.CLOSE);

            handleClose();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.error(tag + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError + "");
            // Every failure is reported with the SDK error text, whatever the state.
            AdStateReporter.reportEventWithTag(adId, AdReportType.FAILED, String.valueOf(vivoAdError));
            // At most one branch runs, because the first branch changes state to LOAD_FAILED. A
            // failure in any other state is only reported.
            if (state == AdState.LOADING) {
                state = AdState.LOAD_FAILED;

                loadListener.onFailed(adId);
            }
            if (state == AdState.SHOW_REQUESTED) {
                state = AdState.SHOW_FAILED;
                resetState();
            }
        }
    };

    /**
     * Only logs video events and changes no state.
     */
    private final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        @Override
        public void onVideoPlay() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        @Override
        public void onVideoPause() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        @Override
        public void onVideoCompletion() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        @Override
        public void onVideoCached() {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }
    };

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + appKey + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + userToken + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + "";
    }
}
