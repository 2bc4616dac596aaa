package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowInsets;

// Wrappers around View methods added in API level 21 (Lollipop).
class ViewCompatHelper {

    /**
     * These calls exist only from API 21, so callers must check the platform version before using
     * this class.
     */
    public static void requestApplyInsets(View v) {
        v.requestApplyInsets();
    }

    public static void setElevation(View v, float b) {
        v.setElevation(b);
    }

    public static float getElevation(View v) {
        return v.getElevation();
    }

    public static void setOnApplyWindowInsetsListener(View v, RecyclerView.iF.if_ listener) {
        v.setOnApplyWindowInsetsListener(new InsetsListenerWrapper(listener));
    }

    public static WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        if (insets instanceof WindowInsetsCompatImpl) {
            WindowInsets originalInsets = ((WindowInsetsCompatImpl) insets)
                    .getWindowInsets();
            WindowInsets windowInsets = v.onApplyWindowInsets(originalInsets);
            // A new wrapper is created only when the view returned different insets. Otherwise the
            // same object comes back, so callers can compare by identity.
            if (windowInsets != originalInsets) {
                insets = new WindowInsetsCompatImpl(windowInsets);
            }
        }
        return insets;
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
