package app.core;

import android.support.v7.widget.RecyclerView;

public final class RecyclerViewPendingUpdate implements Runnable {

    final RecyclerView recyclerView;

    public RecyclerViewPendingUpdate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Runs any queued item animations before the RecyclerView step that follows.
     */
    public final void run() {
        if (this.recyclerView.mItemAnimator != null) {
            this.recyclerView.mItemAnimator.runPendingAnimations();
        }
        RecyclerView.ˏ(this.recyclerView);
    }
}
