package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Holds the location permission check that the services and screens share.
 */
public final class Permissions {

    private Permissions() {
    }

    /**
     * Whether the app may use the device's location (fine or coarse).
     */
    public static final class LocationPermission {

        private LocationPermission() {
        }

        public static boolean isGranted(Context context) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
