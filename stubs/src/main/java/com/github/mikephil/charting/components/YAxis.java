// Stand-in for the MPAndroidChart YAxis: a value axis of a chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
