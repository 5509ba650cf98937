/*
 * Collects the view ids of the privacy dialog and the floating view as static int constants.
 */
package gameres.values;

import com.jaltalor.game.R;

public final class IdRes {
    public static final int privacyText = R.id.dialog_privacy_text;
    public static final int agreeButton = R.id.dialog_agree_button;
    public static final int floatingView = R.id.floating_view;
}
