/*
 * Formats chart value labels with grouping and exactly one decimal place, then appends " %".
 */
package com.brimevel.aser.mmelearningcamps.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Bar segment values are percentages, shown with one decimal, e.g. "75.0 %".
 */
public class MyValueFormatter implements IValueFormatter {
    /**
     * The "0.0" tail forces a digit on each side of the point, so 0 prints as "0.0" and 3 as
     * "3.0".
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " %";
    }
}
