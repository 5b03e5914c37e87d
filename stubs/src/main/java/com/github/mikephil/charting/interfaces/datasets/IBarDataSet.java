// Stand-in for the MPAndroidChart IBarDataSet: what a bar chart reads from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of stack segment {@code index}; the colours repeat when there are fewer. */
    int getColor(int index);

    String[] getStackLabels();

    /** Text size of the drawn values, in dp. */
    float getValueTextSize();
}
