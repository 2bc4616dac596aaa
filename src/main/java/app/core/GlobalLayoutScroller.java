/*
 * Acts as a one-shot layout listener: after the list's next layout it scrolls a pending request
 * position into view. It does this by selecting a position about half a visible page above the
 * target, posted to run after the current layout pass.
 */
package app.core;

import android.os.Build;
import android.view.ViewTreeObserver;

final class GlobalLayoutScroller implements ViewTreeObserver.OnGlobalLayoutListener
{
    final ListScrollController holder;

    GlobalLayoutScroller(ListScrollController controller)
    {
        holder = controller;
    }

    public final void onGlobalLayout()
    {
        // Removing itself first makes the listener run once; versions before Jelly Bean only offer
        // the older method name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            holder.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        else
            holder.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if ((holder.state == ListScrollController.ScrollState.PENDING) || (holder.state == ListScrollController.ScrollState.SETTLED))
        {
            // Together with the outer test, only PENDING continues.
            if (holder.state != ListScrollController.ScrollState.PENDING)
                return;

            if (holder.request.position < 0)
                return;

            int position = holder.request.position;

            if (holder.listView.getLastVisiblePosition() < position)
            {
                // With rows 10 to 20 visible and a request for 30, top is 30 - 10 / 2 = 25; it is
                // clamped at 0 near the start.
                int top = position - (holder.listView.getLastVisiblePosition() - holder.listView.getFirstVisiblePosition()) / 2;
                if (top < 0)
                    top = 0;
                holder.listView.post(new SelectPositionRunnable(this, top));
            }
        }
    }
}
