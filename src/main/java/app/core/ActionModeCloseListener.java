/*
 * Holds an action mode and its context bar view, both fixed at construction, and ends that mode
 * whenever a view using this listener is clicked.
 */
package app.core;

import android.support.v7.view.ActionMode;
import android.support.v7.widget.ActionBarContextView;
import android.view.View;

/**
 * A click ends the action mode through actionMode.finish().
 */
public final class ActionModeCloseListener implements View.OnClickListener {
    final ActionBarContextView contextView;
    final ActionMode actionMode;

    public ActionModeCloseListener(ActionBarContextView contextView, ActionMode actionMode) {
        this.contextView = contextView;
        this.actionMode = actionMode;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so every view sharing this listener ends the same mode.
        actionMode.finish();
    }
}
