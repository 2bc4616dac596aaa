package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a list adapter and puts a title row before each section. The base adapter's view types
 * must not be 0, the type of the title rows.
 */
public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final RecyclerView.Adapter baseAdapter;
    private final SparseArray<SectionHeader> sections = new SparseArray<>();

    public SectionAdapter(Context context, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.baseAdapter = baseAdapter;
    }

    /**
     * Headers in order of their first item; each title row sits before that item, after the
     * title rows of the sections before it.
     */
    public void setSections(SectionHeader[] headers) {
        sections.clear();
        for (int i = 0; i < headers.length; i++) {
            sections.append(headers[i].firstPosition + i, headers[i]);
        }
        notifyDataSetChanged();
    }

    private int basePosition(int position) {
        int titlesBefore = 0;
        for (int i = 0; i < sections.size() && sections.keyAt(i) < position; i++) {
            titlesBefore++;
        }
        return position - titlesBefore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.section_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionHeader header = sections.get(position);
        if (header != null) {
            ((TextView) holder.itemView.findViewById(R.id.section_title)).setText(header.title);
        } else {
            baseAdapter.onBindViewHolder(holder, basePosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position) != null ? SECTION_TYPE : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public int getItemCount() {
        return baseAdapter.getItemCount() + sections.size();
    }

    /**
     * A section's title and the base adapter position of its first item.
     */
    public static final class SectionHeader {
        final int firstPosition;
        final String title;

        public SectionHeader(int firstPosition, String title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }
}
