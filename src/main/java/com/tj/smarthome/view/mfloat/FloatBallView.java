/*
 * Shows one given view as a floating item in the app's window through WindowManager, with its
 * position measured from the top-left corner. The constructor restores the last position from the
 * MMKV key "float_location_coordinate", stored as "x,y", or falls back to a spot near the top
 * right. After that, init adds the view, the update methods move it, and dismiss removes it. mX
 * and mY mirror the layout params' x and y so callers can read the current position, and once
 * dismiss has run every update call returns early.
 */
package com.tj.smarthome.view.mfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tj.smarthome.utils.MmkvUtil;

class FloatBallView {
    private View mView;
    private int mX, mY;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mLayoutParams;
    private boolean isRemove = false;//是否已被移除
    private boolean isAddWindowManager = false;

    /**
     * Treats a navigation bar as shown when the full display height exceeds the usable height by
     * at least statusBarHeight, the 30 dp value set in the constructor. For example, with
     * statusBarHeight 90, a real height of 2400 and a usable height of 2280 differ by 120, which
     * gives true. It also overwrites screenHeight with the usable height.
     */
    public boolean isShowNavigationBar() {
        WindowManager windowManager = mWindowManager;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int displayHeight = mWindowManager.getDefaultDisplay().getHeight();
        screenHeight = displayHeight;
        int i = Math.abs(realHeight - displayHeight);
        return i >= statusBarHeight;
    }

    private int statusBarHeight=0;
    private int screenHeight=0;

    FloatBallView(@NonNull Context context, @NonNull View view) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with the window behind, not touch modal lets touches
        // outside the view reach other windows, and no-limits layout allows the view to sit partly
        // off screen.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 左上角为坐标原点
         */
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        String float_location_coordinate = MmkvUtil.getString("float_location_coordinate", "");
        if(!TextUtils.isEmpty(float_location_coordinate)){
            String[] split = float_location_coordinate.split(",");
            // Only a value with exactly two comma-separated parts is used, and anything else gets
            // the default position; a part that is not an integer makes parseInt throw
            // NumberFormatException.
            if(split.length == 2){
                int x = Integer.parseInt(split[0]);
                int y = Integer.parseInt(split[1]);
                mX = x;
                mLayoutParams.x = mX;
                mY = y;
                mLayoutParams.y = mY;
            }else{
                // The default x is the screen width minus 58 dp and the default y is 120 dp from
                // the top.
                mX = screenWidth - FloatUtil.dp2px(context, 58);
                mY = FloatUtil.dp2px(context, 120);
                mLayoutParams.x = mX;
                mLayoutParams.y = mY;
            }
        }else{
            /**
             * 位置设置在右上角
             */
            mX = screenWidth - FloatUtil.dp2px(context, 58);
            mY = FloatUtil.dp2px(context, 120);
            mLayoutParams.x = mX;
            mLayoutParams.y = mY;
        }
        mLayoutParams.windowAnimations = 0;
        mView = view;

        statusBarHeight=FloatUtil.dp2px(context,30);
    }

    public void init() {
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FloatManager calls this only on its first show, so the same view is not added twice.
        mWindowManager.addView(mView, mLayoutParams);
        isAddWindowManager = true;
    }

    public void dismiss() {
        // This is set before the removal so that later update calls do nothing, even if the view
        // was never added.
        isRemove = true;
        if (isAddWindowManager) {
            mWindowManager.removeView(mView);
        }
    }

    public void updateXY(int x, int y) {
        if (isRemove) {
            return;
        }
        // The cached coordinates and the layout params change together before the window layout is
        // refreshed.
        mLayoutParams.x = mX = x;
        mLayoutParams.y = mY = y;

        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    void updateX(int x) {
        if (isRemove) {
            return;
        }
        mLayoutParams.x = mX = x;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    void updateY(int y) {
        if (isRemove) {
            return;
        }
        mLayoutParams.y = mY = y;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    int getX() {
        return mX;
    }

    int getY() {
        return mY;
    }
}
