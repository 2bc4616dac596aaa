/*
 * Maps numeric error codes from the Kidswatch API to constants, some of which carry string
 * resources for a user-facing title and message. Given a raw code, both show methods find the
 * constant with lookUpByCode and display its texts, one as an alert dialog and the other as a
 * system notification. When the code is unknown or the constant has no texts, they fall back to
 * generic unknown-error strings. Codes sit in blocks of hundreds: 1xx, 2xx, 3xx and 9xx.
 */
package be.fennetia.mybino.ws;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import be.fennetia.mybino.R;

import app.core.DialogUtils;
import app.core.MainActivity;
import app.core.NotificationHelper;

/**
 * Error codes returned by the Kidswatch API.
 */
public enum WebServiceError {
    /**
     * Constants built with the one-argument constructor keep 0 for both texts, and the show
     * methods read 0 as a cue to use the unknown-error text.
     */
    UNAUTHORIZED_INVALID_API_KEY(100),
    UNAUTHORIZED_NO_API_KEY(101),
    UNAUTHORIZED_WRONG_ROLE(102, R.string.error_wrong_account_title, R.string.error_wrong_account_message),
    USER_NOT_FOUND(103, R.string.error_wrong_account_title, R.string.error_wrong_account_message),
    EMAIL_ALREADY_IN_USE(104, R.string.error_email_in_use_title, R.string.error_email_in_use_message),
    EMAIL_NOT_FOUND(105, R.string.error_account_not_found_title, R.string.error_account_not_found_message),
    WRONG_PASSWORD(106, R.string.error_wrong_account_title, R.string.error_wrong_account_message),
    REQUEST_NOT_FOUND(200),
    NOT_A_PENDING_REQUEST(201),
    NO_CONNECTION_TO_BRACELET(202),
    REQUEST_NOT_FOR_USER(203),
    CONNECTION_NOT_FOUND(204),
    OWNER_CANNOT_REQUEST_CONNECTION(205),
    ALREADY_LINKED(206),
    REQUEST_ALREADY_PENDING(207, R.string.error_already_handling_title, R.string.error_already_handling_message),
    REQUEST_REQUIRES_PAYMENT(208, R.string.error_requires_premium_title, R.string.error_requires_premium_message),
    BRACELET_NOT_FOUND(300),
    NO_ALARM_ON_BRACELET(301),
    BRACELET_ALREADY_IN_USE(302),
    WRONG_ACTIVATION_CODE(303, R.string.error_invalid_code_title, R.string.error_invalid_code_message),
    USER_NOT_OWNER_OF_BRACELET(304),
    PREVIOUS_BRACELET_NOT_FOUND(305),
    USER_NOT_OWNER_OF_PREVIOUS_BRACELET(306),
    REQUIRED_FIELD_MISSING(900),
    FORBIDDEN_FIELD_PRESENT(901),
    INVALID_EMAIL_ADDRESS(902),
    INVALID_NUMBER(903),
    INVALID_TIMESTAMP(904),
    INVALID_LOCALE(905),
    INVALID_GENDER(906),
    INVALID_BOOLEAN(907);

    /**
     * With a fixed id, each new error notification replaces the previous one instead of stacking
     * beside it.
     */
    private static final int ERROR_NOTIFICATION_ID = 400;

    private final int code;
    /**
     * 0 stands for no resource, because Android never assigns resource id 0.
     */
    private int titleRes = 0;
    private int messageRes = 0;

    WebServiceError(int code) {
        this.code = code;
    }

    WebServiceError(int code, int titleRes, int messageRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public final int getCode() {
        return code;
    }

    /**
     * For example, 103 shows the wrong-account title and message, while 100 (a constant without
     * texts) and 999 (no constant at all) both show the unknown-error title and message.
     */
    public static void showErrorAlertDialog(Context context, int error) {
        WebServiceError webServiceErrorEnumValue = lookUpByCode(error);
        int titleRes = R.string.error_unknown_title;
        int messageRes = R.string.error_unknown_message;

        if (webServiceErrorEnumValue != null) {
            // Title and message fall back separately, though every constant here sets both or
            // neither.
            titleRes = webServiceErrorEnumValue.titleRes != 0 ? webServiceErrorEnumValue.titleRes : titleRes;
            messageRes = webServiceErrorEnumValue.messageRes != 0 ? webServiceErrorEnumValue.messageRes : messageRes;
        }

        DialogUtils.showAlert(context, context.getString(titleRes), context.getString(messageRes), null);
    }

    public static void showErrorNotification(Context context, int error) {
        WebServiceError webServiceErrorEnumValue = lookUpByCode(error);
        int titleRes = R.string.error_unknown_title;
        int messageRes = R.string.error_unknown_message;

        if (webServiceErrorEnumValue != null) {
            titleRes = webServiceErrorEnumValue.titleRes != 0 ? webServiceErrorEnumValue.titleRes : titleRes;
            messageRes = webServiceErrorEnumValue.messageRes != 0 ? webServiceErrorEnumValue.messageRes : messageRes;
        }

        // Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent that already exists rather than making another.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // BigTextStyle shows a long message in full when the notification is expanded, and
        // auto-cancel removes the notification once it is tapped.
        NotificationHelper.Builder notificationBuilder = new NotificationHelper.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(titleRes))
                .setStyle(new NotificationHelper.BigTextStyle().bigText(context.getString(messageRes)))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(ERROR_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Scans the constants in declaration order and returns the first with a matching code, or null
     * when none matches. The codes are all distinct, so at most one constant can match. Each
     * values() call copies the array, so a hit costs three copies.
     */
    public static WebServiceError lookUpByCode(int error) {
        for (int i = 0; i < WebServiceError.values().length; i++) {
            if (WebServiceError.values()[i].getCode() == error) {
                return WebServiceError.values()[i];
            }
        }
        return null;
    }


}
