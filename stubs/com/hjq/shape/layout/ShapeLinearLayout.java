/*
 * Stand-in for the ShapeView library's ShapeLinearLayout (com.hjq.shape.layout), not served here: a plain
 * LinearLayout for layouts, which set only android:* attributes on it.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
