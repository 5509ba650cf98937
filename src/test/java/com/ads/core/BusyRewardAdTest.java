/*
 * Asks for two reward videos back to back. The second finds one already starting, so its loader
 * reports BUSY and XActivity opens, while the ad view stays attached.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ads.model.AdIdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusyRewardAdTest extends AdRun {
    @Test
    public void aRewardAskedWhileOneStartsIsBusy() {
        AdIdSet ids = new AdIdSet();
        ids.jlIds = new String[]{"jl-1"};
        start(ids);
        AdManager.getInstance().showRewardVideo();
        AdManager.getInstance().showRewardVideo();
        // Both requests are made before the looper runs, so the first is still starting.
        idle();
        assertEquals("[BUSY]", told("InterstitialAdLoader"));
        assertTrue(xActivityOpened());
        assertTrue(adView().isAttachedToWindow());
    }
}
