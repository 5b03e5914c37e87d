// Stand-in for the MPAndroidChart BarChart: a View that draws the stacked bars of its BarData on a Canvas, with axes, values and a legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each data set as stacked bars from zero up to the tallest stack, with axes, grid lines,
 * values and a legend laid around a content rectangle that is worked out again on each draw;
 * unlike MPAndroidChart, it handles no touch, zoom or highlighting.
 */
public class BarChart extends View {

    private static final int Y_LABELS = 5;

    /**
     * onDraw never draws the description, while MPAndroidChart draws its text in a corner of the
     * chart.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private float phaseY = 1f;
    // Filled in by onDraw: the x range, the largest stack and the width of one bar slot.
    private float minX;
    private float maxY;
    private float slot;

    public BarChart(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
    }

    /** Bars run up from the bottom here; a horizontal chart lays them out from the left. */
    protected boolean isHorizontal() {
        return false;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    // This chart offers no zooming and no touch highlighting, so these switches have nothing to turn off.
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Grows the bars from zero to their values over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float catPos(float x, RectF c) {
        return isHorizontal() ? c.bottom - (x - minX + 0.5f) * slot : c.left + (x - minX + 0.5f) * slot;
    }

    private float valPos(float v, RectF c) {
        return isHorizontal() ? c.left + v / maxY * c.width() : c.bottom - v / maxY * c.height();
    }

    private RectF bar(float x, float from, float to, RectF c) {
        float mid = catPos(x, c), half = slot * 0.425f;
        RectF r = isHorizontal() ? new RectF(valPos(from, c), mid - half, valPos(to, c), mid + half)
                : new RectF(mid - half, valPos(to, c), mid + half, valPos(from, c));
        r.sort();
        return r;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float[] stack(BarEntry e) {
        return e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        boolean horizontal = isHorizontal();
        paint.setTextSize(10 * density);
        float textH = paint.getFontSpacing();
        float pad = 4 * density;

        // The x range and the tallest stack set the scales.
        minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        maxY = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                float sum = 0;
                for (float v : stack(e)) {
                    // Only positive values count toward the scale, so the value axis here always
                    // starts at zero, unlike MPAndroidChart, which lowers the axis minimum to fit
                    // negative values.
                    if (v > 0) sum += v;
                }
                maxY = Math.max(maxY, sum);
            }
        }
        if (maxX < minX) {
            return;
        }
        if (maxY <= 0) {
            maxY = 1;
        }

        // Room for the x labels, the value axis labels and the legend around the bars.
        float xLabelSize = 0, step = Math.max(1f, xAxis.getGranularity());
        for (float x = minX; showsLabels(xAxis) && x <= maxX; x += step) {
            xLabelSize = Math.max(xLabelSize, horizontal ? paint.measureText(xAxis.getFormattedLabel(x)) + pad : textH);
        }
        float yLabelSize = horizontal ? textH : paint.measureText(axisLeft.getFormattedLabel(maxY)) + pad;
        RectF c = viewPortHandler.getContentRect();
        c.set(getPaddingLeft() + pad, getPaddingTop() + pad, getWidth() - getPaddingRight() - pad,
                getHeight() - getPaddingBottom() - pad - (legend.isEnabled() ? 2 * textH : 0));
        if (horizontal) {
            c.left += xLabelSize;
            c.top += showsLabels(axisLeft) ? yLabelSize : 0;
            c.bottom -= showsLabels(axisRight) ? yLabelSize : 0;
        } else {
            c.bottom -= xLabelSize;
            c.left += showsLabels(axisLeft) ? yLabelSize : 0;
            c.right -= showsLabels(axisRight) ? yLabelSize : 0;
        }
        slot = (horizontal ? c.height() : c.width()) / (maxX - minX + 1);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }

        // Value axes: grid lines and labels at even steps; the left one sits on top of a horizontal chart.
        paint.setStrokeWidth(density);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean first = axis == axisLeft;
            for (int i = 0; i < Y_LABELS; i++) {
                // The stub puts five labels at even steps from zero to the tallest stack and
                // leaves no room above it; MPAndroidChart picks rounded steps for six labels by
                // default and leaves ten percent of space above the top value.
                float v = maxY * i / (Y_LABELS - 1);
                float p = valPos(v, c);
                paint.setColor(Color.LTGRAY);
                if (axis.isDrawGridLinesEnabled()) {
                    if (horizontal) canvas.drawLine(p, c.top, p, c.bottom, paint);
                    else canvas.drawLine(c.left, p, c.right, p, paint);
                }
                if (axis.isDrawLabelsEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    String label = axis.getFormattedLabel(v);
                    if (horizontal) {
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(label, p, first ? c.top - pad : c.bottom + textH, paint);
                    } else {
                        paint.setTextAlign(first ? Paint.Align.RIGHT : Paint.Align.LEFT);
                        canvas.drawText(label, first ? c.left - pad : c.right + pad, p, paint);
                    }
                }
            }
        }

        // X axis: a grid line and a label per step (whole bars, or the coarser granularity), and the axis line.
        for (float x = minX; xAxis.isEnabled() && x <= maxX; x += step) {
            float p = catPos(x, c);
            paint.setColor(Color.LTGRAY);
            if (xAxis.isDrawGridLinesEnabled()) {
                if (horizontal) canvas.drawLine(c.left, p, c.right, p, paint);
                else canvas.drawLine(p, c.top, p, c.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(horizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
                String label = xAxis.getFormattedLabel(x);
                if (horizontal) canvas.drawText(label, c.left - pad, p + textH / 3, paint);
                else canvas.drawText(label, p, c.bottom + textH, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            if (horizontal) canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
            else canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        }

        // Bars: one segment per stacked value, each in its colour, then the value texts.
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar(e.getX(), 0, maxY, c), paint);
                }
                float[] vals = stack(e);
                float base = 0;
                for (int k = 0; k < vals.length; k++) {
                    if (Float.isNaN(vals[k])) continue;
                    RectF r = bar(e.getX(), base * phaseY, (base + vals[k]) * phaseY, c);
                    base += vals[k];
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(r, paint);
                    // Without a formatter the raw float text is drawn, such as 3.0 for 3, whereas
                    // MPAndroidChart falls back to a default formatter that rounds to a fixed
                    // number of decimals.
                    String text = data.getValueFormatter() != null
                            ? data.getValueFormatter().getFormattedValue(vals[k], e, s, viewPortHandler)
                            : String.valueOf(vals[k]);
                    if (text == null || text.isEmpty()) continue;
                    valuePaint.setTextSize(set.getValueTextSize() * density);
                    valuePaint.setColor(data.getValueTextColor());
                    float half = valuePaint.measureText(text) / 2, mid = (valuePaint.descent() + valuePaint.ascent()) / 2;
                    valuePaint.setTextAlign(Paint.Align.CENTER);
                    if (horizontal) {
                        float x = drawValueAboveBar ? r.right + pad + half : r.centerX();
                        canvas.drawText(text, x, r.centerY() - mid, valuePaint);
                    } else {
                        float y = drawValueAboveBar ? r.top - pad : r.centerY() - mid;
                        canvas.drawText(text, r.centerX(), y, valuePaint);
                    }
                }
            }
        }

        // Legend: a colour box and the stack label (or the set label) along the bottom.
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + pad, y = getHeight() - getPaddingBottom() - pad - textH / 2;
            paint.setTextAlign(Paint.Align.LEFT);
            for (IBarDataSet set : data.getDataSets()) {
                String[] labels = set.getStackLabels().length > 0 ? set.getStackLabels() : new String[]{set.getLabel()};
                for (int k = 0; k < labels.length; k++) {
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(x, y - textH / 2, x + textH, y + textH / 2, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(labels[k], x + textH + pad, y + textH / 3, paint);
                    x += textH + 3 * pad + paint.measureText(labels[k]);
                }
            }
        }
    }
}
