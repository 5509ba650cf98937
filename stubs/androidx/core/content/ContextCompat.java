// Stand-in for androidx.core's ContextCompat: the two lookups the app calls, over the framework
// (Context's own lookups from API 23, the Resources ones before).
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

public final class ContextCompat {
    private ContextCompat() {
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static ColorStateList getColorStateList(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(id) : context.getResources().getColorStateList(id);
    }
}
