/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag. The long-named
 * methods only forward to the one-letter ones, so both sets log at the same levels.
 */
package com.jaltalor.common;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "App";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void v(String msg) { Log.v(TAG, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    /**
     * Logs only String.valueOf(t), so no stack trace is written.
     */
    public static void e(Throwable t) { Log.e(TAG, String.valueOf(t)); }

    public static void debug(String msg) { d(msg); }
    public static void info(String msg) { i(msg); }
    public static void warn(String msg) { w(msg); }
    public static void error(String msg) { e(msg); }
    public static void error(Throwable t) { e(t); }
    public static void verbose(String msg) { v(msg); }
    /**
     * trace() logs at verbose level, the same as verbose().
     */
    public static void trace(String msg) { v(msg); }
    public static void logException(Throwable t) { e(t); }
    /**
     * The message and the throwable's text are joined with no separator.
     */
    public static void exception(String msg, Throwable t) { Log.e(TAG, msg + t); }
}
