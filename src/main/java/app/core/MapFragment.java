/*
 * Shows one bracelet's recent locations on a map. Each start registers a receiver for the
 * locations broadcast and starts the location service with the bracelet id from the arguments;
 * each stop unregisters it. The receiver passes a successful, non-null list to showLocations,
 * which adds a marker per location and hands the collected bounds to CameraBoundsCallback to run
 * once the map has loaded.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateFormat;

import be.fennetia.mybino.bracelet.location.model.RecentLocation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Date;

/**
 * The map of one bracelet's recent locations: fetched through GetBraceletLocationService when the
 * fragment starts, one marker each (titled with its time), the camera fitted around them.
 */
public class MapFragment extends SupportMapFragment implements GoogleMap.CancelableCallback {

    static final String ACTION_LOCATIONS = "be.fennetia.mybino.bracelet.location.service.GetBraceletLocationIntentService";

    private long braceletId;

    /**
     * A failed answer or a missing list shows the generic error, but only while the fragment is
     * still attached to an activity.
     */
    private final BroadcastReceiver locationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<RecentLocation> locations = intent.getParcelableArrayListExtra("extra_recent_locations");
            if (intent.getBooleanExtra("extra_success", false) && locations != null) {
                showLocations(locations);
            } else if (getActivity() != null) {
                ErrorHelper.showError(getActivity());
            }
        }
    };

    public static MapFragment newInstance(long braceletId, int braceletColor) {
        Bundle args = new Bundle();
        args.putLong("extra_bracelet_id", braceletId);
        args.putInt("extra_bracelet_color", braceletColor);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        braceletId = getArguments().getLong("extra_bracelet_id");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before starting the service means the answer cannot arrive before a receiver
        // is there to take it.
        getActivity().registerReceiver(locationsReceiver, new IntentFilter(ACTION_LOCATIONS));
        Intent intent = new Intent(getActivity(), GetBraceletLocationService.class);
        intent.putExtra("extra_bracelet_id", braceletId);
        // Runs on every start, so returning to the screen fetches the locations again.
        getActivity().startService(intent);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs each onStart registration with exactly one removal.
        getActivity().unregisterReceiver(locationsReceiver);
        super.onStop();
    }

    final void showLocations(ArrayList<RecentLocation> locations) {
        // With no locations there are no markers and no bounds, so no camera callback is set.
        if (locations.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (RecentLocation location : locations) {
            LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
            // Times arrive in seconds and Date wants milliseconds, so 1,500 seconds becomes
            // 1,500,000 ms. The title joins the device's date format and time format.
            String time = DateFormat.getDateFormat(getActivity()).format(new Date(location.getTime() * 1000))
                    + " " + DateFormat.getTimeFormat(getActivity()).format(new Date(location.getTime() * 1000));
            getMap().addMarker(new MarkerOptions().position(position).title(time));
            bounds.include(position);
        }
        getMap().setOnMapLoadedCallback(new CameraBoundsCallback(this, true, bounds));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
