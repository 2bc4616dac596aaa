/*
 * Reads single attributes from a context's theme and converts them into colors, color state lists,
 * alignment, drawables, sizes or booleans. Each getter obtains a one-entry TypedArray and recycles
 * it in finally, so it is released even when a read throws.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.afollestad.materialdialogs.GravityEnum;

public final class ThemeAttributes {
	
	/**
	 * Scales the color's existing alpha and keeps its RGB. For example, opaque alpha 255 times 0.4
	 * rounds to 102.
	 */
	public static int withAlpha(int color, float alpha) {
		return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
	}
	
	public static int getColor(Context context, int attr, int defValue) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			defValue = array.getColor(0, defValue);
		} finally {
			array.recycle();
		}
		return defValue;
	}
	
	public static ColorStateList getColorStateList(Context context, int attr, ColorStateList defValue) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			TypedValue typedValue = array.peekValue(0);
			// An attribute absent from the theme returns defValue.
			if (typedValue == null)
				return defValue;
			else if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
				return createColorStateList(context, typedValue.data);
			// Other values, such as a reference to a color state list resource, are resolved by
			// TypedArray.
			final ColorStateList colorStateList = array.getColorStateList(0);
			return colorStateList != null ? colorStateList : defValue;
		} finally {
			array.recycle();
		}
	}
	
	public static GravityEnum getAlignment(Context context, int attr, GravityEnum defValue) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			// Attribute values: 0 = start, 1 = center, 2 = end
			int defIndex;
			// Turns defValue into the attribute's integer encoding, so a missing attribute falls
			// back to it. For example, END gives 2, which maps back to END.
			switch (defValue) {
				case CENTER:
					defIndex = 1;
					break;
				case END:
					defIndex = 2;
					break;
				default:
					defIndex = 0;
					break;
			}
			// Any value other than 1 or 2 yields START.
			switch (array.getInt(0, defIndex)) {
				default:
					return GravityEnum.START;
				case 1:
					return GravityEnum.CENTER;
				case 2:
					return GravityEnum.END;
			}
		} finally {
			array.recycle();
		}
	}
	
	public static Drawable getDrawable(Context context, int attr) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			return array.getDrawable(0);
		} finally {
			array.recycle();
		}
	}
	
	public static int getDimensionPixelSize(Context context, int attr) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			// Returns -1 when the attribute is not set.
			return array.getDimensionPixelSize(0, -1);
		} finally {
			array.recycle();
		}
	}
	
	public static boolean getBoolean(Context context, int attr, boolean defValue) {
		TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
		try {
			return array.getBoolean(0, defValue);
		} finally {
			array.recycle();
		}
	}
	
	public static ColorStateList createColorStateList(Context context, int baseColor) {
		final int defaultColor = getColor(context, android.R.attr.textColorPrimary, 0);
		// A base color of 0 is replaced by the theme's textColorPrimary.
		if (baseColor == 0) {
			baseColor = defaultColor;
		}
		final int[][] states = new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{}
		};
		// Disabled uses 40% of the base alpha. For example, an opaque base becomes alpha 102. The
		// empty state set matches everything else.
		final int[] colors = new int[]{withAlpha(baseColor, 0.4f), baseColor};
		return new ColorStateList(states, colors);
	}
}
