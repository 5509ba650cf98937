/*
 * Loads and maintains an advertising configuration, built from a bundled JSON payload in the app's
 * assets and overlaid with results returned by a remote endpoint. The single instance is created
 * on first access. Its field initializers read the asset payload, then the constructor copies the
 * base ad id set and merges in any result stored from an earlier run. refresh() first makes sure a
 * device id is stored, then posts an RC4-encrypted request; the reply is decrypted, parsed and
 * either applied or turned into a status report that may schedule a retry. retryCount is shared by
 * every step and decides which listener callbacks fire: attempts up to the first get
 * onConfigLoaded and onStatus, later ones get onConfigChanged and onAdIdsChanged.
 */
package com.ads.model;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.network.http.client.callback.HttpCallback;
import com.network.http.client.HttpClientFactory;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.data.json.JsonConverter;
import com.data.json.ParamMap;
import com.peltaLia.runtime.DeviceInfo;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.ThreadDispatcher;
import com.ads.core.ConfigKeys;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.OaidHelper;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.game.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * 广告配置管理器
 */
public final class AdConfigManager {

    public static final String encryptionKey = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    /**
     * Compared against the stored OAID value by isDeviceIdUnset().
     */
    public static final String unsetDeviceId = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    /**
     * Counts network requests; requestConfig increments it before each send, and it is never reset
     * in this class.
     */
    private int retryCount = 0;

    /**
     * Last result seen, used by updateConfig as the baseline for change detection; starts as an
     * empty AdResult until a stored or fetched result replaces it.
     */
    private AdResult cachedConfig = new AdResult();

    private boolean loaded = false;

    private final List<AdCallback> listeners = new LinkedList<>();

    /**
     * Replies arrive here. Parsing is moved onto ThreadDispatcher, while failures are reported
     * directly from the HTTP client's callback.
     */
    private final HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onSuccess(String responseText, int statusCode) {
            ThreadDispatcher.execute(() -> processResponse(responseText));
        }

        @Override
        public void onFailure(Call call, Response response, Exception exception, int statusCode) {
            AppLifecycleManager.trackEvent(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + exception);
            // NETWORK_ERROR is neither FORBIDDEN nor SUCCESS, so reportStatus schedules another
            // attempt.
            reportStatus(CheckResultType.NETWORK_ERROR, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }

        private void processResponse(String responseText) {
            handleResponse(responseText);
        }
    };

    /**
     * Field initializers run in declaration order before the constructor body, so the asset
     * payload is read first and appInfo can read from it on the next line.
     */
    private final AdPayload assetConfig = loadAssetConfig();
    private final ConfigData appInfo = assetConfig.appData;
    private AdIdSet adData;
    private AdResult config;

    /**
     * 调度重试（重试次数不超过5时）
     */
    private void scheduleRetry() {
        // requestConfig raises retryCount before each send, so a failure after the first request
        // (count 1) retries, while a failure after the sixth (count 6) stops. That allows at most
        // one initial attempt plus five retries, each five seconds apart.
        if (retryCount <= 5) {
            ThreadDispatcher.scheduleSeconds(AdConfigManager.this::requestConfig, 5);
        }
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        return AppUtils.getSharedString(ConfigKeys.DEVICE_ID_KEY);
    }

    /**
     * 添加监听者
     */
    public static void addListener(AdCallback callback) {
        getInstance().listeners.add(callback);
    }

    /**
     * Order matters: the base ids are copied from the asset payload first, then the stored result
     * sets config, and applyConfig overlays its ids onto that copy.
     */
    private AdConfigManager() {
        LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + appInfo);
        adData = assetConfig.adData.copy();
        loadCachedConfig();
        applyConfig();
    }

    private void applyConfig() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + config);
        if (config != null) {
            adData.merge(config.adData);
        }
    }

    private void notifyListeners() {
        // Only fires once a second request has been made, so the first successful fetch reaches
        // listeners through onConfigLoaded instead.
        if (retryCount > 1) {
            for (AdCallback callback : listeners) {
                callback.onAdIdsChanged();
            }
        }
    }

    /**
     * 处理服务器响应
     */
    private void handleResponse(String responseText) {
        try {
            String decryptedText = Rc4Cipher.decrypt(responseText, Rc4Cipher.defaultKey, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            AppLifecycleManager.setOptionFlag(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + decryptedText, true);
            AdResult result = AppUtils.fromJson(decryptedText, AdResult.class);
            int statusCode = result.code;
            // 200 applies the result. 102, 103 and 300 map to specific statuses, and any other
            // code maps to UNKNOWN_ERROR.
            if (statusCode == 200) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + result.adData);
                loaded = true;
                // mergeAdData must run before config is replaced, because it compares the new ids
                // with those of the previous config to decide whether anything changed.
                saveConfig(result);
                updateConfig(result);
                mergeAdData(result.adData);
                config = result;
                notifyConfigLoaded(result);
            } else {
                if (statusCode == 102) {
                    reportStatus(CheckResultType.NOT_READY, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                } else if (statusCode == 103) {
                    reportStatus(CheckResultType.RATE_LIMITED, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                } else if (statusCode == 300) {
                    reportStatus(CheckResultType.FORBIDDEN, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                } else {
                    reportStatus(CheckResultType.UNKNOWN_ERROR, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                }
            }
        } catch (Exception exception) {
            LogUtils.error(exception);
            reportStatus(CheckResultType.PARSE_ERROR, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        }
    }

    /**
     * 报告状态并通知监听者
     */
    private void reportStatus(CheckResultType resultType, String message) {
        LogUtils.error(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + resultType + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + message);
        dispatchStatus(resultType, message);
        // FORBIDDEN (server code 300) stops retrying, and SUCCESS needs no retry; every other
        // status schedules one.
        if (resultType != CheckResultType.FORBIDDEN) {
            if (resultType != CheckResultType.SUCCESS) {
                scheduleRetry();
            }
        }
    }

    private void dispatchStatus(CheckResultType resultType, String message) {
        // Status callbacks go out only for the first request, or for the risk branch where no
        // request has raised the count, plus FORBIDDEN at any time. This keeps later retries from
        // repeating the same error to listeners.
        if (retryCount <= 1 || resultType == CheckResultType.FORBIDDEN) {
            for (AdCallback callback : listeners) {
                callback.onStatus(resultType, message);
            }
        }
    }

    private void loadCachedConfig() {
        String cachedText = AppUtils.readStoredText();
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + cachedText);
        // With no stored text, config stays null and applyConfig leaves the asset ids as they are.
        if (TextUtils.isEmpty(cachedText)) {
            return;
        }
        AdResult result = AppUtils.fromJson(cachedText, AdResult.class);
        if (result != null) {
            config = result;
            // A copy is kept, so later edits to config do not alter the comparison baseline.
            cachedConfig = result.copy();
        }
    }

    /**
     * 更新配置
     */
    private void updateConfig(AdResult newConfig) {
        AdResult.AdResultData oldData = cachedConfig.data;
        // 比较配置是否有变化
        if (!newConfig.isDataEqual(oldData)) {
            notifyConfigChanged(newConfig);
            cachedConfig = newConfig.copy();
        }
    }

    /**
     * 通知配置已加载
     */
    private void notifyConfigLoaded(AdResult result) {
        if (retryCount <= 1) {
            for (AdCallback callback : listeners) {
                callback.onConfigLoaded(result);
            }
        }
    }

    /**
     * 获取缓存的配置
     */
    public static AdResult getCachedConfig() {
        // Returns the live field, not a copy.
        return getInstance().cachedConfig;
    }

    public static AdIdSet getAdData() {
        return getInstance().adData;
    }

    public static boolean isDeviceIdUnset() {
        return unsetDeviceId.equals(getStoredOaid());
    }

    public static void refresh() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        AdConfigManager instance = getInstance();
        // requestConfig is only invoked once a device id has been stored or confirmed.
        Objects.requireNonNull(instance);
        ensureDeviceId(instance::requestConfig);
    }

    private static AdPayload loadAssetConfig() {
        LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        AssetManager assetManager = App.getContext().getAssets();
        StringBuilder builder = new StringBuilder();
        try (InputStream inputStream = assetManager.open(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            while (true) {
                String line = reader.readLine();
                // readLine strips line terminators and the lines are joined without separators.
                // The JSON must not rely on newlines inside string values.
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
        } catch (IOException exception) {
            LogUtils.error(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + exception.getMessage());
            // An unreadable asset yields an empty payload instead of an exception, so construction
            // can continue.
            return new AdPayload();
        }
        return AppUtils.fromJson(builder.toString(), AdPayload.class);
    }

    /**
     * 获取单例实例
     */
    public static AdConfigManager getInstance() {
        // The holder class is loaded on first call, so construction, including the asset read and
        // stored-result load, happens lazily and once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 单例持有者
     */
    private static class SingletonHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    private static void ensureDeviceId(@NonNull Runnable runnable) {
        // 获取缓存的设备ID
        String deviceId = AppUtils.getSharedString(ConfigKeys.DEVICE_ID_KEY);
        LogUtils.info(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + deviceId);
        // An empty stored id triggers an asynchronous OAID lookup. The runnable runs only after an
        // id has been written by either the success or the failure path.
        if (TextUtils.isEmpty(deviceId)) {
            // 尝试获取OAID
            new OaidHelper().getOaid(App.getContext(), new OaidHelper.OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + oaid);
                    AppUtils.putSharedString(ConfigKeys.DEVICE_ID_KEY, oaid);
                    AppUtils.putSharedString(ConfigKeys.OAID_KEY, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                    runnable.run();
                }

                @Override
                public void onFail(String errorMessage) {
                    LogUtils.warn(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + errorMessage);
                    // Fallback when OAID is unavailable: the library GUID, with one decoded
                    // substring removed, becomes the device id.
                    String id = DeviceIdentifier.getGUID(App.getContext()).replace(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), "");
                    AppUtils.putSharedString(ConfigKeys.DEVICE_ID_KEY, id);
                    // Both branches also write a decoded value under the OAID key. isDeviceIdUnset
                    // compares that key against unsetDeviceId.
                    AppUtils.putSharedString(ConfigKeys.OAID_KEY, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * 获取应用信息
     */
    public static ConfigData getAppInfo() {
        return getInstance().appInfo;
    }

    /**
     * 保存配置
     */
    private void saveConfig(AdResult result) {
        String jsonString = JsonConverter.toJson(result);
        // Persists the whole result, so loadCachedConfig can restore it on the next start.
        AppUtils.writeDefaultTextAlt(jsonString);
    }

    private void notifyConfigChanged(AdResult result) {
        // Mirrors notifyConfigLoaded: change notices are only sent once retryCount exceeds 1.
        if (retryCount > 1) {
            for (AdCallback callback : listeners) {
                callback.onConfigChanged(result);
            }
        }
    }

    /**
     * 检查是否已加载
     */
    public static boolean isLoaded() {
        return getInstance().loaded;
    }

    public static String getStoredOaid() {
        return AppUtils.getSharedString(ConfigKeys.OAID_KEY);
    }

    private void mergeAdData(AdIdSet newAdData) {
        boolean shouldSkip;
        // With a previous config, the merge is skipped if the new ids are identical. With none, it
        // is skipped if the new set is empty. For example, a first fetch with an empty id set
        // leaves the asset ids untouched.
        if (config != null) {
            shouldSkip = newAdData.isEqual(config.adData);
        } else {
            shouldSkip = newAdData.isEmpty();
        }
        if (!shouldSkip) {
            // The rebuild starts again from the asset ids rather than the current set, so ids from
            // an earlier server result that are absent from the new one are dropped.
            adData = assetConfig.adData.copy();
            adData.merge(newAdData);
            notifyListeners();
        }
    }

    private void requestConfig() {
        // In this branch no request is sent and retryCount is not raised. A stub result keeps only
        // the previous ad ids, is saved, becomes both config and cachedConfig (the same object),
        // and is reported as SUCCESS, which schedules no retry.
        if (DeviceInfo.isRiskyEnvironment()) {
            LogUtils.verbose(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
            AdResult result = new AdResult();
            if (config != null) {
                result.adData = config.adData;
            }
            saveConfig(result);
            config = result;
            cachedConfig = result;
            loaded = true;
            reportStatus(CheckResultType.SUCCESS, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
        } else {
            LogUtils.verbose(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + retryCount);
            retryCount++;
            // The body carries the stored device id, package name and version name, serialized to
            // JSON and RC4-encrypted before posting to the asset-defined configUrl.
            ParamMap paramMap = new ParamMap();
            paramMap.put(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), getDeviceId());
            paramMap.put(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), AppUtils.getPackageName());
            paramMap.put(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), AppUtils.getVersionName());
            AppLifecycleManager.trackEvent(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + paramMap.toJson());
            try {
                String encryptedText = Rc4Cipher.encrypt(paramMap.toJson(), Rc4Cipher.defaultKey, StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")));
                // Connect, read and write timeouts are each 2000 ms. A timeout arrives in
                // onFailure and is retried.
                HttpClientFactory.getInstance().url(appInfo.configUrl).body(encryptedText).mediaType(MediaType.parse(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")))).build().connectTimeout(2000L).readTimeout(2000L).writeTimeout(2000L).enqueue(requestCallback);
            } catch (UnsupportedEncodingException exception) {
                LogUtils.error(exception);
            }
        }
    }
}
