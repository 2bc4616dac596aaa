/*
 * Static helpers that take an accessibility node typed as Object, cast it to AccessibilityNodeInfo
 * and forward each call, so callers can hold nodes without naming that type. Any argument that is
 * not an AccessibilityNodeInfo fails with a ClassCastException, and null fails with a
 * NullPointerException. Nodes come from the framework pool through obtain, obtainFromView or
 * copyNodeInfo and go back through recycle2. Getters read single properties, and setters write
 * them while a caller builds a node for a view.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoHelper {
	/**
	 * ORs the action bit into the node's action mask, so adding ACTION_CLICK (16) to a node
	 * holding only ACTION_FOCUS (1) leaves getActions2 returning 17.
	 */
	public static void addAction2(Object paramObject, int paramInt) {
		((AccessibilityNodeInfo) paramObject).addAction(paramInt);
	}

	public static void addChild2(Object paramObject, View paramView) {
		((AccessibilityNodeInfo) paramObject).addChild(paramView);
	}

	/**
	 * Takes a new pooled instance holding a copy of the given node's state; the copy and the
	 * original are separate objects, and each must be recycled on its own.
	 */
	public static Object copyNodeInfo(Object paramObject) {
		return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo) paramObject);
	}

	/**
	 * Returns the whole bitmask of ACTION_ constants; test a single action with a bitwise AND.
	 */
	public static int getActions2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).getActions();
	}

	/**
	 * Fills the caller's Rect instead of returning one, so a non-null Rect must be passed and can
	 * be reused across calls.
	 */
	public static void getBoundsInParent2(Object paramObject, Rect paramRect) {
		((AccessibilityNodeInfo) paramObject).getBoundsInParent(paramRect);
	}

	public static void getBoundsInScreen2(Object paramObject, Rect paramRect) {
		((AccessibilityNodeInfo) paramObject).getBoundsInScreen(paramRect);
	}

	public static CharSequence getClassName2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).getClassName();
	}

	public static CharSequence getContentDescription2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).getContentDescription();
	}

	public static CharSequence getPackageName2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).getPackageName();
	}

	public static CharSequence getText3(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).getText();
	}

	public static boolean isCheckable2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isCheckable();
	}

	public static boolean isChecked2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isChecked();
	}

	public static boolean isClickable2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isClickable();
	}

	public static boolean isEnabled2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isEnabled();
	}

	public static boolean isFocusable2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isFocusable();
	}

	public static boolean isFocused2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isFocused();
	}

	public static boolean isLongClickable2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isLongClickable();
	}

	public static boolean isPassword2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isPassword();
	}

	public static boolean isScrollable2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isScrollable();
	}

	public static boolean isSelected2(Object paramObject) {
		return ((AccessibilityNodeInfo) paramObject).isSelected();
	}

	/**
	 * Hands out an empty node from the pool; pass it to recycle2 once it is no longer needed.
	 */
	public static Object obtain() {
		return AccessibilityNodeInfo.obtain();
	}

	/**
	 * The returned node already has the given view set as its source.
	 */
	public static Object obtainFromView(View paramView) {
		return AccessibilityNodeInfo.obtain(paramView);
	}

	/**
	 * Returns the node to the pool; the same Object must not be read or written afterwards,
	 * because the pool may give it to another caller.
	 */
	public static void recycle2(Object paramObject) {
		((AccessibilityNodeInfo) paramObject).recycle();
	}

	/**
	 * The framework copies the Rect's values, so the caller may change or reuse the Rect after
	 * this call.
	 */
	public static void setBoundsInParent2(Object paramObject, Rect paramRect) {
		((AccessibilityNodeInfo) paramObject).setBoundsInParent(paramRect);
	}

	public static void setBoundsInScreen2(Object paramObject, Rect paramRect) {
		((AccessibilityNodeInfo) paramObject).setBoundsInScreen(paramRect);
	}

	/**
	 * Setters in this group throw IllegalStateException on a node that the framework has already
	 * sealed and delivered to an accessibility service.
	 */
	public static void setClassName2(Object paramObject, CharSequence paramCharSequence) {
		((AccessibilityNodeInfo) paramObject).setClassName(paramCharSequence);
	}

	public static void setClickable2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setClickable(paramBoolean);
	}

	public static void setContentDescription2(Object paramObject, CharSequence paramCharSequence) {
		((AccessibilityNodeInfo) paramObject).setContentDescription(paramCharSequence);
	}

	public static void setEnabled2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setEnabled(paramBoolean);
	}

	public static void setFocusable2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setFocusable(paramBoolean);
	}

	public static void setFocused2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setFocused(paramBoolean);
	}

	public static void setLongClickable2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setLongClickable(paramBoolean);
	}

	public static void setPackageName2(Object paramObject, CharSequence paramCharSequence) {
		((AccessibilityNodeInfo) paramObject).setPackageName(paramCharSequence);
	}

	public static void setParent2(Object paramObject, View paramView) {
		((AccessibilityNodeInfo) paramObject).setParent(paramView);
	}

	public static void setScrollable2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setScrollable(paramBoolean);
	}

	public static void setSelected2(Object paramObject, boolean paramBoolean) {
		((AccessibilityNodeInfo) paramObject).setSelected(paramBoolean);
	}

	public static void setSource2(Object paramObject, View paramView) {
		((AccessibilityNodeInfo) paramObject).setSource(paramView);
	}
}
