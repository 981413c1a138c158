/*
 * Defines the integer codes that tag mesh message events, covering page setup, node actions,
 * device attributes and remote control.
 */
package com.tj.smarthome.myenum;

public interface MeshMessageEventCode {
    int DEVICE_COMMON_INIT_PAGE = 101;//通用产品ID设备Set
    int DEVICE_PRODUCT_ID_PAGE = 102;//产品ID设备Set
    int DEVICE_COMMON_DELETE_NODE = 103;//通用产品ID设备删除节点
    int DEVICE_COMMON_CONFIG_NODE = 105;//配置节点界面
    int DEVICE_COMMON_CONFIG_LOCATION = 114;//普通设备配置区域界面
    int DEVICE_COMMON_REFRESH_PAGE = 113;//刷新状态
    int DEVICE_DIMMER_LIGHT_TEMPERATURE = 106;//双色调光器色温
    int DEVICE_AIR_CONDITION_ATTR = 107;//空调Attr
    int DEVICE_SMART_CURTAIN_ATTR = 108;//窗帘Attr

    int DEVICE_SMART_SWITCH_STATUS = 109;//3路智能开关状态
    int DEVICE_SMART_ALARM_WIFI = 110;//智能报警器WiFi
    int DEVICE_SMART_ALARM_SERVICE_URL = 111;//智能报警器WiFi服务器地址
    int DEVICE_SMART_ALARM_CHECK_WIFI = 112;//智能报警器查询WiFi

    /**
     * The hex forms break the decimal run: 0x100 is 256, 0x12d is 301 and 0x12e is 302, so all
     * sixteen codes stay distinct.
     */
    int DEVICE_SMART_COMMON_REBOOT = 0x100;//通用设备重启

    int MAIN_REMOTE_CONTROL_SWITCH = 0x12d; //控制其他设备
    int MAIN_REMOTE_QUERY_SWITCH = 0x12e;//8路音箱远控配置后查询状态
}
