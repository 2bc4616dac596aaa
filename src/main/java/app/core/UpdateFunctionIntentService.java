/*
 * Sends an update-function request built from the intent extras and, on status 200, stores the new
 * function string on the matching local bracelet_user row. Results go to onSuccess or onFail with
 * an error code, 0 when none is known. A null intent or one without extras triggers neither call.
 */
package app.core;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchResponse;

public class UpdateFunctionIntentService extends BaseIntentService
{
    public UpdateFunctionIntentService()
    {
        super("be.fennetia.mybino.linkedusers.service.UpdateFunctionIntentService", "UpdateFunctionIntentService");
    }

    protected void onHandleIntent(Intent intent)
    {
        if (intent != null && intent.getExtras() != null)
        {
            try
            {
                KidswatchAckResponse updateFunctionResponse = new UpdateFunctionService(getApplicationContext())
                    .execute(new UpdateFunctionRequest(this, intent.getExtras()), KidswatchAckResponse.class);
                if (updateFunctionResponse != null)
                {
                    switch (updateFunctionResponse.getStatusCode())
                    {
                        case 200:
                            // Only the connection id is required; 0, the default for a missing
                            // extra, fails with code 0 before the database is touched.
                            long connectionId = intent.getExtras().getLong("extra_connection_id", 0);
                            if (connectionId != 0)
                            {
                                Bundle bundle = intent.getExtras();
                                ContentValues values = new ContentValues();
                                // getString returns null for a missing extra_function, so the
                                // column is set to null rather than the call failing.
                                values.put("bracelet_user_function", bundle.getString("extra_function"));
                                // onSuccess is called after this update however many rows matched.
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
                            // The first listed error supplies the code, so codes 4 then 6 give
                            // onFail(4); no header or an empty list gives 0.
                            if (updateFunctionResponse.getHeader() != null
                                && updateFunctionResponse.getHeader().getErrors() != null
                                && updateFunctionResponse.getHeader().getErrors().size() > 0)
                            {
                                AbstractKidswatchResponse.Header.Message error =
                                    updateFunctionResponse.getHeader()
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
                // Exceptions from the request, the update or onSuccess all end here as onFail(0).
                e.printStackTrace();
                onFail(0);
                return;
            }
        }
    }
}
