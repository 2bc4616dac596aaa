/*
 * Turns the result broadcasts of the three connection services into UI updates on
 * ConnectionsActivity. A successful function update or deletion restarts loader 2, so the list
 * reloads. A successful switch starts a full application data sync instead. Failed updates and
 * switches show the error code from the extras. A failed delete only dismisses the progress
 * dialog, which is dismissed on every delete result.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.ws.WebServiceError;

final class ConnectionsReceiver extends BroadcastReceiver {

    private ConnectionsActivity activity;

    ConnectionsReceiver(ConnectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            // A broadcast without an action would throw here; the activity's filter lists exactly
            // the three handled actions.
            switch (intent.getAction()) {
                case "be.fennetia.mybino.linkedusers.service.UpdateFunctionIntentService": {
                    // With no extras, this counts as neither success nor a reportable error, so
                    // nothing happens.
                    if (bundle != null && bundle.getBoolean("extra_success", false)) {
                        // Reload the connections
                        this.activity.getSupportLoaderManager().restartLoader(
                                2, null, this.activity);
                    } else if (bundle != null) {
                        WebServiceError.showErrorAlertDialog(this.activity,
                                bundle.getInt("extra_error_code", 0));
                    }
                    break;
                }

                case "be.fennetia.mybino.linkedusers.service.DeleteConnectionIntentService": {
                    // Dismissed before the outcome is checked, so the dialog also closes on
                    // failure.
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }

                    if (bundle != null && bundle.getBoolean("extra_success", false)) {
                        // Reload the connections
                        this.activity.getSupportLoaderManager().restartLoader(
                                2, null, this.activity);
                    }
                    break;
                }

                case "be.fennetia.mybino.linkedusers.service.SwitchConnectionIntentService": {
                    if (bundle != null && bundle.getBoolean("extra_success", false)) {
                        // Refreshes through a full data sync rather than restarting loader 2
                        // directly.
                        this.activity.syncApplicationData();
                    } else if (bundle != null) {
                        WebServiceError.showErrorAlertDialog(this.activity,
                                bundle.getInt("extra_error_code", 0));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
}
