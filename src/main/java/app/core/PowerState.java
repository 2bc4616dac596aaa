package app.core;

/**
 * The transmit state of a bracelet's radio, kept on the device only.
 */
public enum PowerState {
    UNKNOWN, OFF, ON
}
