/*
 * Fetches the device OAID through the DeviceID and DeviceIdentifier library and hands it to an
 * OaidCallback. If the device supports OAID, a new background thread polls until it gets a
 * non-empty value or runs out of attempts. Otherwise the callback fails at once on the caller's
 * thread.
 */
package com.jaltalor.common;

import android.content.Context;
import android.text.TextUtils;

import com.StringDecoder;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

public class OaidHelper {

    public interface OaidCallback {
        void onSuccess(String oaid);

        void onFail(String msg);
    }

    /**
     * Exactly one of onSuccess or onFail is called. It runs on the polling thread when OAID is
     * supported, otherwise synchronously.
     */
    public void getOaid(final Context context, final OaidCallback callback) {
        if (DeviceID.supportedOAID(context)) {
            new Thread(() -> {
                int i = 0;
                String resultOaid = "";
                // Because the counter is pre-incremented, ++i < 30 allows at most 29 attempts (i =
                // 1..29), each empty one followed by a 50 ms sleep: about 1.45 s before onFail.
                while (TextUtils.isEmpty(resultOaid) && ++i < 30) {
                    resultOaid = DeviceIdentifier.getOAID(context);
                    LogUtils.info(StringDecoder.decode(new byte[]{}, "") +i);
                    if (TextUtils.isEmpty(resultOaid)) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            LogUtils.logException(e);
                        }
                    } else {
                        callback.onSuccess(resultOaid);
                        break;
                    }
                }
                if (TextUtils.isEmpty(resultOaid)) {
                    callback.onFail(StringDecoder.decode(new byte[]{}, ""));
                }
            }).start();
        } else {
            callback.onFail(StringDecoder.decode(new byte[]{}, ""));
        }
    }
}
