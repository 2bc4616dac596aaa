/*
 * Common parent of the two bracelet lookup requests. Its static factories pick the variant from
 * the argument type: a Beacon yields the beacon request and a long yields the id request.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import org.altbeacon.beacon.Beacon;

public abstract class GetBraceletRequest extends AbstractKidswatchRequest {
    /**
     * Reads the beacon's first identifier as a UUID string and its second and third as ints, in
     * that order, for uuid, major and minor.
     */
    public static GetBraceletByBeaconRequest getInstance(Context context, Beacon beacon) {

        return new GetBraceletByBeaconRequest(context,
                beacon.getId1().toUuidString(),
                beacon.getId2().toInt(),
                beacon.getId3().toInt()
        );
    }

    public static GetBraceletByIdRequest getInstance(Context context, long braceletId) {
        return new GetBraceletByIdRequest(context, braceletId);
    }

    public GetBraceletRequest(Context context) {
        super(context);
    }

    @Override
    public String toString() {
        return "GetBraceletRequest{} " + super.toString();
    }
}
