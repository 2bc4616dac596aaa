/*
 * Integrates the app's login with Android's AccountManager. addAccount hands the system an intent
 * for AccountLoginActivity, flagged as adding a new account. getAuthToken first tries the token
 * AccountManager has cached. If there is none, it logs in with the stored password through
 * AuthApi. If that still gives no token, it falls back to the same login intent. Editing,
 * credential checks, labels, credential updates and feature queries return null, and account
 * removal is always allowed.
 */
package app.core;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import be.fennetia.mybino.authentication.AuthenticatorService;

public final class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Used as the Context both for building login intents and for AccountManager.get in
     * getAuthToken.
     */
    private final AuthenticatorService service;

    public AccountAuthenticator(AuthenticatorService service) {
        super(service);
        this.service = service;
    }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType) {
        return null;
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // The bundle key "intent" is AccountManager's KEY_INTENT, so the caller is asked to launch
        // this activity. The response is passed along so the activity can report the result back
        // to whoever requested the account.
        Intent intent = new Intent(this.service, AccountLoginActivity.class);
        intent.putExtra("extra_account_type", accountType);
        intent.putExtra("extra_auth_type", authTokenType);
        intent.putExtra("extra_is_adding_new_account", true);
        intent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("intent", intent);
        return bundle2;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        return null;
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) {
        AccountManager accountManager = AccountManager.get(this.service);
        // Reads the cached token without any network call; only an empty or missing token leads to
        // the password login below.
        String peekAuthToken = accountManager.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(peekAuthToken)) {
            String password = accountManager.getPassword(account);
            if (password != null) {
                // The token is taken from the login response header; with no stored password the
                // token stays empty and the login intent is returned instead.
                peekAuthToken = AuthApi.AuthRequestFactory.login(this.service, account.name, password).getHeader().getAuthToken();
            }
        }
        // The keys are AccountManager's KEY_ACCOUNT_NAME, KEY_ACCOUNT_TYPE and KEY_AUTHTOKEN,
        // which together form the success result of a token request.
        if (!TextUtils.isEmpty(peekAuthToken)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("authAccount", account.name);
            bundle2.putString("accountType", account.type);
            bundle2.putString("authtoken", peekAuthToken);
            return bundle2;
        }
        // Unlike addAccount, this intent omits extra_is_adding_new_account, so the activity sees a
        // re-login for an existing account type.
        Intent intent = new Intent(this.service, AccountLoginActivity.class);
        intent.putExtra("accountAuthenticatorResponse", accountAuthenticatorResponse);
        intent.putExtra("extra_account_type", account.type);
        intent.putExtra("extra_auth_type", authTokenType);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("intent", intent);
        return bundle2;
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] features) {
        return null;
    }

    @Override
    public final Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
        Bundle bundle = new Bundle();
        // "booleanResult" is AccountManager's KEY_BOOLEAN_RESULT; returning true lets every
        // account of this type be removed without any check.
        bundle.putBoolean("booleanResult", true);
        return bundle;
    }
}
