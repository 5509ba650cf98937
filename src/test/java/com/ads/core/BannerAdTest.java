/*
 * Checks that a banner id yields an ad view centred at the bottom of its container. Clicking and
 * then closing removes it, and 60 seconds of looper time bring it back attached.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ads.model.AdIdSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdRun {
    @Test
    public void theBannerSitsAtTheBottomUntilClosedAndComesBack() {
        AdIdSet ids = new AdIdSet();
        ids.hfIds = new String[]{"hf-1"};
        start(ids);
        // The layout params of the ad view's parent FrameLayout carry the gravity.
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) ((FrameLayout) adView().getParent()).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, box.gravity);
        click();
        close();
        assertNull(adView());
        idleFor(60);
        assertTrue(adView().isAttachedToWindow());
    }
}
