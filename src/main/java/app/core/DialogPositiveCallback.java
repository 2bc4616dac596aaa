package app.core;

/**
 * Positive button of the location rationale: asks for the location permission with request code
 * 14, whose result TutorialActivity hands back to the LocationPermissionListener.
 */
final class DialogPositiveCallback extends ConfirmDialog.ConfirmDialogListener {

    private final LocationPermissionListener owner;

    DialogPositiveCallback(LocationPermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositive(ConfirmDialog dialog) {
        PermissionChecker.Request.request(owner.activity, TutorialActivity.LOCATION_PERMISSIONS, 14);
    }
}
