/*
 * Checks the float icon's cycle: shown after start, removed after a click and close, and attached
 * again after 60 seconds. Along the way its task reports READY, COMPLETE, SHOWN and CLOSED.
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
public class FloatIconAdTest extends AdRun {
    @Test
    public void theFloatIconShowsAndComesBackAfterItIsClosed() {
        AdIdSet ids = new AdIdSet();
        ids.xftbIds = new String[]{"xftb-1"};
        start(ids);
        assertTrue(adView().isAttachedToWindow());
        click();
        close();
        assertNull(adView());
        assertEquals("[READY, COMPLETE, SHOWN, CLOSED]", told("SimpleStreamTask"));
        // Sixty seconds of looper time are enough for the icon to be shown again.
        idleFor(60);
        assertTrue(adView().isAttachedToWindow());
    }
}
