/*
 * Puts each ad inside a fresh FrameLayout added to the game's overlay ViewGroup, and removes it
 * again on request. open builds the frame and registers a detach watcher, put moves an SDK view
 * into a new frame, and takeOff removes the frame quietly. When the frame leaves the window any
 * other way, the watcher marks the presenter closed and calls the close listener. The watcher then
 * drops its frame reference, so the listener fires once per frame.
 */
package com.ad.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltalor.common.LogUtils;
import com.peltaLia.runtime.AppLifecycleManager;

/**
 * 展示器的基类: 在游戏的 overlay (AppLifecycleManager.getCurrentView(), 一个 ViewGroup) 里放一个框, 广告的 View 放在框里,
 * 用完取下. 框不是由这里取下而离开了屏幕 (游戏画面关了) 时, 展示器算已关闭 (isClosed) 并告诉关闭监听器;
 * 随 overlay 暂时取下再放回 (游戏画面回到前台) 不算.
 */
public abstract class AdBase {

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;
    private FrameLayout frame;
    private boolean closed;

    private final View.OnAttachStateChangeListener watcher = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detaches of an older frame are ignored. So are detaches where the frame still sits
            // in the current overlay, which happens when the overlay itself leaves and returns
            // with the game screen.
            if (v != frame || v.getParent() == AppLifecycleManager.getCurrentView()) return;
            LogUtils.w(getClass().getSimpleName() + " ad taken off the screen");
            frame = null;
            closed = true;
            if (closeListener != null) closeListener.onClose();
        }
    };

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** 在 overlay 里放一个框 (整屏, 或按 gravity 贴边), 返回它; 没有 overlay 时为 null. */
    protected ViewGroup open(boolean whole, int gravity) {
        View overlay = AppLifecycleManager.getCurrentView();
        if (!(overlay instanceof ViewGroup)) {
            LogUtils.w(getClass().getSimpleName() + " no overlay to show the ad in");
            return null;
        }
        // Any earlier frame is taken off first, so a presenter holds at most one frame.
        takeOff();
        closed = false;
        frame = new FrameLayout(overlay.getContext());
        int size = whole ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        ((ViewGroup) overlay).addView(frame, new FrameLayout.LayoutParams(size, size, gravity));
        frame.addOnAttachStateChangeListener(watcher);
        return frame;
    }

    /** 把 SDK 给的 View 放进新框. */
    protected void put(View adView, boolean whole, int gravity) {
        // A view can have only one parent, so it is detached from its previous frame before going
        // into the new one.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        ViewGroup box = open(whole, gravity);
        if (box != null) box.addView(adView);
    }

    /** 取下框 (不算展示器关闭). */
    protected void takeOff() {
        FrameLayout box = frame;
        frame = null;
        if (box == null) return;
        // The watcher is removed before the frame is detached, so this removal does not mark the
        // presenter closed.
        box.removeOnAttachStateChangeListener(watcher);
        if (box.getParent() instanceof ViewGroup) ((ViewGroup) box.getParent()).removeView(box);
        box.removeAllViews();
    }

    /** 框已被从屏幕上拿走. */
    public boolean isClosed() {
        return closed;
    }

    public void destroy() {
        // Dropping the listener first means nothing held here can call it after destroy.
        closeListener = null;
        takeOff();
    }
}
