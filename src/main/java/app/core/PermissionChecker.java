/*
 * Checks whether runtime permissions are granted and requests them. The listener form of
 * Request.request decides in order: if all are granted it runs the action, else it shows a due
 * rationale, else it shows the system prompt, whose result the activity receives under the given
 * request code.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission; an empty array counts as all granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasBluetoothPermission(Context context) {
        // Returns true only if both permissions are granted.
        return hasPermissions(context, new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"});
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Requests permissions; the result comes to the activity's onRequestPermissionsResult.
     */
    public static final class Request {

        private Request() {
        }

        public static void request(Activity activity, String[] permissions, int requestCode) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        /**
         * All granted: the listener's action runs now. A rationale due: the listener shows it.
         * Otherwise the permissions are requested.
         */
        public static void request(Activity activity, String[] permissions, int requestCode, ConfirmDialog.PermissionListener listener) {
            if (hasPermissions(activity, permissions)) {
                listener.showAction();
                return;
            }
            for (String permission : permissions) {
                // The first permission with a due rationale decides. With several missing, only
                // one rationale is shown and no request is made here, so asking again is left to
                // the listener.
                if (shouldShowRationale(activity, permission)) {
                    listener.showRationale();
                    return;
                }
            }
            request(activity, permissions, requestCode);
        }
    }
}
