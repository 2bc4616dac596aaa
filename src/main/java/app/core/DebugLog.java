package app.core;

import android.util.Log;

/**
 * The app's debug logging switch: on when the "mybino" log tag is loggable at DEBUG.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable("mybino", Log.DEBUG);
    }

    public static boolean isLoggingEnabled() {
        return isEnabled();
    }

    public static void log(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }
}
