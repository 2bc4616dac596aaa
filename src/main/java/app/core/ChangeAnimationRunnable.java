package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Runnable for CHANGE animations
 */
final class ChangeAnimationRunnable implements Runnable {
    final DefaultItemAnimator animator;
    final ArrayList changes;

    ChangeAnimationRunnable(DefaultItemAnimator animator, ArrayList changes) {
        super();
        this.animator = animator;
        this.changes = changes;
    }

    /**
     * Each change animates up to two holders, and a null side is skipped. Every animated holder is
     * added to animator.ʼ before its animation starts.
     */
    @Override
    public final void run() {
        for (Object changement : changes) {
            DefaultItemAnimator animator = this.animator;
            DefaultItemAnimator.ChangeInfo change = (DefaultItemAnimator.ChangeInfo) changement;
            View view;
            View view2;
            if (change.ˊ == null) {
                view = null;
            } else {
                view = change.ˊ.itemView;
            }
            if (change.ˋ == null) {
                view2 = null;
            } else {
                view2 = change.ˋ.itemView;
            }
            if (view != null) {
                ViewPropertyAnimatorCompat animation = AnimatorCompat.animate(view).ˊ(animator.getChangeDuration());
                animator.ʼ.add(change.ˊ);
                // Offsets are differences of the recorded positions. For example, ᐝ = 120 and ˎ =
                // 100 give 20.
                animation.ˋ((float) (change.ᐝ - change.ˎ));
                animation.ˎ((float) (change.ʻ - change.ˏ));
                animation.ˊ(0.0f).ˊ(new ChangeAnimatorListener2(animator, change, animation)).ˎ();
            }
            if (view2 != null) {
                ViewPropertyAnimatorCompat animation = AnimatorCompat.animate(view2);
                animator.ʼ.add(change.ˋ);
                animation.ˋ(0.0f).ˎ(0.0f).ˊ(animator.getChangeDuration()).ˊ(1.0f).ˊ(new ChangeAnimatorListener(animator, change, animation, view2)).ˎ();
            }
        }
        // Once all animations of the batch have started, the batch is emptied and removed from
        // animator.ˎ.
        changes.clear();
        animator.ˎ.remove(changes);
    }
}
