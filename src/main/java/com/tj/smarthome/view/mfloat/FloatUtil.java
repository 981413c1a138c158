package com.tj.smarthome.view.mfloat;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;

/**
 * Sizes the floating ball needs: bar heights and screen size in pixels, and dp conversion.
 */
public class FloatUtil {

    private FloatUtil() {
    }

    /**
     * The system status bar height in pixels, or 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * The system navigation bar height in pixels, or 0 when the system defines none.
     */
    public static int getNavBarHeight() {
        return BarUtils.getNavBarHeight();
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Full width of the context's display in pixels, system bars included.
     */
    public static int getScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    /**
     * Full height of the context's display in pixels, status and navigation bars included (the
     * caller takes the bars off itself).
     */
    public static int getScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
