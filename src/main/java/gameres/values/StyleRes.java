/*
 * Static id of the privacy dialog theme style resource.
 */
package gameres.values;

import com.jaltalor.game.R;

public final class StyleRes {
    public static final int privacyDialogTheme = R.style.PrivacyDialogTheme;
}
