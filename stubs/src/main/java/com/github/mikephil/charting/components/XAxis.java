// Stand-in for the MPAndroidChart XAxis: the axis of the bars' x values, labelled at the bottom (left of a horizontal chart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    /** BOTTOM is the one position offered, and the chart always draws its labels there. */
    public void setPosition(XAxisPosition position) {
    }
}
