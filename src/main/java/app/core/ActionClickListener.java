/*
 * Forwards a tap on a tutorial page button to the adapter's registerListener by calling its
 * openRegisterBracelet.
 */
package app.core;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private TutorialPagerAdapter owner;

    ActionClickListener(TutorialPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.registerListener.openRegisterBracelet();
    }
}
