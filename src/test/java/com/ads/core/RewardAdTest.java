/*
 * Exercises the reward video for one jl id: nothing shows at start, and the game's request puts
 * the video on screen. After five idle seconds UnityPlayer holds "0" under key "200", and closing
 * removes the view.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ads.model.AdIdSet;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends AdRun {
    @Test
    public void theGameAsksForARewardVideoAndGetsTheReward() {
        AdIdSet ids = new AdIdSet();
        ids.jlIds = new String[]{"jl-1"};
        start(ids);
        assertNull(adView());

        AdManager.getInstance().showRewardVideo();
        idle();
        assertTrue(adView().isAttachedToWindow());
        idleFor(5);
        assertEquals("0", UnityPlayer.getMessages().get("200"));
        close();
        assertNull(adView());
        assertEquals("[CLOSED]", told("InterstitialAdLoader"));
    }
}
