package app.core;

import android.support.v7.view.ActionMode;
import android.support.v7.widget.ActionBarContextView;
import android.view.View;

/**
 * A click ends the action mode through callback.finish().
 */
public final class ActionModeCloseListener implements View.OnClickListener {
    final ActionBarContextView contextView;
    final ActionMode callback;

    public ActionModeCloseListener(ActionBarContextView contextView, ActionMode callback) {
        this.contextView = contextView;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.finish();
    }
}
