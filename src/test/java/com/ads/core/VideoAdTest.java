/*
 * Shows a full-screen video for one qp id at start, clicks and closes it. It expects the view gone
 * and READY, SHOWN and CLOSED recorded under StreamTask.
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
public class VideoAdTest extends AdRun {
    @Test
    public void theFullScreenVideoShowsAndCloses() {
        AdIdSet ids = new AdIdSet();
        ids.qpIds = new String[]{"qp-1"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        click();
        close();
        assertNull(adView());
        assertEquals("[READY, SHOWN, CLOSED]", told("StreamTask"));
    }
}
