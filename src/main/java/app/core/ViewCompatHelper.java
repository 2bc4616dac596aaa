/*
 * Thin static wrappers that forward to View methods, or to ViewCompat for window insets, and
 * return the View's own result unchanged.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

// Wrappers around View methods added in API level 21 (Lollipop).
class ViewCompatHelper {

    /**
     * The direct View calls here exist only from API level 21, so callers must check the platform
     * version before using them.
     */
    public static void requestApplyInsets(View v) {
        v.requestApplyInsets();
    }

    public static void setElevation(View v, float elevation) {
        v.setElevation(elevation);
    }

    public static float getElevation(View v) {
        return v.getElevation();
    }

    /**
     * This method and the next go through ViewCompat rather than View and use WindowInsetsCompat.
     */
    public static void setOnApplyWindowInsetsListener(View v, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(v, listener);
    }

    public static WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    public static boolean isNestedScrollingEnabled(View v) {
        return v.isNestedScrollingEnabled();
    }

    public static void stopNestedScroll(View v) {
        v.stopNestedScroll();
    }

    static void setBackgroundTintList(View v, ColorStateList tint) {
        v.setBackgroundTintList(tint);
    }

    static void setBackgroundTintMode(View v, PorterDuff.Mode mode) {
        v.setBackgroundTintMode(mode);
    }
}
