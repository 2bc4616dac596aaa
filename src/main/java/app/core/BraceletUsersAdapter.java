/*
 * A RecyclerView adapter that lists the users linked to a bracelet, under a header row showing one
 * user's full name. getItemCount adds one slot and getItemViewType gives position 0 type 1 and
 * every other position type 2, which onCreateViewHolder turns into header and row holders. Each
 * row bind queries the content resolver for the user's name and the bracelet's owner. Rows whose
 * bracelet is owned by someone other than the signed-in user get their function hidden and their
 * buttons disabled. Button clicks on a row reach ConnectionsActivity through the
 * BraceletUserListener methods onEdit, onRemove and onSelect.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class BraceletUsersAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private long braceletId;
    private Context context;
    /**
     * The user whose first and last name bindUserName shows in the header.
     */
    private long focusUserId;
    /**
     * Package-visible so the row holders can reach it through their outer reference when a button
     * is clicked.
     */
    ConnectionsActivity listener;

    public BraceletUsersAdapter(Context context, long braceletId, long userId, ConnectionsActivity listener) {
        super(context);
        this.context = context;
        // braceletId is handed to onSelect unchanged.
        this.braceletId = braceletId;
        this.focusUserId = userId;
        this.listener = listener;
    }

    @Override
    public final String getIdColumnName() {
        return "bracelet_user_id";
    }

    @Override
    public final boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public final boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected final void bindUserName(RecyclerView.ViewHolder holder) {
        // Only the header holder gets a name. If the user query finds no row, the text is left
        // untouched, and the cursor is closed in both cases.
        if (holder instanceof UserNameViewHolder) {
            UserNameViewHolder userNameViewHolder = (UserNameViewHolder) holder;
            Cursor query = this.context.getContentResolver().query(BraceletContract.USER_URI, null, "users_id = ?",
                    new String[]{String.valueOf(this.focusUserId)}, null);
            if (query != null && query.moveToFirst()) {
                userNameViewHolder.nameView.setText(query.getString(query.getColumnIndex("users_firstname")) +
                        " " + query.getString(query.getColumnIndex("users_lastname")));
            }
            if (query != null) {
                query.close();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Matches getItemViewType: type 2 inflates a user row, and any other type, i.e. the type 1
        // header, inflates the name layout.
        if (viewType == 2) {
            return new UserItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.bracelet_user, viewGroup, false));
        }
        return new UserNameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.bracelet_user_name, viewGroup, false));
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, Cursor cursor) {
        if (holder instanceof UserItemViewHolder) {
            UserItemViewHolder userItem = (UserItemViewHolder) holder;
            // braceletUserId is the id the row's buttons report; userId is only used to look up
            // the name in USER_URI.
            long braceletUserId = cursor.getLong(cursor.getColumnIndex("bracelet_user_id"));
            long userId = cursor.getLong(cursor.getColumnIndex("bracelet_user_user_id"));
            Cursor userCursor = this.context.getContentResolver().query(BraceletContract.USER_URI, null,
                    "users_id = ?", new String[]{String.valueOf(userId)}, null);
            // Name, function and both ids are set only when the user row exists in the provider.
            if (!(userCursor == null || !userCursor.moveToFirst())) {
                userItem.nameView.setText(userCursor.getString(
                        userCursor.getColumnIndex("users_firstname")) +
                        " " +
                        userCursor.getString(userCursor.getColumnIndex("users_lastname")));
                String function = cursor.getString(cursor.getColumnIndex("bracelet_user_function"));
                userItem.functionView.setText(function);
                // Every row gets the adapter's braceletId from the constructor, not the row's own
                // bracelet_user_bracelet_id column.
                userItem.braceletId = this.braceletId;
                userItem.braceletUserId = braceletUserId;
            }
            if (userCursor != null) {
                userCursor.close();
            }
            // The bracelet of this row is looked up to compare its owner with the "user_id" stored
            // in "account_shared_prefs", which defaults to 0 when absent.
            Cursor braceletCursor = this.context.getContentResolver().query(BraceletContract.BRACELET_URI, null,
                    "bracelets_id = ?",
                    new String[]{String.valueOf(cursor.getLong(cursor.getColumnIndex("bracelet_user_bracelet_id")))}, null);
            // Only the bracelet owner may edit, remove or select connections
            if (braceletCursor != null && braceletCursor.moveToFirst() && braceletCursor.getLong(
                    braceletCursor.getColumnIndex("bracelets_owner_id")) != this.context.getSharedPreferences("account_shared_prefs", Context.MODE_PRIVATE).getLong("user_id", 0)) {
                // Reached only when the bracelet row exists and its owner differs from the
                // signed-in user. If the bracelet is not found, the controls are left as they are.
                // The constant passed to setColorFilter is multiplied over each button's image to
                // tint it.
                userItem.functionView.setVisibility(View.GONE);
                userItem.selectButton.setEnabled(false);
                userItem.removeButton.setEnabled(false);
                userItem.editButton.setEnabled(false);
                userItem.selectButton.setColorFilter(1358954495, PorterDuff.Mode.MULTIPLY);
                userItem.removeButton.setColorFilter(1358954495, PorterDuff.Mode.MULTIPLY);
                userItem.editButton.setColorFilter(1358954495, PorterDuff.Mode.MULTIPLY);
            }
            if (braceletCursor != null) {
                braceletCursor.close();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The extra slot is the header at position 0; with 3 connections the list shows 4 items.
        return super.getItemCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the header; every other position is a connection row.
        return position == 0 ? 1 : 2;
    }

    public final class UserNameViewHolder extends RecyclerView.ViewHolder {
        private BraceletUsersAdapter outer;
        TextView nameView;

        public UserNameViewHolder(View view) {
            super(view);
            this.outer = BraceletUsersAdapter.this;
            this.nameView = (TextView) view.findViewById(R.id.name);
        }
    }

    public final class UserItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView functionView;
        ImageButton editButton;
        ImageButton removeButton;
        ImageButton selectButton;
        long braceletUserId;
        long braceletId;
        private LinearLayout contentLayout;
        private BraceletUsersAdapter outer;
        private ProgressBar progressBar;

        public UserItemViewHolder(View view) {
            super(view);
            this.outer = BraceletUsersAdapter.this;
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.functionView = (TextView) view.findViewById(R.id.function);
            this.editButton = (ImageButton) view.findViewById(R.id.edit_button);
            this.editButton.setOnClickListener(this);
            this.removeButton = (ImageButton) view.findViewById(R.id.remove_button);
            this.removeButton.setOnClickListener(this);
            this.selectButton = (ImageButton) view.findViewById(R.id.select_button);
            this.selectButton.setOnClickListener(this);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }

        @Override
        public final void onClick(View view) {
            if (view == this.editButton) {
                // The function is passed as the text currently displayed, so the edit starts from
                // what the user sees.
                this.outer.listener.onEdit(this.braceletUserId, this.functionView.getText().toString());
            } else if (view == this.removeButton) {
                this.outer.listener.onRemove(this.braceletUserId);
            } else if (view == this.selectButton) {
                // Selection reports both the connection id and the adapter's bracelet id set
                // during bindItem.
                this.outer.listener.onSelect(this.braceletUserId, this.braceletId);
            }
        }
    }

    /**
     * Callbacks the row holders invoke on the listener field, one per row button.
     */
    public interface BraceletUserListener {
        void onRemove(long braceletUserId);

        void onSelect(long braceletUserId, long braceletId);

        void onEdit(long braceletUserId, String function);
    }
}
