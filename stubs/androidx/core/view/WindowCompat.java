// Stand-in for androidx.core's WindowCompat: setDecorFitsSystemWindows over the framework's Window (API 30+; older ones keep their default).
package androidx.core.view;

import android.os.Build;
import android.view.Window;

public final class WindowCompat {
    private WindowCompat() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
