package app.core;

/**
 * The main screen's history tab (the link requests); its content comes with the tabs work.
 */
public class HistoryFragment extends SequenceItem {

    @Override
    public void setRefreshing(boolean refreshing) {
    }
}
