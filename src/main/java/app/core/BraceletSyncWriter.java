/*
 * Writes server sync results into the app's content provider. applySyncResponse queues deletes and
 * inserts for users and pending requests in one batch. It bulk-inserts bracelets and their linked
 * users straight through the resolver, applies the batch, then stores the user id and any auth
 * token. applyBraceletResponses batches user and bracelet inserts from single-bracelet replies.
 * Private static helpers turn each model object into ContentValues keyed by column name, and both
 * paths use them.
 */
package app.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.LinkedUser;
import be.fennetia.mybino.model.PendingRequest;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.register.ws.GetBraceletResponse;

import java.util.ArrayList;
import java.util.List;

public final class BraceletSyncWriter {
    /**
     * Supplies the content resolver, the user-id store and the account manager.
     */
    private final Context context;

    public BraceletSyncWriter(Context context) {
        this.context = context;
    }

    /**
     * Replace data in the database with data received. The user and pending request tables are
     * emptied before writing the data. Bracelets and their linked users are bulk-inserted, or
     * their tables are emptied when the response contains no bracelets.
     *
     * @param syncResponse Data to write to the local database.
     */

    public final void applySyncResponse(
            SyncResponse syncResponse) throws OperationApplicationException, RemoteException {
        // The operations run later in one applyBatch call, in list order, so the deletes added
        // first empty each table before the inserts that follow.
        ArrayList<ContentProviderOperation> operations =
                new ArrayList<>();

        operations.add(ContentProviderOperation
                .newDelete(BraceletContract.USER_URI)
                .build());
        operations.add(ContentProviderOperation
                .newDelete(BraceletContract.PENDING_REQUEST_URI)
                .build());

        // With a null users list the user table ends up empty, because its delete is still queued.
        if (syncResponse.users != null) {
            for (User user : syncResponse.users) {
                ContentValues values = userValues(user);
                operations.add(ContentProviderOperation
                        .newInsert(BraceletContract.USER_URI)
                        .withValues(values)
                        .build());
            }
        }


        // Bracelet and link rows go through bulkInsert at once, so they reach the provider before
        // the queued batch is applied. Deletes for these tables are queued only when the list is
        // null.
        if (syncResponse.bracelets != null) {
            ContentValues[] braceletValues =
                    new ContentValues[syncResponse.bracelets.size()];
            List<ContentValues> braceletUserValues =
                    new ArrayList<>();

            for (int i = 0; i < syncResponse.bracelets.size(); i++) {
                Bracelet bracelet = syncResponse.bracelets.get(i);
                braceletValues[i] = braceletValues(bracelet);

                if (bracelet.getLinkedUsers() != null) {
                    for (int j = 0; j < bracelet.getLinkedUsers().size(); j++) {
                        LinkedUser lbUser = bracelet.getLinkedUsers().get(j);
                        // Each link row takes its bracelet id from the enclosing bracelet.
                        braceletUserValues.add(braceletUserValues(bracelet.getId(), lbUser));
                    }
                }
            }

            context.getContentResolver().bulkInsert(
                    BraceletContract.BRACELET_URI, braceletValues);
            // Converting to a presized array gives the ContentValues[] that bulkInsert takes. An
            // empty list gives an empty array.
            context.getContentResolver().bulkInsert(
                    BraceletContract.BRACELET_USER_URI, braceletUserValues.toArray(
                            new ContentValues[braceletUserValues.size()]));
        } else {
            operations.add(ContentProviderOperation
                    .newDelete(BraceletContract.BRACELET_URI)
                    .build());
            operations.add(ContentProviderOperation
                    .newDelete(BraceletContract.BRACELET_USER_URI)
                    .build());
        }

        if (syncResponse.pendingRequests != null) {
            for (PendingRequest pendingRequest : syncResponse.pendingRequests) {
                ContentValues values = pendingRequestValues(pendingRequest);
                operations.add(ContentProviderOperation
                        .newInsert(BraceletContract.PENDING_REQUEST_URI)
                        .withValues(values)
                        .build());
            }
        }

        // Runs every queued operation in order. A failing operation throws
        // OperationApplicationException to the caller, and the user-id and token steps below are
        // then skipped.
        context.getContentResolver().applyBatch("be.fennetia.mybino.provider", operations);
        // 0 means the reply carried no user id, so the stored id is left as it was.
        if(syncResponse.userId != 0l) {
            UserIdStore.save(context, syncResponse.userId);
        }

        if(syncResponse.getHeader() != null && syncResponse.getHeader().getAuthToken() != null) {
            String authToken = syncResponse.getHeader().getAuthToken();
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = AccountManager.get(context).getAccountsByType("be.fennetia.mybino");
            // The first account of this type is used; with none there is no account to store the
            // token on.
            if (accounts.length > 0) {
                accountManager.setAuthToken(accounts[0], "mybino_user", authToken);
            }
        }

    }

    /**
     * Inserts the user and bracelet of each single-bracelet reply in one batch, deleting nothing
     * first. A reply missing one of them adds only the other row, and an empty list skips the
     * provider call entirely.
     */
    public final void applyBraceletResponses(
            ArrayList<GetBraceletResponse> syncResponses) throws OperationApplicationException, RemoteException {
        if(syncResponses.size() > 0) {
            ArrayList<ContentProviderOperation> operations =
                    new ArrayList<>();

            for (GetBraceletResponse response : syncResponses) {
                if (response.getUser() != null) {
                    ContentValues values = userValues(response.getUser());
                    operations.add(ContentProviderOperation
                            .newInsert(BraceletContract.USER_URI)
                            .withValues(values)
                            .build());
                }

                if (response.getBracelet() != null) {
                    ContentValues values = braceletValues(response.getBracelet());
                    operations.add(ContentProviderOperation
                            .newInsert(BraceletContract.BRACELET_URI)
                            .withValues(values)
                            .build());
                }
            }
            context.getContentResolver().applyBatch("be.fennetia.mybino.provider", operations);
        }

    }



    /**
     * Maps a User onto the user-table columns. Both write paths use this mapping.
     */
    private static ContentValues userValues(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("users_id", user.getId());
        contentValues.put("users_firstname", user.getFirstname());
        contentValues.put("users_lastname", user.getLastname());
        contentValues.put("users_email", user.getEmail());
        contentValues.put("users_telephone", user.getPhone());

        return contentValues;
    }

    private static ContentValues braceletValues(Bracelet bracelet) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("bracelets_id", bracelet.getId());
        contentValues.put("bracelets_uuid", bracelet.getUuid());
        contentValues.put("bracelets_major", bracelet.getMajor());
        contentValues.put("bracelets_minor", bracelet.getMinor());
        contentValues.put("bracelets_data_registered", bracelet.getDateRegistered());
        contentValues.put("bracelets_firstname", bracelet.getFirstname());
        contentValues.put("bracelets_lastname", bracelet.getLastname());
        contentValues.put("bracelets_dob", bracelet.getDob());
        contentValues.put("bracelets_locale", bracelet.getLocale());
        contentValues.put("bracelets_gender", bracelet.getGender());
        contentValues.put("bracelets_photo_url", bracelet.getPhotoUrl());
        contentValues.put("bracelets_owner_id", bracelet.getOwnerId());
        // Stored as 1 only for the exact string "Y". Any other value, including null or "y",
        // becomes 0.
        contentValues.put("bracelets_alarm", "Y".equals(bracelet.getAlarm()) ? 1 : 0 );
        contentValues.put("bracelets_alarm_time", bracelet.getAlarmTime());

        return contentValues;
    }

    private static ContentValues pendingRequestValues(PendingRequest request) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pending_requests_id", request.getId());
        contentValues.put("pending_requests_user_id",
                request.getUserId());
        contentValues.put("pending_requests_bracelet_id",
                request.getBraceletId());

        return contentValues;
    }

    /**
     * The bracelet id is passed in because LinkedUser supplies only the connection id, user id and
     * function.
     */
    private static ContentValues braceletUserValues(long braceletId, LinkedUser braceletUser) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("bracelet_user_id", braceletUser.getConnectionId());
        contentValues.put("bracelet_user_bracelet_id",
                braceletId);
        contentValues.put("bracelet_user_user_id",
                braceletUser.getUserId());
        contentValues.put("bracelet_user_function",
                braceletUser.getFunction());

        return contentValues;
    }




}
