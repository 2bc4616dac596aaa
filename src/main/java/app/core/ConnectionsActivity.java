/*
 * Lists the people connected to one bracelet and lets the user rename a connection's function,
 * remove it, or move it to another of the owner's bracelets. onCreate reads the bracelet id, owner
 * id and color, sets up the toolbar and RecyclerView, and starts loader 2 over this bracelet's
 * bracelet_user rows. The adapter's callbacks open dialogs whose listeners start background
 * services. ConnectionsReceiver, registered between onResume and onPause, reloads loader 2 or
 * shows errors when those services report back. A completed sync also restarts loader 2.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import be.fennetia.mybino.adapter.DividerItemDecoration;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import app.core.ConfirmDialog.DialogBuilder;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

public class ConnectionsActivity extends BaseActivity implements LoaderCallbacks<Cursor>, BraceletUsersAdapter.BraceletUserListener {

    /**
     * Package-private so ConnectionsReceiver can dismiss it on a delete result; it may be null, so
     * it is checked before use.
     */
    ProgressDialog progressDialog;
    private long braceletId = 0L;
    private long ownerId = 0L;
    /**
     * Color for the toolbar and status bar; a 0 is replaced by the default further down.
     */
    private int braceletColor;

    private RecyclerView recyclerView;
    private BraceletUsersAdapter adapter;
    private ConnectionsReceiver connectionsReceiver = new ConnectionsReceiver(this);

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor keeps the current list rather than clearing it.
        if (data != null) {
            adapter.swapCursor(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connections);

        App application = (App) getApplication();
        Tracker t = application.getTracker();
        t.setScreenName("ScreenBraceletConnections");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        braceletId = getIntent().getLongExtra("extra_bracelet_id", 0);
        ownerId = getIntent().getLongExtra("extra_owner_id", 0);
        // Default used when the extra is missing; an extra explicitly set to 0 gets the same value
        // below.
        braceletColor = getIntent().getIntExtra("extra_bracelet_color", -14761303);

        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFirst);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        // Get reference to the ActionBar
        ActionBar actionBar = getSupportActionBar();
        // Set the title
        if (actionBar != null) {
            // Show the back button/home button
            actionBar.setDisplayHomeAsUpEnabled(true);
            //Set title
            actionBar.setTitle(getResources().getString(R.string.connections_title));
        }

        // Recyclerview setup
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
        recyclerView.setHasFixedSize(true);

        // The adapter receives both ids and this activity as its listener, so its rows call back
        // into onEdit, onRemove and onSelect.
        adapter = new BraceletUsersAdapter(getApplicationContext(), braceletId, ownerId, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Loaders
        getSupportLoaderManager().initLoader(2, null, this);

        // Color the actionbar and status bar
        if (braceletColor == 0) {
            braceletColor = -14761303;
        }

        // Color the actionbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(braceletColor));

        //Color the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            float[] hsv = new float[3];
            Color.colorToHSV(braceletColor, hsv);
            // Darkens the status bar by scaling brightness to 80% while keeping hue and
            // saturation; for example, a value of 0.5 becomes 0.4.
            hsv[2] *= 0.8f; // value component
            int color = Color.HSVToColor(hsv);
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the three connection services whose results ConnectionsReceiver handles; the
        // same receiver instance is unregistered in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("be.fennetia.mybino.linkedusers.service.UpdateFunctionIntentService");
        filter.addAction("be.fennetia.mybino.linkedusers.service.DeleteConnectionIntentService");
        filter.addAction("be.fennetia.mybino.linkedusers.service.SwitchConnectionIntentService");
        registerReceiver(connectionsReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionsReceiver);
    }

    /**
     * An item in the actionbar has been pressed
     *
     * @param item The menu item that was pressed
     * @return True if it is done handling the options menu and
     * no further processing should happen
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only id 2 is supported; any other id yields a null loader.
        switch (id) {
            case 2: {
                // A null projection loads all columns, and the selection keeps only rows of this
                // bracelet.
                return new BraceletCursorLoader(getApplicationContext(),
                        BraceletContract.BRACELET_USER_URI,
                        null,
                        "bracelet_user_bracelet_id = ?",
                        new String[]{String.valueOf(braceletId)},
                        null);

            }

            default:
                return null;
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * All syncing is completed (generic sync event)
     */
    @Override
    public void syncFinishedAll() {
        super.syncFinishedAll();
        // Restarts rather than inits so the query reruns against the freshly synced data.
        getSupportLoaderManager().restartLoader(2, null, this);
    }

    /**
     * Asks for a new function text for a connection
     */
    @Override
    public final void onEdit(long id, String functionText) {

        // Prefills the input with the current function text; FunctionInputListener sends the
        // entered text for this connection id.
        new DialogBuilder(this).setTitle(R.string.connections_function_title).setMessage(R.string.connections_function_message).withInput().setInput("", functionText,
                new FunctionInputListener(this, id)).setNegativeButton(R.string.label_cancel).create().show();
    }

    /**
     * Asks to confirm the removal of a connection
     */
    @Override
    public final void onRemove(final long id) {
        // The connection id is handed to ConfirmDeleteListener, which is set as the dialog's
        // confirm listener.
        new DialogBuilder(this).setTitle(R.string.connections_remove_title).setMessage(R.string.connections_remove_message).setPositiveButton(R.string.label_ok)
                .setNegativeButton(R.string.label_cancel).setConfirmListener(new ConfirmDeleteListener(this, id)).create().show();
    }

    /**
     * Lets the user pick one of the owner's bracelets for a connection
     */
    @Override
    public final void onSelect(long id, long braceletId) {
        // Single choice dialog with the owner's bracelets
        ArrayList<BraceletItem> array = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        // Stays -1 when the connection's current bracelet is not among the owner's bracelets.
        int selectedItem = -1;

        // The owner's bracelets are those of the signed-in user, whose id is read from the account
        // preferences, or 0 if it is absent.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);

        Cursor cursor = getContentResolver().query(BraceletContract.BRACELET_URI, null, "bracelets_owner_id = ?",
                new String[]{String.valueOf(prefs.getLong("user_id", 0))}, null);

        while (cursor.moveToNext()) {
            long braceletId2 = cursor.getLong(cursor.getColumnIndex("bracelets_id"));
            String name = cursor.getString(cursor.getColumnIndex("bracelets_firstname"));

            // braceletId here is the method parameter, which shadows the field. A match records
            // the index the item is about to get; for example, a match on the third row gives 2.
            if (braceletId2 == braceletId) {
                selectedItem = array.size();
            }

            array.add(new BraceletItem(braceletId2, name));
            // names mirrors array one-to-one, so the index chosen in the dialog maps to the same
            // BraceletItem.
            names.add(cursor.getString(cursor.getColumnIndex("bracelets_firstname")));
        }
        cursor.close();

        // BraceletSwitchListener gets the items, the current bracelet id and the connection id so
        // it can resolve the chosen index.
        new DialogBuilder(this).setTitle(R.string.connections_switch_title).setItems(names.toArray(new String[names.size()]))
                .setSingleChoice(selectedItem, new BraceletSwitchListener(this, array, braceletId, id))
                .setPositiveButton(R.string.label_ok).setNegativeButton(R.string.label_cancel).create().show();
    }


    /**
     * Pairs a bracelet id with its first name for the switch dialog; as an inner class, each
     * instance holds a reference to the activity.
     */
    final class BraceletItem {
        private String name;
        long id;

        public BraceletItem(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
