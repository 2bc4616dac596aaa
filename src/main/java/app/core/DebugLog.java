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

    /**
     * Logs where it was called from.
     */
    public static void log() {
        if (isEnabled()) {
            Log.d("mybino", String.valueOf(new Throwable().getStackTrace()[1]));
        }
    }

    public static void log(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }
}
