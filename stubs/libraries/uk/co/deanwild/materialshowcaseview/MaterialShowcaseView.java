// Stand-in for the material showcase view library's MaterialShowcaseView: not the real library.
// A showcase is a dimmed overlay over the whole activity with a ring around its target, its
// content text and a dismiss button. Showing each showcase once is the app's ShowcaseSequence's job.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class MaterialShowcaseView extends FrameLayout {

    /** Holds a new showcase. */
    public static class Builder {

        public final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }
    }

    private final LinearLayout contentBox;
    private final TextView contentText;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private Target target;
    private boolean dismissOnTouch;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xB3000000);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnTouch) {
                    hide();
                }
            }
        });
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);

        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(padding, padding, padding, padding);
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(18);
        contentBox.addView(contentText);
        Button dismissButton = new Button(context);
        dismissButton.setText("GOT IT");
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        contentBox.addView(dismissButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Sets the content text. */
    public static void setContentText(MaterialShowcaseView showcaseView, String text) {
        showcaseView.contentText.setText(text);
    }

    /** Lets a tap anywhere on the overlay dismiss it, not only the button. */
    public static void enableDismissOnTouch(MaterialShowcaseView showcaseView) {
        showcaseView.dismissOnTouch = true;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds the overlay to the activity's decor view. Returns false, showing nothing, when the
     * activity is finishing or the overlay is already shown.
     */
    public boolean show(Activity activity) {
        if (activity.isFinishing() || getParent() != null) {
            return false;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The text goes to the half of the screen the target is not in.
        Point point = target != null ? target.getPoint() : null;
        int gravity = point != null && decor.getHeight() > 0 && point.y > decor.getHeight() / 2
                ? Gravity.TOP : Gravity.BOTTOM;
        ((LayoutParams) contentBox.getLayoutParams()).gravity = gravity;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** Removes the overlay and tells the listeners. */
    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null) {
            return;
        }
        Point point = target.getPoint();
        Rect bounds = target.getBounds();
        if (point == null || bounds == null) {
            return;
        }
        int[] origin = new int[2];
        getLocationInWindow(origin);
        float radius = Math.max(bounds.width(), bounds.height()) / 2f + ringPaint.getStrokeWidth() * 2;
        canvas.drawCircle(point.x - origin[0], point.y - origin[1], radius, ringPaint);
    }
}
