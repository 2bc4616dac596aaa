// Stand-in for Google Play services' SupportMapFragment: not the real library. Its view is a plain
// text view listing the titles of the map's markers, one a line.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /**
     * The map is there from the start; markers added before the view exists show once it does.
     * A subclass that builds its own view must call super.onCreateView for the list to show.
     */
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        map.attach(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.detach();
        super.onDestroyView();
    }
}
