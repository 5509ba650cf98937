/*
 * Holds the view ids of the privacy dialog, its text, and its refuse and agree buttons as
 * constants.
 */
package appres.values;

import com.jaltalor.game.R;

public final class IdRes {
    public static final int privacyDialog = R.id.privacy_dialog;
    public static final int privacyText = R.id.privacy_text;
    public static final int refuseButton = R.id.refuse_button;
    public static final int agreeButton = R.id.agree_button;
}
