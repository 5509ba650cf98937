package com.ad.interstitial.base;

import android.app.Activity;

import com.ads.model.AdConfigManager;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.NetworkUtils;
import com.jaltalor.game.App;
import com.jaltalor.game.MainActivity;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.peltaLia.sdkhost.AdInitializer;

/**
 * 七种 Vivo 广告控制器的基类: 一个广告位 id, 它的状态 (AdState), 以及听它的广告状态 (AdBase) 的监听器.
 * <p>
 * 流程 (全部在主线程):
 * <ol>
 * <li>connect(): 等广告 SDK 启动 (AdInitializer.isInitialized()) 并有可展示的 Activity (每秒查一次, 最多 CONNECT_TRIES 次,
 * 仍没有则 ConnectListener.onConnectFailed); 有了就 ConnectListener.onConnected, 状态在其中设监听器 (setListener)
 * 并可自己 load(); 之后若仍是 IDLE, connect() 自己 load().</li>
 * <li>load(): 向 SDK 请求广告: onPrepare, onLoading, 然后 onLoaded (READY) 或 onFailed.</li>
 * <li>show(): READY 时由状态或 AdManager 调用, 展示器 (com.ad.display) 把广告的 View 放进游戏的 overlay:
 * onShowStart, onShowEnd, SDK 报告展示后 onShown; 点击 onClick (激励视频只 onAdClicked: 视频继续播放);
 * 展示失败 resetState() -> onShowFailed.</li>
 * <li>关闭: SDK 报告关闭 -> handleClose() -> onClosed; 状态随后 release() (= destroy()), 展示器取下 View.</li>
 * </ol>
 * 加载阶段的事件发给 loadListener, 展示阶段的发给 eventListener; setListener 两个都设 (状态听它整个广告).
 * 没设监听器时事件落空 (NONE), 例如 AdManager 预先加载、稍后才交给只展示的状态 (RetryAdLoader, RetryState, InterstitialAdLoader).
 */
public abstract class AbstractAdController {

    public enum AdState {
        IDLE, LOADING, RETRYING, LOAD_FAILED, READY, SHOW_REQUESTED, SHOW_PENDING, CLOSE_PENDING, SHOWING, SHOWN,
        SHOW_FAILED, FAILED, CLOSED, RELEASED
    }

    /** connect() 的结果. */
    public interface ConnectListener {
        void onConnected(String adId);

        void onConnectFailed(String adId);
    }

    /**
     * 控制器的事件. 控制器调用上半部分的事件方法, 每个事件转到各类状态所听的名字 (下半部分, 默认什么都不做):
     * 连接后展示的状态 (ConnectState, StartState, RetryState) 听 onAd*ed, 只展示的 (RetryAdLoader, InterstitialAdLoader,
     * BaseAdLoader) 听 onAdReady/onAdLoading/onAdDisplay/onLoadSuccess/onAdClose/onLoadFailed, 连接后自己加载的
     * (StreamTask, RetryStreamTask, SimpleStreamTask) 听 onPrepared/onRetry/onSuccess/onFinish/onLoadFailed/onError.
     * 开屏 (VivoSplashAdLoader) 只配 RetryStreamTask, 直接用它的名字: 点击 -> onSuccess (开屏就此结束, 游戏画面不在时重开),
     * 展示 -> onAdShown (RetryStreamTask 不听: 它的 onSuccess 会放掉开屏).
     */
    public interface AdLoaderListener {
        // ---- 控制器发出的事件 ----
        default void onPrepare(String adId) {}

        default void onLoading(String adId) {}

        /** 加载完成 (READY). */
        default void onLoaded(String adId) { onAdLoaded(adId); onPrepared(adId); }

        /** 加载失败. */
        default void onFailed(String adId) { onAdFailed(adId); onLoadFailed(adId); }

        /** 开始展示: 只展示的状态由此计时 (delay). */
        default void onShowStart(String adId) { onAdLoading(adId); }

        /** 展示已交给展示器. */
        default void onShowEnd(String adId) { onAdRendered(adId); onAdReady(adId); onRetry(adId); }

        /** SDK 报告已展示. */
        default void onShown(String adId) { onAdShown(adId); onAdDisplay(adId); onSuccess(adId); }

        default void onClick(String adId) { onAdClicked(adId); onLoadSuccess(adId); }

        default void onClosed(String adId) { onAdClosed(adId); onAdClose(adId); onFinish(adId); }

        /** 展示失败. */
        default void onShowFailed(String adId) { onAdFailed(adId); onError(adId); }

        /** 激励视频的奖励已确认. */
        default void onReward(String adId) {}

        // ---- 状态所听的名字 ----
        default void onAdLoaded(String adId) {}

        default void onAdRendered(String adId) {}

        default void onAdShown(String adId) {}

        default void onAdClicked(String adId) {}

        default void onAdClosed(String adId) {}

        default void onAdFailed(String adId) {}

        default void onAdReady(String adId) {}

        default void onAdLoading(String adId) {}

        default void onAdDisplay(String adId) {}

        default void onLoadSuccess(String adId) {}

        default void onAdClose(String adId) {}

        default void onLoadFailed(String adId) {}

        default void onPrepared(String adId) {}

        default void onRetry(String adId) {}

        default void onSuccess(String adId) {}

        default void onFinish(String adId) {}

        /** 没有自己展示失败处理的状态把它当作失败听. */
        default void onError(String adId) { onLoadFailed(adId); }
    }

    private static final AdLoaderListener NONE = new AdLoaderListener() {};
    private static final int CONNECT_TRIES = 10;

    protected final String adId;
    protected final String adType = getClass().getSimpleName();
    protected AdState state = AdState.IDLE;
    protected AdLoaderListener loadListener = NONE;
    protected AdLoaderListener eventListener = NONE;
    private ConnectListener connectListener;

    /** handleClose() 已处理过关闭. */
    protected boolean closed;
    /** 激励视频的 View 检查结果 (ViewTouchHelper.isRewardVideoSafe). */
    protected boolean rewardSafe;
    /** 原生广告 View 的检查结果 (ViewTouchHelper). */
    protected boolean valid = true;
    protected boolean plainView;
    protected boolean textBlocked;
    /** connect() 时记下: 网络, 游戏画面, 焦点, 是否停在后台. */
    protected boolean networkState;
    protected boolean isVisible;
    protected boolean hasFocus;
    protected boolean isExpired;
    protected String appKey;
    protected String userToken;
    /** 连接时所在的 Activity 在其任务中的编号 (日志用). */
    protected int position;

    protected AbstractAdController(String adId) {
        this.adId = adId;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    /** 听这个广告的状态: 加载和展示的事件都发给它. */
    public void setListener(AdLoaderListener listener) {
        this.loadListener = listener == null ? NONE : listener;
        this.eventListener = this.loadListener;
    }

    public void connect() {
        connect(CONNECT_TRIES);
    }

    private void connect(int tries) {
        if (state == AdState.RELEASED) {
            return;
        }
        Activity activity = AppLifecycleManager.getCurrentActivity();
        if (AdInitializer.isInitialized() && activity != null) {
            networkState = NetworkUtils.isNetworkConnected(App.getInstance());
            isVisible = AppLifecycleManager.hasCurrentView();
            hasFocus = activity.hasWindowFocus();
            isExpired = !AppLifecycleManager.hasActiveActivities();
            appKey = AdConfigManager.getAppInfo().mediaId;
            userToken = AdConfigManager.getDeviceId();
            position = activity.getTaskId();
            if (connectListener != null) connectListener.onConnected(adId);
            if (state == AdState.IDLE) {
                load();
            }
        } else if (tries > 1) {
            ThreadDispatcher.postDelayed(() -> connect(tries - 1), 1000L);
        } else {
            LogUtils.w(adType + " connect failed " + adId);
            if (connectListener != null) connectListener.onConnectFailed(adId);
        }
    }

    /** 向 SDK 请求广告 (IDLE 时). */
    public abstract void load();

    /** 展示已加载的广告 (READY 时); 横幅由 SDK 自己展示. */
    public void show() {
    }

    /** 放掉 SDK 广告和展示器. */
    public abstract void release();

    public final void destroy() {
        release();
    }

    public boolean isLoaded() {
        return state == AdState.READY;
    }

    /** 展示器已取下广告 (游戏画面离开), SDK 的关闭之后要重新打开游戏画面. */
    public boolean isReady() {
        return false;
    }

    public String getAdType() {
        return adType;
    }

    /** 游戏画面 (MainActivity) 已不在最前 (广告或其点击打开的页面占了屏幕): 点击或展示后要重新打开它. */
    public boolean shouldRelaunchMain() {
        return !(AppLifecycleManager.getCurrentActivity() instanceof MainActivity);
    }

    /** SDK 报告关闭. */
    protected void handleClose() {
        if (closed) {
            return;
        }
        closed = true;
        state = AdState.CLOSED;
        eventListener.onClosed(adId);
    }

    /** 展示失败: 回到 IDLE 并告诉状态. */
    protected void resetState() {
        state = AdState.IDLE;
        eventListener.onShowFailed(adId);
    }

    protected void setValid(boolean valid) {
        this.valid = valid;
    }

    protected void setPlainView(boolean plainView) {
        this.plainView = plainView;
    }

    protected void setTextBlocked(boolean textBlocked) {
        this.textBlocked = textBlocked;
    }
}
