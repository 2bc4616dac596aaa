package app.core;

import org.altbeacon.beacon.Beacon;

/**
 * Writes a transmit power level to a bracelet: the settings service is unlocked first
 * (EditOkWriteRunnable), then the level goes to the data write characteristic.
 */
public class BeaconEvent extends BleRequest {

    final TransmitPower priority;

    public BeaconEvent(Beacon beacon, TransmitPower priority) {
        this(beacon, priority, null);
    }

    public BeaconEvent(Beacon beacon, TransmitPower priority, Callback callback) {
        super(beacon, callback);
        this.priority = priority;
    }
}
