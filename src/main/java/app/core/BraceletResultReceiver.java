/*
 * Receives the completion broadcasts of the bracelet delete and update services on behalf of
 * RegisterActivity. On success it sets a result code for the caller and finishes the activity; on
 * failure it dismisses the progress dialog, if any, and shows an error dialog. Any other action
 * falls through to the default case and does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.ws.WebServiceError;

/**
 * Receiver that handles the results of the bracelet update and delete services.
 */
final class BraceletResultReceiver extends BroadcastReceiver {

    /**
     * The activity whose result, progress dialog and finishing this receiver controls.
     */
    private RegisterActivity activity;

    /**
     *
     * @param activity the activity that sent the web request
     */
    BraceletResultReceiver(final RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final Bundle b = intent.getExtras();
            switch (intent.getAction()) {
                // Result of the deletion of a bracelet
                case "be.fennetia.mybino.register.service.DeleteBraceletIntentService":
                    // Success needs an explicit true extra, and a missing extra reads as false and
                    // takes the error path.
                    if (b != null && b.getBoolean("extra_success", false)) {
                        // Result code 11 tells the caller the bracelet was deleted, and 10 below
                        // tells it the bracelet was updated.
                        this.activity.setResult(11);
                        this.activity.finish();
                    } else if (b != null) {
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                        }
                        // A missing error code is passed on as 0.
                        WebServiceError.showErrorAlertDialog(this.activity,
                                b.getInt("extra_error_code", 0));
                    }
                    break;

                // Result of the update of a bracelet
                case "be.fennetia.mybino.register.service.UpdateBraceletIntentService":
                    if (b != null && b.getBoolean("extra_success", false)) {
                        this.activity.setResult(10);
                        this.activity.finish();
                    } else if (b != null) {
                        if (this.activity.progressDialog != null) {
                            this.activity.progressDialog.dismiss();
                        }
                        // Update failures show one fixed dialog rather than one chosen by error
                        // code.
                        RegisterActivity.showUpdateErrorDialog(this.activity);
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
