/*
 * Stand-in for the XPopup library (com.lxj.xpopup), not served here: the options of one popup, as
 * set on XPopup.Builder and handed to the popup by the builder's as... methods.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** Corner radius (px) the popups use for their backgrounds. */
    public float borderRadius = 15;
    public boolean isDarkTheme = false;

    public boolean isDestroyOnDismiss = false;
    public boolean isRequestFocus = true;
    public boolean autoFocusEditText = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    /** Exact size (px) of the implementation layout; 0 keeps the layout's own size. */
    public int popupWidth;
    public int popupHeight;
    /** Anchor of attach popups, with the offsets (px) from it. */
    public View atView;
    public int offsetX;
    public int offsetY;
    public XPopupCallback xPopupCallback;
}
