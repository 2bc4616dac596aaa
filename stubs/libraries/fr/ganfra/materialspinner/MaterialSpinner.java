// Stand-in for the fr.ganfra material spinner library's MaterialSpinner: not the real library.
// A Spinner whose position 0 is a hint row (the spinner's prompt, android:prompt), so adapter item
// i sits at spinner position i + 1. It draws an underline in the base colour and, below it, an
// error text in red when one is set.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private static final int ERROR_COLOR = 0xFFE53935;

    private final Paint linePaint = new Paint();
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int baseColor = Color.GRAY;
    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(density);
        errorPaint.setColor(ERROR_COLOR);
        errorPaint.setTextSize(12 * density);
        // Room below the selected row for the underline and the error line.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + (int) (errorPaint.getFontSpacing() + 4 * density));
        setWillNotDraw(false);
    }

    /** Wraps the adapter so that position 0 is the hint. */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter));
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        invalidate();
    }

    /** A null text clears the error. */
    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    public void setError(int resId) {
        setError(getContext().getText(resId));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float lineY = getHeight() - errorPaint.getFontSpacing() - 2 * density;
        linePaint.setColor(error != null ? ERROR_COLOR : baseColor);
        canvas.drawLine(getPaddingLeft(), lineY, getWidth() - getPaddingRight(), lineY, linePaint);
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent(), errorPaint);
        }
    }

    /** Puts a hint row before the wrapped adapter's rows; the hint row holds no item. */
    private final class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter wrapped;

        HintAdapter(SpinnerAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return wrapped.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : wrapped.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(false, parent) : itemView(false, position - 1, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(true, parent) : itemView(true, position - 1, convertView, parent);
        }

        private View itemView(boolean dropDown, int position, View convertView, ViewGroup parent) {
            View view = dropDown ? wrapped.getDropDownView(position, convertView, parent)
                    : wrapped.getView(position, convertView, parent);
            // A recycled hint row comes back dimmed.
            view.setAlpha(1f);
            return view;
        }

        private View hintView(boolean dropDown, ViewGroup parent) {
            View view = null;
            if (wrapped.getCount() > 0) {
                // Row 0's layout, with the hint as its text.
                view = dropDown ? wrapped.getDropDownView(0, null, parent) : wrapped.getView(0, null, parent);
            }
            TextView text = view instanceof TextView ? (TextView) view
                    : view != null ? (TextView) view.findViewById(android.R.id.text1) : null;
            if (text == null) {
                text = new TextView(getContext());
                view = text;
            }
            CharSequence hint = getPrompt();
            text.setText(hint != null ? hint : "");
            view.setAlpha(0.5f);
            return view;
        }
    }
}
