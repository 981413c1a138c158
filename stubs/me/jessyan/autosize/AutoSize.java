/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), not served here: sets the density so that
 * the configured screen width in pixels spans the design width in dp, on the activity's and the
 * application's display metrics.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        convert(activity.getResources().getDisplayMetrics());
        convert(activity.getApplication().getResources().getDisplayMetrics());
    }

    /**
     * density = screenWidth / designWidthInDp; scaledDensity keeps its ratio to density (the
     * user's font scale). Does nothing while either size is unset, or when already converted.
     */
    static void convert(DisplayMetrics metrics) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenWidth = config.getScreenWidth();
        int designWidth = config.getDesignWidthInDp();
        if (metrics == null || screenWidth <= 0 || designWidth <= 0) {
            return;
        }
        float density = (float) screenWidth / designWidth;
        if (metrics.density == density) {
            return;
        }
        float fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
