package app.core;

/**
 * The main screen's history tab: the link requests, incoming and sent.
 */
public class HistoryFragment extends PendingRequestsFragment {
}
