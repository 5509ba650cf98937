package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ads.model.AdIdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdRun {
    @Test
    public void theSplashShowsAtStartAndAClickEndsIt() {
        AdIdSet ids = new AdIdSet();
        ids.kpIds = new String[]{"splash-1"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        assertEquals("[READY]", told("RetryStreamTask"));

        click();
        assertNull(adView());
        assertEquals("[READY, SHOWN, COMPLETE]", told("RetryStreamTask"));
    }
}
