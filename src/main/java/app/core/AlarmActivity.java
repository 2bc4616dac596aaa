/*
 * Handles a set-alarm intent in the background. It first cancels the notification named by
 * notification_id. It then builds a SetAlarmRequest from the intent extras and posts it through
 * AlarmWebService, expecting a SetAlarmResponse. On HTTP 200 it sets bracelets_alarm to 1 on that
 * bracelet's row and calls onSuccess. Any other status, a null response or a thrown error calls
 * onFail instead. Intents without extras are ignored.
 */
package app.core;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.HttpURLConnection;

/***
 * Sends the alarm state of a bracelet to the web service
 *
 */
public class AlarmActivity extends BaseIntentService {

    public AlarmActivity() {
        super("be.fennetia.mybino.alarm.ws.SetAlarmIntentService", "SetAlarmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null && intent.getExtras() != null) {

            // Cancel notification
            int notificationId = intent.getIntExtra("notification_id", -1);

            // -1 is the default when the extra is absent, so only callers that supply an id get a
            // notification cancelled; the disarm button in BraceletAlarmActivity2 supplies none.
            if (notificationId != -1) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }

            // CALL WEB SERVICE
            try {
                SetAlarmResponse setAlarmResponse = new AlarmWebService(getApplicationContext()).execute(new SetAlarmRequest(getApplicationContext(),
                        intent.getExtras()), SetAlarmResponse.class);
                if (setAlarmResponse != null) {
                    switch (setAlarmResponse.getStatusCode()) {
                        case HttpURLConnection.HTTP_OK: {
                            // A missing bracelet id reads as 0, which is still appended to
                            // BRACELET_URI as the row id.
                            long braceletId = intent.getExtras().getLong("extra_bracelet_id");
                            //Success update bracelet detail
                            ContentValues values = new ContentValues();
                            values.put("bracelets_alarm", 1);
                            Uri.Builder uriBuilder = BraceletContract.BRACELET_URI.buildUpon();
                            // Updates only this bracelet's row, addressed as BRACELET_URI/<id>, so
                            // no selection is needed.
                            getContentResolver().update(ContentUris.appendId(uriBuilder, braceletId).build(), values, null, null);
                            onSuccess();
                            break;
                        }

                        // A 400 fails like any other code.
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                        default:
                            // Each level is null-checked because the header and its error list may
                            // be absent. For example, a 500 carrying errors [E1, E2] passes only
                            // E1's code and the extras to onFail; with no errors it is onFail(0).
                            if (setAlarmResponse.getHeader() != null && setAlarmResponse.getHeader().getErrors() != null && setAlarmResponse.getHeader().getErrors().size() > 0) {
                                onFail(setAlarmResponse.getHeader().getErrors().get(0).getCode(), intent.getExtras());
                            } else {
                                onFail(0);
                            }
                            break;
                    }
                } else {
                    onFail(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any thrown error, including network or parsing failures, is reported the same
                // way as an unknown failure, code 0.
                onFail(0);
            }
        }
    }
}
