// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the float icon's events.
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
