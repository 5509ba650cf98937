/*
 * Checks that the reward video's show timeout depends on the main looper rather than wall time.
 * One task is run, then the thread sleeps past five real seconds. The video must still show and
 * reward, without the XActivity fallback.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.model.AdIdSet;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardTimeOutTest extends AdRun {
    @Test
    public void theShowTimeOutWaitsForTheMainLooper() throws Exception {
        AdIdSet ids = new AdIdSet();
        ids.jlIds = new String[]{"jl-1"};
        start(ids);
        AdManager.getInstance().showRewardVideo();
        // Runs only the first queued task, so later posted work stays pending through the sleep.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(5500);
        assertTrue(adView().isAttachedToWindow());
        idleFor(5);
        assertEquals("0", UnityPlayer.getMessages().get("200"));
        assertFalse(xActivityOpened());
    }
}
