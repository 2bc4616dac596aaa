/*
 * Feeds a RecyclerView from two lists, connection requests first and pending requests after them,
 * joined into one combined list in the constructor. The position picks the view type: indexes
 * below the connection count get type 1, a row with approve and reject buttons whose listeners are
 * set again on each bind; later indexes get type 2, a single title line. The activity and fragment
 * are kept visible to the package so the click listeners can check connectivity and forward the
 * action.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import android.support.v4.app.FragmentActivity;

public final class PendingRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onBindViewHolder casts each element to PendingRequest, so any other element type fails with
     * a ClassCastException when it is bound.
     */
    private ArrayList connectionItems;
    private ArrayList pendingItems;
    private ArrayList allItems;

    final FragmentActivity context;
    PendingRequestsFragment fragment;

    public PendingRequestsAdapter(FragmentActivity context, ArrayList connectionItems, ArrayList pendingItems, PendingRequestsFragment fragment) {
        super();

        this.context = context;
        this.connectionItems = connectionItems;
        this.pendingItems = pendingItems;
        this.fragment = fragment;

        // The combined list is built only once, so later additions to either source list never
        // reach it, while getItemViewType still reads the current size of connectionItems.
        allItems = new ArrayList();
        allItems.addAll(connectionItems);
        allItems.addAll(pendingItems);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.pending_requests_item_layout, parent, false);
                return new ConnectionViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.pending_requests_header_layout, parent, false);
                return new HeaderViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same position indexes the combined list and sets the holder type, so the item and
        // the row layout always come from the same slot.
        PendingRequest item = (PendingRequest) allItems.get(position);
        if (holder instanceof ConnectionViewHolder) {
            ConnectionViewHolder viewHolder = (ConnectionViewHolder) holder;
            viewHolder.primaryText.setText(item.userFirstname + " " + item.userLastname);
            viewHolder.secondaryText.setText(item.braceletFirstname + " " + item.braceletLastname);
            // A new listener replaces the old one on each bind, so a recycled holder acts on the
            // item it now shows and not on the one it showed before.
            viewHolder.approveButton.setOnClickListener(new ApproveClickListener(this, viewHolder, item));
            viewHolder.rejectButton.setOnClickListener(new RejectClickListener(this, viewHolder, item));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // Type-2 rows show only the bracelet name.
            viewHolder.titleText.setText(item.braceletFirstname + " " + item.braceletLastname);
        }
    }

    @Override
    public final int getItemCount() {
        return allItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 3 connection items and 2 pending ones, positions 0 to 2 return 1 and
        // positions 3 and 4 return 2.
        if (position < connectionItems.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The fragment implements this; ApproveClickListener calls approveRequest with the request id
     * of its row.
     */
    public interface ConnectionActionListener {
        void approveRequest(long pendingRequestId);

        void rejectRequest(long pendingRequestId);
    }

    public static final class ConnectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so a click listener can hide buttonsLayout and show progressBar while
         * its request runs.
         */
        ProgressBar progressBar;
        LinearLayout buttonsLayout;
        public ImageButton rejectButton;
        public ImageButton approveButton;
        public TextView primaryText;
        public TextView secondaryText;

        public ConnectionViewHolder(View view) {
            super(view);
            this.primaryText = (TextView) view.findViewById(R.id.textview_line_1);
            this.secondaryText = (TextView) view.findViewById(R.id.textview_line_2);
            this.approveButton = (ImageButton) view.findViewById(R.id.button_approve_request);
            this.rejectButton = (ImageButton) view.findViewById(R.id.button_reject_request);
            this.buttonsLayout = (LinearLayout) view.findViewById(R.id.button_layout_pending_request);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_pending_request);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public HeaderViewHolder(View view) {
            super(view);
            // This uses the second-line text id, so the header layout needs a view with
            // textview_line_2 or setText in onBindViewHolder gets a null view.
            this.titleText = (TextView)view.findViewById(R.id.textview_line_2);
        }
    }
}
