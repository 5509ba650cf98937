/*
 * Checks splash ads with two kp ids: the first shows at start and a click removes it. Returning
 * after six seconds away then shows the second id's ad.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ads.model.AdIdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends AdRun {
    @Test
    public void theSplashShowsAtStartAndOnReturnEachIdInTurn() throws Exception {
        AdIdSet ids = new AdIdSet();
        ids.kpIds = new String[]{"splash-1", "splash-2"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        assertEquals("[READY]", told("RetryStreamTask"));

        click();
        assertNull(adView());
        assertEquals("[READY, SHOWN, COMPLETE]", told("RetryStreamTask"));

        switchAway(6);
        // The first child's text names the id, proving the ids are used in turn rather than
        // splash-1 again.
        assertEquals("ad splash-2", ((TextView) adView().getChildAt(0)).getText().toString());
    }
}
