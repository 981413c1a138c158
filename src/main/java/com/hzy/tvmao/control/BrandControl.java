/*
 * Starts a brand list load for a device type and country code by running a BrandListTask named
 * brandListKey.
 */
package com.hzy.tvmao.control;

public class BrandControl extends AsyncControl {

    public static String brandListKey  = "BrandListControl";
    public static String searchListKey = "SearchListControl";

    public void loadBrands(int typeId, String ctryCode, AsyncControl.ControlListener listener) {
        new BrandListTask(this, listener, brandListKey, typeId, ctryCode).exec();
    }
}
