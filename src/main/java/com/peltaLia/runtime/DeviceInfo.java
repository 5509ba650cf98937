package com.peltaLia.runtime;

import android.provider.Settings;

import com.ads.model.AdConfigManager;
import com.jaltalor.game.App;

/**
 * The distribution channel (ConfigData.channel 0, 1 or 2) and the device checks.
 */
public final class DeviceInfo {
    public static boolean isVariantZero = AdConfigManager.getAppInfo().channel == 0;
    public static boolean isVariantOne = AdConfigManager.getAppInfo().channel == 1;
    public static boolean isVariantTwo = AdConfigManager.getAppInfo().channel == 2;

    /** USB debugging switched on: the config request is skipped. */
    public static boolean isRiskyEnvironment() {
        return Settings.Global.getInt(App.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
