package app.core;

/**
 * On confirm, requests PermissionFragment.LOCATION_PERMISSIONS with request code 14, distinct
 * from the 13 used for ACCOUNT_PERMISSIONS.
 */
final class ParentRationaleListener extends ConfirmDialog.ConfirmDialogListener {

    private RationaleOwner fragment;

    ParentRationaleListener(RationaleOwner parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public final void onPositive(ConfirmDialog confirmDialog) {
        PermissionChecker.Request.request(fragment.fragment.getActivity(), PermissionFragment.LOCATION_PERMISSIONS,
                14);
    }
}
