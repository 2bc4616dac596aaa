/*
 * A click only dismisses its EmailInputDialog and calls no confirm listener, unlike
 * ConfirmClickListener.
 */
package app.core;

import android.view.View;

/**
 * Closes the e-mail dialog without sending anything.
 */
final class CancelClickListener implements View.OnClickListener {

    private final EmailInputDialog dialog;

    CancelClickListener(EmailInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
