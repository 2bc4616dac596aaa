/*
 * Sends a switch-connection request built from the intent extras, and on status 200 points the
 * local bracelet_user row at the new bracelet id. Outcomes are reported through onSuccess or
 * onFail with an error code, 0 when none is known. An intent that is null or has no extras is
 * ignored with neither call.
 */
package app.core;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class SwitchConnectionService extends BaseIntentService
{
    public SwitchConnectionService()
    {
        super("be.fennetia.mybino.linkedusers.service.SwitchConnectionIntentService", "SwitchConnectionIntentService");
    }

    protected void onHandleIntent(Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
        {
            try
            {
                // The web call completes within this method, and its reply is parsed as
                // KidswatchAckResponse.
                KidswatchAckResponse switchConnectionResponse = new SwitchConnectionWebService(getApplicationContext())
                    .execute(new SwitchConnectionRequest(this, intent.getExtras()), KidswatchAckResponse.class);
                if (switchConnectionResponse != null)
                {
                    switch (switchConnectionResponse.getStatusCode())
                    {
                        case 200:
                            Bundle bundle = intent.getExtras();
                            long connectionId = bundle.getLong("extra_connection_id", 0);
                            long braceletId = bundle.getLong("extra_new_bracelet_id", 0);
                            // Zero is the default for a missing extra, so both ids must be
                            // present; otherwise failure code 0 is reported even though the server
                            // accepted the change, and no local row is touched.
                            if (connectionId != 0 && braceletId != 0)
                            {
                                ContentValues values = new ContentValues();
                                values.put("bracelet_user_bracelet_id", braceletId);
                                // Updates rows whose bracelet_user_id equals the connection id;
                                // onSuccess follows even if no row matched, because the update
                                // count is not checked.
                                getContentResolver().update(
                                        BraceletContract.BRACELET_USER_URI,
                                        values,
                                        "bracelet_user_id = ?",
                                        new String[]{String.valueOf(connectionId)}
                                );
                                onSuccess();
                                break;
                            }
                            else
                            {
                                onFail(0);
                                return;
                            }

                        default:
                            // Reports the first error's code, so a header listing codes 7 then 9
                            // gives onFail(7); with no header or an empty error list the code is
                            // 0.
                            if (switchConnectionResponse.getHeader() != null
                                && switchConnectionResponse.getHeader().getErrors() != null
                                && switchConnectionResponse.getHeader().getErrors().size() > 0)
                            {
                                AbstractKidswatchResponse.Header.Message error =
                                    switchConnectionResponse.getHeader()
                                        .getErrors()
                                        .get(0);
                                onFail(error.getCode());
                            }
                            else
                            {
                                onFail(0);
                            }
                            return;
                    }
                }
                else
                {
                    onFail(0);
                }
                return;
            }
            catch (Exception e)
            {
                // Exceptions from the request, the update or onSuccess all end here as onFail(0),
                // so onFail can follow an onSuccess that threw.
                e.printStackTrace();
                onFail(0);
                return;
            }
        }
    }
}
