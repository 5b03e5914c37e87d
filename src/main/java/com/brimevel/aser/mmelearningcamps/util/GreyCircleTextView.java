/*
 * Draws the text over a grey disc with a white ring. The white circle fills the square and the
 * grey one is inset by the stroke width, which setStrokeWidth converts from dp.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import com.brimevel.aser.mmelearningcamps.R;

public class GreyCircleTextView extends AppCompatTextView {
    /**
     * Ring width in pixels. It is 0 until setStrokeWidth runs, so until then no white ring shows
     * around the grey disc.
     */
    private float strokeWidth;

    public GreyCircleTextView(Context context) {
        super(context);
    }

    public GreyCircleTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public GreyCircleTextView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(getColor(R.color.colorGrey));
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint whitePaint = new Paint();
        whitePaint.setColor(getColor(R.color.white));
        whitePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int height = getHeight();
        int width = getWidth();

        // The diameter is the larger side, and the view is asked to become square at that size. An
        // odd diameter such as 41 gives radius 20 by integer division, so each circle spans 40 px.
        int diameter = height > width ? height : width;
        int radius = diameter / 2;

        setHeight(diameter);
        setWidth(diameter);
        canvas.drawCircle(radius, radius, radius, whitePaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);

        // The text is drawn after both circles, so it stays visible on the grey disc.
        super.draw(canvas);
    }

    private int getColor(int predefinedColor) {
        // API 23 and later take a theme argument, passed as null here; earlier versions have only
        // the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getResources().getColor(predefinedColor, null);
        } else {
            return getContext().getResources().getColor(predefinedColor);
        }
    }

    /**
     * @param strokeDp: stroke width in DP
     */
    public void setStrokeWidth(int strokeDp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // For example, 3 dp at a density of 2 gives a 6 px ring.
        float px = strokeDp * (metrics.density);
        strokeWidth = px;
    }
}
