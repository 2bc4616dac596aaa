package app.core;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: reloads on the sync-finished broadcast, runs syncs, starts the
 * background services, and sends a user without an account (or logged out) to the login screen.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String ACCOUNT_TYPE = "be.fennetia.mybino";
    public static final String AUTH_TOKEN_TYPE = "mybino_user";

    private final BroadcastReceiver syncFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncFinishedAll();
        }
    };
    /** A logout pushed by the server: the screens reload, and the one in front asks for login. */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginRequested = false;
            syncFinishedAll();
            if (resumed && !hasAccount()) {
                loginRequested = true;
                requestLogin();
            }
        }
    };
    private boolean loginRequested;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(syncFinishedReceiver, new IntentFilter(SyncAdapterImpl.ACTION_REFRESH_FINISHED_ALL));
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter("action_logout"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Login is asked for once per screen; coming back from it without an account leaves the
        // screen as it is.
        if (!loginRequested && !hasAccount()) {
            loginRequested = true;
            requestLogin();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(syncFinishedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    final boolean hasAccount() {
        return AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE).length > 0;
    }

    /**
     * Asks AccountManager to add an account; the authenticator answers with the login screen's
     * intent, which is started here.
     */
    final void requestLogin() {
        AccountManager.get(this).addAccount(ACCOUNT_TYPE, AUTH_TOKEN_TYPE, null, null, null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        Intent intent = null;
                        try {
                            intent = future.getResult().getParcelable(AccountManager.KEY_INTENT);
                        } catch (Exception e) {
                            DebugLog.log("BaseActivity", "addAccount failed: " + e);
                        }
                        // When the answer names no screen (no authenticator answered), the
                        // login screen is started directly.
                        if (intent == null || intent.getComponent() == null) {
                            intent = new Intent(BaseActivity.this, AccountLoginActivity.class);
                        }
                        startActivity(intent);
                    }
                }, null);
    }

    /**
     * Called when a full sync has finished; tells the fragments shown, which reload.
     */
    public void syncFinishedAll() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SequenceItem && fragment.isAdded()) {
                ((SequenceItem) fragment).syncFinishedAll();
            }
        }
    }

    /**
     * Runs a full sync; false when there is no account to sync.
     */
    public boolean syncApplicationData() {
        if (!hasAccount()) {
            return false;
        }
        SyncHelper.sync(this);
        return true;
    }

    public void startLocationService() {
        startService(new Intent(this, LocationService.class));
    }

    public void startProximityService() {
        startService(new Intent(this, BeaconService.class));
    }
}
