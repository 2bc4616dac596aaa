package app.core;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen's settings tab: alarm delay, auto close and alerts, kept in the default shared
 * preferences where the alarm and monitoring code reads them.
 */
public class SettingsFragment extends SequenceItem {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setId(R.id.settings_container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.settings_container) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.settings_container, new Preferences()).commit();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    /**
     * The preference list of @xml/preferences; its defaults are stored on first show.
     */
    public static class Preferences extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
