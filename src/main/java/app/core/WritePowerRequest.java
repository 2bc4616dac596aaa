package app.core;

import org.altbeacon.beacon.Beacon;

/**
 * Writes a transmit power level to a bracelet: the settings service is unlocked first
 * (EditOkWriteRunnable), then the level goes to the data write characteristic.
 */
public class WritePowerRequest extends BleRequest {

    final TransmitPower power;

    public WritePowerRequest(Beacon beacon, TransmitPower power) {
        this(beacon, power, null);
    }

    public WritePowerRequest(Beacon beacon, TransmitPower power, Callback callback) {
        super(beacon, callback);
        this.power = power;
    }
}
