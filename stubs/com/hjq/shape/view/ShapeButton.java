/*
 * Stand-in for the ShapeView library's ShapeButton (com.hjq.shape.view), not served here: a plain
 * AppCompatButton for layouts, which set only android:* attributes on it.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
