/*
 * Lists connection requests to answer and requests the current user sent, backed by the cursor
 * loader with id 3. Each load splits the rows by comparing each row's user id with the stored
 * account id, builds a PendingRequestsAdapter and wraps it in a SectionAdapter with headers, or
 * shows the empty view when both groups are empty. Approve and reject both cancel notification 2
 * and start RequestApprovalService with the request id and an approval flag. Pull-to-refresh
 * starts a data sync, and each finished sync restarts the loader so the list shows the new data.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.fennetia.mybino.adapter.DividerItemDecoration;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public final class PendingRequestsFragment extends SequenceItem implements PendingRequestsAdapter.ConnectionActionListener, LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * It is registered only between onResume and onPause, so broadcasts sent while the fragment is
     * paused do not reach it.
     */
    private PendingRequestReceiver receiver = new PendingRequestReceiver(this);
    private TextView emptyView;

    @Override
    public final void approveRequest(long pendingRequestId) {
        // Cancel status bar notification
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(2);

        Bundle bundle = new Bundle();
        // rejectRequest builds the same intent with extra_approved false, so the two calls differ
        // only in that flag.
        bundle.putLong("extra_request_id", pendingRequestId);
        bundle.putBoolean("extra_approved", true);
        Intent intent = new Intent(getActivity(), RequestApprovalService.class);
        intent.putExtras(bundle);
        getActivity().startService(intent);
    }

    @Override
    public final void rejectRequest(long pendingRequestId) {
        // Cancel status bar notification
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(2);

        Bundle bundle = new Bundle();
        bundle.putLong("extra_request_id", pendingRequestId);
        bundle.putBoolean("extra_approved", false);
        Intent intent = new Intent(getActivity(), RequestApprovalService.class);
        intent.putExtras(bundle);
        getActivity().startService(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pending_requests_list_layout, container, false);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 3: {
                // Passes null for the projection, selection, arguments and sort order of the
                // pending-request URI.
                return new BraceletCursorLoader(getActivity(), BraceletContract.PENDING_REQUEST_URI, null, null, null, null);
            }
            default:
                return null;
        }
    }

    @Override
    public final void onLoadFinished(Loader loader, Object cursor) {
        Cursor data = (Cursor) cursor;
        // A null cursor leaves the current list and views as they were.
        if (data != null) {
            ArrayList connectionItems = new ArrayList();
            ArrayList pendingItems = new ArrayList();
            if (data.moveToFirst()) {
                do {
                    // Each column is looked up by name on every row, so the query result must
                    // contain these joined user and bracelet columns.
                    long requestId = data.getLong(data.getColumnIndex("pending_requests_id"));
                    long userId = data.getLong(data.getColumnIndex("pending_requests_user_id"));
                    long braceletId = data.getLong(data.getColumnIndex("pending_requests_bracelet_id"));
                    String userFirstname = data.getString(data.getColumnIndex("users_firstname"));
                    String userLastname = data.getString(data.getColumnIndex("users_lastname"));
                    String braceletFirstname = data.getString(data.getColumnIndex("bracelets_firstname"));
                    String braceletLastname = data.getString(data.getColumnIndex("bracelets_lastname"));

                    // Current user sent request => Pending request
                    SharedPreferences userSettings = getActivity().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);
                    long currentUserId = userSettings.getLong("user_id", 0);
                    // Example: with a stored id of 42, a row from user 42 becomes a type-2 item in
                    // pendingItems, and a row from user 7 becomes a type-1 item in
                    // connectionItems.
                    if (userId == currentUserId) {
                        pendingItems.add(new PendingRequest(requestId, 2, userId, userFirstname, userLastname, braceletId, braceletFirstname, braceletLastname));
                    }
                    // Other user sent request => Connection request
                    else {
                        connectionItems.add(new PendingRequest(requestId, 1, userId, userFirstname, userLastname, braceletId, braceletFirstname, braceletLastname));
                    }
                } while (data.moveToNext());
            }

            // Each load builds a new adapter, so rows left showing a progress bar come back
            // rebuilt.
            PendingRequestsAdapter baseAdapter = new PendingRequestsAdapter(getActivity(), connectionItems, pendingItems, this);
            ArrayList<SectionAdapter.SectionHeader> listHeaders = new ArrayList<>();

            // Add predefined list headers
            if (connectionItems.size() > 0) {
                // Example: with 3 connection items and 2 pending ones, the headers sit at
                // positions 0 and 3; with no connection items the second header starts at 0.
                listHeaders.add(new SectionAdapter.SectionHeader(0, getResources().getString(R.string.text_pending_requests)));
            }
            if (pendingItems.size() > 0) {
                listHeaders.add(new SectionAdapter.SectionHeader(connectionItems.size(), getResources().getString(R.string.text_connection_requests)));
            }

            // No headers means both lists are empty, so the empty view takes the list's place.
            if (listHeaders.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                // The array is sized to match the list, so toArray fills it in place instead of
                // allocating another one.
                SectionAdapter.SectionHeader[] headersArray = new SectionAdapter.SectionHeader[listHeaders.size()];
                SectionAdapter sectionAdapter = new SectionAdapter(getActivity(), baseAdapter);
                sectionAdapter.setSections(listHeaders.toArray(headersArray));
                // Assign the section adapter to the RecyclerView
                recyclerView.setAdapter(sectionAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onRefresh() {
        // The spinner stays visible only when syncApplicationData returns true; a false result
        // hides it at once.
        boolean syncResult = syncApplicationData();
        refreshLayout.setRefreshing(syncResult);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This must pair with the registration in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("be.fennetia.mybino.pendingrequests.service.ApproveConnectionIntentService");
        getActivity().registerReceiver(receiver, filter);
        // initLoader reuses loader 3 if it already exists and delivers its last result, where
        // restartLoader would run the query again.
        getActivity().getSupportLoaderManager().initLoader(3, null, this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GA
        Tracker tracker = ((App) getActivity().getApplication()).getDefaultTracker();
        tracker.setScreenName("ScreenConnections");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.shadow_divider)));
        // A fixed size tells the RecyclerView that changes to its adapter's contents do not change
        // its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // Lookup the swipe container view
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.container);
        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(R.color.icons);
        // Set refresh listener
        refreshLayout.setOnRefreshListener(this);

        // These lookups happen before the loader starts in onResume, which matters because
        // onLoadFinished uses recyclerView and emptyView without a null check.
        emptyView = (TextView) view.findViewById(R.id.emptyView);
    }

    @Override
    public final void setRefreshing(boolean isRefreshing) {
        // Guards against calls made before onViewCreated has set refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public final void syncFinishedAll() {
        super.syncFinishedAll();
        // Restarting loader 3 after a full sync runs the query again, so the list shows the synced
        // data.
        getActivity().getSupportLoaderManager().restartLoader(3, null, this);
    }
}
