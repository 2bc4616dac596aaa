/*
 * Lists the signed-in user's bracelets in a two-column grid fed by cursor loader 1, and starts
 * proximity ranging for each loaded bracelet by broadcast. onViewCreated builds the adapter and
 * starts the loader. onLoadFinished swaps in the cursor, sends one ranging command per row and may
 * start a first-run showcase. Pull-to-refresh starts an application sync, and syncFinishedAll
 * restarts the loader so the grid reloads. Taps on a bracelet card open its alarm or detail
 * screen; the add card asks the hosting activity to open registration.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public final class DashboardFragment extends SequenceItem implements ShowcaseSequenceHost.Listener, SwipeRefreshLayout.OnRefreshListener, BraceletAdapter.BraceletClickListener, LoaderManager.LoaderCallbacks
{
    /**
     * Columns read by name in onLoadFinished and by BraceletAdapter; removing one breaks
     * getColumnIndex lookups there. The bracelet_user columns stay out: the selection reads them,
     * but in the DISTINCT overview they would give one row per linked user.
     */
    private static final String[] projection = new String[] {
            "bracelets_id",
            "bracelets_photo_url",
            "bracelets_firstname",
            "bracelets_owner_id",
            "bracelets_uuid",
            "bracelets_major",
            "bracelets_minor",
            "bracelets_color",
            "bracelets_power_level",
            "bracelets_distance",
            "bracelets_range_state",
            "bracelets_active",
            "bracelets_alarm",
            "bracelets_alarm_time",
    };

    private SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    private BraceletAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Assigned in onAttach, so onAddClicked depends on the fragment being attached first.
     */
    private DashboardFragmentListener listener;
    /**
     * Set when the dashboard showcase starts, so repeated loads in the same instance do not start
     * it again.
     */
    private boolean sequenceShown = false;

    public interface DashboardFragmentListener
    {
        void openRegisterBracelet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Sends a screen-view hit each time the view is created.
        App application = (App)getActivity().getApplication();
        Tracker tracker = application.getTracker();

        tracker.setScreenName("ScreenDashboard");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler);

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        FragmentActivity context = getActivity();
        adapter = new BraceletAdapter(context, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TopSpacingDecoration());

        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        swipeRefresh.setColorSchemeResources(R.color.accent);
        swipeRefresh.setOnRefreshListener(this);

        // Id 1 must match the case in onCreateLoader and the restartLoader call in
        // syncFinishedAll.
        getLoaderManager().initLoader(1, null, this);
    }

    private void showDashboardShowcase()
    {
        sequenceShown = true;

        ShowcaseSequence sequence = new ShowcaseSequence(getActivity(), "dashboard_first_sequence_id");
        sequence.listener = this;

        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(getActivity());
        // Highlights the first card; both callers check getChildCount() > 1 first, so child 0
        // exists.
        View holderView = recyclerView.getChildAt(0);
        builder.showcaseView.setTarget(new ChildViewShowcaseTarget(holderView));
        String text = getString(R.string.showcase_bracelet_main_text);
        MaterialShowcaseView.setContentText(builder.showcaseView, text);
        MaterialShowcaseView.enableDismissOnTouch(builder.showcaseView);
        sequence.showcases.add(builder.showcaseView);

        sequence.start();
    }

    @Override
    public void onShowcaseDismissed(String sequenceId)
    {
        // Chains the showcases: after the add tour, the bracelet tour runs if there are at least
        // two cards, and otherwise the main activity's last sequence runs. The bracelet tour leads
        // to that same last sequence.
        if(sequenceId.equals("dashboard_add_sequence_id"))
        {
            if(recyclerView.getChildCount() > 1)
                showDashboardShowcase();
            else
            {
                Activity activity = getActivity();
                if(activity instanceof MainActivity)
                    ((MainActivity)activity).showSequence("main_last_sequence_id");
            }
        }
        else if(sequenceId.equals("dashboard_first_sequence_id"))
        {
            Activity activity = getActivity();
            if(activity instanceof MainActivity)
                ((MainActivity)activity).showSequence("main_last_sequence_id");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails at attach time, so an activity without the callback is caught before any add tap.
        if(!(activity instanceof DashboardFragmentListener))
            throw new IllegalStateException("The activity should implement DashboardFragmentListener");

        listener = (DashboardFragmentListener)activity;
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        // swipeRefresh is only assigned in onViewCreated, so calls that arrive before the view
        // exists are ignored.
        if(swipeRefresh != null)
            swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Loader loader = null;
        switch (id)
        {
            case 1:
                SharedPreferences preferences = getActivity().getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE);
                // With no stored user the id is 0, and that value is used as the filter.
                long userId = preferences.getLong("user_id", 0);
                String currentUserId = String.valueOf(userId);
                // The same user id fills both placeholders. A row matches when the user owns the
                // bracelet or is linked to it through bracelet_user.
                String selection = "bracelets_owner_id = ? OR (bracelet_user_bracelet_id = bracelets_id AND bracelet_user_user_id = ?)";
                String[] selectionArgs = new String[] { currentUserId, currentUserId };
                String sort = "bracelets_firstname ASC";
                loader = new BraceletCursorLoader(getActivity(), BraceletContract.BRACELET_OVERVIEW_URI, projection, selection, selectionArgs, sort);
                break;
        }

        // Any id other than 1 returns null.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object object)
    {
        Cursor cursor = (Cursor)object;
        // isAdded guards getActivity(), which is needed for the content resolver and the
        // broadcasts.
        if(cursor != null && isAdded())
        {
            // Lets changes notified on the bracelet table URI reach observers of this overview
            // cursor.
            cursor.setNotificationUri(getActivity().getContentResolver(), BraceletContract.BRACELET_URI);
            // Swapped in even when empty, so deleted bracelets leave the grid.
            adapter.swapCursor(cursor);
            if(cursor.moveToFirst())
            {
                // start ranging for every bracelet
                do
                {
                    Intent intent = new Intent("be.fennetia.mybino.proximity.command");
                    intent.putExtra("extra_command", "command_start_ranging");
                    intent.putExtra("extra_bracelet_id", cursor.getLong(cursor.getColumnIndex("bracelets_id")));
                    intent.putExtra("extra_uuid", cursor.getString(cursor.getColumnIndex("bracelets_uuid")));
                    intent.putExtra("extra_major", cursor.getInt(cursor.getColumnIndex("bracelets_major")));
                    intent.putExtra("extra_minor", cursor.getInt(cursor.getColumnIndex("bracelets_minor")));
                    // Checked on each row because the fragment can be detached while the loop
                    // runs.
                    if(isAdded())
                        getActivity().sendBroadcast(intent);
                }
                while(cursor.moveToNext());

                ShowcaseSequence addSequence = new ShowcaseSequence(getActivity(), "dashboard_add_sequence_id");
                ShowcaseSequence activitySequence = new ShowcaseSequence(getActivity(), "dashboard_first_sequence_id");
                // Starts the bracelet tour only after the add tour has finished, while the
                // bracelet tour itself is unfinished, when at least two cards are laid out and it
                // has not started yet.
                if(addSequence.preferences.getSequenceStatus() == ShowcasePreferences.SEQUENCE_FINISHED
                        && activitySequence.preferences.getSequenceStatus() != ShowcasePreferences.SEQUENCE_FINISHED
                        && recyclerView.getChildCount() > 1 && !sequenceShown)
                    showDashboardShowcase();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
    }

    @Override
    public void onRefresh()
    {
        boolean started = syncApplicationData();
        // The spinner stays visible only if a sync actually started.
        swipeRefresh.setRefreshing(started);
    }

    @Override
    public void syncFinishedAll()
    {
        super.syncFinishedAll();
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onBraceletClicked(View view, long braceletId, boolean alarmOn)
    {
        // A bracelet with its alarm on opens the alarm screen; any other bracelet opens its detail.
        if(alarmOn)
        {
            // bracelet alarm view
            Intent detailIntent = new Intent(getActivity(), BraceletAlarmActivity2.class);
            detailIntent.putExtra("extra_bracelet_id", braceletId);
            startActivity(detailIntent);
        }
        else
        {
            // bracelet settings
            ShowcaseSequence sequence = new ShowcaseSequence(getActivity(), "braceelt_detail_sequence_id");
            Intent intent = new Intent(getActivity(), BraceletDetailActivity.class);
            intent.putExtra("extra_bracelet_id", braceletId);

            Bundle bundle = null;
            // The shared-element transition on the bracelet image is used only once the detail
            // showcase has finished.
            if(sequence.preferences.getSequenceStatus() == ShowcasePreferences.SEQUENCE_FINISHED)
            {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.bracelet_image), "bracelet");
                bundle = options.toBundle();
            }

            // Request code 4 identifies results from the detail screen in the activity.
            ActivityCompat.startActivityForResult(getActivity(), intent, 4, bundle);
        }
    }

    @Override
    public void onAddClicked()
    {
        // Left to the activity, which is guaranteed by onAttach to implement
        // DashboardFragmentListener.
        listener.openRegisterBracelet();
    }
}
