package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;
import be.fennetia.mybino.ws.AbstractKidswatchResponse;

/**
 * A bracelet's recent locations, newest first; null when the server sent none.
 */
public class LocationResponse extends AbstractKidswatchResponse {
    @SerializedName("recent_locations")
    public ArrayList<RecentLocation> recentLocations;
}
