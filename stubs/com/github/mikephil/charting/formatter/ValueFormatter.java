/*
 * Stand-in for MPAndroidChart's value formatter (com.github.mikephil.charting.formatter.ValueFormatter),
 * not served here: turns a chart value (a bar's y, or an x position on the x axis) into the text drawn.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
