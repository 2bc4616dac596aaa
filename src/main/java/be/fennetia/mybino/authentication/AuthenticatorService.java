/*
 * Creates the account authenticator when the service starts and returns its binder to any system
 * component that binds.
 */
package be.fennetia.mybino.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.AccountAuthenticator;

/**
 * Hands the system the authenticator of this app's accounts.
 */
public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        // onCreate runs before any onBind, so authenticator is set by the time a bind asks for it.
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
