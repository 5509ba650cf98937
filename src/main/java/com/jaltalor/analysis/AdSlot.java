/*
 * Maps each ad slot kind to a fixed numeric slotId, numbered from 1.
 */
package com.jaltalor.analysis;

/**
 * SLS 日志的广告位
 */
public enum AdSlot {
    DIAL(1), FEED(2), REWARD_VIDEO(3), INTERSTITIAL(4);

    public final int slotId;

    AdSlot(int slotId) {
        this.slotId = slotId;
    }
}
