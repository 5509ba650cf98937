/*
 * Hosts a UnityPlayer as the whole content view and forwards activity events to it. onCreate
 * passes an intent string extra through processIntentExtra, writes the result back into the
 * intent, and only then creates the player, with this activity as both context and lifecycle
 * listener. Key, touch and motion events, configuration and focus changes, new intents,
 * pause/resume and memory warnings are passed on. The player is destroyed before super.onDestroy.
 * When the player quits, the process is killed; when it unloads, the task moves to the back.
 */
package com.jaltalor.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Null until onCreate runs; subclasses may use it only after calling super.onCreate.
     */
    public UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_MULTIPLE is injected here. Other key events go through Activity's dispatch
        // to onKeyDown and onKeyUp, which inject them as well.
        return keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE ? this.mUnityPlayer.injectEvent(keyEvent) : super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mUnityPlayer.configurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Requested before super.onCreate and setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        String processIntentExtra = processIntentExtra(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""))));
        getIntent().putExtra(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), processIntentExtra);
        this.mUnityPlayer = new UnityPlayer(this, this);
        setContentView(this.mUnityPlayer);
        // Focus on the player lets it receive key input.
        this.mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return this.mUnityPlayer.injectEvent(keyEvent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent, not the launching one.
        setIntent(intent);
        this.mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.mUnityPlayer.injectEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; every other level is handled by
        // super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Kills the whole process instead of just finishing the activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // The true argument moves the whole task to the back even when this is not its root
        // activity.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Lets subclasses rewrite the intent extra before the Unity player is created.
    protected String processIntentExtra(String extra) {
        return extra;
    }
}
