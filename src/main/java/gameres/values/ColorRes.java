/*
 * Exposes the highlight colour resource id as a plain static constant.
 */
package gameres.values;

import com.jaltalor.game.R;

public final class ColorRes {
    public static final int highlightColor = R.color.highlight_color;
}
