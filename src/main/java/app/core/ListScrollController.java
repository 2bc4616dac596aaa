package app.core;

import android.widget.ListView;

/**
 * Scrolls a list to a requested position once its layout has settled (see GlobalLayoutScroller).
 */
final class ListScrollController {

    enum ScrollState {
        PENDING, SETTLED
    }

    static final class Request {
        int position = -1;
    }

    ListView listView;
    ScrollState state = ScrollState.SETTLED;
    final Request request = new Request();
}
