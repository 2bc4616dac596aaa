package app.core;

/**
 * On confirm, requests all of PermissionFragment.ACCOUNT_PERMISSIONS with request code 13. Results must be
 * matched on that code.
 */
final class PermissionRationaleListener extends ConfirmDialog.ConfirmDialogListener {

    private PermissionCallbacks parentListener;

    PermissionRationaleListener(PermissionCallbacks parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onPositive(ConfirmDialog confirmDialog) {
        PermissionChecker.Request.request(this.parentListener.fragment.getActivity(), PermissionFragment.ACCOUNT_PERMISSIONS,
                13);
    }
}
