/*
 * Reads the advertising id and the limit-ad-tracking flag from Google Play services by binding to
 * its identifier service and issuing raw binder transactions. getAdvertisingIdInfo refuses to run
 * on the main thread and requires the Play Store package to be installed. It then binds with a
 * ServiceConnectionWaiter, which passes the binder from the connection callback to the waiting
 * caller through a one-slot queue. The binder is wrapped in AdvertisingIdServiceProxy, both values
 * are read into a NamedFlag, and the service is unbound afterwards. A failed package check, a
 * refused bind or a thrown error gives a log entry and a null result.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;


import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class AdvertisingIdClient {
    /**
     * The application context is kept instead of the one passed in, so bindService and
     * unbindService are called on the same long-lived context.
     */
    private final Context appContext;

    public AdvertisingIdClient(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public final NamedFlag getAdvertisingIdInfo() {
        // ServiceConnection callbacks arrive on the main thread, and getBinder blocks waiting for
        // one. Calling from the main thread would therefore block the very thread that has to
        // deliver the binder.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DebugLog.log();
            return null;
        }
        try {
            // Only the presence of the Play Store package is checked; a NameNotFoundException or
            // any other error ends the call with null before binding.
            this.appContext.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log();
            return null;
        } catch (Exception e) {
            DebugLog.log();
            return null;
        }
        ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            // When the bind is refused, only a log entry is written and null is returned.
            if (this.appContext.bindService(intent, serviceConnectionWaiter, Context.BIND_AUTO_CREATE)) {
                try {
                    // getBinder returns null if no connection arrives within 200 ms. Each proxy
                    // call then catches its own failure, so the NamedFlag holds a null id and
                    // false.
                    AdvertisingIdServiceProxy advertisingIdServiceProxy = new AdvertisingIdServiceProxy(
                            serviceConnectionWaiter.getBinder());
                    return new NamedFlag(advertisingIdServiceProxy.getAdvertisingId(), advertisingIdServiceProxy.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    DebugLog.log();
                } finally {
                    // Unbinding sits in finally so the connection is released whether reading the
                    // values succeeded or threw.
                    this.appContext.unbindService(serviceConnectionWaiter);
                }
            } else {
                DebugLog.log();
            }
        } catch (Throwable e) {
            DebugLog.log();
        }
        return null;
    }

    static final class ServiceConnectionWaiter implements ServiceConnection {
        private boolean connected = false;
        /**
         * Capacity 1: the connection callback puts the binder here and getBinder takes it, handing
         * the binder across threads.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        private ServiceConnectionWaiter() {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // put blocks while the slot is still full; an interrupt leaves the binder
                // undelivered.
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Emptying the queue on disconnect keeps a dead binder from being handed to a later
            // getBinder.
            this.binderQueue.clear();
        }

        public final IBinder getBinder() {
            // connected only records that getBinder ran before; a repeated call is logged but
            // still waits on the queue.
            if (this.connected) {
                DebugLog.log();
            }
            this.connected = true;
            try {
                // Waits at most 200 ms and yields null on timeout or interrupt.
                return this.binderQueue.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return null;
            }
        }
    }

    // Talks to the Play Services advertising id service over raw binder transactions
    static final class AdvertisingIdServiceProxy implements IInterface {
        private final IBinder remote;

        public AdvertisingIdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getAdvertisingId() {
            String str = null;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                // The remote service checks this interface descriptor before handling the
                // transaction, so it must be written first.
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // readException rethrows any error the remote side reported; the string that
                // follows the reply header is the id, which stays null on any failure.
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                str = obtain2.readString();
            } catch (Exception e) {
                DebugLog.log();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            return str;
        }

        public final boolean isLimitAdTrackingEnabled() {
            boolean z = false;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // An int 1 is written as the call's argument before transaction 2. In the reply,
                // any nonzero int is read as true, and a failure leaves false.
                obtain.writeInt(1);
                this.remote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                if (0 != obtain2.readInt()) {
                    z = true;
                }
            } catch (Exception e) {
                DebugLog.log();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            return z;
        }
    }
}
