// Stand-in for the Vivo ad SDK (an ad service, not rebuilt here): the reward video's events.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
