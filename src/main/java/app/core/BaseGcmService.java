package app.core;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the push receiver: the host delivers a push message as an intent whose extras are the
 * message's data (all values strings), and each one is handed to handlePushMessage.
 */
public abstract class BaseGcmService extends IntentService {

    public BaseGcmService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            handlePushMessage(intent.getExtras());
        }
    }

    protected abstract void handlePushMessage(Bundle data);
}
