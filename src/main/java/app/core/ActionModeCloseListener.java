package app.core;

import android.support.v7.internal.widget.ActionBarContextView;
import android.view.View;

/**
 * A click ends the action mode through callback.close().
 */
public final class ActionModeCloseListener implements View.OnClickListener {
    final ActionBarContextView contextView;
    final ActionModeCallback callback;

    public ActionModeCloseListener(ActionBarContextView contextView, ActionModeCallback callback) {
        this.contextView = contextView;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.close();
    }
}
