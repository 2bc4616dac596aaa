/*
 * Handles a tap on a connection row's approve button. When the device is online it swaps the row's
 * buttons for a progress bar and asks the adapter's fragment to approve the item's request id;
 * when offline it only shows the no-connection error.
 */
package app.core;

import android.view.View;

/**
 * Click listener for the approve button of a connection request
 */
final class ApproveClickListener implements View.OnClickListener {
    private PendingRequestsAdapter adapter;
    private PendingRequestsAdapter.ConnectionViewHolder holder;
    private PendingRequest item;

    ApproveClickListener(PendingRequestsAdapter adapter, PendingRequestsAdapter.ConnectionViewHolder holder, PendingRequest item) {
        super();

        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (ConnectivityUtils.ConnectivityCheck.isConnected(adapter.context)) {
            // With the buttons gone the row cannot be tapped again while the approval is running.
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            adapter.fragment.approveRequest(item.requestId);
        } else {
            ErrorHelper.showNoConnectionError(adapter.context);
        }
    }
}
