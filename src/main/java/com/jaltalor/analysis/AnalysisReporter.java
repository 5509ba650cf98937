/*
 * Sends one encrypted launch-statistics request per burst of scheduleReport() calls. The first
 * call sets the scheduled flag and posts report() one second later; calls made before it runs find
 * the flag set and add nothing. report() clears the flag first, gathers its values, encrypts the
 * JSON and posts it. The reply is only decrypted and logged, and every failure is only logged,
 * with no retry.
 */
package com.jaltalor.analysis;

import com.ads.core.ConfigKeys;
import com.ads.model.AdConfigManager;
import com.data.json.ParamMap;
import com.jaltalor.common.ApiResponse;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.network.http.client.HttpClientFactory;
import com.network.http.client.callback.HttpCallback;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 分析上报器
 * 每次配置结果后 (AppLifecycleManager) 隔 1 秒上报一次启动统计 (设备, 包名, 版本, 配置结果 code, 启动次数, 会话时长)
 * 至 ConfigData.analysisReportUrl, 1 秒内的多次结果合为一次; 应答为 ApiResponse
 */
public final class AnalysisReporter {
    private static final int DELAY_SECONDS = 1;
    private static final AtomicBoolean scheduled = new AtomicBoolean();

    public static void scheduleReport() {
        // compareAndSet lets only the first caller of a burst post report(); the flag stays set
        // until report() runs.
        if (scheduled.compareAndSet(false, true)) {
            ThreadDispatcher.scheduleSeconds(AnalysisReporter::report, DELAY_SECONDS);
        }
    }

    private static void report() {
        // Cleared before the request, so a call made while it is in flight schedules a fresh
        // report with newer values.
        scheduled.set(false);
        ParamMap params = new ParamMap();
        params.put("deviceId", AdConfigManager.getDeviceId());
        params.put("packageName", AppUtils.getPackageName());
        params.put("versionName", AppUtils.getVersionName());
        params.put("configCode", AdConfigManager.getCachedConfig().code);
        params.put("startCount", AppUtils.getSharedInt(ConfigKeys.START_COUNT));
        // These values are read when report() runs, one second after the triggering call, not when
        // it was scheduled.
        params.put("sessionMillis", AppLifecycleManager.getSessionDuration());
        LogUtils.debug("AnalysisReporter " + params.toJson());
        try {
            String encryptedData = Rc4Cipher.encrypt(params.toJson(), Rc4Cipher.defaultKey, "");
            HttpClientFactory.getInstance().url(AdConfigManager.getAppInfo().analysisReportUrl).body(encryptedData)
                    .mediaType(MediaType.parse("text/plain; charset=utf-8")).build().enqueue(new HttpCallback() {
                        @Override
                        public void onSuccess(String result, int index) {
                            try {
                                // Parsing errors are caught here because the callback runs outside
                                // the outer try.
                                ApiResponse response = AppUtils.fromJson(Rc4Cipher.decrypt(result, Rc4Cipher.defaultKey, ""), ApiResponse.class);
                                LogUtils.debug("AnalysisReporter answer " + response.code + " " + response.msg);
                            } catch (Exception e) {
                                LogUtils.error("AnalysisReporter " + e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Response response, Exception e, int index) {
                            LogUtils.error("AnalysisReporter " + e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.error("AnalysisReporter " + e);
        }
    }
}
