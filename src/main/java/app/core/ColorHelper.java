package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Colours the form controls (gender toggle) in a bracelet's colour.
 */
public final class ColorHelper {

    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] OTHER = {};

    private ColorHelper() {
    }

    /** A toggle button's background: filled with the colour when checked, clear otherwise. */
    public static Drawable background(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(CHECKED, new ColorDrawable(color));
        drawable.addState(OTHER, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /** A toggle button's text: white on the filled (checked) button, the colour otherwise. */
    public static ColorStateList textColor(Context context, int color) {
        return new ColorStateList(new int[][]{CHECKED, OTHER}, new int[]{Color.WHITE, color});
    }

    /** The toggle group's frame: a rounded outline in the colour. */
    public static Drawable tint(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(2, color);
        drawable.setCornerRadius(6);
        return drawable;
    }
}
