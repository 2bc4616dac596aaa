/*
 * Tints an EditText's underline background and its text cursor with one color. tint builds a
 * ColorStateList from createTintList, applies it through the AppCompat or platform background
 * tint, and then passes the color to tintCursor. tintCursor replaces the cursor drawables through
 * reflection, so it depends on the private field names of TextView and its editor object.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class EditTextTinter {
	
	/**
	 * Entries are matched in order and the first match wins, so the empty "any state" entry must
	 * stay last. Disabled, or idle (neither pressed nor focused), gives the theme's
	 * colorControlNormal, or 0 when the theme does not define it. Pressed or focused gives the
	 * caller's color.
	 */
	private static ColorStateList createTintList(Context context, int color) {
		int[][] states = new int[3][];
		int[] colors = new int[3];
		
		// Disabled state
		states[0] = new int[] {-android.R.attr.state_enabled};
		colors[0] = ThemeAttributes.getColor(context, android.support.v7.appcompat.R.attr.colorControlNormal, 0);
		
		// Neither pressed nor focused
		states[1] = new int[] {-android.R.attr.state_pressed, -android.R.attr.state_focused};
		colors[1] = ThemeAttributes.getColor(context, android.support.v7.appcompat.R.attr.colorControlNormal, 0);
		
		// Any other state
		states[2] = new int[] {};
		colors[2] = color;
		
		return new ColorStateList(states, colors);
	}
	
	/**
	 * An AppCompatEditText is tinted on every API level. A plain EditText gets a background tint
	 * only on Lollipop or later. The cursor is tinted in all cases.
	 */
	public static void tint(EditText editText, int color) {
		ColorStateList tintList = createTintList(editText.getContext(), color);
		
		if (editText instanceof AppCompatEditText)
			((AppCompatEditText) editText).setSupportBackgroundTintList(tintList);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			editText.setBackgroundTintList(tintList);
		
		// ... and refraining from doing anything at all in platforms earlier than lollipop.
		
		tintCursor(editText, color);
	}
	
	// Replaces the cursor drawables of the editor through reflection.
	private static void tintCursor(EditText editText, int color) {
		// Any failure, such as a renamed private field or a null editor, is caught and printed, so
		// the cursor keeps its default look.
		try {
			Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			fCursorDrawableRes.setAccessible(true);
			// The resource id of the current cursor drawable, loaded below to build the tinted
			// copies.
			int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
			
			Field fEditor = TextView.class.getDeclaredField("mEditor");
			fEditor.setAccessible(true);
			Object editor = fEditor.get(editText);
			
			// The cursor field is looked up on the editor's runtime class, not on TextView.
			Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
			fCursorDrawable.setAccessible(true);
			// Both array entries are loaded from the same resource, and the whole array replaces
			// the editor's cursor field.
			Drawable[] drawable = {editText.getContext().getResources().getDrawable(mCursorDrawableRes), editText.getContext().getResources().getDrawable(mCursorDrawableRes)};
			
			// SRC_IN keeps the drawable's shape and alpha but paints it in the given color.
			drawable[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			drawable[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			
			fCursorDrawable.set(editor, drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
