package app.core;

import android.view.View;
import app.core.Permissions.LocationPermission;

final class RejectClickListener implements View.OnClickListener {

    private PendingRequestsAdapter owner;
    private PendingRequestsAdapter.ConnectionViewHolder holder;
    private PendingRequest item;

    RejectClickListener(PendingRequestsAdapter owner, PendingRequestsAdapter.ConnectionViewHolder holder, PendingRequest item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Rejecting needs location permission (approving needs a connection instead). The buttons
        // give way to the progress bar before the request is rejected. Without permission, the user
        // is told that it is needed and the buttons stay visible.
        if(LocationPermission.isGranted(owner.context))
        {
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            owner.fragment.rejectRequest(item.requestId);
        }
        else
        {
            ErrorHelper.showLocationPermissionNeeded(owner.context);
        }
    }
}
