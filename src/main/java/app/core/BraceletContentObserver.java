package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * A content change observer that notifies {@link BeaconService} of any content change.
 */
final class BraceletContentObserver extends ContentObserver {

    private BeaconService service;

    /**
     * Constructor.
     *
     * @param service the service to notify.
     * @param handler to run the observer callbacks.
     */
    BraceletContentObserver(final BeaconService service, final Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public final void onChange(final boolean selfChange, final Uri uri) {
        // Both overloads notify the service, whichever one the platform calls, so no change is
        // missed. This can mean onBraceletsChanged runs twice for one change on platforms where
        // the default two-argument version calls the one-argument version.
        super.onChange(selfChange, uri);
        BeaconService.restartRanging(this.service);
    }

    @Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        BeaconService.restartRanging(this.service);
    }

}
