/*
 * Base for ad tasks that report progress through one Callback. Subclasses implement release() and
 * may override start() or load(); by default start() just calls load(), and load() does nothing.
 * Every named Callback default funnels into onStateChanged(ad, State), so a manager implements one
 * method while subclasses call whichever name fits. The callback field is never null, because
 * setCallback(null) installs a no-op.
 */
package com.peltaLia.oQoOQOo.ads;

import com.ads.core.AdType;

/**
 * 广告状态/任务的基类: 用一个控制器 (com.ad.interstitial.base) 和一个展示器跑一次广告, 每一步告诉 callback (AdManager).
 * start() 连接并加载 (或展示已加载的), load() 展示已加载的, release() 放掉控制器.
 */
public abstract class AdBase {

    /** 状态告诉广告管理器的事件, 以及失败的原因. */
    public enum State {
        /** 已加载, 可以展示. */
        READY,
        /** 已请求展示. */
        SHOWING,
        SHOWN,
        CLICKED,
        CLOSED,
        /** 任务做完了自己的部分 (广告已放掉, 或自己留在屏幕上). */
        COMPLETE,
        FAILED,
        LOAD_FAILED,
        CONNECT_FAILED,
        /** 没有控制器 (没有广告位 id). */
        NO_PROVIDER,
        NO_LOADER,
        /** 已有一个激励视频在跑. */
        BUSY
    }

    /**
     * 广告管理器. 状态用各自的名字通知, 都归到 onStateChanged(ad, State).
     */
    public interface Callback {
        /**
         * The only abstract method, so a lambda can serve as the callback, as the tests do.
         */
        void onStateChanged(AdBase ad, State state);

        default void onStateLoaded(AdBase ad) { onStateChanged(ad, State.READY); }

        default void onAdPrepared(AdBase ad) { onStateChanged(ad, State.READY); }

        default void onStateRendered(AdBase ad) { onStateChanged(ad, State.SHOWING); }

        default void onReady(AdBase ad) { onStateChanged(ad, State.SHOWING); }

        default void onShown(AdBase ad) { onStateChanged(ad, State.SHOWN); }

        default void onAdShown(AdBase ad) { onStateChanged(ad, State.SHOWN); }

        default void onStateClicked(AdBase ad) { onStateChanged(ad, State.CLICKED); }

        /** 只展示的状态在点击时 (onLoadSuccess) 放掉广告并这样告诉. */
        default void onLoaded(AdBase ad) { onStateChanged(ad, State.CLICKED); }

        default void onStateFinished(AdBase ad) { onStateChanged(ad, State.CLOSED); }

        default void onClosed(AdBase ad) { onStateChanged(ad, State.CLOSED); }

        default void onAdClosed(AdBase ad) { onStateChanged(ad, State.CLOSED); }

        default void onAdComplete(AdBase ad) { onStateChanged(ad, State.COMPLETE); }

        /**
         * Passes the given reason through unchanged as the state.
         */
        default void onStateFailed(AdBase ad, State reason) { onStateChanged(ad, reason); }

        default void onAdFailed(AdBase ad, State reason) { onStateChanged(ad, reason); }
    }

    /**
     * Shared no-op used when no manager is set, so subclasses may call callback without a null
     * check.
     */
    private static final Callback NONE = (ad, state) -> { };

    protected final AdType type;
    /**
     * Runtime subclass name plus a space, ready to prefix messages.
     */
    protected final String tag = getClass().getSimpleName() + " ";
    /** 秒: 开始展示 (或展示) 之后多久放掉/关闭广告; 不大于 0 时不限. */
    protected final int delay;
    protected Callback callback = NONE;

    /**
     * @param stayOnError 构造时给的旗标; 管理器只用不带它的构造 (false), 这里不读它.
     */
    protected AdBase(AdType type, int delay, boolean stayOnError) {
        this.type = type;
        this.delay = delay;
    }

    public AdType getType() {
        return type;
    }

    public void setCallback(Callback callback) {
        this.callback = callback == null ? NONE : callback;
    }

    /** 连接并加载 (默认: 展示已加载的, 即 load()). */
    public void start() {
        load();
    }

    /** 展示已加载的广告. */
    public void load() {
    }

    public abstract void release();
}
