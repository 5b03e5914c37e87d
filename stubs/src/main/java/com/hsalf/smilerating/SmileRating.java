// Stand-in for the SmileRating library: five faces (0 terrible .. 4 great) drawn as circles; a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five plain grey circles with dots and a curved mouth, coloured and ringed when selected,
 * and sets the selection straight from a tap; the SmileRating library instead animates the faces
 * and shows a name under each one.
 */
public class SmileRating extends View {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private static final int COUNT = 5;
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private int selected = -1;
    private boolean indicator = true;
    private OnSmileySelectionListener smileyListener;
    private OnRatingSelectedListener ratingListener;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The selected smile's level, 1 (terrible) to 5 (great), or 0 when none is selected. */
    public int getRating() {
        return selected + 1;
    }

    /** Selects a smile by its index, 0 (terrible) to 4 (great). */
    public void setSelectedSmile(int smile) {
        selected = smile >= 0 && smile < COUNT ? smile : -1;
        invalidate();
    }

    /** Whether a ring marks the selected smile. */
    public void setIndicator(boolean show) {
        indicator = show;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float slotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotWidth();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = Math.min(slot, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selected ? COLORS[i] : Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx - r * 0.35f, cy - r * 0.25f, r * 0.1f, paint);
            canvas.drawCircle(cx + r * 0.35f, cy - r * 0.25f, r * 0.1f, paint);
            // The mouth bends from a frown (0) to a smile (4).
            float bend = (i - 2) * r * 0.2f;
            mouth.reset();
            mouth.moveTo(cx - r * 0.45f, cy + r * 0.35f - bend / 2);
            mouth.quadTo(cx, cy + r * 0.35f + bend, cx + r * 0.45f, cy + r * 0.35f - bend / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.1f);
            canvas.drawPath(mouth, paint);
            if (indicator && i == selected) {
                paint.setColor(COLORS[i]);
                canvas.drawCircle(cx, cy, r * 1.15f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int smile = (int) ((event.getX() - getPaddingLeft()) / slotWidth());
            smile = Math.max(0, Math.min(COUNT - 1, smile));
            boolean reselected = smile == selected;
            selected = smile;
            invalidate();
            performClick();
            if (smileyListener != null) smileyListener.onSmileySelected(smile, reselected);
            if (ratingListener != null) ratingListener.onRatingSelected(smile + 1, reselected);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
