/*
 * Tracks which activities are visible and turns start and stop counts into foreground, background
 * and session-expired events for registered listeners. It also drives the remote ad-config check
 * that flips the app's ready flag. startTracking registers the activity callbacks, and
 * scheduleDelayedChecks then either registers the config callback at once or waits for
 * NetworkStateMonitor to report a connection. Config results flow from checkCallback into
 * storeCheckResult, applySettings and onSessionReady, which write values into App through setData
 * and pass ad data to AdManager. Most state is static, while the lazily built singleton owns the
 * listener set, the weak activity and view references, and the network monitor.
 */
package com.peltaLia.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.StringDecoder;
import com.ads.core.AdManager;
import com.ads.core.ConfigKeys;
import com.ads.model.AdCallback;
import com.ads.model.AdConfigManager;
import com.ads.model.AdResult;
import com.ads.model.CheckResultType;
import com.ads.model.RemoteConfigUpdater;
import com.peltaLia.sdkhost.SdkLoginManager;
import com.jaltalor.analysis.AnalysisReporter;
import com.jaltalor.analysis.SlsLogger;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.game.App;
import com.jaltalor.game.MainActivity;
import com.jaltalor.game.XActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLifecycleManager {

    /**
     * Every callback has an empty default, so a listener overrides only the events it needs; they
     * are invoked from the activity callbacks or from notifyBackgroundNow and
     * notifyForegroundPublic.
     */
    public interface AppStateListener {
        default void onActivityCreated(@NonNull Activity activity) {}
        default void onForeground() {}
        default void onBackground() {}
        default void onSessionExpired() {}
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, which also creates the
     * NetworkStateMonitor and starts its polling, so App.getInstance must already return a usable
     * context by then.
     */
    private static class InstanceHolder {
        private static final AppLifecycleManager instance = new AppLifecycleManager();
    }

    /**
     * Weak references let a held view or activity still be garbage collected; the clear methods
     * set these fields to null, and every reader checks for that.
     */
    private WeakReference<View> currentViewRef = new WeakReference<>(null);
    private WeakReference<Activity> currentActivityRef = new WeakReference<>(null);
    /**
     * A concurrent key set lets listeners be added or removed while a notify loop iterates, and a
     * second add of the same listener keeps one entry.
     */
    private final Set<AppStateListener> listeners = ConcurrentHashMap.newKeySet();
    private final NetworkStateMonitor networkMonitor;

    private static boolean paused = false;
    /**
     * Counts started activities that have not yet stopped; 0 means the app is in the background.
     */
    private static int activityCount = 0;
    /**
     * Stays -1 until the count first drops to 0, so the very first foreground never counts as an
     * expired session.
     */
    private static long lastBackgroundTime = -1;

    private AppLifecycleManager() {
        networkMonitor = new NetworkStateMonitor(App.getInstance());
        networkMonitor.startPolling();
    }

    private static AppLifecycleManager getInstance() { return InstanceHolder.instance; }

    // ==================== Activity 生命周期回调 ====================

    private static final android.app.Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + activity.getClass().getName());
            notifyActivityCreated(activity);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // The resumed activity becomes the current one; nothing clears it on pause, so
            // getCurrentActivity relies on the weak reference and isFinishing instead.
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Only the 0 to 1 transition means coming to the foreground; when the app switches
            // between its own activities, Android starts the new one before stopping the old one,
            // so the count never reaches 0.
            activityCount++;
            if (activityCount == 1) notifyForeground();
            LogUtils.v(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + activity.getClass().getName() + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + activityCount);
            // Back in the foreground after more than 5 seconds in the background
            if (activityCount == 1 && lastBackgroundTime > 0 && System.currentTimeMillis() - lastBackgroundTime > 5000L) {
                // Example: stopped at 10,000 ms and started at 16,000 ms gives 6,000 > 5,000, so
                // listeners get onSessionExpired right after onForeground; a 4,000 ms gap sends
                // only onForeground.
                notifySessionExpired();
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            activityCount--;
            LogUtils.v(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + activity.getClass().getName() + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + activityCount);
            if (activityCount == 0) {
                // The timestamp is taken before listeners run, so the next start can measure the
                // background gap.
                lastBackgroundTime = System.currentTimeMillis();
                notifyBackground();
            }
        }
    };

    public static boolean isPaused() { return paused; }
    public static boolean hasActiveActivities() { return activityCount > 0; }
    /**
     * Measured from startTracking; before that call sessionStartTime is 0, so the result is the
     * raw current epoch time.
     */
    public static long getSessionDuration() { return System.currentTimeMillis() - sessionStartTime; }

    private static void initAnalytics() {
        com.jaltalor.analysis.AdEventReporter.loadConfig();
        com.jaltalor.analysis.AdStateReporter.loadConfig();
        SlsLogger.init();
    }

    /**
     * With fromCrash true, launchMainActivity runs four times (at 200, 500, 1000 and 1500 ms);
     * otherwise it runs three times.
     */
    public static void scheduleMainLaunch(boolean fromCrash) {
        LogUtils.v(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        if (fromCrash) {
            ThreadDispatcher.postDelayed(AppLifecycleManager::launchMainActivity, 200L);
        }
        Runnable r = AppLifecycleManager::launchMainActivity;
        ThreadDispatcher.postDelayed(r, 500L);
        ThreadDispatcher.postDelayed(r, 1000L);
        ThreadDispatcher.postDelayed(r, 1500L);
    }

    private static void launchMainActivity() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }

    public static void openXActivity() {
        Activity activity = getCurrentActivity();
        // Throws NullPointerException when no live, non-finishing activity is current.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(App.getInstance(), XActivity.class));
    }

    /**
     * Empty body, so calls have no effect.
     */
    public static void setOptionFlag(String key, boolean value) {
    }

    /**
     * Empty body, so calls have no effect.
     */
    public static void trackEvent(String name) {
    }

    private static void onSessionReady() {
        LogUtils.v(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        // Reads the ad data from AdConfigManager when the dispatcher task runs, not when this
        // method is called.
        ThreadDispatcher.execute(() -> AdManager.getInstance().onConfigReady(AdConfigManager.getAdData()));
    }

    /**
     * Sets the ready flag (App data key 100) to -1; checkCallback calls this when the status is
     * SUCCESS.
     */
    static void resetState() {
        markNotReady();
    }

    /**
     * Activities started before this call are not counted, so it must run before any activity
     * starts; each call also increments the persisted START_COUNT.
     */
    public static void startTracking() {
        sessionStartTime = System.currentTimeMillis();
        App.getInstance().registerActivityLifecycleCallbacks(activityCallbacks);
        AppUtils.incrementSharedInt(ConfigKeys.START_COUNT);
    }

    /**
     * Stops the poll loop first, then shuts down ThreadDispatcher.
     */
    public static void stopMonitoring() {
        getInstance().networkMonitor.stopPolling();
        ThreadDispatcher.shutdown();
    }

    public static void notifyBackgroundNow() {
        notifyBackground();
    }

    /**
     * The first check is queued at once; after 3 seconds, retryIfOffline starts the SDK only if
     * the monitor still reports no connection. isConnected reads false until the monitor's first
     * poll, and in that case the network listener is added and fires when that poll sees a
     * connection.
     */
    public static void scheduleDelayedChecks() {
        ThreadDispatcher.execute(() -> checkNetworkThenLaunch());
        ThreadDispatcher.scheduleSeconds(AppLifecycleManager::retryIfOffline, 3);
    }

    /**
     * paused is a plain static flag read by isPaused; both EmptyTaskQueue methods have empty
     * bodies.
     */
    public static void resumeTracking() {
        paused = false;
        EmptyTaskQueue.flushQueue();
    }

    public static void pauseTracking() {
        paused = true;
        EmptyTaskQueue.pauseQueue();
    }

    public static void notifyForegroundPublic() {
        notifyForeground();
    }

    /**
     * Setting the field to null makes getCurrentActivity return null until setCurrentActivity
     * creates a fresh reference.
     */
    public static void clearCurrentActivity() {
        if (getInstance().currentActivityRef != null) {
            getInstance().currentActivityRef.clear();
            getInstance().currentActivityRef = null;
        }
    }

    private static long sessionStartTime;

    /**
     * Added only when a network check finds no connection; on each later offline-to-online change
     * it starts the config check again, unless the config is already loaded.
     */
    private static final NetworkStateMonitor.NetworkListener networkListener = new NetworkStateMonitor.NetworkListener() {
        @Override
        public void onConnected() {
            LogUtils.i(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            if (!AdConfigManager.isLoaded()) {
                ThreadDispatcher.execute(AppLifecycleManager::registerCheckCallback);
            }
        }

        @Override
        public void onDisconnected() {
            LogUtils.i(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }
    };

    /**
     * Receives AdConfigManager results once registerCheckCallback has added it.
     */
    private static final AdCallback checkCallback = new AdCallback() {
        @Override
        public void onConfigChanged(AdResult res) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            // A changed config is stored and applied, but unlike onConfigLoaded this path neither
            // calls onSessionReady nor schedules an analytics report.
            storeCheckResult(res);
            applyConfig();
        }

        @Override
        public void onConfigLoaded(AdResult res) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            handleCheckResult(res);
        }

        @Override
        public void onAdIdsChanged() {
            LogUtils.i(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            onResumeSession();
        }

        @Override
        public void onStatus(CheckResultType err, String msg) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + err + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + msg);
            // SUCCESS sets the ready flag to -1; any other status sets it to 1 and replays the
            // cached config through the full handleCheckResult path.
            if (err == CheckResultType.SUCCESS) {
                resetState();
            } else {
                markReady();
                handleCheckResult(AdConfigManager.getCachedConfig());
            }
        }
    };

    /**
     * Each notify method calls the listeners on the current thread, in the iteration order of the
     * concurrent key set, which is not insertion order.
     */
    private static void notifySessionExpired() {
        for (AppStateListener listener : getInstance().listeners) {
            listener.onSessionExpired();
        }
    }

    private static void notifyForeground() {
        for (AppStateListener listener : getInstance().listeners) {
            listener.onForeground();
        }
    }

    private static void notifyBackground() {
        for (AppStateListener listener : getInstance().listeners) {
            listener.onBackground();
        }
    }

    private static void notifyActivityCreated(Activity activity) {
        for (AppStateListener listener : getInstance().listeners) {
            listener.onActivityCreated(activity);
        }
    }

    /**
     * Refreshes now when online; otherwise it only registers the network listener and returns.
     */
    private static void checkNetworkThenLaunch() {
        if (getInstance().networkMonitor.isConnected()) {
            registerCheckCallback();
        } else {
            getInstance().networkMonitor.addListener(networkListener);
        }
    }

    private static void applyConfig() {
        applySettings();
    }

    /**
     * Starts ads if AdManager is ready and reruns the policy check; it does not change the ready
     * flag.
     */
    public static void flushPending() {
        AdManager.getInstance().startIfReady();
        SdkLoginManager.checkPolicyAndNotify();
    }

    /**
     * Example: a cached code of 300 writes -1 to key 100, and any other code, such as 200, writes
     * 1.
     */
    public static void handleResult() {
        if (AdConfigManager.getCachedConfig().code == 300) {
            markNotReady();
        } else {
            markReady();
        }
    }

    /**
     * Clears listeners, unregisters the callbacks, drops the activity reference, and stops polling
     * and the dispatcher; activityCount, lastBackgroundTime and paused keep their values.
     */
    public static void destroy() {
        clearListeners();
        App.getInstance().unregisterActivityLifecycleCallbacks(activityCallbacks);
        clearCurrentActivity();
        stopMonitoring();
    }

    private static void retryIfOffline() {
        if (!getInstance().networkMonitor.isConnected()) {
            SdkLoginManager.startSdk();
        }
    }

    static void onResumeSession() {
        onSessionReady();
    }

    /**
     * The stored config is updated on the calling thread before analytics setup and the policy
     * check are queued on the dispatcher.
     */
    private static void storeCheckResult(AdResult res) {
        RemoteConfigUpdater.update(res);
        ThreadDispatcher.execute(AppLifecycleManager::initAnalytics);
        ThreadDispatcher.execute(SdkLoginManager::checkPolicyAndNotify);
    }

    /**
     * Order: store the result, write the settings and mark the app ready, hand ad data to
     * AdManager, then schedule the analytics report.
     */
    private static void handleCheckResult(AdResult res) {
        storeCheckResult(res);
        applySettings();
        onSessionReady();
        AnalysisReporter.scheduleReport();
    }

    /**
     * The callback is added before refresh, so a result reported during refresh still reaches it.
     */
    private static void registerCheckCallback() {
        AdConfigManager.addListener(checkCallback);
        AdConfigManager.refresh();
    }

    /**
     * Writes the agreement shown flag to key 301, 0 to key 302 and the agreement version to key
     * 303, then queues the ready flag.
     */
    private static void applySettings() {
        App.getInstance().setData(301, RemoteConfigUpdater.ProtocolAgreement.shownFlag);
        App.getInstance().setData(302, 0);
        App.getInstance().setData(303, RemoteConfigUpdater.ProtocolAgreement.version);
        markReady();
    }

    /**
     * The ready flag (key 100) is 1 when ready and -1 when not; both setters go through
     * ThreadDispatcher.post instead of writing directly.
     */
    private static void markReady() {
        ThreadDispatcher.post(() -> App.getInstance().setData(100, 1));
    }

    private static void markNotReady() {
        ThreadDispatcher.post(() -> App.getInstance().setData(100, -1));
    }

    /**
     * True only when a view was set and has been neither collected nor cleared.
     */
    public static boolean hasCurrentView() {
        WeakReference<View> viewRef = getInstance().currentViewRef;
        return viewRef != null && viewRef.get() != null;
    }

    public static View getCurrentView() {
        WeakReference<View> viewRef = getInstance().currentViewRef;
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * The old reference is cleared before it is replaced; a null view is accepted and reads back
     * as no view.
     */
    public static void setCurrentView(View view) {
        if (getInstance().currentViewRef != null) {
            getInstance().currentViewRef.clear();
        }
        getInstance().currentViewRef = new WeakReference<>(view);
    }

    public static void clearCurrentView() {
        if (getInstance().currentViewRef != null) {
            getInstance().currentViewRef.clear();
            getInstance().currentViewRef = null;
        }
    }

    public static Activity getCurrentActivity() {
        Activity activity = getInstance().currentActivityRef != null ? getInstance().currentActivityRef.get() : null;
        // A finishing activity is reported as absent, so callers do not start intents from an
        // activity that is closing.
        return (activity == null || activity.isFinishing()) ? null : activity;
    }

    public static void setCurrentActivity(Activity activity) {
        if (getInstance().currentActivityRef != null) {
            getInstance().currentActivityRef.clear();
        }
        getInstance().currentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Adding a listener that is already present keeps a single entry.
     */
    public static void addListener(AppStateListener listener) {
        getInstance().listeners.add(listener);
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + getInstance().listeners.size());
    }

    public static void removeListener(AppStateListener listener) {
        getInstance().listeners.remove(listener);
        LogUtils.d(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + getInstance().listeners.size());
    }

    public static void clearListeners() {
        getInstance().listeners.clear();
    }
}
