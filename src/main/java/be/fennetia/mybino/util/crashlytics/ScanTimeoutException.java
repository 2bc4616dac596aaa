package be.fennetia.mybino.util.crashlytics;

/**
 * Thrown when scan timed out. Used for Crashlytics analytics.
 */
public class ScanTimeoutException extends Exception {
}
