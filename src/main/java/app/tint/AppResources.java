/*
 * Offers two static lookups for a Context: drawables go through AppCompat's shared
 * ResourceManagerInternal instance, while color state lists go through ContextCompat, so the two
 * paths share nothing inside this class.
 */
package app.tint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Silences lint's restricted-API warning, which the ResourceManagerInternal call would otherwise
 * raise.
 */
@SuppressLint("RestrictedAPI")
public final class AppResources {

  // Loads the drawable through AppCompat's internal drawable manager.
  @Nullable
  public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
    return ResourceManagerInternal.get().getDrawable(context, resId);
  }

  public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int tintId) {
    return ContextCompat.getColorStateList(context, tintId);
  }
}
