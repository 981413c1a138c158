/*
 * Lookup table of home locations, each pairing a short code with a display name and a level: 0 for
 * the single unconfigured entry, 1 for first-level rooms, 2 for second-level areas. The two
 * lookups scan values() in declaration order and translate either way between code and name. Both
 * return "" when the input is empty or nothing matches.
 */
package no.nordicsemi.android.mesh.temp;

import android.text.TextUtils;

public enum LibraryLocationBean {
    EMPTY_LOCATION_CODE("FF", "未配置", 0),
    /**
     * 一级位置: 主卧
     */
    MASTER_BEDROOM_CODE("04", "主卧", 1),
    /**
     * 一级位置: 次卧
     */
    SECOND_BEDROOM_CODE("05", "次卧", 1),
    /**
     * 一级位置: 客厅
     */
    PARLOR_CODE("01", "客厅", 1),
    /**
     * 一级位置: 共用
     */
    COMMON_LOCATION_CODE("FD", "共用", 1),
    /**
     * 一级位置: 餐厅
     */
    RESTAURANT_CODE("02", "餐厅", 1),
    /**
     * 一级位置: 厨房
     */
    KITCHEN_CODE("03", "厨房", 1),
    /**
     * 一级位置: 门厅
     */
    HALLWAY_CODE("2C", "门厅", 1),
    /**
     * 一级位置: 写字间
     */
    OFFICE_CODE("2D", "写字间", 1),
    /**
     * 一级位置: 客房
     */
    GUEST_ROOM_CODE("0F", "客房", 1),
    /**
     * 一级位置: 走廊
     */
    CORRIDOR_CODE("08", "走廊", 1),
    /**
     * 一级位置: 过道
     */
    AISLE_CODE("15", "过道", 1),

    /**
     * 二级位置: 阳台
     */
    TERRACE_2_CODE("09", "阳台", 2),
    /**
     * 二级位置: 卫生间
     */
    TOILET_2_CODE("0A", "卫生间", 2),
    /**
     * 二级位置: 浴室
     */
    BATHROOM_2_CODE("13", "浴室", 2),
    /**
     * 二级位置: 衣帽间
     */
    CLOTHE_2_CODE("17", "衣帽间", 2),

    ;

    // code
    private String locationId;
    // 名字
    private String locationName;
    // 位置类型
    private int locationType;

    /**
     * The parameters arrive as (code, name, level) and are copied into fields that have no
     * setters, so each constant keeps the values written in its declaration.
     */
    LibraryLocationBean(String locationValue, String locationName, int locationType) {
        this.locationName = locationName;
        this.locationId = locationValue;
        this.locationType = locationType;
    }

    /**
     * The result does not depend on which constant this is called on, so any constant serves as
     * the receiver. For example, "04" stops the scan at MASTER_BEDROOM_CODE and returns its name.
     * Matching is exact and case-sensitive, so "2c" finds nothing, while "2C" finds HALLWAY_CODE.
     */
    public String getLocationName(String locationValue) {
        if (!TextUtils.isEmpty(locationValue)) {
            LibraryLocationBean[] locations = LibraryLocationBean.values();
            for (LibraryLocationBean location : locations) {
                // equals is called on the argument, which cannot be null here because
                // TextUtils.isEmpty already rejected null and "".
                if (locationValue.equals(location.getLocationId())) {
                    return location.getLocationName();
                }
            }
        }
        // The same "" comes back for empty input and for an unknown code, so callers cannot tell
        // those two cases apart.
        return "";
    }

    /**
     * This is the reverse of the code lookup and returns the code of the first constant whose name
     * equals the argument. A name that differs only by spacing or script finds nothing.
     */
    public String getLocationValue(String locationName) {
        if (!TextUtils.isEmpty(locationName)) {
            LibraryLocationBean[] locations = LibraryLocationBean.values();
            for (LibraryLocationBean location : locations) {
                // Every constant's name is a literal, so calling equals on it cannot hit null even
                // when the argument is null. An empty argument never gets this far.
                if (location.getLocationName().equals(locationName)) {
                    return location.getLocationId();
                }
            }
        }
        return "";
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
}
