// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the SDK start callback.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError vivoAdError);
}
