/*
 * Asks for a bracelet by beacon identity, which is a UUID string plus major and minor numbers
 * given to the constructor.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;

public class GetBraceletByBeaconRequest extends GetBraceletRequest {
    /**
     * These three fields have no SerializedName, so Gson uses the field names uuid, major and
     * minor as keys.
     */
    private String uuid;
    private int major;
    private int minor;

    public GetBraceletByBeaconRequest(Context context, String uuid, int major, int minor) {
        super(context);

        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return "GetBraceletByBeaconRequest{" +
                "uuid='" + uuid + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                "} " + super.toString();
    }
}
