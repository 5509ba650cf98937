/*
 * Launches the app as a first run against a server on port 18088 fed from the stubs data file,
 * walking from the launcher activity through the terms to MainActivity. It checks that the launch
 * intent names SActivity and agrees to the terms after two looper seconds. It then builds
 * MainActivity from the next started intent and waits for the game's config message, printing
 * progress lines as it goes.
 */
package com.jaltalor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ads.model.RemoteConfigTest;
import com.peltaLia.runtime.AppLifecycleManager;
import com.server.standin.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import appres.values.IdRes;

/**
 * The start: a first launch from the manifest's launcher activity, online, against the server stand-in.
 * With -Dstart.log=true the app's log goes to the terminal (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void aFirstLaunchAgreesToTheTermsAndReachesTheGame() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        StandInServer server = StandInServer.start(18088, new File("stubs/server/standin.json"));
        try {
            RemoteConfigTest.setOnline(true);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(SActivity.class.getName(), launch.getComponent().getClassName());
            SActivity launcher = Robolectric.buildActivity(SActivity.class, launch).setup().get();
            System.out.println("== " + launcher.getLocalClassName() + " shown, the terms come after 2 s");
            // The terms appear after two seconds, so the looper is advanced that far before the
            // agree button is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            launcher.findViewById(IdRes.agreeButton).performClick();
            System.out.println("== terms agreed");

            // Waits up to 3000 ms for the intent the launcher starts next, which then builds the
            // game activity.
            Intent game = PrivacyConsentTest.nextStarted(launcher, 3000);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
            System.out.println("== " + main.getLocalClassName() + " shown with " + main.mUnityPlayer.getClass().getSimpleName());
            // The current view must sit directly inside the game's UnityPlayer.
            assertSame(main.mUnityPlayer, AppLifecycleManager.getCurrentView().getParent());
            assertTrue(RemoteConfigTest.await(() -> "1".equals(UnityPlayer.getMessages().get("100")), 10000));
            // A condition that never holds makes this a fixed three-second run of the looper
            // before the config requests are counted.
            RemoteConfigTest.await(() -> false, 3000);
            System.out.println("== game data " + UnityPlayer.getMessages() + ", config requests " + server.received("/config").size());
        } finally {
            // Stopped in finally so the fixed port is freed even when an assertion fails.
            server.stop();
        }
    }
}
