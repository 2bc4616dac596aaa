package app.core;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A cursor adapter that may put one header row before the cursor's rows: position 0 is then bound
 * by bindUserName and position n by bindItem with the cursor at row n - 1. No footer by default.
 * The subclass counts the header in its getItemCount.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends CursorRecyclerAdapter<VH> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    protected void bindUserName(VH holder) {
    }

    public abstract void bindItem(VH holder, Cursor cursor);

    @Override
    public final void bindViewHolder(VH holder, Cursor cursor) {
        bindItem(holder, cursor);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderEnabled() && position == 0) {
            bindUserName(holder);
        } else {
            super.onBindViewHolder(holder, isHeaderEnabled() ? position - 1 : position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderEnabled()) {
            return position == 0 ? RecyclerView.NO_ID : super.getItemId(position - 1);
        }
        return super.getItemId(position);
    }
}
