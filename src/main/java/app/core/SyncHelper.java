package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * Runs a full sync now, on a background thread, through the app's sync adapter. The result shows
 * in the provider and ends with the refresh-finished broadcasts.
 */
public final class SyncHelper {

    public static final String AUTHORITY = "be.fennetia.mybino.provider";

    private SyncHelper() {
    }

    public static void sync(Context context) {
        final Context appContext = context.getApplicationContext();
        Account[] accounts = AccountManager.get(appContext).getAccountsByType("be.fennetia.mybino");
        final Account account = accounts.length > 0 ? accounts[0] : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new SyncAdapterImpl(appContext).onPerformSync(account, new Bundle(), AUTHORITY, null, new SyncResult());
            }
        }, "SyncHelper").start();
    }
}
