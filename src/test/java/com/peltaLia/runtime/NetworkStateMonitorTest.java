/*
 * Checks that NetworkStateMonitor, once startPolling is called, reads the active network on the
 * main looper and reports to its listeners. A listener gets onConnected and onDisconnected only
 * when the state changes, and nothing more after stopPolling. Shadow ConnectivityManager values
 * stand in for the device's network in each step.
 */
package com.peltaLia.runtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateMonitorTest {
    /**
     * Builds a Wi-Fi NetworkInfo whose detailed and plain states are both CONNECTED or both
     * DISCONNECTED.
     */
    private static NetworkInfo network(boolean up) {
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void tellsListenersWhenTheConnectionComesAndGoes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        List<String> events = new ArrayList<>();
        NetworkStateMonitor monitor = new NetworkStateMonitor(app);
        monitor.addListener(new NetworkStateMonitor.NetworkListener() {
            public void onConnected() {
                events.add("up");
            }

            public void onDisconnected() {
                events.add("down");
            }
        });
        // Polling that starts while disconnected reports no event, so an initial down state is not
        // announced.
        cm.setActiveNetworkInfo(network(false));
        monitor.startPolling();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);

        cm.setActiveNetworkInfo(network(true));
        // Within 500 simulated milliseconds the change to connected gives exactly one "up".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("up"), events);
        // A null active network counts as disconnected, and within five seconds it gives one
        // "down".
        cm.setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("up", "down"), events);

        // After stopPolling, ten seconds with the network back up add no event.
        monitor.stopPolling();
        cm.setActiveNetworkInfo(network(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("up", "down"), events);
    }
}
