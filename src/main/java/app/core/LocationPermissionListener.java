/*
 * Receives the outcome of TutorialActivity's location permission request (code 14) and is passed
 * to PermissionChecker as that request's listener. A grant signals the pager adapter's observable
 * so that pages bind again. The rationale dialog's positive callback wraps this listener. A denial
 * leaves the tutorial unchanged.
 */
package app.core;

import be.fennetia.mybino.R;

/**
 * Location permission listener for TutorialActivity. A grant refreshes the pager adapter, and the
 * rationale offers a dialog.
 */
final class LocationPermissionListener implements ConfirmDialog.PermissionListener {

    final TutorialActivity activity;

    LocationPermissionListener(TutorialActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void showAction() {
        // Notifying observers makes the pager rebuild its pages, so a page that depends on
        // location permission can show the granted state.
        activity.pagerAdapter.observable.notifyChanged();
    }


    @Override
    public final void showRationale() {

        new ConfirmDialog.DialogBuilder(activity)
                .setTitle(activity.getString(R.string.permission_request_location_action_title))
                .setMessage(activity.getString(R.string.permission_request_location_action_message))
                .setPositiveButton(activity.getString(R.string.permission_request_location_action_positive_button))
                .setPositiveCallback(new DialogPositiveCallback(this))
                .build()
                .show();
    }

    @Override
    public final void onDeniedAction() {

    }
}
