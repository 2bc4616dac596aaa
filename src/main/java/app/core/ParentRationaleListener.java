package app.core;

/**
 * On confirm, requests PermissionFragment.PERMISSION with request code 14, distinct from the 13
 * used for PERMISSIONS.
 */
final class ParentRationaleListener extends ConfirmDialog.ConfirmDialogListener {

    private RationaleOwner fragment;

    ParentRationaleListener(RationaleOwner parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public final void onPositive(ConfirmDialog confirmDialog) {
        PermissionChecker.Request.request(fragment.fragment.getActivity(), PermissionFragment.PERMISSION,
                14);
    }
}
