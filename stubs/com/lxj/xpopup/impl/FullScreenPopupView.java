/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: a popup whose implementation
 * layout fills the activity's content area.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public abstract class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }
}
