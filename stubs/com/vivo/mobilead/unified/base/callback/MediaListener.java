// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): video events of an interstitial.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoError(VivoAdError vivoAdError);

    void onVideoCompletion();

    void onVideoCached();
}
