/*
 * Listens for the result broadcast of an approval for one pending-requests fragment. A success
 * flag triggers a data sync; otherwise it shows an error dialog for the returned code and reloads
 * the list.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.ws.WebServiceError;

final class PendingRequestReceiver extends BroadcastReceiver {
    private PendingRequestsFragment fragment;

    PendingRequestReceiver(PendingRequestsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            switch (intent.getAction()) {
                case "be.fennetia.mybino.pendingrequests.service.ApproveConnectionIntentService": {
                    // If the intent carries no extras, neither branch runs and the broadcast is
                    // ignored.
                    if (extras != null && extras.getBoolean("extra_success", false)) {
                        fragment.syncApplicationData();
                    } else if (extras != null) {
                        // The error code falls back to 0 when the extra is absent.
                        int error = extras.getInt("extra_error_code", 0);
                        WebServiceError.showErrorAlertDialog(fragment.getActivity(), error);
                        // Restarting loader 3 runs the query again, and onLoadFinished then puts a
                        // new adapter on the list.
                        fragment.getActivity().getSupportLoaderManager().restartLoader(3, null, fragment);
                    }
                }
                break;
            }
        }
    }
}
