/*
 * Stand-in for the ShapeView library's drawable builder (com.hjq.shape.builder), not served here:
 * the solid and stroke colours set through it are shown as the view's GradientDrawable background.
 */
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View mView;
    private int mSolidColor;
    private boolean mSolidColorSet;
    private int mStrokeColor;
    private boolean mStrokeColorSet;

    public ShapeDrawableBuilder(View view) {
        mView = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        mSolidColorSet = true;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        mStrokeColorSet = true;
        return this;
    }

    /**
     * Applies the colours to the view's background and returns it. A GradientDrawable background
     * (e.g. a shape from XML) is updated in place, keeping its corners; any other background is
     * replaced by a new GradientDrawable that keeps a plain background colour as its fill.
     */
    public Drawable buildBackgroundDrawable() {
        Drawable background = mView.getBackground();
        GradientDrawable drawable;
        if (background instanceof GradientDrawable) {
            drawable = (GradientDrawable) background.mutate();
        } else {
            drawable = new GradientDrawable();
            if (!mSolidColorSet && background instanceof ColorDrawable) {
                drawable.setColor(((ColorDrawable) background).getColor());
            }
            mView.setBackground(drawable);
        }
        if (mSolidColorSet) {
            drawable.setColor(mSolidColor);
        }
        if (mStrokeColorSet) {
            // No stroke width can come from the layouts, so the stroke is 1dp wide.
            int strokeWidth = Math.max(1, Math.round(mView.getResources().getDisplayMetrics().density));
            drawable.setStroke(strokeWidth, mStrokeColor);
        }
        mView.invalidate();
        return drawable;
    }
}
