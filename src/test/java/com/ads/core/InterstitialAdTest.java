/*
 * Runs the interstitial flow for a single cp id: the first ad is shown at start, then clicked and
 * closed. After sixty idle seconds a second ad is on screen and is closed, and each phase's
 * reported states are compared.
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
public class InterstitialAdTest extends AdRun {
    @Test
    public void theFirstConnectsAndLoadsTheNextShowsTheOnePreloaded() {
        AdIdSet ids = new AdIdSet();
        ids.cpIds = new String[]{"cp-1"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        click();
        close();
        assertNull(adView());
        assertEquals("[READY, SHOWING, CLICKED, CLOSED]", told("ConnectState"));

        // Nothing is requested here, so the second ad must appear from waiting alone.
        idleFor(60);
        assertTrue(adView().isAttachedToWindow());
        close();
        assertNull(adView());
        assertEquals("[SHOWING, SHOWN, CLOSED]", told("RetryAdLoader"));
    }
}
