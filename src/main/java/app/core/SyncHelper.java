package app.core;

import android.content.Context;

/**
 * Asks Android's sync manager for a full sync now (AlertController.requestAccountSync); the sync
 * manager runs it through SyncService's sync adapter, which ends with the refresh-finished
 * broadcasts.
 */
public final class SyncHelper {

    public static final String AUTHORITY = "be.fennetia.mybino.provider";

    private SyncHelper() {
    }

    public static void sync(Context context) {
        AlertController.requestAccountSync(context);
    }
}
