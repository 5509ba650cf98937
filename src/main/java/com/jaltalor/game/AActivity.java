/*
 * Extends the Unity-hosting activity: it lays a view inflated from an overlay layout over the
 * player, registers that view with AppLifecycleManager, and keeps a PrivacyDialog's floating view
 * in step with the activity lifecycle. onCreate adds the overlay once. onStop sets wasStopped, so
 * the next onResume detaches and re-attaches the overlay. onPause hides the floating dialog,
 * onResume shows it, and onDestroy destroys it after clearing the registered view. Back-key
 * presses are consumed here, and any requested orientation is replaced with landscape.
 */
package com.jaltalor.game;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.StringDecoder;
import com.peltaLia.runtime.DeviceInfo;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.sdkhost.PrivacyDialog;
import com.peltaLia.sdkhost.SdkLoginManager;
import com.jaltalor.common.LogUtils;

import appres.values.LayoutRes;

public class AActivity extends UActivity {
    protected View overlayView;
    private final PrivacyDialog privacyDialog = new PrivacyDialog();
    protected boolean wasStopped = false;

    @SuppressLint("InflateParams")
    private void addOverlayView() {
        // Inflated with the application context and a null parent, so the layout root's own layout
        // params are not applied.
        overlayView = LayoutInflater.from(App.getContext()).inflate(LayoutRes.overlayLayout, null);
        AppLifecycleManager.setCurrentView(overlayView);
        mUnityPlayer.addViewToPlayer(overlayView, false);
        // Keep flushPending last, after the overlay is both registered as current and attached to
        // the player.
        AppLifecycleManager.flushPending();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is swallowed. Its ACTION_UP still goes through
        // UActivity.dispatchKeyEvent and Activity's dispatch to onKeyUp, which injects it into the
        // Unity player.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the two listed variants the SDK exit flow starts; on any other device the press
            // is consumed and nothing happens.
            if (DeviceInfo.isVariantTwo || DeviceInfo.isVariantOne) {
                SdkLoginManager.exitGame(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must follow super.onCreate, because UActivity creates mUnityPlayer there and
        // addOverlayView uses it.
        addOverlayView();
    }

    @Override
    protected void onDestroy() {
        // The view is cleared before super.onDestroy, which destroys the Unity player the overlay
        // is attached to.
        AppLifecycleManager.clearCurrentView();
        privacyDialog.destroyFloating();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        super.onPause();
        privacyDialog.hideFloating();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        // Only a resume that follows onStop re-attaches the overlay; resetting the flag keeps a
        // plain pause/resume from doing it again.
        if (wasStopped) {
            mUnityPlayer.removeViewFromPlayer(overlayView);
            mUnityPlayer.addViewToPlayer(overlayView, false);
            wasStopped = false;
        }
        privacyDialog.showFloating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        wasStopped = true;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The requested value is only logged; it has no effect on the orientation set below.
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + requestedOrientation);
        // Always forces landscape, whatever was requested.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
