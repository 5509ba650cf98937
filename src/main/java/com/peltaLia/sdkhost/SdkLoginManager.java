/*
 * Drives vivo UnionSDK privacy consent, account login and exit through static volatile flags
 * shared across threads. checkPolicyAndNotify derives popupEnabled from
 * ProtocolAgreement.dialogCount and the stored launch count, while startSdk forces popupEnabled to
 * true. Either method then posts onPrivacyAgreedInit, which runs initUnionSdk once and then
 * triggerLogin. The account callback registered in initUnionSdk updates loggedIn, loginInProgress
 * and popupEnabled. A logout or cancel schedules a retry five seconds later that logs in only if
 * popupEnabled is still true. exitGame shows the SDK exit dialog only after a login.
 */
package com.peltaLia.sdkhost;

import android.app.Activity;
import android.os.Process;
import android.widget.Toast;

import com.StringDecoder;
import com.ads.core.ConfigKeys;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater.ProtocolAgreement;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.analysis.AdEventReporter;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.game.App;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * SDK 登录与隐私协议管理器，负责 VIVO UnionSDK 的隐私授权、登录调度与退出处理。<br>
 */
public final class SdkLoginManager {

    /** 隐私政策是否已同意，true 表示已同意并完成 SDK 初始化 */
    private static volatile boolean privacyAgreed = false;
    /** 是否已成功登录 Vivo 通行证 */
    private static volatile boolean loggedIn = false;
    /** 登录请求是否正在进行中，true 表示正在登录，防止重复请求 */
    private static volatile boolean loginInProgress = false;
    /** 登录是否可自动触发，controller 为 2 时关闭，0 时开启，1 时根据开启次数决定 */
    private static volatile boolean popupEnabled = true;
    /** 超时回调是否已调度，防止重复调度 5 秒后自动登录的 Runnable */
    private static volatile boolean timeoutScheduled = false;

    /**
     * 启动 SDK 隐私授权流程<br>
     * 若尚未初始化，在主线程初始化 UnionSDK 并触发登录流程。<br>
     */
    public static void startSdk() {
        LogUtils.trace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + privacyAgreed);
        // Once privacy has been agreed, startSdk does nothing, even while the user is logged out.
        if (!privacyAgreed) {
            popupEnabled = true;
            // Posted through ThreadDispatcher, so initialization and login happen after this call
            // returns rather than during it.
            ThreadDispatcher.post(SdkLoginManager::onPrivacyAgreedInit);
        }
    }

    /**
     * 唤起 VIVO 退出确认对话框，仅在已登录时执行。<br>
     * variantZero 渠道下不执行。
     *
     * @param activity 当前活动上下文
     */
    public static void exitGame(Activity activity) {
        // Both early returns skip the exit dialog silently, on variantZero or before any
        // successful login, and the caller gets no signal either way.
        if (DeviceInfo.isVariantZero) return;
        if (!loggedIn) return;
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Confirming kills the process immediately, with no cleanup step in this class.
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onExitCancel() {
            }
        });
    }


    /**
     * 通知 VIVO SDK 隐私政策已同意，拉取渠道信息并注册账号回调.<br>
     */
    private static void initUnionSdk() {
            LogUtils.trace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            // The flag is set before the SDK calls, so later onPrivacyAgreedInit runs skip
            // initialization even if a call below throws.
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(App.getInstance());
        // 拉取渠道信息并上报
        VivoUnionSDK.getChannelInfo(channelInfo -> {
            LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + channelInfo);
            AdEventReporter.setUserToken(channelInfo == null ? "" : channelInfo);
        });
        // 注册账号回调，登录、登出、取消时更新登录状态
        VivoUnionSDK.registerAccountCallback(AppLifecycleManager.getCurrentActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                // Clearing popupEnabled makes any pending fallback Runnable return without logging
                // in again.
                popupEnabled = false;
                loginInProgress = false;
                loggedIn = true;
                LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + userName + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + openId + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + (authToken == null ? null : "***"));
            }

            @Override
            public void onVivoAccountLogout(int code) {
                popupEnabled = true;
                loginInProgress = false;
                loggedIn = false;
                // On logout all three flags are reset before a retry is scheduled, so that retry
                // is allowed to log in.
                resetLoginFallback();
                LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // Cancel leaves loggedIn unchanged and clears only the in-progress flag before
                // scheduling a retry.
                popupEnabled = true;
                loginInProgress = false;
                resetLoginFallback();
                LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            }
        });
    }

    /**
     * 初始化 UnionSDK 后触发登录
     */
    private static void onPrivacyAgreedInit() {
            // startSdk and checkPolicyAndNotify can both post this method; the guard limits
            // initialization to one run, and triggerLogin ignores calls while a login is done or
            // in progress.
            if (!privacyAgreed) initUnionSdk();
            triggerLogin();
    }

    /**
     * 调度 5 秒后自动登录<br>
     * 到时清除调度标记，若 popupEnabled 仍为 true 则调用 triggerLogin()。
     */
    private static void scheduleLoginFallback() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        // Only one retry is pending at a time. For example, a cancel at 0 ms schedules a login at
        // 5000 ms, a logout at 2000 ms is dropped, and at 5000 ms the flag clears and login runs
        // if popupEnabled allows it.
        if (timeoutScheduled) return;
        ThreadDispatcher.postDelayed(() -> {
            timeoutScheduled = false;
            if (!popupEnabled) return;
            triggerLogin();
        }, 5000);
        timeoutScheduled = true;
    }

    /**
     * 登录取消或登出后重新调度自动登录。
     */
    static void resetLoginFallback() {
        scheduleLoginFallback();
    }

    /**
     * 检查协议策略并通知用户<br>
     * 前置条件：{@link AppLifecycleManager#hasCurrentView()} 为 {@code true}
     * 且远程配置已加载完成（{@link AdConfigManager#isLoaded()}），否则直接返回。<br>
     * controller=2：关闭；controller=1：计数大于 1 时开启；controller=0：开启。<br>
     * 关闭且计数不超过 1 时提示用户；开启且尚未初始化时初始化 SDK 并登录。
     */
    public static void checkPolicyAndNotify() {
            boolean hasView = AppLifecycleManager.hasCurrentView();
            boolean configLoaded = AdConfigManager.isLoaded();
            LogUtils.trace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + hasView + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + configLoaded);
            // Returns without changing popupEnabled when either precondition fails, so the earlier
            // value stays in force.
            if (!hasView || !configLoaded) return;

            int controller = ProtocolAgreement.dialogCount;
            int firstCount = AppUtils.getSharedInt(ConfigKeys.LAUNCH_COUNT);
            // Any controller value other than 0, 1 or 2 leaves popupEnabled unchanged. For
            // example, with controller 1 and a launch count of 1, popupEnabled becomes false; with
            // a launch count of 3 it becomes true.
            switch (controller) {
                case 2:
                    popupEnabled = false;
                    break;
                case 1:
                    popupEnabled = firstCount > 1;
                    break;
                case 0:
                    popupEnabled = true;
                    break;
            }
            LogUtils.trace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + controller + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + firstCount + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + popupEnabled + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + privacyAgreed);
            // Because the condition needs firstCount ≤ 1, the toast appears only on an early
            // launch when login is disabled, as in controller 1 with a launch count of 1.
            if (!popupEnabled && firstCount <= 1) {
                ThreadDispatcher.post(() -> Toast.makeText(App.getInstance(), StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), Toast.LENGTH_LONG).show());
            }

            // With controller 2 nothing is initialized here, but a later startSdk call still can
            // initialize.
            if (popupEnabled && !privacyAgreed) {
                ThreadDispatcher.post(SdkLoginManager::onPrivacyAgreedInit);
            }
    }


    /**
     * 执行Vivo登录触发
     */
    private static void triggerLogin() {
        // On variantZero this returns before loginInProgress is set, so no login is ever started
        // on that channel.
        if (loggedIn || loginInProgress) return;
        if (DeviceInfo.isVariantZero) return;
        // The flag is set before the SDK call and cleared only by the account callbacks, so until
        // one of them fires, every later trigger is ignored.
        loginInProgress = true;
        LogUtils.trace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        VivoUnionSDK.login(AppLifecycleManager.getCurrentActivity());
    }
}
