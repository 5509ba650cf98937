/*
 * Presents a Vivo float icon ad. showFloatIconAd hands the SDK a wrap-size frame pinned to the
 * overlay's right edge and centered vertically, and onAdClose removes it through destroy.
 */
package com.ad.display;

import android.view.Gravity;

import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

/** 悬浮图标的展示器: SDK 把图标画进 overlay 右侧的框, 关闭时取下. */
public class FloatIconAdListener extends AdBase {

    public void showFloatIconAd(UnifiedVivoFloatIconAd ad) {
        ad.showAd(open(false, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** 图标已展示 (SDK 的 onAdShow). */
    public void onAdLoaded(UnifiedVivoFloatIconAd ad) {
        LogUtils.d("float icon shown");
    }

    public void onAdClose() {
        destroy();
    }
}
