/*
 * Holds the helpers the config tests share, plus one end-to-end config test. setOnline sets or
 * clears the shadow network, and serve writes an answer file and starts a server on a free port,
 * storing its URL in the shared app info. await polls a condition while advancing the main looper.
 * The test checks that nothing is fetched while offline, then that going online fetches the config
 * once and hands its values to the game.
 */
package com.ads.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.peltaLia.runtime.AppLifecycleManager;
import com.server.standin.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private StandInServer server;

    public static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Passing null leaves no active network, which is how offline is set.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the server stand-in on a free port with this answer to /config, and points the config URL at it. */
    public static StandInServer serve(String config) throws Exception {
        File data = File.createTempFile("standin", ".json");
        // The answer is wrapped under "config", beside a tokenLifetime of 3600, in the file the
        // server reads its answers from.
        Files.writeString(data.toPath(), "{\"config\": " + config + ", \"tokenLifetime\": 3600}");
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so the server can
        // bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AdConfigManager.getAppInfo().configUrl = "http://localhost:" + port + "/config";
        return StandInServer.start(port, data);
    }

    /**
     * Polls until done holds or millis pass. Each round advances the main looper 100 ms and sleeps
     * 50 ms of real time for background work. It returns the final check, so each caller decides
     * whether a timeout fails.
     */
    public static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theConfigIsFetchedOnceOnlineDecodedAndHandedToTheGame() throws Exception {
        server = serve("{\"code\": 200, \"data\": {\"c01\": 1, \"c02\": 2, \"c03\": 7, \"c10\": 1, \"c11\": 0},"
                + " \"adData\": {\"kpIds\": [\"kp-1\"], \"jlIds\": [\"jl-1\", \"jl-2\"]}}");
        setOnline(false);
        // The short real sleep and two looper seconds give the scheduled checks a chance to run
        // while offline.
        AppLifecycleManager.scheduleDelayedChecks();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, server.received("/config").size());

        setOnline(true);
        assertTrue(await(() -> "1".equals(UnityPlayer.getMessages().get("100")), 10000));
        assertEquals(1, server.received("/config").size());
        assertTrue(AdConfigManager.isLoaded());
        assertTrue(AdConfigManager.getDeviceId().length() > 0);
        assertArrayEquals(new String[]{"kp-1"}, AdConfigManager.getAdData().kpIds);
        assertArrayEquals(new String[]{"jl-1", "jl-2"}, AdConfigManager.getAdData().jlIds);
        assertEquals(2, RemoteConfigUpdater.ProtocolAgreement.dialogCount);
        // The "c10" value of 1 in the answer is expected to land in adStateReportFlag.
        assertEquals(1, RemoteConfigUpdater.serverConfig.adStateReportFlag);
        assertEquals("1", UnityPlayer.getMessages().get("301"));
        assertEquals("0", UnityPlayer.getMessages().get("302"));
        assertEquals("7", UnityPlayer.getMessages().get("303"));
    }
}
