/*
 * Creates the SQLite schema of four tables the first time the database is opened, and rebuilds it
 * from scratch when the stored version is older than DATABASE_VERSION. SQLiteOpenHelper calls
 * onCreate or onUpgrade lazily, on the first getReadableDatabase or getWritableDatabase call, not
 * in the constructor.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store behind BraceletProvider: bracelets, users, pending link requests and the links
 * between bracelets and users. Each id is the server's and the primary key, because every insert
 * replaces on conflict and sync keys on it.
 */
public class BraceletDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bracelets.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, and that
     * deletes every local row.
     */
    private static final int DATABASE_VERSION = 1;

    public BraceletDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An insert that leaves a column out gets these defaults: -1 for power level and battery,
        // and 0 for alarm, active, colour, distance, range state and interval.
        db.execSQL("CREATE TABLE bracelets (bracelets_id INTEGER PRIMARY KEY, bracelets_uuid TEXT,"
                + " bracelets_major INTEGER, bracelets_minor INTEGER, bracelets_data_registered INTEGER,"
                + " bracelets_firstname TEXT, bracelets_lastname TEXT, bracelets_dob INTEGER,"
                + " bracelets_locale TEXT, bracelets_gender TEXT, bracelets_photo_url TEXT,"
                + " bracelets_owner_id INTEGER, bracelets_alarm INTEGER DEFAULT 0, bracelets_alarm_time TEXT,"
                + " bracelets_active INTEGER DEFAULT 0, bracelets_color INTEGER DEFAULT 0,"
                + " bracelets_distance REAL DEFAULT 0, bracelets_range_state INTEGER DEFAULT 0," // RangeState.UNKNOWN
                + " bracelets_power_level INTEGER DEFAULT -1,"
                + " braclets_battery INTEGER DEFAULT -1, bracelets_interval INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE users (users_id INTEGER PRIMARY KEY, users_firstname TEXT,"
                + " users_lastname TEXT, users_email TEXT, users_telephone TEXT)");
        db.execSQL("CREATE TABLE pending_requests (pending_requests_id INTEGER PRIMARY KEY,"
                + " pending_requests_user_id INTEGER, pending_requests_bracelet_id INTEGER)");
        // A join table with one row per link between a bracelet and a user, holding that user's
        // function as text.
        db.execSQL("CREATE TABLE bracelet_user (bracelet_user_id INTEGER PRIMARY KEY,"
                + " bracelet_user_bracelet_id INTEGER, bracelet_user_user_id INTEGER, bracelet_user_function TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate builds the empty schema again, so an upgrade
        // throws away all local data.
        db.execSQL("DROP TABLE IF EXISTS bracelets");
        db.execSQL("DROP TABLE IF EXISTS users");
        db.execSQL("DROP TABLE IF EXISTS pending_requests");
        db.execSQL("DROP TABLE IF EXISTS bracelet_user");
        onCreate(db);
    }
}
