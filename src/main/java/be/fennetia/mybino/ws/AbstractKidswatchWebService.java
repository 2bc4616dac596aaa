/*
 * Runs a Kidswatch request through the base web service and adds two steps around the call. When
 * debug logging is on, it logs the URL, the request JSON and the response JSON to Crashlytics.
 * Afterwards it saves any auth token from the response header onto the first account of the app's
 * type. One Gson instance, built once when the class loads, does this serialization and reads
 * epoch-second numbers as Date values.
 */
package be.fennetia.mybino.ws;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

import app.core.BaseWebService;
import app.core.DebugLog;

/**
 * Base class for all webservices against the Kidswatch API.
 */
public class AbstractKidswatchWebService extends BaseWebService {

    protected static Gson gson;
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            public final Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
                // The API sends seconds and Date takes milliseconds, so 1500000000 becomes
                // 1500000000000. Only reading is customised; Date fields are still written in
                // Gson's default form.
                return new Date(json.getAsJsonPrimitive().getAsLong() * 1000);
            }
        });
        // Applies the base class's exclusion strategy, so the fields it selects stay out of this
        // Gson's JSON.
        gsonBuilder.setExclusionStrategies(BaseWebService.LOCAL_FIELDS);
        gson = gsonBuilder.create();
    }

    private String url;
    private Context context;

    protected AbstractKidswatchWebService(Context context, String url) {
        super(url);
        this.url = url;
        this.context = context;
    }

    public <T extends AbstractKidswatchResponse> T execute(AbstractKidswatchRequest req, Class<T> responseClass) {
        if (DebugLog.isLoggingEnabled()) {
            Crashlytics.log(Log.DEBUG, getClass().getSimpleName(), "Url: " + url);
        }
        if (DebugLog.isLoggingEnabled()) {
            Crashlytics.log(Log.DEBUG, getClass().getSimpleName(), "Request: " + gson.toJson(req));
        }
        // serializes the request once more; the result is not used
        new StringBuilder("Request: ").append(gson.toJson(req));
        T response = super.execute(req, responseClass);
        if (DebugLog.isLoggingEnabled()) {
            Crashlytics.log(Log.DEBUG, getClass().getSimpleName(), "Response: " + gson.toJson(response));
        }
        // A null response would throw here. Only a present header with a non-null token triggers
        // storing it under the mybino_user token type, replacing any token held for that type.
        if (response.getHeader() != null && response.getHeader().getAuthToken() != null) {
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccountsByType("be.fennetia.mybino");
            // With no matching account there is none to store the token on.
            if (accounts.length > 0) {
                accountManager.setAuthToken(accounts[0], "mybino_user", response.getHeader().getAuthToken());
            }
        }
        return response;
    }
}
