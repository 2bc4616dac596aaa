/*
 * A single static check over ConnectivityManager's active network. Both classes have private
 * constructors, so they are used without being instantiated.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    public static final class ConnectivityCheck {

        private ConnectivityCheck() {
        }

        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing system service and no active network both count as offline, and so does a
            // network that is still connecting.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        }
    }
}
