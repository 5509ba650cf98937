// Stand-in for the Vivo union SDK (sign-in service): no network. login() answers on the main looper through
// the registered account callback with a made-up account, unless a run/test called cancelNextLogin();
// logout(code) logs the player out; exit() asks on an AlertDialog; getChannelInfo answers CHANNEL.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaltalor.common.LogUtils;

public final class VivoUnionSDK {
    public static final String CHANNEL = "vivo-stand-in";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile boolean privacyAgreed;
    private static volatile boolean cancelNextLogin;
    private static volatile VivoAccountCallback accountCallback;

    private VivoUnionSDK() {
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        main.post(() -> callback.onReadResult(CHANNEL));
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (!privacyAgreed) LogUtils.w("VivoUnionSDK: login before onPrivacyAgreed");
        boolean cancel = cancelNextLogin;
        cancelNextLogin = false;
        main.post(() -> {
            VivoAccountCallback callback = accountCallback;
            if (callback == null) return;
            if (cancel) {
                callback.onVivoAccountLoginCancel();
            } else {
                callback.onVivoAccountLogin("vivo_player", "open-id-0001", "auth-token-0001");
            }
        });
    }

    /** For a run/test: the next login() is cancelled by the player. */
    public static void cancelNextLogin() {
        cancelNextLogin = true;
    }

    /** For a run/test: the player logs out (code as the account callback gets it). */
    public static void logout(int code) {
        main.post(() -> {
            VivoAccountCallback callback = accountCallback;
            if (callback != null) callback.onVivoAccountLogout(code);
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onExitConfirm())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onExitCancel())
                .setOnCancelListener(d -> callback.onExitCancel())
                .show();
    }
}
