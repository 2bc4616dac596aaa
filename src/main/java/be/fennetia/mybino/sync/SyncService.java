/*
 * Keeps one sync adapter per process, created under a lock in onCreate, and hands its binder to
 * any client that binds to the service.
 */
package be.fennetia.mybino.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.SyncAdapterImpl;

public class SyncService extends Service {

    private static final Object syncLock = new Object();
    private static SyncAdapterImpl syncAdapter = null;

    @Override
    public void onCreate() {
        // The static lock and null check make a repeated onCreate reuse the existing adapter
        // instead of building another.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapterImpl(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

}
