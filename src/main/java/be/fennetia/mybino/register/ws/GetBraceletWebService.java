/*
 * Calls the GetBracelet endpoint through two execute overloads. Each builds the matching request
 * with a GetBraceletRequest factory and passes GetBraceletResponse.class so the parent execute
 * returns that type.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

import be.fennetia.mybino.ws.AbstractKidswatchWebService;

import org.altbeacon.beacon.Beacon;

public class GetBraceletWebService extends AbstractKidswatchWebService {
    public GetBraceletWebService(Context context) {
        super(context, "https://ws.bracelet-service.example/api/public/v1/GetBracelet");
    }

    /**
     * The context passed here goes into the request, separate from the one given to the
     * constructor.
     */
    public GetBraceletResponse execute(Context context, long braceletId) {
        return super.execute(
                GetBraceletRequest.getInstance(
                        context,
                        braceletId),
                GetBraceletResponse.class
        );
    }

    /**
     * Looks the bracelet up by the beacon's uuid, major and minor.
     */
    public GetBraceletResponse execute(Context context, Beacon beacon) {
        return super.execute(
                GetBraceletRequest.getInstance(
                        context,
                        beacon),
                GetBraceletResponse.class
        );
    }
}
