package app.core;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether this device can range bracelets: Bluetooth LE is a system feature and an adapter exists.
 */
public final class BluetoothSupport {

    private BluetoothSupport() {
    }

    public static boolean isAvailable(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null;
    }

    public static boolean isSupported(Context context) {
        return isAvailable(context);
    }
}
