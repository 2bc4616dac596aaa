/*
 * Reads colors from the current theme and builds color state lists with disabled variants.
 * getDisabledColor prefers the disabled entry of a stateful theme color list and otherwise scales
 * the theme color's alpha by the theme's disabledAlpha. The state arrays are shared constants used
 * as ColorStateList specs.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Color resources maintenance helper class.
 */
public final class ThemeColors {

    /**
     * One TypedValue per thread, reused by getDisabledColor instead of allocating on each call.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<TypedValue>();
    static final int[] STATE_DISABLED               = new int[] { -android.R.attr.state_enabled };
    static final int[] STATE_FOCUSED                = new int[] { android.R.attr.state_focused };
    static final int[] STATE_ACTIVATED              = new int[] { android.R.attr.state_activated };
    static final int[] STATE_PRESSED                = new int[] { android.R.attr.state_pressed };
    static final int[] STATE_CHECKED                = new int[] { android.R.attr.state_checked };
    static final int[] STATE_SELECTED               = new int[] { android.R.attr.state_selected };
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED= new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused };
    static final int[] EMPTY_STATE = new int[0];
    /**
     * One-slot attribute array shared by the lookups, and every call writes its attribute into it
     * just before obtaining styled attributes.
     */
    private static final int[] tempAttrs = new int[1];

    public static ColorStateList createDisabledColorStateList(int enabledColor, int disabledColor) {
        // Specs are matched in order and the empty state matches any state, so the disabled spec
        // must come first for disabled views to get disabledColor.
        return new ColorStateList(
                new int[][] { STATE_DISABLED, EMPTY_STATE },
                new int[]   {     disabledColor,  enabledColor });
    }

    /**
     * Lightweight version of
     * {@code TypedArray array = context.obtainStyledAttributes(null, new int[] { attribute });
     *        try { int color = array.getColor(0, 0); } finally { array.recycle(); }}
     *
     * @param context to obtain attribute value.
     * @param attribute primitive attribute identifier.
     * @return color corresponding to attribute value.
     */
    public static int getThemeColor(Context context, int attribute) {
        tempAttrs[0] = attribute;
        final TypedArray array = context.obtainStyledAttributes(null, tempAttrs);
        try {
            // An unset attribute yields 0, fully transparent black.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** @see #getThemeColor(Context, int) */
    public static ColorStateList getThemeColorStateList(Context context, int attribute) {
        tempAttrs[0] = attribute;
        final TypedArray array = context.obtainStyledAttributes(null, tempAttrs);
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attribute) {
        // if you have complex ColorStateList
        final ColorStateList colorStateList = getThemeColorStateList(context, attribute);
        if (colorStateList != null && colorStateList.isStateful()) {
            // A stateful list with no disabled entry falls back to its default color.
            return colorStateList.getColorForState(STATE_DISABLED, colorStateList.getDefaultColor());
        }
        TypedValue outValue = typedValueCache.get();
        if (outValue == null) {
            outValue = new TypedValue();
            typedValueCache.set(outValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
        float disabledAlpha = outValue.getFloat();
        return getAlphaColor(context, attribute, disabledAlpha);
    }

    static int getAlphaColor(Context context, int attribute, float alpha) {
        final int color = getThemeColor(context, attribute);
        // Example: alpha 0.5 on a fully opaque color gives Math.round(127.5) = 128.
        int alphaInt = Math.round(alpha * (Color.alpha(color)));
        if (alphaInt < 0 || alphaInt > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Keeps the RGB bytes and replaces the alpha byte, so 0xFF336699 with alpha 128 becomes
        // 0x80336699.
        return (color & 0x00FFFFFF) | (alphaInt << 24);
    }

}
