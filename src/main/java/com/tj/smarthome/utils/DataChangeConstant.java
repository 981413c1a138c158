/*
 * Holds fixed version strings, a tip message, marker codes and cut-off timestamps as interface
 * constants, each implicitly public static final.
 */
package com.tj.smarthome.utils;

/**
 * @description 存一些不好通过协议判断功能标识的cid的列表
 */
public interface DataChangeConstant {

    /**
     * 定制版本号
     */
    String CUSTOM_REGION_BLE_VERSION = "1.3.3.1000_1000_1000";

    /**
     * 正式版本更新最大版本号(bin文件)
     */
    String APP_UPDATE_BLE_MAX_VERSION = "1.3.3.1000_1000_1000";

    /**
     * 设备连接超时提示
     */
    String DEVICE_INIT_ERROR_TIP = "设备连接超时";

    /**
     * 全局标记，需要标记是全屋控制产生的场景，且忽略掉这类场景
     */
    String GLOBAL_WAICHU_MODE_HEX = "02FE";
    /**
     * Each decimal equals its hex string read as base 16, e.g. 0x02FE = 2*256 + 254 = 766; a
     * change to one needs the same change to the other.
     */
    int GLOBAL_WAICHU_MODE_DECIMAL = 766;

    String GLOBAL_CALLHELP_MODE_HEX = "08FE";
    int GLOBAL_CALLHELP_MODE_DECIMAL = 2302;

    String GLOBAL_BRIGHT_MODE_HEX = "13FE";
    int GLOBAL_BRIGHT_MODE_DECIMAL = 5118;

    /**
     * 场景编辑列表接口，直接请求服务器，通过时间大小，判断是否调接口
     */
    int SCENE_DEVICE_LIST_TIME = 1756656000;   //2025年9月1日 0点0分0秒（UTC+8）
    /**
     * 按键本地化时间
     */
    int SMART_SWITCH_KEY_SORT_TIME = 1753977600; //2025年8月1日 0点0分0秒（UTC+8）

}
