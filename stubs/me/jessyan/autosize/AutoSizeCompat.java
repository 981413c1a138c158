/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize), not served here: re-applies
 * the configured density to the given Resources (cheap, and a no-op once applied or while unset).
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (resources != null) {
            AutoSize.convert(resources.getDisplayMetrics());
        }
    }
}
