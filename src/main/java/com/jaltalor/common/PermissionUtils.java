/*
 * Checks a fixed set of runtime permissions for an Activity and requests the ones not yet granted,
 * at most once per hour. checkAndAddPermission adds each missing permission to the static
 * pendingPermissions list. requestPermissions clears that list, refills it, and passes it to
 * Activity.requestPermissions. The time of the last request is kept in AppUtils' shared
 * preferences, so AppUtils.setApplication must have been called first.
 */
package com.jaltalor.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    final static String requestTimeKey = StringDecoder.decode(new byte[]{}, "");
    /**
     * Static and shared across calls; its contents are only meaningful between the clear() in
     * requestPermissions and the system request.
     */
    static List<String> pendingPermissions = new ArrayList<>();

    /**
     * Below Android M, permissions are granted at install, so the check reports true and adds
     * nothing.
     */
    public static boolean checkAndAddPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        pendingPermissions.add(permission);
        return false;
    }

    public static boolean requestPermissions(Activity activity, int requestCode) {
        SharedPreferences sp = AppUtils.getApplication().getSharedPreferences(AppUtils.getApplication().getPackageName(), Context.MODE_PRIVATE);
        long lastRequestTime = sp.getLong(requestTimeKey, 0L);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean allGranted = true;

        pendingPermissions.clear();
        // The check sits left of && so it runs even after an earlier permission has failed; this
        // way every missing permission reaches the list, not just the first.
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        // This permission is only checked on versions below Android Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        }
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;
        allGranted = checkAndAddPermission(activity, StringDecoder.decode(new byte[]{}, "")) && allGranted;

        if (!allGranted) {
            long now = System.currentTimeMillis();
            // Throttle: with the last request at 1,000,000 ms and now at 2,000,000 ms, the gap of
            // 1,000,000 is under 3,600,000, so false is returned without asking.
            if (now - lastRequestTime < 60 * 60 * 1000) {//1 hour
                return false;
            }
            // The timestamp is saved before the dialog shows, so the hour counts from the request
            // whatever the user answers.
            sp.edit().putLong(requestTimeKey, System.currentTimeMillis()).apply();

            String[] perms = new String[pendingPermissions.size()];
            pendingPermissions.toArray(perms);
            activity.requestPermissions(perms, requestCode);
        }

        // True only when every checked permission was already granted; false does not tell whether
        // a request was actually shown.
        return allGranted;

    }
}
