package app.core;

import android.content.Context;

/**
 * Logging in against the web API.
 */
public final class AuthApi {

    private AuthApi() {
    }

    public static final class AuthRequestFactory {

        private AuthRequestFactory() {
        }

        /**
         * Blocks the calling thread; the answer carries the auth token in its header.
         */
        public static LoginResponse login(Context context, String email, String password) {
            return new ApiClient(context).execute(new LoginRequest(context, email, password), LoginResponse.class);
        }
    }
}
