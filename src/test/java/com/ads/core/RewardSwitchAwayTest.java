/*
 * Switches away from the app for two seconds while a reward video plays. The video must stay and
 * the reward must still arrive, and closing it must return the current view to its earlier child
 * count.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ads.model.AdIdSet;
import com.peltaLia.runtime.AppLifecycleManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardSwitchAwayTest extends AdRun {
    @Test
    public void aShortSwitchAwayKeepsTheVideoAndLeavesNoEmptyFrame() throws Exception {
        AdIdSet ids = new AdIdSet();
        ids.jlIds = new String[]{"jl-1"};
        start(ids);
        ViewGroup overlay = (ViewGroup) AppLifecycleManager.getCurrentView();
        // Counted before the video is added, so the last assertion fails if close leaves any extra
        // frame behind.
        int children = overlay.getChildCount();
        AdManager.getInstance().showRewardVideo();
        idle();
        switchAway(2);
        assertTrue(adView().isAttachedToWindow());
        idleFor(5);
        assertEquals("0", UnityPlayer.getMessages().get("200"));
        close();
        assertEquals(children, overlay.getChildCount());
    }
}
