package app.core;

import android.view.View;

/**
 * Location permission listener of PermissionFragment: a grant hides the location button, and the
 * rationale offers a dialog that asks again with request code 14.
 */
final class RationaleOwner implements ConfirmDialog.PermissionListener {

    final PermissionFragment fragment;

    RationaleOwner(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showAction() {
        fragment.rootView.findViewById(R.id.permission_allow_location).setVisibility(View.GONE);
    }

    @Override
    public final void showRationale() {
        new ConfirmDialog.DialogBuilder(fragment.getActivity())
                .setTitle(R.string.permission_request_location_action_title)
                .setMessage(R.string.permission_request_location_action_message)
                .setPositiveButton(R.string.permission_request_location_action_positive_button)
                .setPositiveCallback(new ParentRationaleListener(this))
                .build()
                .show();
    }

    @Override
    public final void onDeniedAction() {
    }
}
