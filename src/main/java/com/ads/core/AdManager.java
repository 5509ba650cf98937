/*
 * Singleton that drives every ad kind on the main thread once ids, the overlay and the SDK are
 * present. Each ad state is started through run, which records its kind and controller in runs and
 * makes this manager its callback. onStateChanged shows the ad on READY and calls finish on ending
 * states; finish releases the state and preloads the next interstitial or native ad. Timed work
 * goes through schedule, which tags each post with generation, so moving to the background cancels
 * every pending timer. onForeground restarts the cycle with firstRound.
 */
package com.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ad.display.FloatIconAdListener;
import com.ad.display.FrameAdPresenter;
import com.ad.display.InterstitialAdListener;
import com.ad.display.NativeAdBase;
import com.ad.display.RewardAdListener;
import com.ad.display.ViewAdBase;
import com.ad.interstitial.base.AbstractAdController;
import com.ad.interstitial.base.BannerAd;
import com.ad.interstitial.base.FloatIconAd;
import com.ad.interstitial.base.InterstitialLoader;
import com.ad.interstitial.base.RewardVideoAdLoader;
import com.ad.interstitial.base.VideoInterstitialLoader;
import com.ad.interstitial.base.VivoNativeExpressAdImpl;
import com.ad.interstitial.base.VivoSplashAdLoader;
import com.ads.model.AdIdSet;
import com.ads.model.RemoteConfigUpdater;
import com.jaltalor.common.LogUtils;
import com.peltaLia.oQoOQOo.ads.AdBase;
import com.peltaLia.oQoOQOo.ads.ConnectState;
import com.peltaLia.oQoOQOo.ads.IdleState;
import com.peltaLia.oQoOQOo.ads.IdleTask;
import com.peltaLia.oQoOQOo.ads.InterstitialAdLoader;
import com.peltaLia.oQoOQOo.ads.RetryAdLoader;
import com.peltaLia.oQoOQOo.ads.RetryState;
import com.peltaLia.oQoOQOo.ads.RetryStreamTask;
import com.peltaLia.oQoOQOo.ads.SimpleStreamTask;
import com.peltaLia.oQoOQOo.ads.StartState;
import com.peltaLia.oQoOQOo.ads.StreamTask;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;
import com.peltaLia.runtime.ThreadDispatcher;
import com.peltaLia.sdkhost.AdInitializer;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理器: 拿到广告位 id (onConfigReady), 游戏画面起来且广告 SDK 已启动后 (startIfReady) 按种类建控制器、展示器和状态,
 * 在主线程上跑它们, 听状态的每一步 (AdBase.Callback).
 * <ul>
 * <li>开屏 (kpIds): 开始时一次; 在后台超过 5 秒回来时 (onSessionExpired) 再一次, 没有开屏 id 时改为 IdleTask.</li>
 * <li>激励视频 (jlIds): 开始时预先加载, 游戏要时 (showRewardVideo) 展示, 每用掉一个就预加载下一个.</li>
 * <li>横幅 (hfIds) 和悬浮图标 (xftbIds): 开始后 adDelay 秒出现, 关了或失败 adInterval 秒后再来.</li>
 * <li>插屏 (cpIds)、全屏视频 (qpIds)、原生 (ysIds): 开始后 adDelay 秒起, 每 adInterval 秒轮流一个; 插屏和原生在上一个结束后
 * 预加载下一个, 到时已加载就用只展示的状态 (RetryAdLoader, RetryState), 否则用先连接后展示的 (ConnectState, StartState);
 * 三种都没有 id 时跑 IdleState.</li>
 * </ul>
 * 应用进入后台时暂停计时, 回到前台后 adInterval 秒继续.
 */
public final class AdManager implements AppLifecycleManager.AppStateListener, AdBase.Callback {

    /**
     * IDLE stands for a state run without any ad, used when no ids exist for the slot.
     */
    private enum Kind { SPLASH, INTERSTITIAL, VIDEO, NATIVE, REWARD, BANNER, FLOAT_ICON, IDLE }

    /**
     * Kinds taken in turn by runNext; a kind with no ids is skipped.
     */
    private static final Kind[] ROTATION = {Kind.INTERSTITIAL, Kind.VIDEO, Kind.NATIVE};
    /**
     * Seconds between rounds when the server's adInterval is zero or negative.
     */
    private static final int DEFAULT_INTERVAL = 60;

    /** 一个在跑的状态: 种类, 控制器, 点击后是否就结束 (只展示的状态点击后放掉广告). */
    private static final class Run {
        final Kind kind;
        final AbstractAdController controller;
        /**
         * True only for an already-loaded interstitial shown with RetryAdLoader; its click ends
         * the run in onStateChanged.
         */
        final boolean endsOnClick;

        Run(Kind kind, AbstractAdController controller, boolean endsOnClick) {
            this.kind = kind;
            this.controller = controller;
            this.endsOnClick = endsOnClick;
        }
    }

    /**
     * The instance is built on the first getInstance call, and its constructor registers it for
     * app lifecycle events.
     */
    private static class InstanceHolder {
        private static final AdManager instance = new AdManager();
    }

    /**
     * Written on the config thread in onConfigReady and read on the main thread, hence volatile.
     */
    private volatile AdIdSet ids;
    private boolean started;
    /**
     * Keeps startIfReady from queueing more than one pending one-second retry while the SDK
     * starts.
     */
    private boolean waitingForSdk;
    private boolean paused;
    /**
     * Bumped on each move to the background; schedule skips any task whose captured value no
     * longer matches.
     */
    private int generation;
    /**
     * Keeps growing and is taken modulo ROTATION's length.
     */
    private int turn;
    /**
     * Per-kind round-robin position used by nextId.
     */
    private final Map<Kind, Integer> nextIndex = new EnumMap<>(Kind.class);
    /**
     * Maps each running state to its Run; entries leave on COMPLETE or in finish.
     */
    private final Map<AdBase, Run> runs = new HashMap<>();
    /**
     * Preloads waiting for the next round; runInterstitial and runNative take and clear them.
     */
    private InterstitialLoader nextInterstitial;
    private RetryState nextNative;
    private VivoNativeExpressAdImpl nextNativeAd;
    /**
     * reward is the preloaded controller. rewardTask is the state showing a loaded one; while it
     * is set, a not-yet-loaded preload is kept rather than replaced.
     */
    private RewardVideoAdLoader reward;
    private InterstitialAdLoader rewardTask;
    private BannerAd banner;
    /**
     * Non-null while a float icon runs; runFloatIcon does nothing until finish clears it.
     */
    private SimpleStreamTask floatTask;

    private AdManager() {
        AppLifecycleManager.addListener(this);
    }

    public static AdManager getInstance() {
        return InstanceHolder.instance;
    }

    /** 广告位 id 到了 (后台线程). */
    public void onConfigReady(AdIdSet adIdSet) {
        // A null set is ignored, leaving any earlier ids in place.
        if (adIdSet == null) return;
        ids = adIdSet.copy();
        // Starting moves to the main thread, where the rest of the manager runs.
        ThreadDispatcher.post(this::startIfReady);
    }

    /** 配置已到、overlay 已设、广告 SDK 已启动时开始 (只一次); SDK 还没启动时每秒再看. */
    public void startIfReady() {
        // Nothing is scheduled when ids, the overlay or the variant flag is missing, so another
        // call is needed once they hold. started turns every call after the first into a no-op.
        if (started || ids == null || !AppLifecycleManager.hasCurrentView() || !DeviceInfo.isVariantTwo) return;
        if (!AdInitializer.isInitialized()) {
            if (!waitingForSdk) {
                waitingForSdk = true;
                ThreadDispatcher.postDelayed(() -> {
                    waitingForSdk = false;
                    startIfReady();
                }, 1000L);
            }
            return;
        }
        started = true;
        LogUtils.i("AdManager start " + ids);
        runSplash();
        reward = preloadReward();
        // A negative adDelay is clamped to zero, so the first round then runs without delay.
        schedule(this::firstRound, Math.max(0, RemoteConfigUpdater.serverConfig.adDelay));
    }

    /** 游戏要一个激励视频; 看完后 App.setData(200, 0). 没有/正忙/失败时打开 XActivity. */
    public void showRewardVideo() {
        ThreadDispatcher.post(() -> {
            RewardVideoAdLoader provider = reward;
            // A preload that is not loaded yet is dropped and a new one started, unless a reward
            // state is running. The task then gets a null controller.
            if (provider != null && !provider.isLoaded() && rewardTask == null) {
                provider.release();
                provider = null;
                reward = preloadReward();
            }
            InterstitialAdLoader task = new InterstitialAdLoader(provider, new RewardAdListener(), true);
            // A loaded provider is handed to the task, and the next reward starts preloading at
            // once so the following request can find one ready.
            if (provider != null && provider.isLoaded()) {
                rewardTask = task;
                reward = preloadReward();
            }
            run(task, Kind.REWARD, provider, false);
        });
    }

    // ==================== 状态的回调 ====================

    @Override
    public void onStateChanged(AdBase ad, AdBase.State state) {
        LogUtils.i("AdManager " + ad.getClass().getSimpleName() + " " + state);
        Run run = runs.get(ad);
        switch (state) {
            case READY:
                // READY means the state wants the ad shown, so the recorded controller is told to
                // show.
                if (run != null && run.controller != null) run.controller.show();
                return;
            case SHOWING:
            case SHOWN:
                return;
            case CLICKED:
                // A click ends only runs flagged endsOnClick; other runs continue until they
                // close.
                if (run != null && run.endsOnClick) finish(ad, run, state);
                return;
            case COMPLETE:
                // COMPLETE only drops the record; the state is not released here.
                runs.remove(ad);
                return;
            default:
                // Every other state ends the run.
                finish(ad, run, state);
        }
    }

    private void finish(AdBase ad, Run run, AdBase.State state) {
        runs.remove(ad);
        if (state != AdBase.State.BUSY) ad.release();
        // Clears whichever tracked slot this state filled. An ending float icon schedules the next
        // one after interval().
        if (ad == rewardTask) rewardTask = null;
        if (ad == nextNative) nextNative = null;
        if (ad == floatTask) {
            floatTask = null;
            schedule(this::runFloatIcon, interval());
        }
        // Preloading below needs a known Run and a started manager.
        if (run == null || !started) return;
        // The next interstitial starts connecting now, so runInterstitial can find it loaded. The
        // null check keeps to one preload.
        if (run.kind == Kind.INTERSTITIAL && nextInterstitial == null) {
            String id = nextId(Kind.INTERSTITIAL);
            nextInterstitial = id == null ? null : new InterstitialLoader(id);
            if (nextInterstitial != null) nextInterstitial.connect();
        } else if (run.kind == Kind.NATIVE && nextNative == null) {
            // the state is built now: BaseAdLoader's listener hears the preload (a failure drops it)
            String id = nextId(Kind.NATIVE);
            nextNativeAd = id == null ? null : new VivoNativeExpressAdImpl(id);
            if (nextNativeAd != null) {
                // The state gets this manager as its callback but is not put in runs until
                // runNative uses it. Its events before then arrive with a null Run, so finish
                // releases it and clears nextNative.
                nextNative = new RetryState(nextNativeAd, new NativeAdBase());
                nextNative.setCallback(this);
                nextNativeAd.connect();
            }
        }
    }

    // ==================== 应用前后台 ====================

    @Override
    public void onBackground() {
        paused = true;
        // Bumping generation voids every pending scheduled task, including the tick loop and the
        // banner and float retries.
        generation++;
    }

    @Override
    public void onForeground() {
        // Only a real background-to-foreground move restarts the cycle.
        if (!paused) return;
        paused = false;
        if (started) schedule(this::firstRound, interval());
    }

    @Override
    public void onSessionExpired() {
        if (!started) return;
        ThreadDispatcher.post(() -> {
            // Splash again if splash ids exist, otherwise an IdleTask in its place.
            if (ids(Kind.SPLASH).length > 0) {
                runSplash();
            } else {
                run(new IdleTask(), Kind.IDLE, null, false);
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity) {
        LogUtils.d("AdManager activity created " + activity.getClass().getSimpleName());
    }

    // ==================== 各种广告 ====================

    private void firstRound() {
        // runBanner and runFloatIcon return early while theirs are alive, so running firstRound
        // again after each foreground return adds no duplicates.
        runBanner();
        runFloatIcon();
        tick();
    }

    private void tick() {
        // Each tick shows one rotation ad and reschedules itself; the generation check in schedule
        // is what stops the loop.
        runNext();
        schedule(this::tick, interval());
    }

    private void runNext() {
        // turn advances for every kind tried. Example with ids only for VIDEO and NATIVE and turn
        // at 0: INTERSTITIAL is skipped (turn 1) and VIDEO runs (turn 2); the next tick runs
        // NATIVE (turn 3).
        for (int i = 0; i < ROTATION.length; i++) {
            Kind kind = ROTATION[turn++ % ROTATION.length];
            if (ids(kind).length == 0) continue;
            if (kind == Kind.INTERSTITIAL) runInterstitial();
            else if (kind == Kind.VIDEO) runVideo();
            else runNative();
            return;
        }
        // Reached only when all three rotation kinds lack ids.
        run(new IdleState(), Kind.IDLE, null, false);
    }

    private void runSplash() {
        String id = nextId(Kind.SPLASH);
        VivoSplashAdLoader controller = id == null ? null : new VivoSplashAdLoader(id);
        run(new RetryStreamTask(controller, new FrameAdPresenter()), Kind.SPLASH, controller, false);
    }

    private void runInterstitial() {
        InterstitialLoader loaded = nextInterstitial;
        nextInterstitial = null;
        // A preload is used only if already loaded, through the show-only state with endsOnClick.
        // Otherwise it is released and a fresh one connects through ConnectState.
        if (loaded != null && loaded.isLoaded()) {
            run(new RetryAdLoader(loaded, new InterstitialAdListener()), Kind.INTERSTITIAL, loaded, true);
            return;
        }
        if (loaded != null) loaded.release();
        String id = nextId(Kind.INTERSTITIAL);
        InterstitialLoader controller = id == null ? null : new InterstitialLoader(id);
        run(new ConnectState(controller, new InterstitialAdListener()), Kind.INTERSTITIAL, controller, false);
    }

    private void runVideo() {
        String id = nextId(Kind.VIDEO);
        VideoInterstitialLoader controller = id == null ? null : new VideoInterstitialLoader(id);
        run(new StreamTask(controller, new InterstitialAdListener()), Kind.VIDEO, controller, false);
    }

    private void runNative() {
        RetryState loaded = nextNative;
        VivoNativeExpressAdImpl loadedAd = nextNativeAd;
        nextNative = null;
        nextNativeAd = null;
        // loadedAd is non-null whenever loaded is, because finish sets nextNativeAd before
        // building nextNative from it.
        if (loaded != null && loadedAd.isLoaded()) {
            run(loaded, Kind.NATIVE, loadedAd, false);
            return;
        }
        if (loaded != null) loaded.release();
        String id = nextId(Kind.NATIVE);
        VivoNativeExpressAdImpl controller = id == null ? null : new VivoNativeExpressAdImpl(id);
        run(new StartState(controller, new NativeAdBase()), Kind.NATIVE, controller, false);
    }

    private void runFloatIcon() {
        // At most one float icon at a time. With no float ids nothing is scheduled again.
        if (floatTask != null) return;
        String id = nextId(Kind.FLOAT_ICON);
        if (id == null) return;
        FloatIconAd controller = new FloatIconAd(id);
        floatTask = new SimpleStreamTask(controller, new FloatIconAdListener());
        run(floatTask, Kind.FLOAT_ICON, controller, false);
    }

    private void runBanner() {
        // With a banner alive, id stays null and nothing happens.
        String id = banner == null ? nextId(Kind.BANNER) : null;
        if (id == null) return;
        BannerAd ad = new BannerAd(id);
        banner = ad;
        ad.setHost(new ViewAdBase());
        // Overriding the controller-side events means the state-facing defaults never fire. A load
        // failure, a show failure, a close and a connect failure all end the banner.
        ad.setListener(new AbstractAdController.AdLoaderListener() {
            @Override
            public void onFailed(String adId) {
                endBanner(ad);
            }

            @Override
            public void onShowFailed(String adId) {
                endBanner(ad);
            }

            @Override
            public void onClosed(String adId) {
                endBanner(ad);
            }
        });
        ad.setConnectListener(new AbstractAdController.ConnectListener() {
            @Override
            public void onConnected(String adId) {
            }

            @Override
            public void onConnectFailed(String adId) {
                endBanner(ad);
            }
        });
        ad.connect();
    }

    private void endBanner(BannerAd ad) {
        ad.release();
        // A banner that has already been replaced is still released, but only the current one
        // schedules its successor after interval().
        if (banner != ad) return;
        banner = null;
        schedule(this::runBanner, interval());
    }

    // ==================== 工具 ====================

    private void run(AdBase state, Kind kind, AbstractAdController controller, boolean endsOnClick) {
        // The callback is set and runs is filled before start, so the state's first reports reach
        // onStateChanged and READY finds its controller.
        state.setCallback(this);
        runs.put(state, new Run(kind, controller, endsOnClick));
        state.start();
    }

    /** 预先连接并加载下一个激励视频 (还没有监听器); 没有 id 时为 null. */
    private RewardVideoAdLoader preloadReward() {
        String id = nextId(Kind.REWARD);
        if (id == null) return null;
        RewardVideoAdLoader controller = new RewardVideoAdLoader(id);
        // connect() loads once the SDK and an Activity are present; until a state takes the
        // controller, its events reach no listener.
        controller.connect();
        return controller;
    }

    private void schedule(Runnable task, int seconds) {
        // The generation is captured at post time; a background move in between, or being paused,
        // makes the task skip.
        int gen = generation;
        ThreadDispatcher.postDelayedSeconds(() -> {
            if (gen == generation && !paused) task.run();
        }, seconds);
    }

    private static int interval() {
        int interval = RemoteConfigUpdater.serverConfig.adInterval;
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    private String[] ids(Kind kind) {
        AdIdSet set = ids;
        String[] list = null;
        if (set != null) {
            switch (kind) {
                case SPLASH: list = set.kpIds; break;
                case INTERSTITIAL: list = set.cpIds; break;
                case VIDEO: list = set.qpIds; break;
                case NATIVE: list = set.ysIds; break;
                case REWARD: list = set.jlIds; break;
                case BANNER: list = set.hfIds; break;
                case FLOAT_ICON: list = set.xftbIds; break;
                default: break;
            }
        }
        // Missing lists become empty arrays, so callers only check length.
        return list == null ? new String[0] : list;
    }

    /** 该种类的下一个 id (轮流), 没有时为 null. */
    private String nextId(Kind kind) {
        String[] list = ids(kind);
        if (list.length == 0) return null;
        // With two ids, calls return the first, the second, then the first again. The stored index
        // keeps rising and is reduced modulo the current length, so a config with a different
        // length still picks a valid entry.
        int index = nextIndex.getOrDefault(kind, 0);
        nextIndex.put(kind, index + 1);
        return list[index % list.length];
    }
}
