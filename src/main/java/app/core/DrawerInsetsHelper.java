/*
 * Routes system window insets to a drawer-style container and its children. enableDrawerInsets
 * installs a listener that hands each insets object to the view's ChildInsetsListener and consumes
 * it. The static helpers then trim the insets to one side by gravity for a child, and either
 * dispatch them to the child or write them into its margins. Insets are passed as Object and cast
 * back to WindowInsets, so passing anything else throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public class DrawerInsetsHelper
{
  private static final int[] themeAttrs = { android.R.attr.colorPrimaryDark };
  
  DrawerInsetsHelper() {}
  
  public static void enableDrawerInsets(View paramView)
  {
    // Only views implementing ChildInsetsListener get the listener, because InsetsListener casts
    // the view to that type. The flags lay content out under the status bar while keeping insets
    // stable.
    if ((paramView instanceof ChildInsetsListener))
    {
      paramView.setOnApplyWindowInsetsListener(new InsetsListener());
      paramView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
  }
  
  public static void applyInsetsForGravity(View paramView, Object paramObject, int paramInt)
  {
    WindowInsets insets = (WindowInsets)paramObject;
    // A left drawer keeps left, top and bottom insets and drops the right one; a right drawer
    // drops the left one. For example, insets (10, 72, 20, 48) with LEFT become (10, 72, 0, 48).
    // Any other gravity passes the insets unchanged.
    if (paramInt == Gravity.LEFT) {
      insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
    } else if (paramInt == Gravity.RIGHT) {
      insets = insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
    paramView.dispatchApplyWindowInsets(insets);
  }
  
  public static void applyInsetsAsMargins(ViewGroup.MarginLayoutParams paramMarginLayoutParams, Object paramObject, int paramInt)
  {
    WindowInsets insets = (WindowInsets)paramObject;
    if (paramInt == Gravity.LEFT) {
      insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
    } else if (paramInt == Gravity.RIGHT) {
      insets = insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
    // All four margins are overwritten, so margins set earlier in these params are lost.
    paramMarginLayoutParams.leftMargin = insets.getSystemWindowInsetLeft();
    paramMarginLayoutParams.topMargin = insets.getSystemWindowInsetTop();
    paramMarginLayoutParams.rightMargin = insets.getSystemWindowInsetRight();
    paramMarginLayoutParams.bottomMargin = insets.getSystemWindowInsetBottom();
  }
  
  public static int getInsetTop(Object paramObject)
  {
    // A null insets object yields 0.
    if (paramObject != null) {
      return ((WindowInsets)paramObject).getSystemWindowInsetTop();
    }
    return 0;
  }
  
  public static Drawable getStatusBarBackground(Context paramContext)
  {
    // Reads the theme's colorPrimaryDark as a drawable. The recycle in finally releases the
    // TypedArray even if getDrawable throws.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(themeAttrs);
    try
    {
      Drawable localDrawable = localTypedArray.getDrawable(0);
      return localDrawable;
    }
    finally
    {
      localTypedArray.recycle();
    }
  }
  
  static class InsetsListener
    implements View.OnApplyWindowInsetsListener
  {
    @Override
    public WindowInsets onApplyWindowInsets(View paramView, WindowInsets paramWindowInsets)
    {
      ((ChildInsetsListener)paramView).setChildInsets(paramWindowInsets, paramWindowInsets.getSystemWindowInsetTop() > 0);
      // Consuming the insets stops default dispatch from passing them to the children again; the
      // children get them only through setChildInsets.
      return paramWindowInsets.consumeSystemWindowInsets();
    }
  }
}
