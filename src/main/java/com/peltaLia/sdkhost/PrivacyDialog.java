/*
 * Shows a non-cancelable privacy dialog in which two labels become links to the protocol and
 * privacy URLs from AdConfigManager, and manages a floating entry button that reopens that dialog.
 * Everything is driven by the public methods showFloating, hideFloating and destroyFloating.
 * showFloating installs the FloatingX widget once, tracked by floatingShown, and then makes it
 * visible; tapping the widget calls showPrivacyDialog. The dialog and the flag are per-instance
 * state, while the widget is looked up globally through FloatingManager by floatingTag.
 * destroyFloating dismisses the dialog and cancels the widget, so a later showFloating installs it
 * again.
 */
package com.peltaLia.sdkhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.StringDecoder;
import com.ads.model.AdConfigManager;
import com.ads.model.ConfigData;
import com.ads.model.FloatingPositions;
import com.peltaLia.runtime.AppLifecycleManager;
import com.peltaLia.runtime.DeviceInfo;
import com.floating.control.FloatingManager;
import com.petterp.floatingx.assist.FxScopeType;
import com.jaltalor.game.App;
import com.jaltalor.game.WActivity;

import java.util.Objects;

import gameres.values.ColorRes;
import gameres.values.IdRes;
import gameres.values.LayoutRes;
import gameres.values.StringRes;
import gameres.values.StyleRes;

/**
 * 隐私协议弹窗与悬浮窗管理器，处理隐私协议的展示、交互和悬浮窗入口。
 * 负责显示隐私弹窗、管理悬浮窗入口按钮的显隐状态。
 */
public class PrivacyDialog {

    /** 隐私协议弹窗实例，为 null 表示尚未创建 */
    private Dialog privacyDialog;
    /** 悬浮窗是否已显示过，true 表示已执行过 show，用于幂等控制 */
    private boolean floatingShown = false;

    /**
     * 悬浮窗 Tag，用于在 FloatingX 中唯一标识悬浮窗实例。
     */
    private static final String floatingTag = StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, ""));

    /**
     * 创建并展示隐私弹窗。<br>
     * 若弹窗已在显示则直接忽略，避免重复创建。<br>
     *
     * 弹窗布局加载用户协议和隐私政策，并将「用户协议」「隐私政策」文字转为可点击的超链接。<br>
     * 点击按钮后弹窗关闭。
     */
    private void showPrivacyDialog() {
        // A dialog that exists but is not showing is replaced, not reshown, so each reopen
        // rebuilds the text and its link spans.
        if (privacyDialog != null && privacyDialog.isShowing()) return;
            Activity privacyActivity = AppLifecycleManager.getCurrentActivity();
            // Throws NullPointerException when no activity is tracked, because the Dialog needs an
            // activity as its context.
            Objects.requireNonNull(privacyActivity);
            privacyDialog = new Dialog(privacyActivity, StyleRes.privacyDialogTheme);
        // With cancel disabled, neither back nor an outside tap closes the dialog; only the agree
        // button does.
        privacyDialog.setCancelable(false);
        privacyDialog.setContentView(LayoutRes.privacyDialogLayout);

        TextView privacyText = privacyDialog.findViewById(IdRes.privacyText);
        Button agreeBtn = privacyDialog.findViewById(IdRes.agreeButton);

        String privacyContent = App.getInstance().getResources().getString(StringRes.privacyMessage);
            ConfigData ai = AdConfigManager.getAppInfo();
            SpannableString ss = new SpannableString(privacyContent);
            String label1 = App.getInstance().getResources().getString(StringRes.protocolLabel);
        // Each span range starts at the first occurrence of the label in the message. For example,
        // in "Please read A and B" with label "A", index1 is 12 and the span covers 12 to 13.
        int index1 = privacyContent.indexOf(label1);
            // Each label gets two spans over the same range: a ForegroundColorSpan for the
            // highlight and a UrlSpan carrying that label's URL.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), ColorRes.highlightColor)), index1, index1 + label1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UrlSpan(ai.getProtocolUrl()), index1, index1 + label1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            String label2 = App.getInstance().getResources().getString(StringRes.privacyLabel);
        int index2 = privacyContent.indexOf(label2);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.getInstance(), ColorRes.highlightColor)), index2, index2 + label2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UrlSpan(ai.getPrivacyUrl()), index2, index2 + label2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyText.setText(ss);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick
        // handlers; without it the links do not respond.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Agreeing only closes the dialog and records no consent state in this class.
        agreeBtn.setOnClickListener(v -> dismissPrivacyDialog(v));

        privacyDialog.show();
        // Focus is requested after show() so the agree button is focused once the dialog is
        // displayed.
        agreeBtn.requestFocus();
    }

    /**
     * 创建并展示悬浮窗入口按钮。<br>
     * 悬浮窗已安装时，重复调用幂等忽略（destroyFloating 之后可重新安装）。<br>
     *
     * 悬浮窗使用 FloatingX 库实现。<br>
     * 点击悬浮窗入口后重新显示隐私弹窗，方便用户随时查看协议内容。
     */
    private void showFloatingWidget() {
        // Once the flag is set, later calls skip both the install and the click wiring, until
        // destroyFloating clears the flag.
        if (!floatingShown) {
            floatingShown = true;
            // The builder receives the application context, floatingTag, the FloatingPositions
            // adsorb direction, gravity and top/right margins, the floating layout and
            // FxScopeType.APP, and the built widget is shown immediately.
            FloatingManager.install(com.petterp.floatingx.assist.helper.oQoOQOo_2.O00o0oQ()
                    .oQOO0oo(false)
                    .O00o0oQ(App.getInstance())
                    .QQ0OoO0(floatingTag)
                    .peltaLia(true)
                    .O0oO00o(FloatingPositions.adsorbDirection)
                    .Qo0oOO0(FloatingPositions.gravity)
                    .Oo0QOOQ(FloatingPositions.getTopMargin(), FloatingPositions.getRightMargin())
                    .Q00O00Q(LayoutRes.floatingLayout)
                    .OQ00QOQ(FxScopeType.APP)
                    .o00oQo0())
                    .show();

            // 点击悬浮窗入口后重新显示隐私弹窗
            if (FloatingManager.isInstalled(floatingTag)) {
                // The listener goes on the IdRes.floatingView child inside the widget's root view.
                // If the tag is not installed or the view is null, the widget appears but tapping
                // it does nothing.
                View floatingView = FloatingManager.control(floatingTag).getView();
                if (floatingView != null) {
                    floatingView.findViewById(IdRes.floatingView).setOnClickListener(this::reopenPrivacyDialog);
                }
            }
        }
    }

    /**
     * 关闭隐私弹窗，点击按钮时触发。
     */
    private void dismissPrivacyDialog(View v) {
        // Reached only through the agree button, which exists only after showPrivacyDialog has
        // created privacyDialog.
        privacyDialog.dismiss();
    }

    /**
     * 控制悬浮窗入口按钮的显示与隐藏。<br>
     * 仅在 variantOne 或 variantTwo 渠道下生效。<br>
     *
     * 使用 findViewById 直接控制悬浮窗 View 的显隐，不销毁 FloatingX 实例。<br>
     * 可与 {@link #showFloatingWidget()} 配合进行显隐切换。
     *
     * @param visibility View.VISIBLE 显示入口按钮，View.GONE 隐藏入口按钮
     */
    private void setFloatingVisibility(int visibility) {
        // On any channel other than variantOne or variantTwo, visibility requests are silently
        // ignored.
        if (DeviceInfo.isVariantOne || DeviceInfo.isVariantTwo) {
            if (FloatingManager.isInstalled(floatingTag)) {
                View floatingView = FloatingManager.control(floatingTag).getView();
                if (floatingView != null) {
                    // Only the inner view's visibility changes; the FloatingX instance stays
                    // installed and floatingShown stays true.
                    floatingView.findViewById(IdRes.floatingView).setVisibility(visibility);
                }
            }
        }
    }

    /**
     * 悬浮窗入口被点击时重新展示隐私弹窗。<br>
     * 用户可随时通过悬浮窗回顾隐私协议内容。
     */
    private void reopenPrivacyDialog(View v) {
        showPrivacyDialog();
    }

    /**
     * Installs the widget on the first call only, then forces VISIBLE, which also undoes an
     * earlier hideFloating.
     */
    public void showFloating() {
            showFloatingWidget();
            setFloatingVisibility(View.VISIBLE);
    }

    /**
     * 隐藏悬浮窗入口按钮。
     */
    public void hideFloating() {
        setFloatingVisibility(View.GONE);
    }

    /** 关闭隐私弹窗并取消已显示的悬浮窗 */
    public void destroyFloating() {
        // The dialog object is kept after dismiss, and the next showPrivacyDialog builds a fresh
        // one because this one is no longer showing.
        if (privacyDialog != null && privacyDialog.isShowing()) privacyDialog.dismiss();
        if (floatingShown) {
            // Cancelling removes the FloatingX instance registered under floatingTag, and clearing
            // the flag lets showFloatingWidget install it again.
            FloatingManager.control(floatingTag).cancel();
            floatingShown = false;
        }
    }

    /**
     * 协议超链接点击动作，点击后在 WebView Activity 中打开协议页面。
     */
    private static class UrlSpan extends ClickableSpan {
        String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Does nothing when no activity is tracked; otherwise starts WActivity with the link's
            // URL passed as an intent extra.
            Activity curActivity = AppLifecycleManager.getCurrentActivity();
            if (curActivity != null) {
                Intent intent = new Intent(curActivity, WActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.url);
                curActivity.startActivity(intent);
            }
        }

        /**
         * The empty body replaces ClickableSpan's default drawing, which applies the link color
         * and an underline, so only the ForegroundColorSpan styles the label.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }
}
