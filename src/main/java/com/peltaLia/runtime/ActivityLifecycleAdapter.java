/*
 * Supplies empty defaults for the destroyed, paused, resumed and save-state callbacks, so
 * implementers of Application.ActivityLifecycleCallbacks need to write only the created, started
 * and stopped callbacks.
 */
package com.peltaLia.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface ActivityLifecycleAdapter extends Application.ActivityLifecycleCallbacks {
    default void onActivityDestroyed(@NonNull Activity activity) {}
    default void onActivityPaused(@NonNull Activity activity) {}
    default void onActivityResumed(@NonNull Activity activity) {}
    default void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
