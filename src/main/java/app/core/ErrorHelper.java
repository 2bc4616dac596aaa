package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows the errors the screens share: no network, no permission, a failed request. An activity
 * gets a dialog, any other context a toast.
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    public static void showNetworkError(Context context) {
        show(context, R.string.network_error);
    }

    public static void showConnectionError(Context context) {
        show(context, R.string.network_error);
    }

    public static void showNoConnectionError(Context context) {
        show(context, R.string.network_error);
    }

    public static void showError(Context context) {
        show(context, R.string.error_unknown_message);
    }

    public static void showPermissionError(Context context) {
        show(context, R.string.warning_loc_disabled);
    }

    /**
     * Tells the user that the action needs the location permission.
     */
    public static void showLocationPermissionNeeded(Context context) {
        show(context, R.string.permission_request_location_action_message);
    }

    private static void show(Context context, int messageRes) {
        if (context instanceof Activity) {
            DialogUtils.showAlert(context, context.getString(R.string.alert_error_title), context.getString(messageRes), null);
        } else {
            Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
        }
    }
}
