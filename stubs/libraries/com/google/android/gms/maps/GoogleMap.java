// Stand-in for Google Play services' GoogleMap: not the real library. No tiles are drawn: the map
// keeps its markers in a list and its view (see SupportMapFragment) lists their titles. Camera
// moves take effect at once.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLngBounds cameraBounds;
    private OnMapLoadedCallback pendingLoadedCallback;
    private TextView view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        refresh();
        return marker;
    }

    /** The map counts as loaded once its view is in place; the callback runs from the view's queue. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        pendingLoadedCallback = callback;
        if (view != null) {
            postLoaded();
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cameraBounds = update.bounds;
        if (callback != null) {
            callback.onFinish();
        }
    }

    void attach(TextView view) {
        this.view = view;
        refresh();
        if (pendingLoadedCallback != null) {
            postLoaded();
        }
    }

    void detach() {
        view = null;
    }

    private void postLoaded() {
        final OnMapLoadedCallback callback = pendingLoadedCallback;
        pendingLoadedCallback = null;
        if (callback == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    private void refresh() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(marker.getTitle() != null ? marker.getTitle() : String.valueOf(marker.getPosition()));
        }
        view.setText(text);
    }
}
