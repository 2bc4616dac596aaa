package app.core;

import org.altbeacon.beacon.BeaconParser;

/**
 * The bracelets advertise in the iBeacon format: proximity UUID, major, minor and the calibrated
 * transmit power.
 */
final class BraceletBeaconParser extends BeaconParser {

    BraceletBeaconParser() {
        super("bracelet");
        setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
    }
}
