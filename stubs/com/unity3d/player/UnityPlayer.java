// Stand-in for the Unity engine's player (com.unity3d.player): a plain FrameLayout, not an engine. It keeps the
// messages sent to the game (UnitySendMessage, the last value per key of "key:value"), logs them and shows them
// as text in the player, so a run can see what the app handed to the game. The game never unloads nor quits by
// itself here, so the lifecycle events are not sent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltalor.common.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

public class UnityPlayer extends FrameLayout {
    private static final Map<String, String> messages = new TreeMap<>();
    private static WeakReference<UnityPlayer> current = new WeakReference<>(null);
    private final TextView gameText;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        gameText = new TextView(activity);
        addView(gameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = new WeakReference<>(this);
        showMessages();
    }

    /** The game side of App.setData: keeps the last value per key of a "key:value" message. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        int colon = message == null ? -1 : message.indexOf(':');
        synchronized (messages) {
            messages.put(colon < 0 ? String.valueOf(message) : message.substring(0, colon), colon < 0 ? "" : message.substring(colon + 1));
        }
        LogUtils.i("UnitySendMessage " + gameObject + "." + method + " " + message);
        UnityPlayer player = current.get();
        if (player != null) player.post(player::showMessages);
    }

    /** The messages the game got so far: key -> last value. */
    public static Map<String, String> getMessages() {
        synchronized (messages) {
            return new TreeMap<>(messages);
        }
    }

    private void showMessages() {
        gameText.setText("game data " + getMessages());
    }

    public void addViewToPlayer(View view, boolean below) {
        if (below) addView(view, 0); else addView(view);
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    public boolean injectEvent(KeyEvent event) {
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        return true;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void destroy() {
        if (current.get() == this) current = new WeakReference<>(null);
    }

    public void lowMemory() {
    }

    public void newIntent(Intent intent) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
