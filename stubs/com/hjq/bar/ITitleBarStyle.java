/*
 * Stand-in for the TitleBar library's style interface (com.hjq.bar), not served here: the one
 * style value the project reads from the current style of a bar.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    /** Background for a right-hand title area (a pressed-state highlight). */
    Drawable getRightTitleBackground(Context context);
}
