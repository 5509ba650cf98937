/*
 * Presents a native express view. bind moves it into a wrap-size frame centered in the overlay,
 * and release removes that frame. isReady reports whether the frame was pulled off the screen from
 * outside.
 */
package com.ad.display;

import android.view.Gravity;

import com.jaltalor.common.LogUtils;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** 原生模板广告的展示器: 把 VivoNativeExpressView 放在 overlay 中间, 放掉时取下. */
public class NativeAdBase extends AdBase {

    public void bind(VivoNativeExpressView view) {
        if (view != null) put(view, false, Gravity.CENTER);
    }

    public void notifyShown(VivoNativeExpressView view) {
        LogUtils.d("native express ad shown");
    }

    public void release() {
        destroy();
    }

    /** 展示器已被从屏幕上拿走. */
    public boolean isReady() {
        return isClosed();
    }
}
