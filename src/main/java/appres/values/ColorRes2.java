package appres.values;

import com.jaltalor.game.R;

public final class ColorRes2 {
    public static final int linkColor = R.color.link_color;
}
