package app.core;

import android.view.View;

/**
 * Finishes one change animation and notifies the item animator when it starts and ends. The
 * animator-wide finished callback fires only once nothing else is still running.
 */
final class ChangeAnimatorListener
  extends DefaultItemAnimator.VpaListenerAdapter
{
  final DefaultItemAnimator animator;
  final DefaultItemAnimator.ChangeInfo changeInfo;
  final ViewPropertyAnimatorCompat holder;
  final View view;
  
  ChangeAnimatorListener(DefaultItemAnimator paramDefaultItemAnimator, DefaultItemAnimator.ChangeInfo paramChangeInfo, ViewPropertyAnimatorCompat paramAnimation, View paramView)
  {
    super((byte)0);
    animator = paramDefaultItemAnimator;
    changeInfo = paramChangeInfo;
    holder = paramAnimation;
    view = paramView;
  }
  
  @Override
  public final void onAnimationStart(View paramView)
  {
    animator.dispatchChangeStarting(changeInfo.newHolder, false);
  }
  
  @Override
  public final void onAnimationEnd(View paramView)
  {
    // Detach first so a reused animator does not call back here again.
    holder.setListener((ViewPropertyAnimatorListener)null);
    // Reset alpha and translation so the view is not left faded or shifted when reused.
    ViewPropertyUtils.setAlpha(view, 1.0F);
    ViewPropertyUtils.setTranslationX(view, 0.0F);
    ViewPropertyUtils.setTranslationY(view, 0.0F);
    animator.dispatchChangeFinished(changeInfo.newHolder, false);
    // Remove before the isRunning check so this animation no longer counts as running.
    animator.changeAnimations.remove(changeInfo.newHolder);
    DefaultItemAnimator itemAnimator = animator;
    if (!itemAnimator.isRunning()) {
      itemAnimator.dispatchAnimationsFinished();
    }
  }
}
