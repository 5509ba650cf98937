/*
 * Static ids for the privacy dialog layout and the floating layout.
 */
package gameres.values;

import com.jaltalor.game.R;

public final class LayoutRes {
    public static final int privacyDialogLayout = R.layout.privacy_dialog_layout;
    public static final int floatingLayout = R.layout.floating_layout;
}
