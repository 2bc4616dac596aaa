package app.core;

/**
 * The main screen's settings tab (alarm delay, auto close, alerts); its content comes with the tabs work.
 */
public class SettingsFragment extends SequenceItem {

    @Override
    public void setRefreshing(boolean refreshing) {
    }
}
