package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the auth token stored on this app's account, without asking the server for one.
 */
public final class AuthUtils {

    private AuthUtils() {
    }

    /**
     * @return the stored token, or null when there is no account or no token yet
     */
    public static String getAuthToken(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("be.fennetia.mybino");
        return accounts.length > 0 ? accountManager.peekAuthToken(accounts[0], "mybino_user") : null;
    }
}
