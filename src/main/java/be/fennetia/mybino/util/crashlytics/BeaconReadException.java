package be.fennetia.mybino.util.crashlytics;

/**
 * Thrown when a beacon could not be read. Used for Crashlytics analytics.
 */
public class BeaconReadException extends Exception {
}
