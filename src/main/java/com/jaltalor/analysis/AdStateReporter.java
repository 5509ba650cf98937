/*
 * Sends ad events to a remote URL on a background thread. loadConfig reads the on/off flag from
 * the server config and the URL from the app info, and until it runs both public report methods
 * return at once. Each report builds a parameter map from the device id, package name, ad label,
 * action code, extra info and version name. It encrypts the map's JSON with Rc4Cipher's default
 * key and posts it asynchronously. Success and failure are only logged, with no retry.
 */
package com.jaltalor.analysis;

import com.StringDecoder;
import com.network.http.client.callback.HttpCallback;
import com.network.http.client.HttpClientFactory;
import com.data.json.ParamMap;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 广告状态上报器
 * 负责将广告事件数据加密后上报至服务端
 */
public final class AdStateReporter {
    /**
     * Empty until loadConfig runs, and sendReport posts to whatever value it holds when the worker
     * runs.
     */
    private static String reportUrl = "";
    /**
     * False by default, so no report is queued before loadConfig sets it.
     */
    private static boolean enabled = false;

    /**
     * 上报广告事件（带广告标签）
     *
     * @param adLabel   广告标签/类型
     * @param actionType 上报类型
     * @param extraInfo 额外信息
     */
    public static void reportEventWithTag(String adLabel, AdReportType actionType, String extraInfo) {
        // Checked on the caller's thread so a disabled reporter never queues work.
        if (!enabled) return;
        ThreadDispatcher.execute(() -> {
            sendReport(adLabel, actionType, extraInfo);
        });
    }

    /**
     * 上报广告事件
     */
    public static void reportEvent(String adLabel, AdReportType actionType) {
        if (!enabled) return;
        // Same path as reportEventWithTag, with an empty string as extra info.
        ThreadDispatcher.execute(() -> sendReport(adLabel, actionType, ""));
    }

    public static void loadConfig() {
        // Only a flag value of exactly 1 enables reporting, and calling again with any other value
        // switches it off.
        enabled = (RemoteConfigUpdater.serverConfig.adStateReportFlag == 1);
        reportUrl = AdConfigManager.getAppInfo().adStateReportUrl;
    }

    /**
     * Runs on a ThreadDispatcher worker and builds, encrypts and queues one request.
     */
    private static void sendReport(String adLabel, AdReportType actionType, String extraInfo) {
        ParamMap params = new ParamMap();
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                "")), AdConfigManager.getDeviceId());
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                "")), AppUtils.getPackageName());
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                        "")), adLabel);
        // A null actionType throws here, before the try block, so that report is lost.
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                        "")), actionType.code);
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                        "")), extraInfo);
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                        "")), AppUtils.getVersionName());
        LogUtils.debug(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                "")) + params.toJson());

        // Encryption or request-building errors are caught and logged, and the report is dropped.
        try {
            String encryptedData = Rc4Cipher.encrypt(
                    params.toJson(), Rc4Cipher.defaultKey, StringDecoder.decode(new byte[]{},
                            StringDecoder.decode(new byte[]{}, ""))
            );

            // The request is queued, so sendReport returns before the server answers.
            HttpClientFactory.getInstance().url(reportUrl).body(encryptedData)
                    .mediaType(MediaType.parse(StringDecoder.decode(new byte[]{},
                            StringDecoder.decode(new byte[]{},
                                    "")))).build()
                    .enqueue(new HttpCallback() {

                        @Override
                        public void onFailure(Call call, Response response, Exception e, int statusCode) {
                            LogUtils.error(StringDecoder.decode(new byte[]{},
                                    StringDecoder.decode(new byte[]{},
                                    "")) + e);
                        }

                        @Override
                        public void onSuccess(String result, int statusCode) {
                            LogUtils.debug(StringDecoder.decode(new byte[]{},
                                    StringDecoder.decode(new byte[]{},
                                            "")) + result);
                        }
                    });
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")) + e);
        }
    }
}
