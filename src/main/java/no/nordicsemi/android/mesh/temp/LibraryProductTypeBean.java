/*
 * Maps eight-character product ids to display names. The static getProductName scans the constants
 * in declaration order and returns the name for the first matching id. It returns "" for an empty
 * or null id, or for an id with no constant.
 */
package no.nordicsemi.android.mesh.temp;

import android.text.TextUtils;

/**
 * Product ids are compared as exact strings, so "00c10001" would not match "00C10001". A new
 * constant should use an id no other constant has, because the lookup returns the first match in
 * declaration order.
 */
public enum LibraryProductTypeBean {
    /**
     * 智能通断器
     */
    SMART_RELAY_SWITCH("09010002", "智能通断器"),
    /**
     * 单色温灯
     */
    SMART_RELAY_DIMMING1("0A020001", "单色温调光器"),
    /**
     * 双色温灯
     */
    SMART_RELAY_DIMMING2("0A020002", "双色温调光器"),
    /*
    智能窗帘
     */
    SMART_CURTAIN_TAN_JING("08000001", "智能窗帘"),
    /**
     * 智能插座
     */
    SMART_RELAY_MOBILE_SOCKET("00810001", "智能插座"),
    /**
     * 智能插座-1路86盒插座
     */
    SMART_RELAY_WALL_SOCKET("00C10001", "1路86盒插座"),

    /**
     * 智能空调插座86盒(壁属插座)
     */
    AIR_CONDITIONER_WALL_SOCKET("0A810002", "16A86盒红外插座"),

    /**
     * 第三方 LINPTECH 厂商 系列无线开关
     */
    LINPTECH_WIRELESS_SWITCH_KEY1("57530001", "单键无线开关"),
    LINPTECH_WIRELESS_SWITCH_KEY2("57530002", "双键无线开关"),
    LINPTECH_WIRELESS_SWITCH_KEY3("57530003", "三键无线开关"),
    LINPTECH_WIRELESS_SWITCH_KEY4("57530004", "四键无线开关"),
    LINPTECH_WIRELESS_SWITCH_KEY6("57530006", "六键无线开关"),

    /**
     * 智能语音开关通用类型
     */
    SMART_SWITCH_COMMON_KEY("41530000", "AIMesh智能语音开关"),
    /**
     * 智能照明开关-单键
     */
    SMART_LIGHT_SWITCH_KEY1("41530302", "单键智能照明开关"),
    /**
     * 智能照明开关-双键
     */
    SMART_LIGHT_SWITCH_KEY2("41530304", "双键智能照明开关"),
    /**
     * 智能照明开关-三键
     */
    SMART_LIGHT_SWITCH_KEY3("41530306", "三键智能照明开关"),
    /**
     * 智能无线开关-双键
     */
    SMART_WIRELESS_SWITCH_KEY2("41530002", "双键智能无线开关"),

    /**
     * 智能场景面板-四键
     */
    SMART_WIRELESS_SWITCH_KEY4("41530004", "四键智能场景面板"),
    /**
     * 智能场景面板-六键
     */
    SMART_WIRELESS_SWITCH_KEY6("41530006", "六键智能场景面板"),

    /**
     * 智能中央空调控制器
     */
    VRF_AIR_CONDITIONER_CONTROLLER("71410000", "智能中央空调控制器"),
    /**
     * 中央空调面板
     */
    VRF_AIR_CONDITIONER_PANEL("71410001", "中央空调面板"),
    /**
     * This semicolon ends the constant list, so new products are declared above it.
     */
    ;

    /**
     * This field and productName are set only by the constructor and have no setters, so each
     * constant's pair is fixed.
     */
    private String productId;
    private String productName;

    LibraryProductTypeBean(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    /**
     * Unlike the location lookups, this one is static and needs no receiver. For example,
     * "0A020002" skips the earlier entries and returns the name of SMART_RELAY_DIMMING2, while
     * "0A020003" falls through to "".
     */
    public static String getProductName(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            LibraryProductTypeBean[] bos = LibraryProductTypeBean.values();
            for (LibraryProductTypeBean bo : bos) {
                if (productId.equals(bo.getProductId())) {
                    return bo.getProductName();
                }
            }
        }
        return "";
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
