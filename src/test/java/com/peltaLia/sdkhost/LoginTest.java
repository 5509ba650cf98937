/*
 * Checks the SDK login cycle with dialog count 0. Login happens at once with no toast. After a
 * logout, a retry is scheduled five seconds later; when that retry is cancelled, another follows
 * five seconds after it.
 */
package com.peltaLia.sdkhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ads.model.RemoteConfigUpdater.ProtocolAgreement;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void zeroLogsInAtOnceAndCancelOrLogoutTriesAgainAfterFiveSeconds() throws Exception {
        Activity activity = LoginPolicyTest.gameWithConfig();
        ProtocolAgreement.dialogCount = 0;
        SdkLoginManager.checkPolicyAndNotify();
        assertTrue(LoginPolicyTest.loggedIn(activity));
        assertEquals(0, ShadowToast.shownToastCount());

        // The next login is set to be cancelled before the logout. The retry at five seconds is
        // therefore the cancelled one, and only the retry at ten seconds logs in.
        VivoUnionSDK.cancelNextLogin();
        VivoUnionSDK.logout(1);
        assertFalse(LoginPolicyTest.loggedIn(activity));
        // Five simulated seconds after the logout, the cancelled retry has run and the game is
        // still logged out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(LoginPolicyTest.loggedIn(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(LoginPolicyTest.loggedIn(activity));
    }
}
