// Stand-in for AppCompat's drawable manager: the shared instance and its drawable lookup,
// over the framework's Context.getDrawable.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceManagerInternal {
    private static final ResourceManagerInternal instance = new ResourceManagerInternal();

    public static ResourceManagerInternal get() {
        return instance;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
