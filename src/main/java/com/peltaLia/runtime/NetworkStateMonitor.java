/*
 * Polls connectivity on the main thread and tells listeners when the state changes. startPolling
 * posts checkState to a main-looper Handler; each run compares the NetworkUtils result with the
 * cached flag, notifies listeners on a change, and reposts itself while polling is on. The cached
 * flag starts false, so a device that is already online gets onConnected on the first poll.
 */
package com.peltaLia.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltalor.common.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateMonitor {

    public interface NetworkListener {
        void onConnected();
        void onDisconnected();
    }

    private final Context context;
    /**
     * Holds the last polled state; isConnected returns false until the first poll has run.
     */
    private boolean connected = false;
    private final List<NetworkListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable;
    private boolean polling = false;

    public NetworkStateMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.pollRunnable = this::checkState;
    }

    private void checkState() {
        boolean nowConnected = NetworkUtils.isNetworkConnected(context);
        if (nowConnected != connected) {
            connected = nowConnected;
            synchronized (listeners) {
                for (NetworkListener l : listeners) {
                    if (nowConnected) l.onConnected();
                    else l.onDisconnected();
                }
            }
        }
        if (polling) {
            // Poll less often while connected
            handler.postDelayed(pollRunnable, connected ? 5000 : 500);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void startPolling() {
        // Repeated calls do not stack extra poll loops.
        if (polling) return;
        polling = true;
        handler.post(pollRunnable);
    }

    public synchronized void stopPolling() {
        // Clearing the flag also keeps a checkState run that is already executing from posting
        // itself again.
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    public void addListener(NetworkListener listener) {
        // Null is ignored; the same listener can be added twice and is then called twice.
        if (listener == null) return;
        synchronized (listeners) { listeners.add(listener); }
    }
}
