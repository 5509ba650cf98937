/*
 * Checks that while variant zero is on, the delayed checks never start a login, even offline.
 */
package com.peltaLia.sdkhost;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ads.model.RemoteConfigTest;
import com.jaltalor.game.MainActivity;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VariantZeroLoginTest {

    @Test
    public void variantZeroNeverLogsIn() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RemoteConfigTest.setOnline(false);
        DeviceInfo.isVariantZero = true;
        AppLifecycleManager.scheduleDelayedChecks();
        // The condition is always false, so this call just waits 3500 ms, long enough for the
        // delayed checks to have run.
        RemoteConfigTest.await(() -> false, 3500);
        // The flag is cleared before the check and is static, so later tests do not start as
        // variant zero.
        DeviceInfo.isVariantZero = false;
        assertFalse(LoginPolicyTest.loggedIn(activity));
    }
}
