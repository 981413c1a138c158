/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), not served here: a
 * value axis; when enabled, the chart draws its labels beside the bars (left axis on the left, right
 * axis on the right). Its range is the data's range plus a tenth of it on both ends; with
 * setStartAtZero(true) it starts at 0 instead.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private boolean startAtZero;

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
