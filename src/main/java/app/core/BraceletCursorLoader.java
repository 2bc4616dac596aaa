package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * Loads a cursor from the app's provider in the background and reloads when its rows change.
 */
public class BraceletCursorLoader extends CursorLoader {

    public BraceletCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
