/*
 * Initializes the vivo ad SDK, but only when DeviceInfo.isVariantTwo is set. initAdIfAllowed is
 * the only public entry and calls initAd, which builds a VAdConfig and hands it to VivoAdManager.
 * The config's custom controller answers the SDK's privacy questions each time the SDK asks them.
 * Initialization reports back through a callback, and only its success branch sets the shared
 * initialized flag that isInitialized reads. isInitialized therefore stays false until that
 * callback arrives, and for good if the failure branch runs instead.
 */
package com.peltaLia.sdkhost;

import com.StringDecoder;
import com.ads.model.AdConfigManager;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.PermissionUtils;
import com.jaltalor.game.App;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 广告 SDK 初始化管理器，负责 VIVO 广告 SDK 的按需初始化.<br>
 * <p>仅 variantTwo 渠道初始化广告 SDK.<br>
 */
public final class AdInitializer {

    /**
     * volatile so that a write made inside the SDK's init callback is visible to callers of
     * isInitialized on any thread.
     */
    private static volatile boolean initialized = false;

    /**
     * 初始化广告 SDK，加载 Vivo 广告 SDK.<br>
     * 初始化成功后记录 initialized 状态.<br>
     */
    private static void initAd(){
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        // The media id is read from AdConfigManager.getAppInfo() each time this runs, and SDK
        // debug mode is switched off.
        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(AdConfigManager.getAppInfo().mediaId)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Location use is allowed only when PermissionUtils.checkAndAddPermission
                        // succeeds against whichever activity is current at the moment the SDK
                        // asks.
                        return PermissionUtils.checkAndAddPermission(AppLifecycleManager.getCurrentActivity(), StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                    }
                    @Override
                    public VLocation getLocation() {
                        // No location object is ever supplied, so the SDK gets null even when
                        // isCanUseLocation returns true.
                        return null;
                    }
                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone state is always refused, and the IMEI below is always null.
                        return false;
                    }
                    @Override
                    public String getImei() {
                        return null;
                    }
                    @Override
                    public boolean isCanUseApplist() {
                        // App list access follows AppLifecycleManager.hasActiveActivities() at
                        // query time, so the answer changes as activities start and stop.
                        return AppLifecycleManager.hasActiveActivities();
                    }
                    @Override
                    public boolean isCanUseAndroidId() {
                        // Android ID and IP address use are always allowed, while MAC address use
                        // is always refused.
                        return true;
                    }
                    @Override
                    public boolean isCanUseWriteExternal() {
                        // External storage writes go through the same permission check pattern as
                        // location, against the current activity.
                        return PermissionUtils.checkAndAddPermission(AppLifecycleManager.getCurrentActivity(), StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                    }
                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }
                    @Override
                    public boolean isCanUseMac() {
                        return false;
                    }
                })
                .build();

        // The application instance is passed rather than an activity, and the outcome arrives only
        // through the callback, never as a return value.
        VivoAdManager.getInstance().init(App.getInstance(), vAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                // This is the only place the flag becomes true, and no shown code resets it.
                initialized = true;
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // Failure is only logged with the error appended, so initialized stays false and
                // nothing here retries.
                LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + vivoAdError);
            }
        });
    }

    /** 广告 SDK 已启动. */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 公开入口：只有 variantTwo 渠道才初始化广告 SDK.<br>
     * 其他渠道不执行任何初始化动作.<br>
     */
    public static void initAdIfAllowed() {
        // Other channels return without touching the SDK, so isInitialized keeps returning false
        // for them.
        if (!DeviceInfo.isVariantTwo) return;
        initAd();
    }
}
