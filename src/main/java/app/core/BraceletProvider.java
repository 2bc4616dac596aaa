/*
 * Serves the app's SQLite tables to content resolvers. Each method matches the URI to an integer
 * code and switches on it to pick a table and, for row URIs, an id. The database comes from the
 * helper built in onCreate, so no other method works before onCreate runs. Bulk inserts on
 * bracelets and bracelet_user make the table follow the input set. applyBatch runs a list of
 * operations in one transaction, then sends change notifications and refresh broadcasts.
 */
package app.core;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class BraceletProvider extends ContentProvider {
    /**
     * Maps paths to codes: 1, 3, 5 and 7 name whole tables, 2, 4, 6 and 8 name a single row by
     * numeric id, and 9 names the joined bracelet overview. A path that matches nothing yields -1,
     * which no switch below handles.
     */
    private static final UriMatcher URI_MATCHER;
    /**
     * Holds a MIME type for each matcher code: dir types for table codes and item types for row
     * codes. getType returns null for any code not listed here.
     */
    private static final SparseArray<String> MIME_TYPES;
    private BraceletDatabaseHelper dbHelper;

    static {
        URI_MATCHER = new UriMatcher(0);
        MIME_TYPES = new SparseArray();
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "bracelet", 1);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "bracelet_overview", 9);
        // The # wildcard matches only a segment of digits, so bracelet/abc matches no code.
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "bracelet/#", 2);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "user", 3);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "user/#", 4);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "bracelet_user", 7);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "bracelet_user/#", 8);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "pending_request", 5);
        URI_MATCHER.addURI("be.fennetia.mybino.provider", "pending_request/#", 6);
        MIME_TYPES.put(1, "vnd.android.cursor.dir/vnd.be.duo.mybino.bracelet");
        MIME_TYPES.put(9, "vnd.android.cursor.dir/vnd.be.duo.mybino.bracelet_overview");
        MIME_TYPES.put(7, "vnd.android.cursor.dir/vnd.be.duo.mybino.bracelet_user");
        MIME_TYPES.put(3, "vnd.android.cursor.dir/vnd.be.duo.mybino.user");
        MIME_TYPES.put(5, "vnd.android.cursor.dir/vnd.be.duo.mybino.pending_request");
        MIME_TYPES.put(2, "vnd.android.cursor.item/vnd.be.duo.mybino.bracelet");
        MIME_TYPES.put(8, "vnd.android.cursor.item/vnd.be.duo.mybino.bracelet_user");
        MIME_TYPES.put(4, "vnd.android.cursor.item/vnd.be.duo.mybino.user");
        MIME_TYPES.put(6, "vnd.android.cursor.item/vnd.be.duo.mybino.pending_request");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int delCount = 0;
        // Row URIs ignore the caller's selection and delete by the id parsed from the last path
        // segment. Code 9 and unmatched URIs delete nothing and return 0.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                delCount = db.delete("bracelets", selection, selectionArgs);
                // Bracelet deletes notify observers here and again after the switch, so their
                // observers are told twice per call.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                // For bracelet/5 this deletes the bracelets row whose bracelets_id equals 5, with
                // 5 bound to the placeholder rather than written into the clause.
                delCount = db.delete("bracelets", "bracelets_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 3:
                delCount = db.delete("users", selection, selectionArgs);
                break;
            case 4:
                delCount = db.delete("users", "users_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            case 5:
                delCount = db.delete("pending_requests", selection, selectionArgs);
                break;
            case 6:
                delCount = db.delete("pending_requests", "pending_requests_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
            case 7:
                delCount = db.delete("bracelet_user", selection, selectionArgs);
                break;
            case 8:
                delCount = db.delete("bracelet_user", "bracelet_user_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
        }
        // This runs for every code, including codes that deleted nothing.
        getContext().getContentResolver().notifyChange(uri, null);
        return delCount;
    }

    @Override
    public String getType(Uri uri) {
        return (String) MIME_TYPES.get(URI_MATCHER.match(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row whose key already
        // exists is replaced instead of the insert failing.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                id = db.insertWithOnConflict("bracelets", null, values, 5);
                DebugLog.log("insert bracelet", "id: " + id);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                // The active flag is written into the caller's own ContentValues object before the
                // insert, so the caller sees the added key afterwards.
                values.put("bracelets_active", Integer.valueOf(1));
                id = db.insertWithOnConflict("bracelets", null, values, 5);
                getContext().getContentResolver().notifyChange(uri, null);
                ContentUris.appendId(uri.buildUpon(), id);
                DebugLog.log("insert bracelet", "id: " + id);
                break;
            case 3:
                id = db.insertWithOnConflict("users", null, values, 5);
                DebugLog.log("insert user", "id: " + id);
                break;
            case 5:
                id = db.insertWithOnConflict("pending_requests", null, values, 5);
                break;
            case 7:
                id = db.insertWithOnConflict("bracelet_user", null, values, 5);
                break;
        }
        // The new row id is appended to the URI as given. Inserting on bracelet gives
        // bracelet/<id>, and inserting on bracelet/3 gives bracelet/3/<id>. A failed insert yields
        // -1, and codes without an insert branch return the URI with 0 appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long id = 0;
        // Only codes 1, 3, 5 and 7 write anything. Any other URI leaves the database untouched but
        // still reports values.length.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                boolean success;
                // Existing ids are read before the transaction starts. Any id still in this list
                // after the loop is deleted, so stored rows missing from the input are removed.
                // Example: stored ids 1, 2, 3 with input ids 2, 4 update 2, insert 4, and delete 1
                // and 3.
                String sqlQuery = "SELECT bracelets_id FROM bracelets";
                Cursor cur = db.rawQuery(sqlQuery, null);
                ArrayList<Long> entriesInDatabase = new ArrayList();
                if (cur != null) {
                    int indexId = cur.getColumnIndex("bracelets_id");
                    while (cur.moveToNext()) {
                        entriesInDatabase.add(Long.valueOf(cur.getLong(indexId)));
                    }
                    cur.close();
                }
                db.beginTransaction();
                for (int i = 0; i < values.length; i++) {
                    // Every element must carry bracelets_id, because getAsLong returns null
                    // without it and unboxing that null throws.
                    id = values[i].getAsLong("bracelets_id").longValue();
                    if (entriesInDatabase.contains(Long.valueOf(id))) {
                        success = db.update("bracelets", values[i], "bracelets_id = ?", new String[]{String.valueOf(id)}) > 0;
                        if (success) {
                            // Passing a Long calls List.remove(Object), which removes the id value
                            // rather than the element at that index. A later duplicate of the same
                            // id is no longer in the list, so it goes through the
                            // replace-on-conflict insert branch.
                            entriesInDatabase.remove(Long.valueOf(id));
                        }
                    } else {
                        // Only newly inserted bracelets get the active flag; updated rows keep
                        // whatever the input values hold.
                        values[i].put("bracelets_active", Integer.valueOf(1));
                        id = db.insertWithOnConflict("bracelets", null, values[i], 5);
                        DebugLog.log("insert bracelet", "id: " + id);
                    }
                }
                Iterator<Long> it = entriesInDatabase.iterator();
                while (it.hasNext()) {
                    db.delete("bracelets", "bracelets_id = ?", new String[]{String.valueOf(((Long) it.next()).longValue())});
                }
                // Marking success before endTransaction commits the updates, inserts and deletes
                // as one unit.
                db.setTransactionSuccessful();
                db.endTransaction();
                getContext().getContentResolver().notifyChange(uri, null);
                break;
                case 3:
                    // Users and pending requests are inserted one at a time with replace on
                    // conflict, outside any transaction. Rows missing from the input are never
                    // deleted, and no change notification is sent.
                    for (int i1 = 0; i1 < values.length; i1++) {
                        id = db.insertWithOnConflict("users", null, values[i1], 5);
                        DebugLog.log("insert user", "id: " + id);
                    }
                    break;
                case 5:
                    for (int i2 = 0; i2 < values.length; i2++) {
                        id = db.insertWithOnConflict("pending_requests", null, values[i2], 5);
                    }
                    break;
                case 7:
                    // This follows the same mirror pattern as the bracelet branch, keyed on
                    // bracelet_user_id, except that inserted rows get no active flag.
                    Cursor sql = db.rawQuery("SELECT bracelet_user_id FROM bracelet_user", null);
                    ArrayList<Long> eventId = new ArrayList();
                    if (sql != null) {
                        while (sql.moveToNext()) {
                            eventId.add(sql.getLong(sql.getColumnIndex("bracelet_user_id")));
                        }
                        sql.close();
                    }
                    db.beginTransaction();
                    for (int i3 = 0; i3 < values.length; i3++) {
                        id = ((Long) values[i3].getAsLong("bracelet_user_id")).longValue();
                        if (eventId.contains(Long.valueOf(id))) {
                            if (db.update("bracelet_user", values[i3], "bracelet_user_id = ?", new String[]{String.valueOf(id)}) > 0) {
                                eventId.remove(Long.valueOf(id));
                            }
                        } else {
                            id = db.insertWithOnConflict("bracelet_user", null, values[i3], 5);
                            DebugLog.log("insert bracelet user", "id: " + id);
                        }
                    }
                    Iterator it2 = eventId.iterator();
                    while (it2.hasNext()) {
                        db.delete("bracelet_user", "bracelet_user_id = ?", new String[]{String.valueOf(((Long) it2.next()).longValue())});
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
            }
        // The count is the input length, not the number of rows written, updated or deleted.
        return values.length;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new BraceletDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Every branch builds raw SQL: the caller's selection and sortOrder are pasted into the
        // text, while selectionArgs are bound to its ? placeholders.
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        StringBuilder quer = new StringBuilder();
        StringBuilder builder;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                // With projection {bracelets_id}, selection "bracelets_active = ?" and sortOrder
                // bracelets_id, this builds: select bracelets_id from bracelets where
                // bracelets_active = ? order by bracelets_id.
                appendSelect(quer, projection, "bracelets");
                if (selection != null) {
                    quer.append(" where " + selection + " ");
                }
                if (sortOrder != null) {
                    quer.append(" order by " + sortOrder);
                }
                return db.rawQuery(quer.toString(), selectionArgs);
            case 2:
                builder = new StringBuilder();
                appendSelect(builder, projection, "bracelets");
                // The id comes from parseId as a long, so only digits reach the SQL. sortOrder is
                // ignored for single rows.
                builder.append(" where bracelets_id = " + ContentUris.parseId(uri));
                if (selection != null) {
                    builder.append(" AND " + selection + " ");
                }
                cursor = db.rawQuery(builder.toString(), selectionArgs);
                // This is the only branch that registers the cursor for change notifications on
                // the queried URI.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            case 3:
                appendSelect(quer, projection, "users");
                if (selection != null) {
                    quer.append(" where " + selection + " ");
                }
                if (sortOrder != null) {
                    quer.append(" order by " + sortOrder);
                }
                return db.rawQuery(quer.toString(), selectionArgs);
            case 5:
                // The projection is ignored here. The column list is fixed, and the implicit join
                // keeps only requests whose user row and bracelet row both exist.
                quer.append("SELECT pending_requests_id, pending_requests_user_id, pending_requests_bracelet_id, users_firstname, users_lastname, bracelets_firstname, bracelets_lastname FROM pending_requests, users, bracelets");
                quer.append(" WHERE pending_requests_user_id = users_id AND pending_requests_bracelet_id = bracelets_id");
                if (selection != null) {
                    quer.append(" AND " + selection + " ");
                }
                if (sortOrder != null) {
                    quer.append(" ORDER BY " + sortOrder);
                }
                return db.rawQuery(quer.toString(), selectionArgs);
            case 7:
                appendSelect(quer, projection, "bracelet_user");
                if (selection != null) {
                    quer.append(" where " + selection + " ");
                }
                if (sortOrder != null) {
                    quer.append(" order by " + sortOrder);
                }
                return db.rawQuery(quer.toString(), selectionArgs);
            case 9:
                // DISTINCT collapses identical joined rows. The left join keeps bracelets that
                // have no bracelet_user row, and their bracelet_user columns come back null.
                quer.append("SELECT DISTINCT ");
                if (projection == null || projection.length == 0) {
                    quer.append("* ");
                } else {
                    int i = 0;
                    while (true) {
                        int i2 = i;
                        if (i2 >= projection.length) {
                            break;
                        }
                        quer.append(projection[i2]);
                        if (i2 != projection.length - 1) {
                            quer.append(", ");
                        } else {
                            quer.append(" ");
                        }
                        i = i2 + 1;
                    }
                }
                // This relies on the space left after the last column or the asterisk above.
                quer.append("FROM bracelets left join bracelet_user on bracelet_user_bracelet_id = bracelets_id");
                if (selection != null) {
                    quer.append(" WHERE " + selection + " ");
                }
                if (sortOrder != null) {
                    quer.append(" ORDER BY " + sortOrder);
                }

                return db.rawQuery(quer.toString(), selectionArgs);

        }
        // Reached only for codes with no branch, such as user/3 or an unmatched URI, so the caller
        // gets null.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Codes 3 to 6 and 9 have no branch and return 0. bracelet_user updates send no change
        // notification.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                count = db.update("bracelets", values, selection, selectionArgs);
                if (values.containsKey("bracelets_distance")) {
                    new StringBuilder("update (line 255): ").append(values.getAsDouble("bracelets_distance"));
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                long id = ContentUris.parseId(uri);
                if (values.containsKey("braclets_battery")) {
                    new StringBuilder("update (line 348): Battery: ").append(values.getAsInteger("braclets_battery"));
                }
                // The row is chosen by the id in the URI, and the caller's selection arguments are
                // not used.
                count = db.update("bracelets", values, "bracelets_id = ?", new String[]{String.valueOf(id)});
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 7:
                count = db.update("bracelet_user", values, selection, selectionArgs);
                break;
            case 8:
                count = db.update("bracelet_user", values, "bracelet_user_id = ?", new String[]{String.valueOf(ContentUris.parseId(uri))});
                break;
        }
        return count;
    }

    /**
     * Builds "select <columns> from <table>" with no leading or trailing space. Example:
     * projection {users_id, users_firstname} with table users gives "select users_id,
     * users_firstname from users", and a null or empty projection gives "select * from users".
     */
    private static void appendSelect(StringBuilder builder, String[] projection, String table) {
        builder.append("select ");
        if (projection == null || projection.length == 0) {
            builder.append("* ");
        } else {
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= projection.length) {
                    break;
                }
                builder.append(projection[i2]);
                if (i2 != projection.length - 1) {
                    builder.append(", ");
                } else {
                    builder.append(" ");
                }
                i = i2 + 1;
            }
        }
        builder.append("from " + table);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        int i = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // One transaction spans the whole batch. Each operation calls back into this provider's
        // insert, update or delete, which take their database from the same helper, so their
        // writes commit or roll back with the batch.
        db.beginTransaction();
        try {
            int i2 = 0;
            for (ContentProviderOperation operation : operations) {
                // The third argument lets an operation draw back-reference values from results
                // already stored in this array.
                results[i2] = operation.apply(this, results, i2 + 1);
                i2++;
            }
            db.setTransactionSuccessful();
        } catch (OperationApplicationException ex) {
            new StringBuilder("batch failed: ").append(ex.getLocalizedMessage());
            throw ex;
        } finally {
            db.endTransaction();
        }
        // Each result that has a URI gets its own change notification. One refresh-finished
        // broadcast goes out per operation whether or not it has a URI, and an empty batch sends
        // only the final broadcast.
        while (i < results.length) {
            ContentProviderResult result = results[i];
            HashSet<Uri> notifications = new HashSet();
            if (result != null && result.uri != null) {
                notifications.add(result.uri);
            }
            Iterator it2 = notifications.iterator();
            while (it2.hasNext()) {
                getContext().getContentResolver().notifyChange((Uri) it2.next(), null);
            }
            getContext().sendBroadcast(new Intent("be.fennetia.mybino.action_refresh_finished"));
            i++;
        }
        getContext().sendBroadcast(new Intent("be.fennetia.mybino.action_refresh_finished_all"));
        return results;
    }
}
