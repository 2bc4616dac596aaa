/*
 * Only the positive button acts, by calling BraceletDetailActivity.deactivate. The negative button
 * keeps the inherited empty handler, so cancelling changes nothing.
 */
package app.core;

/**
 * Confirms switching a bracelet's monitoring off.
 */
final class DeactivateConfirmListener extends ConfirmDialog.ConfirmDialogListener {

    private final BraceletDetailActivity activity;

    DeactivateConfirmListener(BraceletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        BraceletDetailActivity.deactivate(activity);
    }
}
