/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: a popup placed at the anchor
 * view given by XPopup.Builder.atView. It opens below the anchor (above it when there is no room
 * below), aligned with the anchor's left edge, or with its right edge when the anchor is in the
 * right half of the screen; offsetX/offsetY move it, and it is kept on screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
        popupContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] anchorLocation = new int[2];
        int[] ownLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        int anchorLeft = anchorLocation[0] - ownLocation[0];
        int anchorTop = anchorLocation[1] - ownLocation[1];
        int width = popupContainer.getMeasuredWidth();
        int height = popupContainer.getMeasuredHeight();

        boolean alignRight = anchorLeft + anchor.getWidth() / 2 > getWidth() / 2;
        int x = (alignRight ? anchorLeft + anchor.getWidth() - width : anchorLeft) + popupInfo.offsetX;
        x = Math.max(0, Math.min(x, getWidth() - width));

        int y = anchorTop + anchor.getHeight() + popupInfo.offsetY;
        if (y + height > getHeight() && anchorTop - popupInfo.offsetY - height >= 0) {
            y = anchorTop - popupInfo.offsetY - height;
        }
        y = Math.max(0, y);
        popupContainer.layout(x, y, x + width, Math.min(y + height, getHeight()));
    }
}
