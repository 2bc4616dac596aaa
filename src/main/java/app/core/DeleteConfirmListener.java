package app.core;

/**
 * Confirms switching a bracelet's monitoring off.
 */
final class DeleteConfirmListener extends ConfirmDialog.ConfirmDialogListener {

    private final BraceletDetailActivity activity;

    DeleteConfirmListener(BraceletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(ConfirmDialog dialog) {
        BraceletDetailActivity.deactivate(activity);
    }
}
