package app.core;

/**
 * The storage permission asked for before a new photo is picked on the edit screen.
 */
final class PermissionRequester implements ConfirmDialog.PermissionListener {

    private final RegisterActivity activity;

    PermissionRequester(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showAction() {
        RegisterActivity.startPhotoPicker(activity);
    }

    @Override
    public void showRationale() {
        PermissionChecker.Request.request(activity, RegisterActivity.storagePermissions, 19);
    }

    @Override
    public void onDeniedAction() {
        ErrorHelper.showPermissionError(activity);
    }
}
