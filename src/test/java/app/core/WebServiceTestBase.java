package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a user in on the device against a fresh API server stand-in, and runs the app's
 * background services as Android would.
 */
public abstract class WebServiceTestBase {

    protected ApiServer server;
    protected Context context;
    protected long userId;

    @Before
    public void startServer() {
        server = ApiServer.start();
        System.setProperty(BaseWebService.BASE_URL_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        userId = server.addUser("ann@example.com", "secret", "Ann", "Peeters", "0470123456");
        Account account = new Account("ann@example.com", "be.fennetia.mybino");
        AccountManager.get(context).addAccountExplicitly(account, "secret", null);
        AccountManager.get(context).setAuthToken(account, "mybino_user", server.tokenFor(userId));
        UserIdStore.save(context, userId);
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseWebService.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Asks for a full sync as the app does, and runs it as Android's sync manager would. */
    protected void sync() {
        SyncHelper.sync(context);
        runRequestedSyncs(context);
    }

    /**
     * Plays Android's sync manager, which Robolectric leaves out (it only records requests): runs
     * the app's sync adapter on this thread once for each sync requested so far.
     */
    protected static void runRequestedSyncs(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(BaseActivity.ACCOUNT_TYPE);
        Account account = accounts.length > 0 ? accounts[0] : null;
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, SyncHelper.AUTHORITY);
        for (; status != null && status.syncRequests > 0; status.syncRequests--) {
            new SyncAdapterImpl(context).onPerformSync(account, status.syncExtras, SyncHelper.AUTHORITY, null, new SyncResult());
        }
    }

    /** Hands the intent to the service's worker and returns the result broadcast it sent. */
    protected Intent run(Class<? extends IntentService> service, Intent intent) {
        intent.setClass(context, service);
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** Lets the screen's loaders deliver (they load on a background thread). */
    protected static void awaitLoaders(android.support.v4.app.FragmentActivity activity) {
        for (int i = 0; i < 40 && (i == 0 || activity.getSupportLoaderManager().hasRunningLoaders()); i++) {
            try {
                Thread.sleep(i == 0 ? 0 : 50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected String value(Uri uri, String column, String selection, String... args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        }
    }

    protected void insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        context.getContentResolver().insert(uri, values);
    }
}
