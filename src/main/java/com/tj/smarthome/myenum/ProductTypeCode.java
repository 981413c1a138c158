/*
 * Catalogs the supported product types, mapping each eight-character product id to a full name, a
 * short name, a default category and an index. Three static lookups scan values() in declaration
 * order for an exact id match. Two of them return a name string and fall back to an empty string,
 * while getProductInfo returns the constant itself or null, so its callers must check for null.
 */
package com.tj.smarthome.myenum;

import android.text.TextUtils;

public enum ProductTypeCode {
    SMART_COMMON_LAMP("09010003", "智能灯", "灯", "灯", 103),
    SMART_RELAY_SWITCH("09010002", "智能灯具模块", "灯具模块", "常用灯", 104),
    SMART_RELAY_DIMMING1("0A020001", "单色温调光器", "调光器", "常用灯", 105),
    SMART_RELAY_DIMMING2("0A020002", "双色温调光器", "调光器", "常用灯", 105),
    SMART_CURTAIN_TAN_JING("08000001", "智能窗帘", "窗帘", "窗帘", 111),

    SMART_RELAY_MOBILE_SOCKET("00810001", "智能插座", "插座", "插座", 200),

    SMART_RELAY_WALL_SOCKET("00C10001", "智能墙壁插座", "插座", "插座", 109),
    AIR_CONDITIONER_WALL_SOCKET("0A810002", "智能墙壁空调插座", "空调插座", "空调", 108),


    LINPTECH_WIRELESS_SWITCH_KEY1("57530001", "单键无线开关", "开关", "单键无线开关", 120),
    LINPTECH_WIRELESS_SWITCH_KEY2("57530002", "双键无线开关", "开关", "双键无线开关", 120),
    LINPTECH_WIRELESS_SWITCH_KEY3("57530003", "三键无线开关", "开关", "三键无线开关", 120),
    LINPTECH_WIRELESS_SWITCH_KEY4("57530004", "四键无线开关", "开关", "四键无线开关", 120),
    LINPTECH_WIRELESS_SWITCH_KEY6("57530006", "六键无线开关", "开关", "六键无线开关", 120),

    SMART_SWITCH_COMMON_KEY("41530000", "智能开关", "开关", "智能开关", 106),

    SMART_LIGHT_SWITCH_KEY1("41530302", "单键智能照明开关", "开关", "单键智能照明开关", 116),
    SMART_LIGHT_SWITCH_KEY2("41530304", "双键智能照明开关", "开关", "双键智能照明开关", 116),
    SMART_LIGHT_SWITCH_KEY3("41530306", "三键智能照明开关", "开关", "三键智能照明开关", 116),

    SMART_WIRELESS_SWITCH_KEY4("41530004", "四键智能场景面板", "场景", "四键智能场景面板", 115),
    SMART_WIRELESS_SWITCH_KEY6("41530006", "六键智能场景面板", "场景", "六键智能场景面板", 115),

    VRF_AIR_CONDITIONER_CONTROLLER("71410000", "中央空调控制器", "控制器", "空调", 110),
    VRF_AIR_CONDITIONER_PANEL("71410001", "中央空调面板", "面板", "空调", 110),

    SMART_WIFI_ALARM("00E10001", "智能报警器", "报警器", "智能报警器", 2);


    private String productId;
    private String productName;
    private String defaultType;
    private String simplifyName;
    /**
     * The index is not unique: both dimmers share 105, the five wireless switches with one to six
     * keys share 120, the three lighting switches share 116, the two scene panels share 115 and
     * both central air conditioner entries share 110. Sorting by it therefore leaves those groups
     * in whatever order the sort keeps.
     */
    private int index;//列表排序

    /**
     * Parameters three and four are simplifyName then defaultType, the reverse of the field order,
     * so SMART_RELAY_SWITCH gets the short name 灯具模块 and the default type 常用灯. Swapping the two in
     * a new entry would mislabel it without any error.
     */
    ProductTypeCode(String productId, String productName, String simplifyName, String defaultType, int index) {
        this.productId = productId;
        this.productName = productName;
        this.defaultType = defaultType;
        this.simplifyName = simplifyName;
        this.index = index;

    }

    /**
     * Null or empty ids return an empty string before the scan, and matching uses equals, so a
     * lower-case "0a020001" finds nothing.
     */
    public static String getProductName(String productId) {

        if (!TextUtils.isEmpty(productId)) {
            for (ProductTypeCode productTypeCode : ProductTypeCode.values()) {
                if (productId.equals(productTypeCode.getProductId()))
                    return productTypeCode.getProductName();
            }
        }
        return "";
    }

    public static String getSimplifyName(String productId) {

        if (!TextUtils.isEmpty(productId)) {
            for (ProductTypeCode productTypeCode : ProductTypeCode.values()) {
                if (productId.equals(productTypeCode.getProductId()))
                    return productTypeCode.getSimplifyName();
            }
        }
        return "";
    }
    public static ProductTypeCode getProductInfo(String productId) {

        if (!TextUtils.isEmpty(productId)) {
            for (ProductTypeCode productTypeCode : ProductTypeCode.values()) {
                if (productId.equals(productTypeCode.getProductId()))
                    return productTypeCode;
            }
        }
        return null;
    }


    public String getDefaultType() {
        return defaultType;
    }

    public int getIndex() {
        return index;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSimplifyName() {
        return simplifyName;
    }
}
