/*
 * Asks for a link to an existing bracelet. It takes only the bracelet's id from a Bracelet
 * parcelled in the Bundle and exposes it through getBraceletId.
 */
package be.fennetia.mybino.register.ws;

import android.content.Context;
import android.os.Bundle;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.ws.AbstractKidswatchRequest;

import com.google.gson.annotations.SerializedName;

public class RequestLinkRequest extends AbstractKidswatchRequest {
    public static final String EXTRA_BRACELET = "extra_bracelet";

    @SerializedName("bracelet_id")
    private long braceletId;

    public RequestLinkRequest(Context context, Bundle extras) {
        super(context);

        // The Bundle must hold a Bracelet under EXTRA_BRACELET; if getParcelable returns null, the
        // getId call throws a NullPointerException.
        Bracelet bracelet = extras.getParcelable(EXTRA_BRACELET);
        this.braceletId = bracelet.getId();
    }

    public long getBraceletId() {
        return braceletId;
    }

    @Override
    public String toString() {
        return "RequestLinkRequest{" +
                "braceletId=" + braceletId +
                "} " + super.toString();
    }
}
