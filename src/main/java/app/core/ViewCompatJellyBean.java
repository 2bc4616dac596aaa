/*
 * Static pass-throughs to View methods for transient state, invalidation and posting timed to
 * animation frames, accessibility importance and actions, minimum size and system-window fitting.
 * Each one forwards its arguments unchanged, returns the view's own result and holds no state.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

class ViewCompatJellyBean
{
  public static boolean hasTransientState(View paramView)
  {
    return paramView.hasTransientState();
  }
  
  public static void postInvalidateOnAnimation(View paramView)
  {
    paramView.postInvalidateOnAnimation();
  }
  
  public static void postInvalidate(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The arguments are left, top, right and bottom of the dirty rectangle in view coordinates.
    // postInvalidate may be called from any thread.
    paramView.postInvalidate(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public static void postOnAnimation(View paramView, Runnable paramRunnable)
  {
    // The runnable runs on the UI thread before the next animation frame. The delayed form below
    // first waits at least the given milliseconds.
    paramView.postOnAnimation(paramRunnable);
  }
  
  public static void postOnAnimationDelayed(View paramView, Runnable paramRunnable, long paramLong)
  {
    paramView.postOnAnimationDelayed(paramRunnable, paramLong);
  }
  
  public static int getImportantForAccessibility(View paramView)
  {
    return paramView.getImportantForAccessibility();
  }
  
  public static void setImportantForAccessibility(View paramView, int paramInt)
  {
    // Takes one of View's IMPORTANT_FOR_ACCESSIBILITY_* constants.
    paramView.setImportantForAccessibility(paramInt);
  }
  
  public static boolean performAccessibilityAction(View paramView, int paramInt, Bundle paramBundle)
  {
    // Returns whether the view handled the action. The Bundle carries the action's arguments and
    // may be null.
    return paramView.performAccessibilityAction(paramInt, paramBundle);
  }
  
  public static ViewParent getParentForAccessibility(View paramView)
  {
    return paramView.getParentForAccessibility();
  }
  
  public static int getMinimumWidth(View paramView)
  {
    return paramView.getMinimumWidth();
  }
  
  public static int getMinimumHeight(View paramView)
  {
    return paramView.getMinimumHeight();
  }
  
  public static void requestFitSystemWindows(View paramView)
  {
    paramView.requestFitSystemWindows();
  }
  
  public static boolean getFitsSystemWindows(View paramView)
  {
    return paramView.getFitsSystemWindows();
  }
  
  public static boolean hasOverlappingRendering(View paramView)
  {
    return paramView.hasOverlappingRendering();
  }
}
