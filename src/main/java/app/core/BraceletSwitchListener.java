/*
 * Handles a choice made in the bracelet list of a ConfirmDialog by moving a connection onto the
 * chosen bracelet. It does this by starting SwitchConnectionService with the connection id and the
 * new bracelet id. The move is only attempted while the device is connected; otherwise a
 * connection error is shown.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class BraceletSwitchListener implements ConfirmDialog.ItemChoiceListener {
    private long connectionId;
    private long currentBraceletId;
    private ConnectionsActivity activity;
    private ArrayList connections;

    BraceletSwitchListener(ConnectionsActivity activity, ArrayList connections, long currentBraceletId, long connectionId) {
        this.activity = activity;
        this.connections = connections;
        this.currentBraceletId = currentBraceletId;
        this.connectionId = connectionId;
    }

    @Override
    public final boolean onBraceletSelected(int selectedIndex) {
        // Returns true only when the service was started. Being offline or picking the bracelet
        // already in use returns false. selectedIndex must be a valid index into connections,
        // whose elements must be BraceletItem.
        if (ConnectivityUtils.ConnectivityCheck.isConnected(this.activity.getApplicationContext())) {
            long braceletId = ((ConnectionsActivity.BraceletItem) this.connections.get(selectedIndex)).id;
            if (this.currentBraceletId != braceletId) {
                Bundle arguments = new Bundle();
                arguments.putLong("extra_connection_id", this.connectionId);
                arguments.putLong("extra_new_bracelet_id", braceletId);
                Intent intent = new Intent(this.activity, SwitchConnectionService.class);
                intent.putExtras(arguments);
                this.activity.startService(intent);
                return true;
            }
        } else {
            ErrorHelper.showConnectionError(this.activity);
        }
        return false;
    }
}
