// Stand-in for AppCompat's (obfuscated) drawable manager: the shared instance and its drawable lookup,
// over the framework's Context.getDrawable.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class QO0oQ00 {
    private static final QO0oQ00 instance = new QO0oQ00();

    public static QO0oQ00 o00oQo0() {
        return instance;
    }

    public Drawable O00o0oQ(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
