/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components), not served
 * here: a part of the chart that can be switched off (enabled by default).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
