/*
 * Shows a list popup from a posted run, but only if its anchor view is still attached to a window.
 */
package app.core;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;

/**
 * Runnable to show {@link ListPopupWindow}.
 */
public final class ListPopupShowRunnable implements Runnable {

    final ListPopupWindow window;

    /**
     * Constructor.
     *
     * @param window {@link ListPopupWindow} to show.
     */
    public ListPopupShowRunnable(final ListPopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public final void run() {
        final View anchor = this.window.getAnchorView();
        // A null window token means the anchor is not attached and showing would fail, so the run
        // does nothing.
        if (anchor != null && anchor.getWindowToken() != null) {
            this.window.show();
        }
    }

}
