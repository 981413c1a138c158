/*
 * Lists the room locations a device can be assigned, each with a two-character id, a display name,
 * a type and an index. It supplies them to MySpinnerView as items through getName. Lookups by id
 * scan every constant in declaration order.
 */
package com.tj.smarthome.myenum;

import android.text.TextUtils;

import com.tj.smarthome.view.customize.MySpinnerView;

public enum DeviceLocationCode implements MySpinnerView.MySpinnerBean {
    /**
     * Index values run from 202 to 217 in declaration order, one per constant, and locationType is
     * 0 only for this unconfigured entry.
     */
    EMPTY_LOCATION_CODE("FF", "未配置", 0, 202),
    PARLOR_CODE("01", "客厅", 1, 203),
    COMMON_LOCATION_CODE("FD", "共用", 1, 204),
    RESTAURANT_CODE("02", "餐厅", 1, 205),
    KITCHEN_CODE("03", "厨房", 1, 206),

    HALLWAY_CODE("2C", "门厅", 1, 207),
    MASTER_BEDROOM_CODE("04", "主卧", 1, 208),
    SECOND_BEDROOM_CODE("05", "次卧", 1, 209),
    OFFICE_CODE("2D", "写字间", 1, 210),
    GUEST_ROOM_CODE("0F", "客房", 1, 211),
    CORRIDOR_CODE("08", "走廊", 1, 212),
    AISLE_CODE("15", "过道", 1, 213),

    TERRACE_2_CODE("09", "阳台", 2, 214),
    TOILET_2_CODE("0A", "卫生间", 2, 215),
    BATHROOM_2_CODE("13", "浴室", 2, 216),
    CLOTHE_2_CODE("17", "衣帽间", 2, 217);

    private String locationId;
    private String locationName;
    private int locationType;//1：空间，2：次空间
    private int index;

    DeviceLocationCode(String locationId, String locationName, int locationType, int index) {
        this.locationName = locationName;
        this.locationId = locationId;
        this.locationType = locationType;
        this.index = index;
    }

    /**
     * Although this is an instance method, it ignores this and searches all constants, so any
     * constant gives the same answer: EMPTY_LOCATION_CODE.getLocationName("04") returns 主卧. Null,
     * empty or unmatched ids return an empty string, and matching is case-sensitive.
     */
    public String getLocationName(String locationId) {

        if (!TextUtils.isEmpty(locationId)) {
            for (DeviceLocationCode deviceLocationCode : DeviceLocationCode.values()) {
                if (locationId.equals(deviceLocationCode.getLocationId()))
                    return deviceLocationCode.getLocationName();
            }
        }
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    @Override
    public String getName() {
        return locationName;
    }
}
