/*
 * Checks that a float icon ad whose show fails ends its SimpleStreamTask with FAILED. The task is
 * started, and looper time lets its start-up work run. show() is then run for one queued task so
 * the controller reaches SHOWING. After that the state is reset and the remaining queue drained.
 */
package com.ad.interstitial.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.display.FloatIconAdListener;
import com.jaltalor.game.MainActivity;
import com.peltaLia.oQoOQOo.ads.AdBase;
import com.peltaLia.oQoOQOo.ads.SimpleStreamTask;
import com.peltaLia.sdkhost.AdInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatIconShowFailTest {
    @Test
    public void aFailedShowEndsTheFloatIconTask() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AdInitializer.initAdIfAllowed();
        FloatIconAd ad = new FloatIconAd("xftb-1");
        SimpleStreamTask task = new SimpleStreamTask(ad, new FloatIconAdListener());
        List<AdBase.State> told = new ArrayList<>();
        task.setCallback((a, state) -> told.add(state));
        task.start();
        // Two seconds of looper time let the start-up work queued by start() run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.show();
        // Runs only the next queued task, so the state can be checked while SHOWING, before
        // anything else runs.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(AbstractAdController.AdState.SHOWING, ad.state);
        ad.resetState(); // what FloatIconAd does when the SDK reports a failure while showing
        shadowOf(Looper.getMainLooper()).idle();
        // The full sequence is: loaded, the task's own part done, then the failure.
        assertEquals("[READY, COMPLETE, FAILED]", told.toString());
    }
}
