/*
 * Shows a borderless dialog with a three-column grid of colour circles and passes the tapped
 * colour to a listener before closing. newInstance puts the colour array and the marked colour
 * into the fragment arguments. The inner adapter reads both back through the enclosing fragment's
 * getArguments() and falls back to its own nine defaults when no array is given. onViewCreated
 * wires the grid with fixed spacing, an animator that never animates, and that adapter.
 */
package be.fennetia.mybino.register.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import be.fennetia.mybino.R;
import com.android.colorpicker.ColorPickerSwatch;
import app.core.BaseDialogFragment;

public class ColorPickerDialog extends BaseDialogFragment {

    /**
     * Argument keys that newInstance writes and the adapter reads, so both sides must use these
     * same names.
     */
    private static final String ARG_COLORS = "colors";
    private static final String ARG_SELECTED = "selected";

    private RecyclerView rvColors;
    /** Gets the picked colour; the dialog then closes. */
    public ColorPickerSwatch.OnColorSelectedListener listener;
    public ColorPickerDialog() { }

    /**
     * A picker offering these colours, the selected one marked.
     */
    public static ColorPickerDialog newInstance(int[] colors, int selected) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        // A null array is stored as null, which later makes the adapter keep its default colours.
        args.putIntArray(ARG_COLORS, colors);
        // Each colour is compared with == against this value, so it must be the exact int, alpha
        // bits included, for a circle to show as marked.
        args.putInt(ARG_SELECTED, selected);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run in onCreate, before onCreateDialog builds the dialog, for the frameless
        // style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar. It has to be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_color_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvColors = (RecyclerView) view.findViewById(R.id.bracelept_colors);
        // Adds 10 px to the left, right and bottom of every cell; see SpacesItemDecoration.
        rvColors.addItemDecoration(new SpacesItemDecoration(10));

        rvColors.setHasFixedSize(true);
        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvColors.setItemAnimator(new ColorItemAnimator());
        rvColors.setAdapter(new ColorsAdapter(getActivity()));
    }

    /**
     * Pads each item by the same pixel amount on the left, right and bottom, and not at all on
     * top. Neighbouring cells each add their own side, so with 10 px the gap between two columns
     * is 20 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    /**
     * Declines every animation. Each animate call returns false, meaning nothing is pending, and
     * isRunning always reports idle, so changes to the grid show at once.
     */
    public class ColorItemAnimator extends SimpleItemAnimator {

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
            return false;
        }

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
            return false;
        }

        @Override
        public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
            return false;
        }

        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            return false;
        }

        @Override
        public void runPendingAnimations() {

        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder viewHolder) {

        }

        @Override
        public void endAnimations() {

        }

        @Override
        public boolean isRunning() {
            return false;
        }
    }

    public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

        private final Context context;

        private int[] colors = {
                Color.parseColor("#a6df4d"),
                Color.parseColor("#fd9d13"),
                Color.parseColor("#fdc313"),
                Color.parseColor("#61d3e4"),
                Color.parseColor("#6597fb"),
                Color.parseColor("#08adae"),
                Color.parseColor("#b492ec"),
                Color.parseColor("#f984ed"),
                Color.parseColor("#fd547e"),
        };

        public ColorsAdapter(Context context) {
            this.context = context;
            // Reads the enclosing fragment's arguments, so the adapter has to be built after
            // setArguments, as onViewCreated does.
            if (getArguments() != null && getArguments().getIntArray(ARG_COLORS) != null) {
                colors = getArguments().getIntArray(ARG_COLORS);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_color, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Create image with color
            ShapeDrawable d = new ShapeDrawable(new OvalShape());
            // 192 px is only the circle's intrinsic size, which the item's ImageView may scale.
            d.setIntrinsicHeight(192);
            d.setIntrinsicWidth(192);
            d.getPaint().setColor(colors[position]);
            holder.imageView.setImageDrawable(d);
            final int color = colors[position];
            // When the key is missing, getInt yields 0, so only a colour whose int is 0 would
            // count as selected.
            boolean selected = getArguments() != null && getArguments().getInt(ARG_SELECTED) == color;
            // The selected circle is fully opaque and all others are dimmed to 60%, so the current
            // choice stands out.
            holder.imageView.setAlpha(selected ? 1f : 0.6f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                    // Dismisses even when no listener is set, so a tap always closes the picker.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.image_color);
            }
        }
    }

}
