/*
 * Checks when App.prepareLaunch starts the ad SDK through AdInitializer. It stays off without
 * variant two, and also stays off when the media id is empty. A failed attempt is not remembered,
 * so a later call with the real media id succeeds.
 */
package com.peltaLia.sdkhost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.model.AdConfigManager;
import com.jaltalor.game.App;
import com.peltaLia.runtime.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    @Test
    public void consentStartsTheAdSdkOnVariantTwoOnlyAndAFailureIsNotKept() {
        DeviceInfo.isVariantTwo = false;
        App.getInstance().prepareLaunch();
        shadowOf(Looper.getMainLooper()).idle();
        // Without variant two, prepareLaunch leaves the SDK uninitialized even after the main
        // looper runs.
        assertFalse(AdInitializer.isInitialized());

        DeviceInfo.isVariantTwo = true;
        String mediaId = AdConfigManager.getAppInfo().mediaId;
        // The real media id is saved before being emptied. An empty id must make the start fail
        // without marking the SDK initialized.
        AdConfigManager.getAppInfo().mediaId = "";
        App.getInstance().prepareLaunch();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdInitializer.isInitialized());

        // With the id restored, a further prepareLaunch initializes the SDK, which shows the
        // earlier failure was not kept.
        AdConfigManager.getAppInfo().mediaId = mediaId;
        App.getInstance().prepareLaunch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdInitializer.isInitialized());
    }
}
