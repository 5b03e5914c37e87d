// Stand-in for the MPAndroidChart HorizontalBarChart: a BarChart whose bars grow from the left, the x labels on the left side.
package com.github.mikephil.charting.charts;

import android.content.Context;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
