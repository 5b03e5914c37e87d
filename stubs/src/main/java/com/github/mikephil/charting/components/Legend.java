// Stand-in for the MPAndroidChart Legend: when enabled the chart draws a colour key of its stack labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
