/*
 * Runs one full download per sync request on the sync manager's worker thread. SyncWebService
 * fetches a SyncResponse, BraceletSyncWriter stores a 200 response, and the returned unique id is
 * saved to the account preferences. Any other outcome is counted in syncResult, so the sync
 * manager can judge the failure.
 */
package app.core;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import be.fennetia.mybino.ws.AbstractKidswatchRequest;

/**
 * Fetches everything the server holds for the logged-in user and writes it into the provider. A
 * sync that fails still sends the refresh-finished broadcast, so that screens stop waiting.
 */
public class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

    public static final String ACTION_REFRESH_FINISHED_ALL = "be.fennetia.mybino.action_refresh_finished_all";

    public SyncAdapterImpl(Context context) {
        // With true, an initialize-only sync request is handled by the base class, which marks the
        // account syncable without calling onPerformSync.
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Context context = getContext();
        try {
            SyncResponse response = new SyncWebService(context).execute(new AbstractKidswatchRequest(context), SyncResponse.class);
            if (response.getStatusCode() == 200) {
                new BraceletSyncWriter(context).applySyncResponse(response);
                if (response.uniqueId != null) {
                    context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).edit()
                            .putString("unique_id", response.uniqueId).commit();
                }
                // A 200 returns here, so the broadcast below is reached only on another status or
                // on an exception.
                return;
            }
            // A 401 counts as an auth error, which the sync manager treats as hard; every other
            // status counts as an I/O error, a soft one it may retry.
            if (response.getStatusCode() == 401) {
                syncResult.stats.numAuthExceptions++;
            } else {
                syncResult.stats.numIoExceptions++;
            }
        } catch (Exception e) {
            DebugLog.log("SyncAdapterImpl", "sync failed: " + e);
            syncResult.stats.numIoExceptions++;
        }
        context.sendBroadcast(new Intent(ACTION_REFRESH_FINISHED_ALL));
    }
}
