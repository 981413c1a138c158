/*
 * Pairs a room's id and name with the DeviceTabFragment that shows that room's devices; the
 * constructor sets all three, but the public fields can still be reassigned afterwards.
 */
package com.tj.smarthome.bean;

import com.tj.smarthome.view.fragment.DeviceTabFragment;

public class HomeFragmentPageInfo {

    /** 房间id */
    public long pageId;
    /** 房间名称 */
    public String titleName;
    /** 房间下放置设备的 Fragment 页面 */
    public DeviceTabFragment deviceTabFragment;

    public HomeFragmentPageInfo(long pageId, String titleName, DeviceTabFragment deviceTabFragment) {
        this.pageId = pageId;
        this.titleName = titleName;
        this.deviceTabFragment = deviceTabFragment;
    }
}
