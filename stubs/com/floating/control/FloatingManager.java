// Stand-in for FloatingX (floating window library): install a floating view by tag, show it on the current
// activity (inflated into its android.R.id.content at the helper's gravity and margins), find it again by tag,
// and take it off on cancel(). Call it on the main thread.
package com.floating.control;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltalor.common.LogUtils;
import com.peltaLia.runtime.AppLifecycleManager;
import com.petterp.floatingx.assist.helper.oQoOQOo_2;

import java.util.HashMap;
import java.util.Map;

public final class FloatingManager {
    private static final Map<String, Control> controls = new HashMap<>();

    public static Control install(oQoOQOo_2 helper) {
        Control old = controls.get(helper.tag);
        if (old != null) old.cancel();
        Control control = new Control(helper);
        controls.put(helper.tag, control);
        return control;
    }

    public static boolean isInstalled(String tag) {
        return controls.containsKey(tag);
    }

    /** The installed floating view's control; one that holds no view if none is installed by this tag. */
    public static Control control(String tag) {
        Control control = controls.get(tag);
        return control != null ? control : new Control(null);
    }

    public static final class Control {
        private final oQoOQOo_2 helper;
        private View view;

        Control(oQoOQOo_2 helper) {
            this.helper = helper;
        }

        /** Puts the view on the current activity (moving it there if it is on another one). */
        public Control show() {
            Activity activity = AppLifecycleManager.getCurrentActivity();
            if (helper == null || activity == null) {
                LogUtils.w("FloatingManager: nothing to show or no activity");
                return this;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (view == null) view = LayoutInflater.from(activity).inflate(helper.layoutId, content, false);
            if (view.getParent() == content) return this;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity);
            lp.topMargin = helper.topMargin;
            lp.rightMargin = helper.rightMargin;
            content.addView(view, lp);
            return this;
        }

        public View getView() {
            return view;
        }

        public void cancel() {
            if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            if (helper != null && controls.get(helper.tag) == this) controls.remove(helper.tag);
        }
    }
}
