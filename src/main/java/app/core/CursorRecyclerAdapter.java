/*
 * Subclasses supply the row binding and the id column. This class maps positions to cursor rows
 * and counts one extra position after the last row while isFooterEnabled is true. Once swapped in,
 * the cursor belongs to the adapter, which closes the previous cursor on each swap.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: one position per row, then one footer position (the
 * subclass says what the footer is and binds it; rows go to bindViewHolder).
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private Cursor cursor;

    public CursorRecyclerAdapter(Context context) {
        this.context = context;
        // This runs from the constructor, so an override of hasStableItemIds must not rely on
        // subclass fields, which are not yet set at that point.
        setHasStableIds(hasStableItemIds());
    }

    public abstract void bindViewHolder(VH holder, Cursor cursor);

    public abstract String getIdColumnName();

    protected void onHolderRecycled(VH holder) {
    }

    public boolean hasStableItemIds() {
        return false;
    }

    public boolean isSelectionEnabled() {
        return false;
    }

    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * Shows the new cursor's rows; the old cursor is closed.
     */
    public void swapCursor(Cursor newCursor) {
        // Without this check, swapping in the same cursor would close it right after making it
        // current.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    private int rowCount() {
        // A null or closed cursor counts as zero rows, so with the footer on the list holds only
        // the footer position.
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 3 rows give a count of 4: positions 0 to 2 are rows and position 3 is the
        // footer.
        return rowCount() + (isFooterEnabled() ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // The footer position gets NO_ID. The id column is looked up by name on each call and
        // throws if it is absent.
        if (position < rowCount() && cursor.moveToPosition(position)) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(getIdColumnName()));
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Positions past the rows, that is the footer, are not bound here.
        if (position < rowCount() && cursor.moveToPosition(position)) {
            bindViewHolder(holder, cursor);
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        onHolderRecycled(holder);
    }
}
