/*
 * Lets a user sign in or register, then sets the device up for that user. A click validates the
 * fields and sends the request on its own thread. The answer is passed back to the UI thread in
 * onLoginResult. On success that method stores the account, its password and its token, saves the
 * user and unique ids, and turns on syncing. It then answers both AccountManager and any caller
 * through setResult. ResetPasswordReceiver is registered only between onResume and onPause, so a
 * forgotten-password answer that arrives while the screen is paused is not seen.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

import be.fennetia.mybino.ws.WebServiceError;

import java.net.HttpURLConnection;

/**
 * Logs a user in with e-mail and password, or creates an account, and adds it to the device's
 * accounts with its auth token; also offers the forgotten-password mail.
 */
public class AccountLoginActivity extends AppCompatActivity implements EmailInputDialog.OnConfirmListener {

    private static final String ACCOUNT_TYPE = "be.fennetia.mybino";
    private static final String AUTH_TOKEN_TYPE = "mybino_user";

    private MaterialEditText emailField;
    private MaterialEditText passwordField;
    private MaterialEditText firstnameField;
    private MaterialEditText lastnameField;
    private MaterialEditText phoneField;
    private View registerFields;
    private View progress;
    private AccountAuthenticatorResponse authenticatorResponse;
    private ResetPasswordReceiver resultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        emailField = (MaterialEditText) findViewById(R.id.login_email);
        passwordField = (MaterialEditText) findViewById(R.id.login_password);
        firstnameField = (MaterialEditText) findViewById(R.id.login_firstname);
        lastnameField = (MaterialEditText) findViewById(R.id.login_lastname);
        phoneField = (MaterialEditText) findViewById(R.id.login_phone);
        registerFields = findViewById(R.id.login_register_fields);
        progress = findViewById(R.id.login_progress);
        authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        // Present only when AccountManager started this screen through the authenticator;
        // onRequestContinued tells it the request is still under way.
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
        findViewById(R.id.login_register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click only shows the extra registration fields; a second click with
                // them visible submits a registration.
                if (registerFields.getVisibility() == View.VISIBLE) {
                    submit(true);
                } else {
                    registerFields.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.login_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts with whatever is typed in the e-mail field, which may be
                // empty.
                new EmailInputDialog(AccountLoginActivity.this, emailField.getText().toString(), AccountLoginActivity.this).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver each time, matched by the unregister in onPause; unregistering one that
        // was never registered would throw.
        resultReceiver = new ResetPasswordReceiver(this);
        registerReceiver(resultReceiver, new IntentFilter(SendEmailService.ACTION_SEND_EMAIL));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(resultReceiver);
        super.onPause();
    }

    /**
     * The forgotten-password mail is on its way: show progress until ResetPasswordReceiver hides it.
     */
    @Override
    public void onConfirm() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Marks an empty field with the required-field error, so the user sees which one is missing.
     */
    private boolean isFilled(MaterialEditText field) {
        if (TextUtils.isEmpty(field.getText())) {
            field.setError(getString(R.string.error_field_required));
            return false;
        }
        return true;
    }

    private void submit(final boolean register) {
        // Non-short-circuit & so every field is checked and marked, not just the first empty one.
        boolean valid = isFilled(emailField) & isFilled(passwordField);
        if (register) {
            valid = valid & isFilled(firstnameField) & isFilled(lastnameField) & isFilled(phoneField);
        }
        if (!valid) {
            return;
        }
        final Context context = getApplicationContext();
        // Only the e-mail is trimmed; the password is sent exactly as typed.
        final String email = emailField.getText().toString().trim();
        final String password = passwordField.getText().toString();
        final String firstname = firstnameField.getText().toString();
        final String lastname = lastnameField.getText().toString();
        final String phone = phoneField.getText().toString();
        // Stays visible until onLoginResult hides it, whatever the outcome.
        progress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both paths answer with a LoginResponse, so onLoginResult handles login and
                // registration alike.
                final LoginResponse response = register
                        ? new RegisterUserRequest().execute(new UserRegistration(context, firstname, lastname, email, phone, password), LoginResponse.class)
                        : AuthApi.AuthRequestFactory.login(context, email, password);
                // onLoginResult touches views, so it must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoginResult(email, password, response);
                    }
                });
            }
        }, "AccountLogin").start();
    }

    private void onLoginResult(String email, String password, LoginResponse response) {
        progress.setVisibility(View.GONE);
        // A response without a header, such as the empty one left when the server cannot be
        // reached, has no token and so counts as a failure.
        String authToken = response.getHeader() != null ? response.getHeader().getAuthToken() : null;
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK || authToken == null) {
            // Shows the first server error code, or 0 when the body carried none.
            WebServiceError.showErrorAlertDialog(this, response.hasErrors() ? response.getHeader().getErrors().get(0).getCode() : 0);
            return;
        }
        Account account = new Account(email, ACCOUNT_TYPE);
        AccountManager accountManager = AccountManager.get(this);
        // addAccountExplicitly returns false when this e-mail's account already exists; only the
        // password is updated then.
        if (!accountManager.addAccountExplicitly(account, password, null)) {
            accountManager.setPassword(account, password);
        }
        // AuthUtils later reads this token back with peekAuthToken under the same token type.
        accountManager.setAuthToken(account, AUTH_TOKEN_TYPE, authToken);
        UserIdStore.save(this, response.userId);
        getSharedPreferences("account_shared_prefs", MODE_PRIVATE).edit().putString("unique_id", response.uniqueId).commit();
        // Sync must be marked syncable and automatic before the first sync is requested.
        ContentResolver.setIsSyncable(account, SyncHelper.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, SyncHelper.AUTHORITY, true);
        SyncHelper.sync(this);

        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, email);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        // Needed when AccountManager opened the screen; setResult covers callers that used
        // startActivityForResult.
        if (authenticatorResponse != null) {
            authenticatorResponse.onResult(result);
        }
        setResult(RESULT_OK, getIntent().putExtras(result));
        finish();
    }
}
