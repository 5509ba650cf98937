package com.ads.model;

import android.view.Gravity;

import com.jaltalor.common.AppUtils;
import com.jaltalor.game.App;

/**
 * Where the floating privacy entry sits: the top right corner, kept to the right edge.
 */
public final class FloatingPositions {
    public static final int adsorbDirection = Gravity.END;
    public static final int gravity = Gravity.TOP | Gravity.END;

    public static int getTopMargin() {
        return AppUtils.dp2px(App.getContext(), 60);
    }

    public static int getRightMargin() {
        return AppUtils.dp2px(App.getContext(), 8);
    }
}
