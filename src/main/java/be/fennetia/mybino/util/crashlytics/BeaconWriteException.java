package be.fennetia.mybino.util.crashlytics;

/**
 * Thrown when a beacon could not be written. Used for Crashlytics analytics.
 */
public class BeaconWriteException extends Exception {
}
