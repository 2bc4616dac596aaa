package app.core;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private ActivityHolder owner;

    /**
     * Clicks open bracelet registration on the owner's register listener.
     */
    ActionClickListener(ActivityHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.registerListener.openRegisterBracelet();
    }
}
