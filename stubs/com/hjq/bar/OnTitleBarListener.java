/*
 * Stand-in for the TitleBar library's click listener (com.hjq.bar), not served here: one callback
 * per part of the bar, each a no-op unless overridden.
 */
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
