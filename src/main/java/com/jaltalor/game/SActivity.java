/*
 * Launch screen that either asks for privacy consent or goes straight on to MainActivity. onCreate
 * makes the window fullscreen and edge-to-edge, then shows the dialog only when no agreement is
 * recorded and the device is not variant zero; otherwise it proceeds after 2 seconds. The dialog
 * text gets coloured clickable spans that open WActivity with URLs taken from AdConfigManager's
 * config. Agree records the agreement and proceeds at once; refuse shows a toast and finishes.
 * Proceeding prepares the launch, schedules lifecycle checks, and after the delay starts
 * MainActivity and finishes this activity.
 */
package com.jaltalor.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;

import com.StringDecoder;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;
import com.peltaLia.runtime.ThreadDispatcher;
import com.ads.model.AdConfigManager;
import com.ads.model.RemoteConfigUpdater;
import com.ads.model.ConfigData;

import appres.values.ColorRes;
import appres.values.IdRes;
import appres.values.LayoutRes;
import appres.values.StringRes;

public class SActivity extends Activity {
    private static final String EXTRA_URL_KEY = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    /**
     * delaySeconds is 0 after the user agrees and 2 when the dialog is skipped.
     */
    private void proceedAfterDelay(int delaySeconds) {
        App.getContext().prepareLaunch();

        AppLifecycleManager.scheduleDelayedChecks();

        ThreadDispatcher.scheduleSeconds(() -> {
            openMainActivity();
        }, delaySeconds);
    }

    private void showPrivacyDialog() {
        final View dialogView = findViewById(IdRes.privacyDialog);
        final TextView textView = dialogView.findViewById(IdRes.privacyText);
        Button refuseButton = dialogView.findViewById(IdRes.refuseButton);
        final Button agreeButton = dialogView.findViewById(IdRes.agreeButton);
        // Both URLs are read from this config once and stored in the spans, so later config
        // changes do not reach an open dialog.
        ConfigData config = AdConfigManager.getAppInfo();

        String content = getResources().getString(StringRes.privacyContent);
        SpannableString spannable = new SpannableString(content);
        String protocolName = getResources().getString(StringRes.protocolName);
        // The span range is [index, index + name length). For example, with content "Read the User
        // Agreement" and name "User Agreement", the index is 9 and the span covers 9 to 23.
        int protocolIndex = content.indexOf(protocolName);

        ForegroundColorSpan foreSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, ColorRes.linkColor));
        spannable.setSpan(foreSpan, protocolIndex, protocolName.length() + protocolIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour span and the LinkSpan cover the same range; LinkSpan draws nothing itself, so
        // the link colour comes only from the ForegroundColorSpan.
        spannable.setSpan(new LinkSpan(config.getProtocolUrl()), protocolIndex, protocolName.length() + protocolIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String privacyName = getResources().getString(StringRes.privacyName);
        int privacyIndex = content.indexOf(privacyName);

        spannable.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, ColorRes.linkColor)), privacyIndex, privacyName.length() + privacyIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new LinkSpan(config.getPrivacyUrl()), privacyIndex, privacyName.length() + privacyIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);

        // Without LinkMovementMethod, taps on the TextView would not be delivered to the
        // ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeButton.setOnClickListener(view -> {
            onAgreeClicked(dialogView, view);
        });
        refuseButton.setOnClickListener(view -> {
            onRefuseClicked(view);
        });
        // The dialog becomes visible only after 2 seconds, and the agree button takes focus at
        // that moment, so key navigation starts there.
        ThreadDispatcher.postDelayedSeconds(() -> {
            dialogView.setVisibility(View.VISIBLE);
            agreeButton.requestFocus();
        }, 2);
    }

    private void openMainActivity() {
        startActivity(new Intent(App.getContext(), MainActivity.class));
        // Finishing removes the launch screen, so going back from MainActivity does not return
        // here.
        finish();
    }

    private void onAgreeClicked(View dialogView, View button) {
        // Recording the agreement makes later launches take onCreate's no-dialog branch.
        RemoteConfigUpdater.ProtocolAgreement.markShown();
        dialogView.setVisibility(View.GONE);

        proceedAfterDelay(0);
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    private void onRefuseClicked(View view) {
        // Nothing is recorded on refusal, so the next launch shows the dialog again.
        Toast.makeText(this, StringRes.toastMessage, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The cutout mode field exists only from API 28; short-edges lets content extend into the
        // display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        hideSystemUi();
        setContentView(LayoutRes.privacyLayout);
        // Variant-zero devices skip the dialog and take the same 2-second path as a user who has
        // already agreed.
        if (!RemoteConfigUpdater.ProtocolAgreement.isShown() && !DeviceInfo.isVariantZero) {
            showPrivacyDialog();
        } else {
            proceedAfterDelay(2);
        }
    }

    /**
     * Holds one URL and, on click, starts WActivity with that URL as an intent extra.
     */
    private class LinkSpan extends ClickableSpan {
        String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(SActivity.this, WActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.url);
            SActivity.this.startActivity(intent);
        }

        // Leaves the default link styling (underline, link color) off.
        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
        }
    }
}
