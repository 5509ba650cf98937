/*
 * With ids that fail to load, no ad view appears and ConnectState reports FAILED. A reward request
 * then reports NO_PROVIDER and opens XActivity instead of an ad.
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
public class FailingAdLoadTest extends AdRun {
    @Test
    public void aFailingLoadFailsItsStateAndTheRewardOpensXActivity() {
        AdIdSet ids = new AdIdSet();
        ids.cpIds = new String[]{"fail-cp"};
        ids.jlIds = new String[]{"fail-jl"};
        start(ids);
        // The failing ids leave nothing in the overlay.
        assertNull(adView());
        assertEquals("[FAILED]", told("ConnectState"));
        AdManager.getInstance().showRewardVideo();
        idle();
        assertEquals("[NO_PROVIDER]", told("InterstitialAdLoader"));
        assertTrue(xActivityOpened());
    }
}
