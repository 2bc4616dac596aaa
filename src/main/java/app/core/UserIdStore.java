package app.core;

import android.content.Context;

/**
 * Keeps the logged-in user's id where every request header and ownership check reads it.
 */
public final class UserIdStore {

    private UserIdStore() {
    }

    public static void save(Context context, long userId) {
        context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).edit().putLong("user_id", userId).commit();
    }
}
