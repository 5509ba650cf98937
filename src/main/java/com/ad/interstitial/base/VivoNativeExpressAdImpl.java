/*
 * Wraps a vivo native express ad in the shared ad-controller state machine. load() moves IDLE to
 * LOADING and starts an SDK load, and the SDK listener then moves the state through READY, FAILED,
 * SHOWN or CLOSED, passing each step to loadListener or eventListener and reporting it through
 * AdStateReporter. show() acts only in READY: it marks SHOW_PENDING and posts binding of the
 * loaded view into the NativeAdBase callback. The listener, show() and release() share the
 * callback and expressView, and release() frees both once, after which the state stays RELEASED.
 */
package com.ad.interstitial.base;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.ad.display.NativeAdBase;
import com.peltaLia.oQoOQOo.viewutil.ViewTouchHelper;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdEventReporter;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoNativeExpressAdImpl extends AbstractAdController {

    private final String decodedText = StringDecoder.decode(new byte[]{},
            StringDecoder.decode(new byte[]{}, ""));

    /**
     * Created once in the constructor and passed to every load, so each SDK callback writes into
     * this instance's fields.
     */
    private final UnifiedVivoNativeExpressAdListener adListener;
    private final AdParams adParams;

    /**
     * Set only in onAdReady, so it is null until the first successful load and again after
     * release().
     */
    private VivoNativeExpressView expressView;
    /**
     * Starts as a new NativeAdBase so bindView and isReady work before setCallback is called;
     * release() sets it to null.
     */
    private NativeAdBase callback;

    public VivoNativeExpressAdImpl(String adUnitId) {
        super(adUnitId);
        this.callback = new NativeAdBase();

        this.adListener = new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                LogUtils.debug(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + adId);

                expressView = vivoNativeExpressView;
                // The view is inspected as soon as it arrives: validity is the negation of
                // containsResourceKeyword, and the other two flags take the helper results as they
                // are.
                setValid(!ViewTouchHelper.containsResourceKeyword(expressView));
                setPlainView(ViewTouchHelper.isPlainExpressView(expressView));
                setTextBlocked(ViewTouchHelper.hasBlockedText(expressView));

                // The reported detail depends on the expiry and visibility flags at load time
                String reportSource = isExpired
                        ? StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, ""))
                        : (isVisible && hasFocus
                        ? StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, ""))
                        : StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")));
                // isExpired is checked first, so an expired ad gets the first tag even when
                // visible and focused; otherwise the second tag needs both isVisible and hasFocus
                // to be true.
                AdStateReporter.reportEventWithTag(adId, AdReportType.REPORT_URL, reportSource);

                // READY is set before onLoaded, so a show() called from inside that listener
                // passes its state check.
                state = AdState.READY;
                loadListener.onLoaded(adId);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtils.error(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + adId
                        + StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + state
                        + StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + vivoAdError);
                AdStateReporter.reportEventWithTag(adId, AdReportType.FAILED, String.valueOf(vivoAdError));

                // The two checks are independent. A failure while LOADING ends the load, a failure
                // after show() has set SHOW_PENDING closes and resets, and a failure in any other
                // state is only logged and reported.
                if (state == AdState.LOADING) {
                    state = AdState.FAILED;
                    loadListener.onFailed(adId);
                }
                if (state == AdState.SHOW_PENDING) {
                    state = AdState.CLOSED;
                    resetState();
                }
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                LogUtils.debug(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + adId);

                AdEventReporter.scheduleRetry();
                AdStateReporter.reportEvent(adId, AdReportType.SHOW);

                // The callback receives the shown view before the state changes and before
                // eventListener.onShown fires.
                callback.notifyShown(vivoNativeExpressView);

                state = AdState.SHOWN;
                eventListener.onShown(adId);
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                LogUtils.debug(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + adId);
                AdStateReporter.reportEvent(adId, AdReportType.CLOSE);

                // Closing goes through the superclass handler rather than setting the state here.
                handleClose();
            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                LogUtils.debug(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + adId);
                AdStateReporter.reportEvent(adId, AdReportType.CLICK);

                eventListener.onClick(adId);
            }
        };

        // Built once and reused for every load: video plays muted and the express width is fixed
        // at 360.
        AdParams.Builder builder = new AdParams.Builder(adUnitId);
        builder.setVideoPlayMute(true);
        builder.setVideoPolicy(1);
        builder.setNativeExpressWidth(360);
        this.adParams = builder.build();
    }

    @Override
    public String getAdType() {
        return "";
    }

    private void bindView() {
        // Runs later on ThreadDispatcher, posted by show(), and binds whichever view the last
        // onAdReady stored.
        this.callback.bind(this.expressView);
    }

    public void setCallback(NativeAdBase callback) {
        // A null argument is ignored, so the current callback is kept.
        if (callback != null) {
            this.callback = callback;
        }
    }

    public void show() {
        LogUtils.debug(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + adId);
        if (state == AdState.READY) {
            // onShowStart and onShowEnd both fire inside show() before the posted bindView runs,
            // so onShowEnd does not mean the view is bound yet.
            eventListener.onShowStart(adId);
            state = AdState.SHOW_PENDING;
            // The view is bound on the dispatcher rather than inline
            ThreadDispatcher.post(this::bindView);
            eventListener.onShowEnd(adId);
        }
    }

    @Override
    public void load() {
        LogUtils.debug(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + adId);

        // Only IDLE starts a load; a call in any other state does nothing beyond the log. Each
        // load builds a new SDK ad object with the current activity.
        if (state == AdState.IDLE) {
            loadListener.onPrepare(adId);

            state = AdState.LOADING;
            new UnifiedVivoNativeExpressAd(AppLifecycleManager.getCurrentActivity(), adParams, adListener).loadAd();

            loadListener.onLoading(adId);
        }
    }

    @Override
    public void release() {
        LogUtils.info(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + state
                + StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + adId);

        // Guards against a second release, so the callback and view are freed at most once.
        if (state != AdState.RELEASED) {
            state = AdState.RELEASED;
            if (callback != null) {
                callback.release();
                callback = null;
            }

            if (expressView != null) {
                expressView.destroy();
                expressView = null;
            }
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the callback rather than from state, so it is false after
        // release().
        return callback != null && callback.isReady();
    }

    @NonNull
    @Override
    public String toString() {
        // Combines the ad id, focus, visibility and state for log output.
        return StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + adId
                + StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + hasFocus
                + StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + isVisible
                + StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")) + state
                + "";
    }
}
