/*
 * Checks how SdkLoginManager.checkPolicyAndNotify treats ProtocolAgreement.dialogCount together
 * with the stored launch count. A count of 2 never logs in and shows a toast. A count of 1 shows a
 * toast on the first launch and logs in from the second. Without loaded config the check does
 * nothing. Logged-in state is read through whether exitGame shows a dialog, as loggedIn does;
 * LoginTest and the offline tests reuse both helpers.
 */
package com.peltaLia.sdkhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.ads.core.ConfigKeys;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigTest;
import com.ads.model.RemoteConfigUpdater.ProtocolAgreement;
import com.jaltalor.common.AppUtils;
import com.jaltalor.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPolicyTest {

    /** The game screen up and the config in: USB debugging on skips the request and takes the shipped settings. */
    static Activity gameWithConfig() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ADB_ENABLED is written before refresh, so the refresh sees USB debugging as on. await
        // then polls isLoaded for up to 5000 ms, and the assertion fails if the config never
        // loads.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        AdConfigManager.refresh();
        assertTrue(RemoteConfigTest.await(AdConfigManager::isLoaded, 5000));
        return activity;
    }

    /** Logged in exactly when back asks to leave. */
    static boolean loggedIn(Activity activity) {
        // Pending main-looper work runs first. The dialog record is then cleared, so only a dialog
        // from this exitGame call counts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        SdkLoginManager.exitGame(activity);
        return ShadowDialog.getLatestDialog() != null;
    }

    @Test
    public void twoTurnsLoginOffAndOneTurnsItOnFromTheSecondLaunch() throws Exception {
        Activity activity = gameWithConfig();
        // One launch is recorded before the policy is applied.
        AppUtils.incrementSharedInt(ConfigKeys.LAUNCH_COUNT);

        // A dialog count of 2 gives no login and one toast.
        ProtocolAgreement.dialogCount = 2;
        SdkLoginManager.checkPolicyAndNotify();
        assertFalse(loggedIn(activity));
        assertEquals(1, ShadowToast.shownToastCount());

        // On the same launch, a dialog count of 1 still gives no login but a second toast.
        ProtocolAgreement.dialogCount = 1;
        SdkLoginManager.checkPolicyAndNotify();
        assertFalse(loggedIn(activity));
        assertEquals(2, ShadowToast.shownToastCount());

        // After a second launch is recorded, count 1 logs in and the toast count stays at 2.
        AppUtils.incrementSharedInt(ConfigKeys.LAUNCH_COUNT);
        SdkLoginManager.checkPolicyAndNotify();
        assertTrue(loggedIn(activity));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutTheConfigNothingHappens() {
        // Without gameWithConfig the config is not loaded, so the check neither logs in nor shows
        // a toast.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkLoginManager.checkPolicyAndNotify();
        assertFalse(loggedIn(activity));
        assertNull(ShadowToast.getLatestToast());
    }
}
