package app.core;

import org.altbeacon.beacon.Beacon;

import java.util.UUID;

/**
 * Reads one characteristic of a bracelet (e.g. the battery level) and reports its first byte
 * to the callback's onValueRead.
 */
public class ReadRequest extends BleRequest {

    final UUID service;
    final UUID characteristic;

    public ReadRequest(Beacon beacon, UUID service, UUID characteristic, Callback callback) {
        super(beacon, callback);
        this.service = service;
        this.characteristic = characteristic;
    }
}
