/*
 * Exposes the app's link color resource id as a constant under a shorter name.
 */
package appres.values;

import com.jaltalor.game.R;

public final class ColorRes {
    public static final int linkColor = R.color.link_color;
}
