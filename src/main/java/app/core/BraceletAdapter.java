/*
 * Binds each row of a bracelet cursor to a grid card and shows an extra "add" card at the last
 * position. getItemViewType picks the card type from the position, and onCreateViewHolder inflates
 * the matching layout. Each holder registers itself as its view's click listener and forwards taps
 * to the DashboardFragment: bracelet cards pass the id and alarm flag they stored at bind time,
 * and the add card only signals the tap. Row ids come from the bracelets_id column.
 */
package app.core;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.fennetia.mybino.bracelet.view.BraceletView;

import java.util.HashMap;

public final class BraceletAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    private final HashMap<Long, Integer> positionsById;
    /**
     * Click target for both holder types; both check it for null before forwarding.
     */
    final DashboardFragment fragment;
    private final FragmentActivity context;

    public BraceletAdapter(FragmentActivity activity, DashboardFragment itemClickListener)
    {
        super(activity);
        context = activity;
        positionsById = new HashMap<>();
        fragment = itemClickListener;
    }

    @Override
    protected void onHolderRecycled(RecyclerView.ViewHolder holder)
    {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor)
    {
        // The add card gets no cursor data, so only bracelet holders are filled.
        if (viewHolder instanceof BraceletViewHolder)
        {
            BraceletViewHolder holder = (BraceletViewHolder) viewHolder;
            double distance = cursor.getDouble(cursor.getColumnIndex("bracelets_distance"));
            PowerLevel powerLevel = PowerLevel.fromLevel(cursor.getInt(cursor.getColumnIndex("bracelets_power_level")));
            holder.braceletId = cursor.getLong(cursor.getColumnIndex("bracelets_id"));
            holder.braceletView.setBraceletName(cursor.getString(cursor.getColumnIndex("bracelets_firstname")));
            holder.braceletView.setPhotoUrl(cursor.getString(cursor.getColumnIndex("bracelets_photo_url")), true);
            holder.braceletView.setAlarm(cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) == 1);
            // Kept on the holder so a later tap can pass the alarm flag without reading the cursor
            // again.
            holder.alarmOn = cursor.getInt(cursor.getColumnIndex("bracelets_alarm")) == 1;
            holder.braceletView.setBraceletColor(cursor.getInt(cursor.getColumnIndex("bracelets_color")));
            holder.braceletView.setPowerLevel(powerLevel);

            // only set the progress if we have actual data
            int progress = 0;
            // Progress stays 0 when no distance has been measured or the stored level maps to no
            // PowerLevel. For example, a range of 20 and a distance of 5.0 give (20 - 5) * (100 /
            // 20) = 75.
            if(distance != 0 && powerLevel != null)
            {
                int maxRange = TransmitPower.getRange(powerLevel.level);
                progress = (int)((maxRange - distance) * (100 / maxRange));
            }

            holder.braceletView.setProgress(progress);
            holder.braceletView.setRangeState(RangeState.fromValue(cursor.getInt(cursor.getColumnIndex("bracelets_range_state"))));
            holder.braceletView.setActive(cursor.getInt(cursor.getColumnIndex("bracelets_active")) == 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        switch(viewType)
        {
            case 0:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_bracelet, viewGroup, false);
                view.setOnClickListener(this);
                // The holder's constructor registers itself as the view's click listener and
                // replaces the adapter set on the line above.
                return new BraceletViewHolder(view);
            }
            default:
            {
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_add_bracelet, viewGroup, false);
                return new AddBraceletViewHolder(view);
            }
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public int getItemViewType(int position)
    {
        // The last position reported by getItemCount is type 1, which onCreateViewHolder turns
        // into the add card; every other position is type 0. With a count of 3, positions 0 and 1
        // are bracelet cards and position 2 is the add card.
        int size = getItemCount();
        return (position == size - 1) ? 1 : 0;
    }

    @Override
    public int getItemCount()
    {
        return super.getItemCount();
    }

    @Override
    public boolean hasStableItemIds()
    {
        return true;
    }

    @Override
    public boolean isSelectionEnabled()
    {
        return false;
    }

    @Override
    public String getIdColumnName()
    {
        return "bracelets_id";
    }

    /**
     * Implemented by DashboardFragment, which the adapter calls from its holders.
     */
    public interface BraceletClickListener
    {
        void onBraceletClicked(View view, long braceletId, boolean alarmOn);
        void onAddClicked();
    }

    /**
     * braceletId and alarmOn are overwritten on every bind, so a recycled holder reports the row
     * it currently shows.
     */
    public final class BraceletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public boolean alarmOn;
        BraceletView braceletView;
        long braceletId;
        private BraceletAdapter adapter;

        public BraceletViewHolder(View v)
        {
            super(v);
            adapter = BraceletAdapter.this;
            v.setOnClickListener(this);
            // find custom views in layout that need to be manipulated
            braceletView = (BraceletView)v.findViewById(R.id.bracelet_image);
        }

        @Override
        public void onClick(View v)
        {
            if(adapter.fragment != null)
                adapter.fragment.onBraceletClicked(v, braceletId, alarmOn);
        }
    }

    public final class AddBraceletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private BraceletAdapter adapter;
        private BraceletView addView;

        public AddBraceletViewHolder(View v)
        {
            super(v);
            adapter = BraceletAdapter.this;
            v.setOnClickListener(this);
            addView = (BraceletView)v.findViewById(R.id.add_view);
            // A full ring and a plus icon turn the bracelet widget into the add button.
            addView.setProgress(100);
            addView.imageView.setImageResource(R.drawable.ic_action_content_add);
        }

        @Override
        public void onClick(View v)
        {
            if(adapter.fragment != null)
                adapter.fragment.onAddClicked();
        }
    }
}
