/*
 * Shows the logged-in user's name, e-mail and phone on a tab, read from the bracelet content
 * provider. The row is read again on every onResume and after each syncFinishedAll, so data
 * brought in by a sync appears without reopening the tab. The user id comes from the
 * account_shared_prefs preferences.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The main screen's profile tab: the logged-in user's own row of the provider, shown again after
 * every sync.
 */
public class ProfileFragment extends SequenceItem {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void syncFinishedAll() {
        super.syncFinishedAll();
        showUser();
    }

    private void showUser() {
        // With no stored user_id the query asks for id 0; when no row matches, the text fields
        // keep whatever they showed before.
        long userId = getActivity().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).getLong("user_id", 0);
        Cursor cursor = getActivity().getContentResolver().query(BraceletContract.USER_URI, null, "users_id = ?",
                new String[]{String.valueOf(userId)}, null);
        // ContentResolver.query can return null, for example when the provider is unavailable, and
        // then nothing is updated.
        if (cursor == null) {
            return;
        }
        try {
            // Only the first matching row is used. First and last name are joined with one space,
            // so a null name part appears as the text null.
            if (cursor.moveToFirst()) {
                ((TextView) rootView.findViewById(R.id.profile_name)).setText(
                        cursor.getString(cursor.getColumnIndex("users_firstname")) + " " + cursor.getString(cursor.getColumnIndex("users_lastname")));
                ((TextView) rootView.findViewById(R.id.profile_email)).setText(cursor.getString(cursor.getColumnIndex("users_email")));
                ((TextView) rootView.findViewById(R.id.profile_telephone)).setText(cursor.getString(cursor.getColumnIndex("users_telephone")));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * This tab has no refresh indicator, so the setRefreshing(false) that the base class calls
     * after a sync does nothing here.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
    }
}
