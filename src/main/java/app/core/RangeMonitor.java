package app.core;

import org.altbeacon.beacon.Beacon;

import java.util.UUID;

/**
 * Reads a bracelet's settings characteristic (the advertising interval) named by a Config.
 */
public class RangeMonitor extends ReadRequest {

    /** A settings characteristic and the size of its value. */
    public static class Config {
        public final UUID service;
        public final UUID characteristic;
        public final int length;

        public Config(UUID service, UUID characteristic, int length) {
            this.service = service;
            this.characteristic = characteristic;
            this.length = length;
        }
    }

    final Config config;

    public RangeMonitor(Beacon beacon, Callback callback, Config config) {
        super(beacon, config.service, config.characteristic, callback);
        this.config = config;
    }
}
