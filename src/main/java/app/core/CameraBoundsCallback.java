/*
 * Once the map has loaded, moves the camera of the fragment's map so that it fits the points
 * collected in the bounds builder.
 */
package app.core;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

final class CameraBoundsCallback implements GoogleMap.OnMapLoadedCallback {

    private boolean animate;
    private LatLngBounds.Builder boundsBuilder;
    private MapFragment mapFragment;

    CameraBoundsCallback(MapFragment mapFragment, boolean animate, LatLngBounds.Builder boundsBuilder) {
        this.mapFragment = mapFragment;
        this.animate = animate;
        this.boundsBuilder = boundsBuilder;
    }

    /**
     * Running only after load matters because newLatLngBounds needs the map view's size to be
     * known.
     */
    public final void onMapLoaded() {
        // The animated path uses 120 px padding and passes the fragment as the animation callback;
        // the other path uses 50 px padding and no callback.
        if (this.animate) {
            this.mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(this.boundsBuilder.build(), 120), this.mapFragment);
        } else {
            this.mapFragment.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(this.boundsBuilder.build(), 50));
        }
    }
}
