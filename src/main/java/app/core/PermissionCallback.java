package app.core;

/**
 * Accounts permission listener for TutorialActivity. A grant refreshes the pager adapter, and the
 * rationale offers a dialog that asks again with request code 13.
 */
final class PermissionCallback implements ConfirmDialog.PermissionListener {

    final TutorialActivity activity;

    PermissionCallback(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showAction() {
        activity.pagerAdapter.observable.notifyChanged();
    }

    @Override
    public final void showRationale() {
        new ConfirmDialog.DialogBuilder(activity)
                .setTitle(R.string.tutorial_accounts_title)
                .setMessage(R.string.permission_accounts_title)
                .setPositiveButton(R.string.permission_request_location_action_positive_button)
                .setPositiveCallback(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onPositive(ConfirmDialog dialog) {
                        PermissionChecker.Request.request(activity, TutorialActivity.ACCOUNT_PERMISSIONS, 13);
                    }
                })
                .build()
                .show();
    }

    /**
     * A denial leaves the screen unchanged; the page keeps offering the request.
     */
    @Override
    public final void onDeniedAction() {
    }
}
