/*
 * Stand-in for the ShapeView library's ShapeRelativeLayout (com.hjq.shape.layout), not served here: a plain
 * RelativeLayout for layouts, which set only android:* attributes on it.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
