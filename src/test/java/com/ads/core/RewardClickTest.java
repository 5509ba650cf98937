/*
 * Checks that clicking a playing reward video keeps it attached, so the reward message still
 * reaches UnityPlayer five seconds later.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.model.AdIdSet;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardClickTest extends AdRun {
    @Test
    public void aClickLeavesTheVideoPlayingToItsReward() {
        AdIdSet ids = new AdIdSet();
        ids.jlIds = new String[]{"jl-1"};
        start(ids);
        AdManager.getInstance().showRewardVideo();
        idle();
        // Unlike the native ad, a click here must not remove the view.
        click();
        assertTrue(adView().isAttachedToWindow());
        idleFor(5);
        assertEquals("0", UnityPlayer.getMessages().get("200"));
    }
}
