/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: the popup events a caller can
 * follow through XPopup.Builder.setPopupCallback.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /**
     * Called after the popup has left the screen.
     */
    void onDismiss(BasePopupView popupView);

    /**
     * Asked before a back press dismisses the popup (only when dismissOnBackPressed is on).
     * Returning true consumes the back press and the popup stays open.
     */
    boolean onBackPressed(BasePopupView popupView);

    /**
     * Called on a tap outside the popup content, before the dismiss that follows when
     * dismissOnTouchOutside is on.
     */
    void onClickOutside(BasePopupView popupView);
}
