package app.core;

/**
 * Monitor object of BleGattManager.
 */
final class LockObject {
}
