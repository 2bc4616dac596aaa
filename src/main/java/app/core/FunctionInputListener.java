/*
 * Takes the text entered in the function dialog. When the device is online, it starts
 * UpdateFunctionIntentService with the connection id and that text. Offline, it shows the network
 * error and sends nothing. The service's result reaches ConnectionsActivity through
 * ConnectionsReceiver.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import app.core.ConfirmDialog.ConfirmInputListener;
import app.core.ConnectivityUtils.ConnectivityCheck;

public final class FunctionInputListener implements ConfirmInputListener {

    private long connectionId;
    private ConnectionsActivity activity;

    FunctionInputListener(ConnectionsActivity activity, long connectionId) {
        this.activity = activity;
        this.connectionId = connectionId;
    }

    @Override
    public final void onInput(Editable input) {
        if (ConnectivityCheck.isConnected(this.activity.getApplicationContext())) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_connection_id", connectionId);
            // String.valueOf turns a null Editable into the text "null" rather than throwing.
            bundle.putString("extra_function", String.valueOf(input));

            Intent updateFuntionIntent = new Intent(this.activity,
                    UpdateFunctionIntentService.class);
            updateFuntionIntent.putExtras(bundle);
            this.activity.startService(updateFuntionIntent);
        } else {
            ErrorHelper.showNetworkError(this.activity);
        }
    }
}
