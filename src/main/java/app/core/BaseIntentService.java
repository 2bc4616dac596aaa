package app.core;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the services that call the web API in the background. The result is a broadcast of the
 * action given to the constructor, with extra_success, extra_error_code (0 on success or when the
 * server gave no code) and the keys of the bundle passed to onSuccess or onFail.
 */
public abstract class BaseIntentService extends IntentService {

    public static final String EXTRA_SUCCESS = "extra_success";
    public static final String EXTRA_ERROR_CODE = "extra_error_code";

    private final String resultAction;

    public BaseIntentService(String resultAction, String name) {
        super(name);
        this.resultAction = resultAction;
    }

    protected void onSuccess() {
        sendResult(true, 0, null);
    }

    protected void onSuccess(Bundle extras) {
        sendResult(true, 0, extras);
    }

    protected void onFail(int errorCode) {
        sendResult(false, errorCode, null);
    }

    protected void onFail(int errorCode, Bundle extras) {
        sendResult(false, errorCode, extras);
    }

    private void sendResult(boolean success, int errorCode, Bundle extras) {
        Intent result = new Intent(resultAction);
        if (extras != null) {
            result.putExtras(extras);
        }
        result.putExtra(EXTRA_SUCCESS, success);
        result.putExtra(EXTRA_ERROR_CODE, errorCode);
        sendBroadcast(result);
    }
}
