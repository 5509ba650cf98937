/*
 * Presents reward videos by handing the SDK a full-screen frame centered in the overlay. onAdShown
 * only logs.
 */
package com.ad.display;

import android.view.Gravity;
import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

/** 激励视频的展示器: SDK 把视频画进 overlay 里的整屏框. */
public class RewardAdListener extends AdBase {

    public void showRewardAd(UnifiedVivoRewardVideoAd ad) {
        ad.showAd(open(true, Gravity.CENTER));
    }

    public void onAdShown(UnifiedVivoRewardVideoAd ad) {
        LogUtils.d("reward video shown");
    }
}
