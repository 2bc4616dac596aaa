/*
 * Holds the content URIs under the authority that BraceletProvider's matcher registers, each
 * parsed once in the static initializer. Appending a numeric id to any of them except the overview
 * and settings URIs addresses a single row.
 */
package app.core;

import android.net.Uri;

public final class BraceletContract {
    /**
     * Queries here return a distinct left join of bracelets and bracelet_user rows, and the
     * provider's write methods do nothing for this URI.
     */
    public static final Uri BRACELET_OVERVIEW_URI;
    public static final Uri BRACELET_URI;
    public static final Uri BRACELET_USER_URI;
    public static final Uri PENDING_REQUEST_URI;
    public static final Uri USER_URI;
    /** Names no table: the provider matches nothing under it, so a delete there removes nothing. */
    public static final Uri SETTINGS_URI;

    static {
        BRACELET_URI = Uri.parse("content://be.fennetia.mybino.provider/bracelet");
        BRACELET_OVERVIEW_URI = Uri.parse("content://be.fennetia.mybino.provider/bracelet_overview");
        BRACELET_USER_URI = Uri.parse("content://be.fennetia.mybino.provider/bracelet_user");
        USER_URI = Uri.parse("content://be.fennetia.mybino.provider/user");
        PENDING_REQUEST_URI = Uri.parse("content://be.fennetia.mybino.provider/pending_request");
        SETTINGS_URI = Uri.parse("content://be.fennetia.mybino.provider/settings");
    }
}
