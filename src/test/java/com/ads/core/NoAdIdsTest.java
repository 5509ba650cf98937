/*
 * With an empty AdIdSet, start reports no loader and a closed idle state. A later reward video
 * request finds no provider and falls back to opening the XActivity.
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
public class NoAdIdsTest extends AdRun {
    @Test
    public void withoutIdsThereIsNoLoaderNoProviderAndXActivity() {
        start(new AdIdSet());
        assertEquals("[NO_LOADER]", told("RetryStreamTask"));
        assertEquals("[CLOSED]", told("IdleState"));
        AdManager.getInstance().showRewardVideo();
        // Lets the posted request run before its outcome is read.
        idle();
        assertEquals("[NO_PROVIDER]", told("InterstitialAdLoader"));
        assertTrue(xActivityOpened());
    }
}
