/*
 * Robolectric checks of the game activity. The first test drives MainActivity through its
 * lifecycle and checks four things: the overlay view stays inside the player, orientation stays
 * landscape, the floating privacy entry hides while stopped and is removed on destroy, and its
 * dialog closes on agree or on destroy. The second test checks that back shows an exit dialog only
 * after the SDK login has started. In that dialog the negative button keeps the process and
 * activity alive, and the positive button kills the process.
 */
package com.jaltalor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.sdkhost.SdkLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import gameres.values.IdRes;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void theGameRunsInThePlayerWithItsOverlayAndPrivacyEntry() {
        // setup() runs create, start and resume, so the player, the overlay and the floating entry
        // all exist before the first assertion.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View overlay = AppLifecycleManager.getCurrentView();
        // The view AppLifecycleManager holds as current must be a direct child of the activity's
        // player, not merely somewhere in the window.
        assertSame(activity.mUnityPlayer, overlay.getParent());
        assertSame(activity, AppLifecycleManager.getCurrentActivity());
        // A portrait request is still answered with landscape, so the activity keeps landscape
        // whatever a caller asks.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        View entry = activity.getWindow().getDecorView().findViewById(IdRes.floatingView);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // Stopping hides the entry with GONE but keeps the same view, which is why the same
        // reference is VISIBLE again after resume.
        controller.pause().stop();
        assertEquals(View.GONE, entry.getVisibility());
        controller.restart().resume();
        // Restart and resume must leave the overlay in the same player rather than re-parenting
        // it.
        assertSame(activity.mUnityPlayer, overlay.getParent());
        assertEquals(View.VISIBLE, entry.getVisibility());

        // Tapping the entry opens the privacy dialog, which must carry non-empty text; agree must
        // dismiss it.
        entry.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(IdRes.privacyText)).getText().length() > 0);
        dialog.findViewById(IdRes.agreeButton).performClick();
        assertFalse(dialog.isShowing());

        // The dialog is opened again and left open, so destroy alone must dismiss it and must also
        // take the entry out of the decor view.
        entry.performClick();
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(activity.getWindow().getDecorView().findViewById(IdRes.floatingView));
    }

    @Test
    public void backAsksToLeaveOnceLoggedIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any login, back shows no dialog at all.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());

        SdkLoginManager.startSdk();
        // idle() runs whatever startSdk posted to the main looper, so the login has taken effect
        // before back is pressed again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        // The negative button only closes the dialog: the process is not killed and the activity
        // is not finishing.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling first lets anything the positive click posted run before the kill is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
