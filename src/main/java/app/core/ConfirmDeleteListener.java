/*
 * Runs when the user confirms deleting a connection. While the device is connected, it shows a
 * spinner dialog that cannot be cancelled and starts DeleteConnectionIntentService with the
 * connection id as "extra_connection_id". The dialog is stored in the activity's progressDialog
 * field, so code holding the activity can reach it later. When offline, only a connection error is
 * shown and nothing is deleted.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

final class ConfirmDeleteListener extends ConfirmDialog.ConfirmDialogListener {
    private long connectionId;
    private ConnectionsActivity activity;

    ConfirmDeleteListener(ConnectionsActivity activity, long connectionId) {
        this.activity = activity;
        this.connectionId = connectionId;
    }

    @Override
    public final void onPositive(ConfirmDialog dialog) {
        if (ConnectivityUtils.ConnectivityCheck.isConnected(this.activity.getApplicationContext())) {
            // Because setCancelable(false) follows, the user cannot dismiss this dialog; it stays
            // until code dismisses it through the activity field.
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.connections_active_dialog_update_progress));
            this.activity.progressDialog.setIndeterminate(true);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
            Bundle bundle = new Bundle();
            bundle.putLong("extra_connection_id", this.connectionId);
            Intent intent = new Intent(this.activity, DeleteConnectionIntentService.class);
            intent.putExtras(bundle);
            this.activity.startService(intent);
            return;
        }
        ErrorHelper.showConnectionError(this.activity);
    }
}
