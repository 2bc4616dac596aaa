/*
 * When the item animator reports that every animation has finished, invalidates the parent of the
 * holder's view so that parent redraws.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RecyclerScrollListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    final RecyclerAdapterHolder holder;

    RecyclerScrollListener(RecyclerAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationsFinished() {
        ((View) this.holder.view.getParent()).invalidate();
    }
}
