package app.core;

/**
 * The main screen's profile tab (the logged-in user's own data); its content comes with the tabs work.
 */
public class ProfileFragment extends SequenceItem {

    @Override
    public void setRefreshing(boolean refreshing) {
    }
}
