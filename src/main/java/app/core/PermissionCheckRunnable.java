/*
 * Gets the current grant state of each permission from the package manager for the activity's own
 * package. It then hands the results to the activity's onRequestPermissionsResult under the given
 * request code, the same way a real runtime request would end. The activity must implement
 * ActivityCompat.OnRequestPermissionsResultCallback, or the cast in run throws ClassCastException.
 * Results are in the same order as the permissions array.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

final class PermissionCheckRunnable implements Runnable {

    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionCheckRunnable(String[] permissions, Activity activity, int requestCode){

        this.permissions=permissions;
        this.activity =activity;
        this.requestCode=requestCode;
    }

    @Override
    public final void run() {
        int[] results = new int[permissions.length];
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        final int permissionCount = permissions.length;
        for (int i = 0; i < permissionCount; i++) {
            // Each entry is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, stored at the
            // same index as its permission.
            results[i] = pm.checkPermission(permissions[i], packageName);
        }
        ((ActivityCompat.OnRequestPermissionsResultCallback)activity).onRequestPermissionsResult(
                requestCode, permissions, results);


    }
}
