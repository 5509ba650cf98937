/*
 * Checks that with the network off, scheduleDelayedChecks still starts the login after the
 * activity comes up.
 */
package com.peltaLia.sdkhost;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ads.model.RemoteConfigTest;
import com.jaltalor.game.MainActivity;
import com.peltaLia.runtime.AppLifecycleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest {

    @Test
    public void stillOfflineThreeSecondsAfterConsentTheLoginStarts() throws Exception {
        RemoteConfigTest.setOnline(false);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLifecycleManager.scheduleDelayedChecks();
        // await polls loggedIn for up to 5000 ms, which must cover the delayed check.
        assertTrue(RemoteConfigTest.await(() -> LoginPolicyTest.loggedIn(activity), 5000));
    }
}
