package com.ad.display;

import android.view.Gravity;
import android.view.View;

import com.jaltalor.common.LogUtils;

/** 开屏的展示器: SDK 给的 View 整屏放进 overlay, 关闭时取下. */
public class FrameAdPresenter extends AdBase {

    public void showAd(View adView) {
        if (adView != null) put(adView, true, Gravity.CENTER);
    }

    /** 开屏已展示 (SDK 的 onAdShow). */
    public void onAdShow(View adView) {
        LogUtils.d("splash shown");
    }

    public void onAdClose() {
        destroy();
    }
}
