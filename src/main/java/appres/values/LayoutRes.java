/*
 * Holds the layout resource ids for the privacy screen and the overlay as constants.
 */
package appres.values;

import com.jaltalor.game.R;

public final class LayoutRes {
    public static final int privacyLayout = R.layout.privacy_layout;
    public static final int overlayLayout = R.layout.overlay_layout;
}
