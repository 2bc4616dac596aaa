/*
 * Builds the header that every Kidswatch request carries. On construction it reads the stored auth
 * token and user id through the given context, and it records the platform, the protocol version
 * and the device locale. Subclasses add their own fields next to it.
 */
package be.fennetia.mybino.ws;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import app.core.AuthUtils;
import app.core.BaseRequest;

/**
 * Base class for all requests to the Kidswatch API.
 */
public class AbstractKidswatchRequest extends BaseRequest {

    private Header header;

    public AbstractKidswatchRequest(Context context) {
        header = new Header(context);
    }

    @Override
    public String toString() {
        return "AbstractKidswatchRequest{" +
                "header=" + header +
                "} " + super.toString();
    }

    private class Header {
        private String os = "android";
        private int version = 9;
        /**
         * Joins language and country, so nl and BE give nl_BE; when the locale has no country the
         * value ends in a bare underscore, as in nl_.
         */
        private String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        @SerializedName("auth_token") public String authToken;
        @SerializedName("user_id") private long userId;
        @SerializedName("api_key") private String apiKey;

        public Header(Context context) {
            authToken = AuthUtils.getAuthToken(context);
            SharedPreferences sharedPrefs = context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);
            // A user id of 0 goes out when no id has been stored yet under user_id.
            userId = sharedPrefs.getLong("user_id", 0);
            apiKey = "YOUR_API_KEY";
        }

        @Override
        public String toString() {
            return "Header{" +
                    "os='" + os + '\'' +
                    ", version=" + version +
                    ", locale='" + locale + '\'' +
                    ", authToken='" + authToken + '\'' +
                    ", userId=" + userId +
                    ", apiKey='" + apiKey + '\'' +
                    '}';
        }
    }
}
