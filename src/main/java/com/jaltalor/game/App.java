/*
 * Application entry point that keeps a static reference to itself, registers with AppUtils and
 * starts lifecycle tracking. On request it counts a launch and starts ads, or forwards key:value
 * pairs to the Unity side.
 */
package com.jaltalor.game;

import android.app.Application;

import com.StringDecoder;
import com.ads.core.ConfigKeys;
import com.jaltalor.common.AppUtils;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.sdkhost.AdInitializer;
import com.unity3d.player.UnityPlayer;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance(); both return null before onCreate() runs.
     */
    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below, so any lookup through getInstance() already sees the
        // application.
        instance = this;
        AppUtils.setApplication(this);
        AppLifecycleManager.startTracking();
    }

    /** The privacy terms are agreed: count the launch and start the ad SDK. */
    public void prepareLaunch() {
        AppUtils.incrementSharedInt(ConfigKeys.LAUNCH_COUNT);
        AdInitializer.initAdIfAllowed();
    }

    /** Hands a setting or state to the game side. */
    public void setData(int key, int value) {
        // The message body is the key and value joined by a colon; for example, 3 and 1 give
        // "3:1".
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")),
                StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), key + ":" + value);
    }
}
