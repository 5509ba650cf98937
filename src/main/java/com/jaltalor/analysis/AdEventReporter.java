/*
 * Counts ad shows and sends the pending count to a remote endpoint, one request at a time.
 * scheduleRetry() adds a show and calls schedule(), which posts send() through ThreadDispatcher's
 * main-looper queue only when reporting is enabled, shows are pending and the busy flag can be
 * taken. send() builds an encrypted JSON body, and its callback passes through handleAnswer() to
 * done(). done() subtracts the accepted shows, frees the busy flag, and either schedules the next
 * send at once or retries after a delay. All state lives in static fields shared by every caller.
 */
package com.jaltalor.analysis;

import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater;
import com.data.json.ParamMap;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.network.http.client.HttpClientFactory;
import com.network.http.client.callback.HttpCallback;
import com.peltaLia.runtime.ThreadDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 广告事件上报器
 * 每次广告展示记一次, 连同渠道信息 (userToken) 加密上报至 ConfigData.adEventReportUrl (开关同 adStateReportFlag);
 * 应答为 AdAuthResponse: code 200 时扣除已上报的次数并保存 accessToken 供下次上报, 否则 10 秒后重试 (最多 5 次)
 */
public final class AdEventReporter {
    private static final int RETRY_SECONDS = 10;
    /**
     * Consecutive failed sends after which retries stop, until a new show or loadConfig()
     * schedules again. Failures 1 to 4 each retry; the fifth makes the count 5, which is not below
     * the limit, so no retry follows.
     */
    private static final int MAX_FAILURES = 5;
    private static volatile boolean enabled = false;
    private static volatile String reportUrl = "";
    private static volatile String userToken = "";
    private static volatile AdAuthResponse auth = new AdAuthResponse();
    /**
     * Shows counted but not yet accepted by the server; send() reports the whole current value.
     */
    private static final AtomicInteger pendingShows = new AtomicInteger();
    private static final AtomicInteger failures = new AtomicInteger();
    /**
     * Held from schedule() until done(), so at most one send() is queued or in flight.
     */
    private static final AtomicBoolean busy = new AtomicBoolean();

    /**
     * Reads the switch and URL from config, then tries to flush any shows counted earlier.
     */
    public static void loadConfig() {
        enabled = (RemoteConfigUpdater.serverConfig.adStateReportFlag == 1);
        reportUrl = AdConfigManager.getAppInfo().adEventReportUrl;
        schedule(0);
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

    /**
     * 记一次广告展示, 并安排上报
     */
    public static void scheduleRetry() {
        if (!enabled) return;
        pendingShows.incrementAndGet();
        // A new show clears the failure streak, so a retry loop that had stopped starts again.
        failures.set(0);
        schedule(0);
    }

    private static void schedule(int seconds) {
        // The busy flag is tested last, so a disabled reporter or zero pending shows never leaves
        // it set.
        if (enabled && pendingShows.get() > 0 && busy.compareAndSet(false, true)) {
            ThreadDispatcher.scheduleSeconds(AdEventReporter::send, seconds);
        }
    }

    /**
     * sentShows is the count the request carried when the server accepted it, or 0 on any failure.
     * Example: 3 shows are sent and 2 more are counted meanwhile; pending 5 becomes 2 and a new
     * send starts at once.
     */
    private static void done(int sentShows) {
        if (sentShows > 0) {
            pendingShows.addAndGet(-sentShows);
            failures.set(0);
        }
        // Freed before rescheduling, because schedule() would otherwise find the flag held and do
        // nothing.
        busy.set(false);
        if (sentShows > 0) {
            schedule(0);
        } else if (failures.incrementAndGet() < MAX_FAILURES) {
            schedule(RETRY_SECONDS);
        }
    }

    private static void send() {
        // Snapshot of the count; shows added while the request is in flight stay pending for the
        // next send.
        int shows = pendingShows.get();
        ParamMap params = new ParamMap();
        params.put("deviceId", AdConfigManager.getDeviceId());
        params.put("packageName", AppUtils.getPackageName());
        params.put("versionName", AppUtils.getVersionName());
        params.put("userToken", userToken);
        // Carries the accessToken saved from the last accepted answer.
        params.put("accessToken", auth.accessToken);
        params.put("shows", shows);
        LogUtils.debug("AdEventReporter " + params.toJson());
        try {
            String encryptedData = Rc4Cipher.encrypt(params.toJson(), Rc4Cipher.defaultKey, "");
            HttpClientFactory.getInstance().url(reportUrl).body(encryptedData).mediaType(MediaType.parse("text/plain; charset=utf-8")).build()
                    .enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(String result, int index) {
                            // Only an answer with code 200 subtracts the shows this request
                            // carried.
                            done(handleAnswer(result) ? shows : 0);
                        }

                        @Override
                        public void onFailure(Call call, Response response, Exception e, int index) {
                            LogUtils.error("AdEventReporter " + e);
                            done(0);
                        }
                    });
        } catch (Exception e) {
            LogUtils.error("AdEventReporter " + e);
            done(0);
        }
    }

    private static boolean handleAnswer(String result) {
        try {
            // The reply body is decrypted with the same cipher and key as the request before JSON
            // parsing.
            AdAuthResponse response = AppUtils.fromJson(Rc4Cipher.decrypt(result, Rc4Cipher.defaultKey, ""), AdAuthResponse.class);
            LogUtils.debug("AdEventReporter answer " + response.code + " " + response.message);
            if (response.code != 200) return false;
            // An accepted answer without a token keeps the previous one.
            if (response.accessToken != null) auth = response;
            return true;
        } catch (Exception e) {
            LogUtils.error("AdEventReporter " + e);
            return false;
        }
    }
}
