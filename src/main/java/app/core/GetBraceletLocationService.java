/*
 * Background intent service that fetches the recent locations of one bracelet and reports the
 * outcome through BaseIntentService's onSuccess and onFail. An HTTP 200 reply that carries a
 * location list succeeds, with the list put in a Bundle under "extra_recent_locations". Every
 * other outcome fails, with the first server error code when there is one and 0 otherwise. Intents
 * that are null or have no extras are dropped without any callback.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import java.net.HttpURLConnection;

public class GetBraceletLocationService extends BaseIntentService {

    public GetBraceletLocationService() {
        super("be.fennetia.mybino.bracelet.location.service.GetBraceletLocationIntentService", "GetBraceletLocationIntentService");
    }

    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            try {
                LocationClient client = new LocationClient(getApplicationContext());
                // getLong returns 0 when "extra_bracelet_id" is missing, so in that case the
                // location for id 0 is requested.
                LocationResponse locationResponse = client.getLocation(this, intent.getExtras().getLong("extra_bracelet_id"));
                if (locationResponse == null) {
                    onFail(0);
                    return;
                }
                switch (locationResponse.getStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // A 200 reply without a location list still counts as a failure.
                        if (locationResponse.recentLocations == null) {
                            if (locationResponse.hasErrors()) {
                                onFail(locationResponse.getHeader().getErrors().get(0).getCode());
                                return;
                            } else {
                                onFail(0);
                                return;
                            }
                        }
                        Bundle parameters = new Bundle();
                        parameters.putParcelableArrayList("extra_recent_locations", locationResponse.recentLocations);
                        onSuccess(parameters);
                        return;
                    default:
                        if (locationResponse.hasErrors()) {
                            onFail(locationResponse.getHeader().getErrors().get(0).getCode());
                            return;
                        } else {
                            onFail(0);
                            return;
                        }
                }
            } catch (Exception e) {
                // Any exception, such as a network or parsing error, ends in onFail(0).
                e.printStackTrace();
                onFail(0);
            }
        }
    }
}
