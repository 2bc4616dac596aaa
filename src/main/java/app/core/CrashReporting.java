package app.core;

/**
 * Whether handled exceptions are sent to the crash reporter: only while debug logging is on.
 */
public final class CrashReporting {

    private CrashReporting() {
    }

    public static boolean isEnabled() {
        return DebugLog.isEnabled();
    }
}
