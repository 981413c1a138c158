/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), not served here: when
 * enabled, the chart draws a color square and the label of each data set below the bars.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
