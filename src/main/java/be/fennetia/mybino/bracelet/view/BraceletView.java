/*
 * Lays out a square Disc above an optional name. The Disc paints a coloured circle, a track and a
 * progress arc behind the photo and a badge icon. Each setter updates one piece of state and then
 * either recomputes the paints through updateColors or only invalidates the disc, so drawing
 * always reads the latest values. The ring colour follows the alarm first, then the range state,
 * then the bracelet colour; the fill follows the alarm, then the bracelet colour.
 */
package be.fennetia.mybino.bracelet.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.core.PowerLevel;
import app.core.RangeState;

/**
 * A bracelet drawn as a disc in its colour with the child's photo inside, a ring showing how
 * near it is (progress 0-100), the ring's colour showing its range state, and its name below.
 * Its power level shows as dots; inactive bracelets are drawn faded, alarmed ones in red.
 */
public class BraceletView extends LinearLayout {

    private static final int DEFAULT_COLOR = 0xFF1EC2A9;
    private static final int ALARM_COLOR = 0xFFE53935;
    private static final int UNKNOWN_COLOR = 0xFFA9A9A9;

    /** The photo inside the disc. */
    public final ImageView imageView;
    private final TextView nameView;
    private final ImageView iconView;
    private final Disc disc;
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private int braceletColor = DEFAULT_COLOR;
    private RangeState rangeState = RangeState.UNKNOWN;
    private PowerLevel powerLevel = PowerLevel.UNKNOWN;
    private boolean active = true;
    private boolean alarm;
    private int progress;

    public BraceletView(Context context) {
        this(context, null);
    }

    public BraceletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 6 dp converted to pixels; it also sizes the disc padding and the
        // power dots.
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x33000000);

        disc = new Disc(context);
        // Zero height with weight 1 gives the disc all the height the name leaves over.
        addView(disc, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        disc.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        int iconSize = (int) (24 * density);
        // The badge icon is 24 dp square, sits in the disc's top-end corner and starts hidden.
        disc.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.END));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setVisibility(GONE);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The paints need their colours before the first draw, and updateColors gives them.
        updateColors();
    }

    public void setBraceletName(String name) {
        nameView.setText(name);
        nameView.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
    }

    public void setBraceletColor(int color) {
        // 0 means no colour was chosen and falls back to DEFAULT_COLOR, so fully transparent black
        // cannot be set.
        braceletColor = color == 0 ? DEFAULT_COLOR : color;
        updateColors();
    }

    public void setRangeState(RangeState state) {
        rangeState = state != null ? state : RangeState.UNKNOWN;
        updateColors();
    }

    public void setPowerLevel(PowerLevel level) {
        powerLevel = level != null ? level : PowerLevel.UNKNOWN;
        // The power level does not affect colours, so only a redraw is needed.
        disc.invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        updateColors();
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
        updateColors();
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100; for example, 130 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        disc.invalidate();
    }

    /**
     * With animate, the ring grows from its current value to the new one.
     */
    public void setProgress(int progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }
        // Each frame calls the one-argument setProgress, so every animated value is clamped and
        // redrawn the same way.
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Loads the photo at the URL into the disc; no URL clears it. With fit, the photo is scaled
     * to the disc.
     */
    public void setPhotoUrl(String url, boolean fit) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // CENTER_CROP replaces the CENTER_INSIDE set at construction and stays for later images.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (fit) {
            Picasso.with(getContext()).load(url).fit().centerCrop().into(imageView);
        } else {
            Picasso.with(getContext()).load(url).into(imageView);
        }
    }

    public void setBraceletPhotoUrl(String url) {
        setPhotoUrl(url, true);
    }

    private void updateColors() {
        int ring;
        // The alarm wins over range state. Out of range and missing also show the alarm red,
        // unknown shows grey, and only other states use the bracelet colour.
        if (alarm) {
            ring = ALARM_COLOR;
        } else if (rangeState == RangeState.OUT_OF_RANGE || rangeState == RangeState.MISSING) {
            ring = ALARM_COLOR;
        } else if (rangeState == RangeState.UNKNOWN) {
            ring = UNKNOWN_COLOR;
        } else {
            ring = braceletColor;
        }
        ringPaint.setColor(ring);
        discPaint.setColor(alarm ? ALARM_COLOR : braceletColor);
        // Alpha is set after the colour because setColor replaces the alpha too; inactive
        // bracelets drop to 90 of 255.
        int alpha = active ? 255 : 90;
        discPaint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
        disc.invalidate();
    }

    /** The round part: the coloured disc and the progress ring behind the photo. */
    private final class Disc extends FrameLayout {

        Disc(Context context) {
            super(context);
            // FrameLayout skips its own drawing by default; this turns onDraw on.
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            // A padding of 2.5 strokes keeps the photo inside the ring; with a 6 px stroke that is
            // 15 px.
            int padding = (int) (ringPaint.getStrokeWidth() * 2.5f);
            setPadding(padding, padding, padding, padding);
            // A non-square measure is redone as a square of the smaller side; for example, 200 by
            // 300 becomes 200 by 200.
            if (size > 0 && getMeasuredWidth() != getMeasuredHeight()) {
                int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
                super.onMeasure(spec, spec);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float stroke = ringPaint.getStrokeWidth();
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // For a 200 px square and a 6 px stroke, radius is 94, the ring is drawn in a 188 px
            // box, and the fill circle has radius 85, which equals half the size minus the
            // padding.
            float radius = size / 2f - stroke;
            ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawCircle(cx, cy, radius - stroke * 1.5f, discPaint);
            canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
            // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 25 sweeps 90
            // degrees.
            canvas.drawArc(ringBounds, -90, 360f * progress / 100f, false, ringPaint);
            // The power level: one small dot per level along the bottom of the disc.
            float dot = stroke / 2f;
            for (int i = 0; i < powerLevel.level; i++) {
                // Dots are spaced three dot radii apart and centred on cx; for level 3 their
                // offsets are -3, 0 and +3 dot radii, and they sit three strokes above the ring's
                // lowest point.
                canvas.drawCircle(cx + (i - (powerLevel.level - 1) / 2f) * dot * 3, cy + radius - stroke * 3, dot, ringPaint);
            }
        }
    }
}
