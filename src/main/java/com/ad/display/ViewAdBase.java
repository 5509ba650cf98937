package com.ad.display;

import android.view.Gravity;
import android.view.View;

/** 横幅的展示器: SDK 报告展示时把横幅的 View 放在 overlay 底部, 关闭时取下. */
public class ViewAdBase extends AdBase {

    public void onAdShow(View bannerView) {
        if (bannerView != null) put(bannerView, false, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void onAdClose() {
        destroy();
    }
}
