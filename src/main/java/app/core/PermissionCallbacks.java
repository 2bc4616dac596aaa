/*
 * Implements the permission listener for PermissionFragment by changing the fragment's views.
 * showAction hides the action view. showRationale opens a dialog whose positive button requests
 * the account permissions through PermissionRationaleListener. onDeniedAction, once no rationale
 * can be shown for the first account permission, shows the action view with title and explanation
 * text and hides the rationale view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;
import app.core.ConfirmDialog.DialogBuilder;
import app.core.ConfirmDialog.PermissionListener;

final class PermissionCallbacks implements PermissionListener {

    /**
     * Package-private so PermissionRationaleListener can reach the fragment's activity.
     */
    final PermissionFragment fragment;

    PermissionCallbacks(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showAction() {
        this.fragment.actionView.setVisibility(View.GONE);
    }

    @Override
    public final void showRationale() {

        new DialogBuilder(this.fragment.getActivity()).setTitle(this.fragment.getString(R.string.permission_accounts_title))
                .setMessage(this.fragment.getString(R.string.label_ok))
                .setPositiveButton(this.fragment.getString(R.string.label_cancel))
                .setPositiveListener(new PermissionRationaleListener(this)).create().show();
    }

    @Override
    public final void onDeniedAction() {

        // Only the first entry of ACCOUNT_PERMISSIONS is checked; while a rationale can still be
        // shown, nothing changes.
        if (!PermissionChecker
                .shouldShowRationale(this.fragment.getActivity(), PermissionFragment.ACCOUNT_PERMISSIONS[0])) {

            this.fragment.actionView.setVisibility(View.VISIBLE);
            this.fragment.rationaleView.setVisibility(View.GONE);

            ((TextView) this.fragment.rootView.findViewById(R.id.textViewAction)).setText(this.fragment.getString(R.string.permission_accounts_title) + "\n\n" +
                    this.fragment.getString(R.string.permission_accounts_explanation));
        }
    }
}
