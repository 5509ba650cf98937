/*
 * Maps each ad event kind to a fixed numeric adId, numbered 1 to 6.
 */
package com.jaltalor.analysis;

/**
 * SLS 日志的广告事件
 */
public enum AdUnit {
    ERROR(1), SHOW(2), CLICK(3), FAILED(4), CLOSED(5), LOADING(6);

    public final int adId;

    AdUnit(int adId) {
        this.adId = adId;
    }
}
