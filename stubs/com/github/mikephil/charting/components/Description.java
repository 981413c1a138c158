/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), not served here:
 * the chart's description text. No text can be set in this stand-in, so the chart draws none, enabled
 * or not.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
