/*
 * Stand-in for the ShapeView library's ShapeFrameLayout (com.hjq.shape.layout), not served here: a plain
 * FrameLayout for layouts, which set only android:* attributes on it.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
