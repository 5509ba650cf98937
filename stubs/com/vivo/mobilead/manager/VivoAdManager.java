// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): init() starts nothing remote; it reports
// suceess() on the main looper, or failed() when the media id is blank.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Context context, VAdConfig config, VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String mediaId = config.getMediaId();
            if (mediaId == null || mediaId.trim().isEmpty()) {
                callback.failed(new VivoAdError(402, "media id is blank"));
            } else {
                callback.suceess();
            }
        });
    }
}
