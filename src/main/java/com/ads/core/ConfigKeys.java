/*
 * Names the SharedPreferences keys for the device id, the OAID, and the start and launch counters.
 */
package com.ads.core;

/**
 * SharedPreferences keys.
 */
public final class ConfigKeys {
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String OAID_KEY = "oaid";
    public static final String START_COUNT = "start_count";
    public static final String LAUNCH_COUNT = "launch_count";
}
