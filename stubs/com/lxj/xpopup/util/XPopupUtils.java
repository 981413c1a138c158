/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: the drawing helper the
 * project's popups use.
 */
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class XPopupUtils {

    /**
     * A solid rectangle of the given color with its own radius (px) for each corner: top left,
     * top right, bottom right, bottom left.
     */
    public static Drawable createDrawable(int color, float tlRadius, float trRadius, float brRadius, float blRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius,
                brRadius, brRadius, blRadius, blRadius});
        return drawable;
    }
}
