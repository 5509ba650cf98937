/*
 * Writes ad log records to an Aliyun Log Service producer client that authenticates with temporary
 * credentials. init runs only when the server flag is 1: it loads a cached token, builds the
 * client with it, then checks expiry. Expiry compares the token's expiration against local time
 * corrected by a server offset. An expired token is refetched on a worker from slsTokenUrl, then
 * decrypted, saved and pushed into the config. report queues work that first ensures a token and
 * then adds the record. All state is static and shared by the callers and worker threads.
 */
package com.jaltalor.analysis;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.network.http.client.callback.HttpCallback;
import com.network.http.client.HttpClientFactory;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.data.json.JsonConverter;
import com.data.json.ParamMap;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater;
import com.peltaLia.runtime.ThreadDispatcher;
import com.jaltalor.common.AppUtils;
import com.jaltalor.common.LogUtils;
import com.jaltalor.common.Rc4Cipher;
import com.jaltalor.game.App;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public final class SlsLogger {
    /**
     * Project, endpoint and log store names passed to LogProducerConfig in createConfig.
     */
    private static final String projectName = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));
    private static final String endpoint = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));
    private static final String logStore = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));
    /**
     * Holds the config weakly; once it is collected, createClient rebuilds both client and config,
     * and applyToken cannot reset credentials.
     */
    private static WeakReference<LogProducerConfig> configRef =  new WeakReference<>(null);
    /**
     * Lets only one token request run; cleared on failure, or in handleTokenResponse's finally
     * block after success.
     */
    private static volatile boolean uploading = false;
    private static volatile boolean tokenApplied = false;  // 当前 configRef 是否已经被设置过token
    private static volatile ServerResponse authResponse = new ServerResponse();
    /**
     * Local minus server time in seconds; local 1000 and server 990 give 10, so adjusted time is
     * moved back 10000 ms.
     */
    private static volatile long serverTimeOffset = 0;
    private static volatile boolean enabled = false;


    /**
     * Stays null if createConfig throws on first use, and addLog then fails with a
     * NullPointerException inside the worker.
     */
    private static LogProducerClient client;

    /**
     * Cached token is loaded before createClient so the first config is built with it rather than
     * with the default response.
     */
    public static void init() {
        enabled = (RemoteConfigUpdater.serverConfig.slsLogFlag == 1);

        if (enabled) {
            loadCachedToken();
            createClient();
            ensureToken();
        }
    }

    /**
     * 加载本地token
     */
    private static void loadCachedToken() {
        tokenApplied = false;
        String cache = AppUtils.readStoredTextAlt();
        LogUtils.verbose(StringDecoder.decode(new byte[]{},StringDecoder.decode(new byte[]{},
                "")));
        // An empty cache or a null parse result keeps the previous authResponse.
        if (!TextUtils.isEmpty(cache)) {
            ServerResponse cached = AppUtils.fromJson(cache, ServerResponse.class);
            if (cached != null) {
                authResponse = cached;
            }
        }
    }

    private static long currentTimeMillisAdjusted() {
        // Offset 10 subtracts 10000 ms, giving milliseconds on the server's clock.
        return System.currentTimeMillis() - serverTimeOffset * 1000;
    }

    private static long currentTimeSeconds() {
        // Unadjusted local seconds, used only to compute serverTimeOffset.
        return System.currentTimeMillis() / 1000;
    }

    private static void saveToken(ServerResponse response) {
        // Serializes the whole response, including serverTime and the token, as text.
        String cache = JsonConverter.toJson(response);
        AppUtils.writeDefaultText(cache);
    }

    private static boolean isTokenExpired() {
        // expiration is in seconds; expiration 5000 becomes 5000000 ms, so adjusted time 5000001
        // counts as expired.
        return currentTimeMillisAdjusted() > authResponse.token.expiration * 1000L;
    }

    private static void ensureToken() {
        // The old credentials stay in the config while the refresh runs, and the caller still adds
        // its log.
        if (isTokenExpired()) {
            tokenApplied = false;
            refreshTokenAsync();
        } else {
            applyToken();
        }
    }

    private static void refreshTokenAsync() {
        ThreadDispatcher.execute(SlsLogger::requestToken);
    }

    @NonNull
    private static LogProducerConfig createConfig() throws LogProducerException {
        LogProducerConfig config = new LogProducerConfig(
                App.getContext(),
                projectName,
                endpoint,
                logStore
        );
        // Flag values passed to the producer: dropping of delayed logs switched on, dropping of
        // unauthorized logs switched off.
        config.setDropDelayLog(1);
        config.setDropUnauthorizedLog(0);
        // Credentials come from whatever authResponse holds at build time, even if it has expired.
        SlsToken token = authResponse.token;
        config.resetSecurityToken(
                token.accessKeyId,
                token.accessKeySecret,
                token.securityToken
        );
        return config;
    }

    private static void createClient() {
        // Rebuilds when there is no client yet or the weakly held config was collected.
        if (client == null || configRef.get() == null) {
            try {
                // Cleared so the next applyToken resets credentials on the new config.
                tokenApplied = false;
                LogProducerConfig config = createConfig();
                LogProducerCallback callback = (errorCode, errorMessage, requestId, bytesSent, compressedSize) ->
                        LogUtils.debug(StringDecoder.decode(new byte[]{},
                                StringDecoder.decode(new byte[]{}, "")) + errorCode
                                + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + errorMessage
                                + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + requestId
                        );
                client = new LogProducerClient(config, callback);
                configRef.clear();
                // Earlier reference is cleared and replaced, so applyToken always targets the
                // newest config.
                configRef = new WeakReference<>(config);
            } catch (Exception e) {
                LogUtils.error(StringDecoder.decode(new byte[]{},
                        StringDecoder.decode(new byte[]{}, "")) + e);
            }
        }
    }

    private static void applyToken() {
        // Called first so configRef points at a live config before credentials are reset.
        createClient();
        // Credentials are reset once per config until something clears tokenApplied.
        if (!tokenApplied) {
            LogUtils.debug(StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")));
            LogProducerConfig config = configRef.get();
            // If the config was collected, tokenApplied stays false and a later call retries.
            if (config != null) {
                SlsToken token = authResponse.token;
                config.resetSecurityToken(
                        token.accessKeyId,
                        token.accessKeySecret,
                        token.securityToken
                );
                tokenApplied = true;
            }
        }
    }

    private static void requestToken() {
        // A second refresh while one is pending returns without sending.
        if (uploading) {
            return;
        }
        uploading = true;
        ParamMap params = new ParamMap();
        params.put(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                "")), AppUtils.getPackageName());

        LogUtils.debug(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{},
                        "")) + params.toJson());
        try {
            String encryptedData = Rc4Cipher.encrypt(params.toJson(), Rc4Cipher.defaultKey, StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")));

            // URL is read from the app info on every request.
            HttpClientFactory.getInstance().url(AdConfigManager.getAppInfo().slsTokenUrl).body(encryptedData)
                    .mediaType(MediaType.parse(StringDecoder.decode(new byte[]{},
                            StringDecoder.decode(new byte[]{},
                                    "")))).build()
                    .enqueue(new HttpCallback() {

                        @Override
                        public void onFailure(Call call, Response response, Exception e, int statusCode) {
                            // Cleared so the next expired check can start a new request.
                            uploading = false;
                            LogUtils.error(StringDecoder.decode(new byte[]{},
                                    StringDecoder.decode(new byte[]{},
                                            ""))+ e);
                        }

                        @Override
                        public void onSuccess(String result, int statusCode) {
                            // Decryption and parsing move to a worker; uploading stays true until
                            // handleTokenResponse finishes.
                            ThreadDispatcher.execute(() -> handleTokenResponse(result));
                        }
                    });
        } catch (Exception e) {
            uploading = false;
            LogUtils.error(StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{},
                            ""))+ e);
        }
    }

    private static void handleTokenResponse(String result) {
        try {
            String data = Rc4Cipher.decrypt(result, Rc4Cipher.defaultKey, StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")));
            LogUtils.info(StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{},
                            "")));

            // A null parse result throws on the next line and is caught below.
            ServerResponse response = AppUtils.fromJson(data, ServerResponse.class);
            // Non-200 codes change nothing; the old token remains and uploading is cleared in
            // finally.
            if (response.code == 200) {
                // Saved before authResponse is replaced, so the cache holds the response now in
                // use.
                saveToken(response);
                authResponse = response;
                // 本地时间 - 服务器时间（秒）
                serverTimeOffset = currentTimeSeconds() - response.serverTime;
                byte[] encoded = new byte[33];
                encoded[0] = 89;
                encoded[1] = 81;
                encoded[2] = 89;
                encoded[3] = 7;
                encoded[4] = 14;
                encoded[5] = 6;
                encoded[6] = 99;
                encoded[7] = 85;
                encoded[8] = 68;
                encoded[9] = 19;
                encoded[10] = 13;
                encoded[11] = 13;
                encoded[12] = 66;
                encoded[13] = 85;
                encoded[14] = 27;
                encoded[15] = 67;
                encoded[16] = 17;
                encoded[17] = 48;
                encoded[18] = 84;
                encoded[19] = 66;
                encoded[20] = 65;
                encoded[21] = 6;
                encoded[22] = 16;
                encoded[23] = 55;
                encoded[24] = 88;
                encoded[25] = 93;
                encoded[26] = 82;
                encoded[27] = 36;
                encoded[28] = 3;
                encoded[29] = 19;
                encoded[30] = 17;
                encoded[31] = 13;
                encoded[32] = 23;
                LogUtils.error(StringDecoder.decode(encoded,
                        StringDecoder.decode(new byte[]{}, ""))+ serverTimeOffset);
                // ensureToken cleared tokenApplied before the refresh, so the new credentials are
                // pushed into the live config.
                applyToken();
                uploading = false;
            }
        } catch (Exception e) {
            LogUtils.exception(StringDecoder.decode(new byte[]{},
                    StringDecoder.decode(new byte[]{}, "")), e);
        } finally {
            // Runs for every outcome, including non-200 codes and exceptions, so refreshes are
            // never blocked for good.
            uploading = false;
        }
    }

    /**
     * Adds one record with device id, package name, slot id, ad id and a server-corrected
     * millisecond timestamp.
     */
    private static void addLog(AdSlot adSlot, AdUnit report) {
        Log log = new Log();
        log.putContent(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")), AdConfigManager.getDeviceId());
        log.putContent(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")), AppUtils.getPackageName());
        log.putContent(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")), adSlot.slotId);
        log.putContent(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")), report.adId);
        // Timestamp uses the offset from the last successful token response, or 0 before any.
        log.putContent(StringDecoder.decode(new byte[]{},
                StringDecoder.decode(new byte[]{}, "")), currentTimeMillisAdjusted());
        client.addLog(log);
    }

    private static void ensureTokenAndAddLog(AdSlot adSlot, AdUnit report) {
        // Token is checked first, but the log is added even when a refresh is still pending, under
        // the old credentials.
        ensureToken();
        addLog(adSlot, report);
    }

    public static void report(AdSlot adSlot, AdUnit report) {
        // Disabled unless init saw the flag; the work then runs off the caller's thread.
        if (!enabled) return;
        ThreadDispatcher.execute(() -> ensureTokenAndAddLog(adSlot, report));
    }


}
