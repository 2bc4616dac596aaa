/*
 * Handles incoming push messages by reading a numeric "type" key and switching on it. Some types
 * only trigger a data sync. One fetches a pending request and posts an approve/decline
 * notification, and one looks up a bracelet and posts an accepted/rejected notification. Another
 * removes the local account and data and broadcasts a logout. Cases that return either sync first
 * or deliberately skip syncing, while cases that break, and types with no case at all, reach the
 * single sync after the switch; fetchPendingRequest yields a response only when its status code is
 * 200.
 */
package be.fennetia.mybino.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import be.fennetia.mybino.R;
import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.register.ws.GetBraceletResponse;
import be.fennetia.mybino.register.ws.GetBraceletWebService;

import app.core.ApiClient;
import app.core.BaseGcmService;
import app.core.BraceletContract;
import android.support.v4.content.LocalBroadcastManager;
import app.core.MainActivity;
import app.core.NotificationHelper;
import app.core.GetPendingRequestRequest;
import app.core.PendingRequestResponse;
import app.core.RequestApprovalService;
import app.core.SyncHelper;

public class PushReceiverService extends BaseGcmService {
    public PushReceiverService() {
        super(PushReceiverService.class.getName());
    }

    /**
     * Final, so subclasses cannot change this dispatch.
     */
    @Override
    protected final void handlePushMessage(Bundle data) {
        // Without a "type" key nothing runs, not even the shared sync after the switch.
        if (data.containsKey("type")) {
            switch (Integer.valueOf(data.getString("type"))) {
                case 2: {
                    int braceletIdSentFor = Integer.valueOf(data.getString("id", "0"));

                    // Returning right after syncing keeps this type from also reaching the shared
                    // sync after the switch, so it syncs exactly once.
                    SyncHelper.sync(getApplicationContext());
                    return;
                }

                case 3: {
                    // New pending link request: ask the user to approve or decline it
                    int pendingRequestId = Integer.valueOf(data.getString("id", "0"));

                    // Null when the request could not be fetched or its status was not 200; the
                    // notification is then skipped but the sync below still runs.
                    PendingRequestResponse pendingRequestResponse = fetchPendingRequest(pendingRequestId);
                    if (pendingRequestResponse != null) {
                        User user = pendingRequestResponse.user;
                        Bracelet linkFrom = pendingRequestResponse.bracelet;

                        // A missing user or bracelet leaves an empty name instead of failing; the
                        // two names fill the template's first and second placeholders in that
                        // order.
                        String userName = (user != null) ? user.getFirstname() + " " + user.getLastname() : "";
                        String linkFromBraceletName = (linkFrom != null) ? linkFrom.getFirstname() + " " + linkFrom.getLastname() : "";
                        String pushMessage;

                        Intent approveIntent;
                        // extra_notification_id carries 2, the same id passed to notify below, so
                        // the approval service is told which notification each button came from.
                        Bundle approveExtras = new Bundle();
                        approveExtras.putLong("extra_request_id", pendingRequestId);
                        approveExtras.putBoolean("extra_approved", true);
                        approveExtras.putInt("extra_notification_id", 2);
                        approveIntent = new Intent(getApplicationContext(), RequestApprovalService.class);
                        approveIntent.putExtras(approveExtras);
                        // The distinct request codes 1101 and 1102 keep the two PendingIntents
                        // apart: both target the same service and differ only in extras, which
                        // PendingIntent matching ignores, so with one shared code the second call
                        // would overwrite the first one's extras and both buttons would send the
                        // same answer.
                        PendingIntent approvePI = PendingIntent.getService(getApplicationContext(), 1101, approveIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        Intent disapproveIntent;
                        Bundle disapproveExtras = new Bundle();
                        disapproveExtras.putLong("extra_request_id", pendingRequestId);
                        disapproveExtras.putBoolean("extra_approved", false);
                        disapproveExtras.putInt("extra_notification_id", 2);
                        disapproveIntent = new Intent(getApplicationContext(), RequestApprovalService.class);
                        disapproveIntent.putExtras(disapproveExtras);
                        PendingIntent disapprovePI = PendingIntent.getService(getApplicationContext(), 1102, disapproveIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        String title = getString(R.string.notify_pending_request_title);
                        pushMessage = String.format(getString(R.string.notify_pending_request_descr_template), userName, linkFromBraceletName);

                        NotificationHelper.Builder builder = new NotificationHelper.Builder(this);
                        builder.setTitle(title);
                        builder.setText(pushMessage);
                        builder.setStyle(new NotificationHelper.BigTextStyle().bigText(pushMessage));
                        builder.setSmallIcon(R.drawable.ic_launcher_white);
                        builder.setPriority(Notification.PRIORITY_HIGH);
                        // Actions are added in the order approve, then decline; each button's
                        // label is paired with its own PendingIntent.
                        builder.addAction(R.drawable.ic_positive_45dp, getString(R.string.label_approve), approvePI);
                        builder.addAction(R.drawable.ic_negative_45dp, getString(R.string.label_disapprove), disapprovePI);
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);

                        // The same two PendingIntents back the wearable actions, so answering on a
                        // watch or on the phone sends an identical request to the approval
                        // service.
                        NotificationHelper.WearableExtender wearableExtender = new NotificationHelper.WearableExtender();
                        wearableExtender.addAction(new NotificationHelper.Action(R.drawable.ic_wear_positive_approve, getString(R.string.label_approve), approvePI));
                        wearableExtender.addAction(new NotificationHelper.Action(R.drawable.ic_wear_positive_decline, getString(R.string.label_disapprove), disapprovePI));
                        builder.extend(wearableExtender);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Fixed id 2 means a newer pending request replaces the notification of an
                        // older one, and with the fixed request codes and FLAG_UPDATE_CURRENT its
                        // buttons then carry the newer request id.
                        notificationManager.notify(2, builder.build());

                    }
                    // Runs whether or not the request was fetched, so local data is refreshed even
                    // when no notification is shown.
                    SyncHelper.sync(getApplicationContext());
                    return;
                }

                case 4: {
                    // Result of a link request sent by this user
                    int acceptedPendingRequestId = Integer.valueOf(data.getString("id", "0"));
                    // parseBoolean gives true only for "true" in any letter case; a missing value
                    // or any other text, such as "1", is treated as rejected.
                    boolean accepted = Boolean.parseBoolean(data.getString("result"));
                    GetBraceletResponse getBraceletResponse;
                    String bName = null;
                    try {
                        GetBraceletWebService braceletWebService = new GetBraceletWebService(getApplicationContext());
                        // The id from the message is the lookup argument; any exception from the
                        // lookup is printed and leaves bName null.
                        getBraceletResponse = braceletWebService.execute(this, acceptedPendingRequestId);
                        if (getBraceletResponse != null && getBraceletResponse.getBracelet() != null) {
                            bName = getBraceletResponse.getBracelet().getFirstname() + " " + getBraceletResponse.getBracelet().getLastname();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a bracelet name no notification is posted, but the sync below still
                    // runs.
                    if (bName != null) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // Request code 103 and notification id 0 differ from the approval prompt's
                        // codes and id 2, so a result notification never replaces an open approval
                        // prompt.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 103, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        String pushMessage;
                        if (accepted) {
                            pushMessage = String.format(getString(R.string.notify_request_accepted_template), bName);
                        } else {
                            pushMessage = String.format(getString(R.string.notify_request_rejected_template), bName);
                        }

                        NotificationHelper.Builder builder = new NotificationHelper.Builder(this);
                        builder.setTitle(getString(R.string.notify_request_result_title));
                        builder.setText(pushMessage);
                        builder.setStyle(new NotificationHelper.BigTextStyle().bigText(pushMessage));
                        builder.setSmallIcon(R.drawable.ic_launcher_white);
                        builder.setPriority(Notification.PRIORITY_HIGH);
                        builder.setContentIntent(pendingIntent);
                        // Auto-cancel removes the notification once it is tapped and MainActivity
                        // opens.
                        builder.setAutoCancel(true);
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(0, builder.build());
                    }
                    SyncHelper.sync(getApplicationContext());
                    return;
                }

                // Types 5, 9 and 10 break out of the switch, so what they trigger is the shared
                // sync after it.
                case 5: {
                    int espId = Integer.valueOf(data.getString("id", "0"));
                    break;
                }

                case 9: {
                    int braceletId = Integer.valueOf(data.getString("id", "0"));
                    break;
                }

                case 10: {
                    int braceletConnectId = Integer.valueOf(data.getString("id", "0"));
                    break;
                }

                // Same outcome as breaking, but the sync runs here and the return skips the shared
                // one.
                case 7:
                    SyncHelper.sync(getApplicationContext());
                    return;

                case 8: {
                    // Connection switched to another bracelet
                    int newBraceletConnectId = Integer.valueOf(data.getString("id", "0"));
                    // Read with getInt, unlike the string-parsed ids, so previous_id must arrive
                    // as an int extra; a missing or differently typed value gives the default 0.
                    int prevBraceletConnectId = data.getInt("previous_id", 0);
                    new StringBuilder("Switch connection from ").append(prevBraceletConnectId).append(" to ").append(newBraceletConnectId);
                    break;
                }

                case 6: {
                    // Alarm state of a bracelet changed
                    String uuid = data.getString("uuid");
                    String major = data.getString("major");
                    String minor = data.getString("minor");
                    int braceletId = Integer.valueOf(data.getString("id", "0"));

                    boolean alarm = Boolean.parseBoolean(data.getString("alarm"));

                    new StringBuilder("Notify alarm state changed uuid: ").append(uuid).append("-major: ").append(major)
                            .append("-minor:").append(minor).append("-braceletId:").append(braceletId)
                            .append("-alarm:").append(alarm);
                    // Like type 8, this case breaks and so ends in the shared sync.
                    break;
                }

                case 1: {
                    // User logged out: remove the account and all local data
                    Context context = getApplicationContext();

                    AccountManager accountManager = AccountManager.get(context);
                    // Only the first account of this type is removed; removeAccount is called
                    // without a callback or handler, so this method does not wait for the removal
                    // to finish.
                    Account[] accounts = accountManager.getAccountsByType("be.fennetia.mybino");
                    // With no account of this type there is none to remove.
                    Account account = accounts.length > 0 ? accounts[0] : null;
                    if (account != null) {
                        accountManager.removeAccount(account, null, null);
                    }

                    // Each delete passes no selection, so every row of these four tables is
                    // removed.
                    context.getContentResolver().delete(BraceletContract.BRACELET_URI, null, null);
                    context.getContentResolver().delete(BraceletContract.BRACELET_USER_URI, null, null);
                    context.getContentResolver().delete(BraceletContract.PENDING_REQUEST_URI, null, null);
                    context.getContentResolver().delete(BraceletContract.SETTINGS_URI, null, null);

                    SharedPreferences accountSp = context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the preferences are already empty when the
                    // logout broadcast goes out.
                    accountSp.edit().clear().commit();

                    Intent logoutIntent = new Intent("action_logout");
                    // The broadcast stays inside this app; the return after it skips the shared
                    // sync, so nothing is fetched again right after the data was wiped.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(logoutIntent);
                    return;
                }
            }
            // Reached by types whose case breaks and by any type without a case.
            SyncHelper.sync(getApplicationContext());
        }
    }

    /**
     * Returns the response only when its status code is 200; a null response, any other status, or
     * an exception while building or running the request all give null, so a non-null result needs
     * no further status check.
     */
    private PendingRequestResponse fetchPendingRequest(int requestId) {
        Bundle params = new Bundle();
        // The request id reaches GetPendingRequestRequest through this bundle under
        // extra_pending_request_id.
        params.putInt("extra_pending_request_id", requestId);
        PendingRequestResponse pendingRequestResponse = null;

        try {
            ApiClient apiClient = new ApiClient(getApplicationContext());
            pendingRequestResponse = apiClient.execute(new GetPendingRequestRequest(this, params), PendingRequestResponse.class);
            if (pendingRequestResponse != null) {
                switch (pendingRequestResponse.getStatusCode()) {
                    case 200:
                        break;
                    default:
                        return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pendingRequestResponse;
    }
}
