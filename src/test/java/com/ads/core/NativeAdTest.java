/*
 * Covers the native ad path for one ys id, where a click rather than a close removes the shown ad.
 * After sixty idle seconds another ad is on screen and is closed, and a separate test checks that
 * release leaves an ad not ready.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ad.interstitial.base.VivoNativeExpressAdImpl;
import com.ads.model.AdIdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends AdRun {
    @Test
    public void theNativeAdShowsAndAClickReleasesItThenThePreloadedOneShows() {
        AdIdSet ids = new AdIdSet();
        ids.ysIds = new String[]{"ys-1"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        // Unlike the interstitial case, the click alone must detach the ad, with no close call.
        click();
        assertNull(adView());
        assertEquals("[READY, SHOWING, CLOSED]", told("StartState"));

        idleFor(60);
        close();
        assertNull(adView());
        assertEquals("[CLOSED]", told("RetryState"));
    }

    @Test
    public void aReleasedNativeAdIsNotReady() {
        VivoNativeExpressAdImpl ad = new VivoNativeExpressAdImpl("ys-1");
        ad.release();
        assertFalse(ad.isReady());
    }
}
