/*
 * Drives one Vivo rewarded video through a state machine. load creates the SDK ad with
 * rewardListener, whose onAdReady moves it to READY. showAd then hands the ad to the bound
 * RewardAdListener and arms a five-second check. Closing starts at the displayer's close listener,
 * which re-fires the SDK's own onAdClose through reflection and then releases the displayer and
 * the SDK ad. bindDisplayer must run before showAd, since showAd and onAdShow use the displayer
 * without a null check.
 */
package com.ad.interstitial.base;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.ad.display.AdBase;
import com.ad.display.RewardAdListener;
import com.peltaLia.oQoOQOo.viewutil.ViewTouchHelper;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdReportType;
import com.jaltalor.analysis.AdStateReporter;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.lang.reflect.Field;

/**
 * Vivo 激励视频广告控制器
 * <p>
 * 负责激励视频广告的加载、展示、奖励回调与关闭处理。
 * 展示请求发出后 5 秒内若广告仍未展示，则走超时路径。
 */
public class RewardVideoAdLoader extends AbstractAdController {

    // ==================== 核心字段 ====================

    private final String displayName = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    /**
     * Set only through bindDisplayer and cleared by release; showAd and onAdShow dereference it
     * directly.
     */
    private RewardAdListener displayer;
    /**
     * Built once in the constructor with the video muted, and passed to the SDK ad that load
     * creates.
     */
    private final AdParams adParams;
    private UnifiedVivoRewardVideoAd rewardVideoAd;

    public RewardVideoAdLoader(String adId) {
        super(adId);
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setVideoPlayMute(true);
        adParams = builder.build();
    }

    // ==================== 关闭超时管理 ====================

    /**
     * 5 秒后检查状态，若仍为 CLOSE_PENDING 则走超时路径
     */
    private void scheduleCloseCheck() {
        // No handle to the scheduled task is kept, so onCloseTimeout relies on its state check to
        // stay harmless after a show or a release.
        ThreadDispatcher.scheduleSeconds(this::onCloseTimeout, 5);
    }

    // ==================== 关闭处理 ====================

    /**
     * 通过反射取出 UnifiedVivoRewardVideoAd 内部保存的监听器，并触发其 onAdClose 回调。
     */
    private void dispatchCloseViaReflection() {
        LogUtils.w(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        if (rewardVideoAd == null) return;
        try {
            // Reads the SDK ad's private listener field by its decoded name; a missing field
            // throws NoSuchFieldException, which is caught below.
            Field field = UnifiedVivoRewardVideoAd.class
                    .getDeclaredField(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            field.setAccessible(true);
            Object realListener = field.get(rewardVideoAd);
            // The stored value is invoked only when it implements the SDK listener interface;
            // otherwise no close callback is sent.
            if (realListener instanceof UnifiedVivoRewardVideoAdListener) {
                ((UnifiedVivoRewardVideoAdListener) realListener).onAdClose();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 5 秒超时触发：若展示请求后广告仍未展示，标记为已关闭并通知事件监听器。
     */
    private void onCloseTimeout() {
        LogUtils.i(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Example: showAd at 0 s sets CLOSE_PENDING. If onAdShow arrives at 2 s, the state is
        // SHOWN and nothing happens at 5 s. With no show, the state becomes CLOSED and the show is
        // reported as failed. After release the state is RELEASED, so nothing happens either.
        if (state == AdState.CLOSE_PENDING) {
            state = AdState.CLOSED;
            eventListener.onShowFailed(adId);
        }
    }

    // ==================== 公开 API ====================

    /**
     * 关闭回调的入口：先分发关闭回调，再调 release() 清理 Vivo SDK 实例。
     */
    public void onAdClosed() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Repeated closes stop here once release has run. Dispatch has to come before release
        // because release nulls rewardVideoAd, and the reflective dispatch returns early on null.
        if (state == AdState.RELEASED) return;
        // 先分发关闭回调
        dispatchCloseViaReflection();
        // 再清理 SDK
        release();
    }

    @Override
    public void load() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Loads only from IDLE; calls in any other state, including LOAD_FAILED and RELEASED, are
        // ignored.
        if (state != AdState.IDLE) return;
        loadListener.onPrepare(adId);
        state = AdState.LOADING;
        // rewardListener is already set here despite being declared below, because field
        // initializers run before the constructor body.
        rewardVideoAd = new UnifiedVivoRewardVideoAd(AppLifecycleManager.getCurrentActivity(), adParams, rewardListener);
        rewardVideoAd.loadAd();
        loadListener.onLoading(adId);
    }

    public void bindDisplayer(RewardAdListener displayer) {
        if (displayer == null) return;
        this.displayer = displayer;
        // Registers closeListener so the displayer's close runs onAdClosed; a null argument leaves
        // any earlier binding untouched.
        displayer.setCloseListener(closeListener);
    }

    public void showAd() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Only a loaded ad can be shown; calls after the first find CLOSE_PENDING and return.
        if (state != AdState.READY) return;

        eventListener.onShowStart(adId);
        // The state changes before the ad is handed over, so an onAdShow fired during showRewardAd
        // is not overwritten back to CLOSE_PENDING.
        state = AdState.CLOSE_PENDING;
        scheduleCloseCheck();
        displayer.showRewardAd(rewardVideoAd);
        // Fires as soon as showRewardAd returns, not when the SDK confirms the show; that
        // confirmation arrives as onAdShow.
        eventListener.onShowEnd(adId);
    }

    @Override
    public void release() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
        // Setting RELEASED first makes release idempotent and makes a re-entrant onAdClosed return
        // immediately.
        if (state != AdState.RELEASED) {
            state = AdState.RELEASED;
            if (displayer != null) {
                // The close listener is detached before destroy, so the discarded displayer no
                // longer calls back into this controller.
                displayer.setCloseListener(null);
                displayer.destroy();
                displayer = null;
            }

            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
                rewardVideoAd = null;
            }
        }
    }

    @Override
    public boolean isReady() {
        // Depends only on the bound displayer reporting closed, not on the state field; returns
        // false when no displayer is bound.
        return displayer != null && displayer.isClosed();
    }

    @Override
    public @NonNull String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))).append(adId).append("")
                .append(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))).append(rewardSafe)
                .append(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))).append(networkState)
                .append(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))).append(state).append("");
        return sb.toString();
    }

    // ==================== 内部关闭监听器 ====================

    private final AdBase.CloseListener closeListener = new AdBase.CloseListener() {
        @Override
        public void onClose() {
            onAdClosed();
        }
    };

    // ==================== Vivo SDK 广告回调 ====================

    /**
     * 传给 UnifiedVivoRewardVideoAd 的广告回调监听器。
     */
    private final UnifiedVivoRewardVideoAdListener rewardListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdClick() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state);
            AdStateReporter.reportEvent(adId, AdReportType.CLICK);
            eventListener.onAdClicked(adId);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + closed);
            // Skips reporting and handleClose when the inherited closed flag is already set.
            if (closed) return;
            AdStateReporter.reportEvent(adId, AdReportType.CLOSE);
            handleClose();
        }

        @Override
        public void onAdShow() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state);
            AdStateReporter.reportEvent(adId, AdReportType.SHOW);
            // SHOWN is the state that makes the pending onCloseTimeout check do nothing.
            state = AdState.SHOWN;
            // 通知 displayer 广告已展示
            displayer.onAdShown(rewardVideoAd);
            eventListener.onShown(adId);
        }

        @Override
        public void onAdReady() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId);
            AdStateReporter.reportEvent(adId, AdReportType.READY);
            state = AdState.READY;
            rewardSafe = ViewTouchHelper.isRewardVideoSafe(rewardVideoAd);
            loadListener.onLoaded(adId);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError);
            AdStateReporter.reportEventWithTag(adId, AdReportType.ERROR, String.valueOf(vivoAdError));
            // A load failure moves LOADING to LOAD_FAILED and notifies loadListener. A failure
            // after showAd but before onAdShow closes the ad and resets state. Because the first
            // check changes the state, at most one branch runs.
            if (state == AdState.LOADING) {
                state = AdState.LOAD_FAILED;
                loadListener.onFailed(adId);
            }
            if (state == AdState.CLOSE_PENDING) {
                state = AdState.CLOSED;
                resetState();
            }
        }

        @Override
        public void onRewardVerify() {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + adId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + state);
            eventListener.onReward(adId);
        }
    };
}
