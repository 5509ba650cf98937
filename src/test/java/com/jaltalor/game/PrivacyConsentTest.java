/*
 * Tests of the consent screen SActivity. On a first launch its terms dialog appears after a delay,
 * with one coloured protocol link and two clickable spans. Agree records the consent and a launch,
 * then starts MainActivity from a timer. Refuse shows a toast and closes without recording
 * consent. A link opens WActivity on the privacy URL. Variant zero, or an earlier agreement, skips
 * the dialog and goes straight to the game. nextStarted polls for activities started by
 * main-looper timers.
 */
package com.jaltalor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ads.core.ConfigKeys;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater;
import com.jaltalor.common.AppUtils;
import com.peltaLia.runtime.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appres.values.IdRes;
import appres.values.StringRes;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @After
    public void resetChannel() {
        // The variant flag is static, so it is cleared after each test; otherwise a later test
        // would start with the dialog skipped.
        DeviceInfo.isVariantZero = false;
    }

    /** Waits for the activity that a timer on the main looper starts. */
    static Intent nextStarted(android.app.Activity activity, long timeoutMillis) throws InterruptedException {
        // The loop ends on wall-clock time, while each turn advances the simulated clock by 100
        // ms. With at least 50 ms of real sleep per turn, a 3000 ms timeout allows at most about
        // 60 turns, which covers up to about 6 simulated seconds.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(50);
        }
        // null means nothing was started in time; callers that dereference it then fail with a
        // NullPointerException.
        return null;
    }

    @Test
    public void firstLaunchShowsTheTermsAndAgreeOpensTheGame() throws Exception {
        SActivity activity = Robolectric.buildActivity(SActivity.class).setup().get();
        View dialog = activity.findViewById(IdRes.privacyDialog);
        // Right after setup the dialog is still GONE. It only becomes VISIBLE once two simulated
        // seconds have passed.
        assertEquals(View.GONE, dialog.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // The agree button takes focus when the dialog appears.
        assertTrue(activity.findViewById(IdRes.agreeButton).isFocused());

        Spanned text = (Spanned) ((TextView) activity.findViewById(IdRes.privacyText)).getText();
        String protocol = activity.getString(StringRes.protocolName);
        // Exactly one colour span covers the protocol name. The whole text holds two clickable
        // spans, one for each link.
        int at = text.toString().indexOf(protocol);
        ForegroundColorSpan[] colours = text.getSpans(at, at + protocol.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);

        // Agree hides the dialog, marks the agreement shown and stores a launch count of 1.
        // MainActivity is then started by a timer, so it has to be polled for.
        activity.findViewById(IdRes.agreeButton).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(RemoteConfigUpdater.ProtocolAgreement.isShown());
        assertEquals(1, AppUtils.getSharedInt(ConfigKeys.LAUNCH_COUNT));
        Intent next = nextStarted(activity, 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseShowsTheToastAndCloses() {
        SActivity activity = Robolectric.buildActivity(SActivity.class).setup().get();
        // The two seconds let the dialog appear before refuse is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(IdRes.refuseButton).performClick();
        assertEquals(activity.getString(StringRes.toastMessage), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Refusing records no agreement, so the next launch shows the terms again.
        assertFalse(RemoteConfigUpdater.ProtocolAgreement.isShown());
    }

    @Test
    public void aLinkOpensItsPageAndBackClosesIt() {
        SActivity activity = Robolectric.buildActivity(SActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(IdRes.privacyText)).getText();
        String privacy = activity.getString(StringRes.privacyName);
        int at = text.toString().indexOf(privacy);
        // The first clickable span over the privacy name is clicked directly, standing in for a
        // tap on that link.
        text.getSpans(at, at + privacy.length(), ClickableSpan.class)[0].onClick(activity.findViewById(IdRes.privacyText));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WActivity.class.getName(), intent.getComponent().getClassName());
        // WActivity is built from the captured intent, so it receives whatever the link put in it.
        WActivity page = Robolectric.buildActivity(WActivity.class, intent).setup().get();
        // The WebView is the first child of the page's content view, and it must load the privacy
        // URL from the app info.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AdConfigManager.getAppInfo().getPrivacyUrl(), shadowOf(webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void laterLaunchesAndVariantZeroSkipTheTerms() throws Exception {
        // With variant zero on, MainActivity starts and the dialog is never shown.
        DeviceInfo.isVariantZero = true;
        SActivity zero = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(zero, 4000).getComponent().getClassName());
        assertEquals(View.GONE, zero.findViewById(IdRes.privacyDialog).getVisibility());

        // The flag is cleared first, so the second launch is skipped only because the agreement
        // was marked shown.
        DeviceInfo.isVariantZero = false;
        RemoteConfigUpdater.ProtocolAgreement.markShown();
        SActivity later = Robolectric.buildActivity(SActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(later, 4000).getComponent().getClassName());
        assertEquals(View.GONE, later.findViewById(IdRes.privacyDialog).getVisibility());
    }
}
