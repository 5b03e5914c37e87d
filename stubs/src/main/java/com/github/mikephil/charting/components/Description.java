// Stand-in for the MPAndroidChart Description: the chart's caption switch; no caption text is set, so nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
