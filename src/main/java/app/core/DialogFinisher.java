/*
 * Confirm-dialog listener that finishes the RegisterActivity it was built with when onPositive is
 * called. Other callbacks are inherited unchanged.
 */
package app.core;

import app.core.ConfirmDialog.ConfirmDialogListener;

final class DialogFinisher extends ConfirmDialogListener {
    private RegisterActivity host;

    DialogFinisher(RegisterActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onPositive(ConfirmDialog dialog) {
        this.host.finish();
    }
}
