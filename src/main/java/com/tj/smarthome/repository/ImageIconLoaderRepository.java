/*
 * Maps a product ID string to a drawable resource ID for three screens: the home device list, the
 * call-help list and the OTA check list. Each method is a chain of exact equality checks against
 * ProductTypeCode IDs, and the first match wins. The first two methods fall back to the lamp icon,
 * while the OTA lookup returns -1 instead.
 */
package com.tj.smarthome.repository;

import com.tj.smarthome.R;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;

//加载图标的ICON图标
public class ImageIconLoaderRepository {

    /**
     * productId must be non-null, because the first test calls equals on it. Paired IDs, such as
     * the two dimming relays, share one icon.
     */
    public int getHomeDeviceLogoUrl(String productId) {
        if (productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_1;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_2;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())) {
            return R.mipmap.device_type_icon_3;
        } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            return R.mipmap.device_type_icon_4;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            return R.mipmap.device_type_icon_6;
        } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_7;
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            return R.mipmap.device_type_vrf_control_icon;
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
            return R.mipmap.device_type_vrf_child_panel_icon;
        } else if (productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
            return R.mipmap.device_type_smart_alarm_icon;
        } else if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())) {
            return R.mipmap.device_type_switch81_icon;
        } else if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId())) {
            return R.mipmap.device_type_switch82_icon;
        } else if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {
            return R.mipmap.device_type_switch83_icon;
        } else if (productId.equals(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY4.getProductId())) {
            return R.mipmap.device_type_switch84_icon;
        } else if (productId.equals(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY6.getProductId())) {
            return R.mipmap.device_type_switch86_icon;
        } else if (productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY1.getProductId())) {
            return R.mipmap.device_type_linptech_small1_icon;
        } else if (productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY2.getProductId()) || productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY4.getProductId())) {
            // Linptech keys 2 and 4 share this icon, and keys 3 and 6 share the next one.
            return R.mipmap.device_type_linptech_small2_icon;
        } else if (productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY3.getProductId()) || productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY6.getProductId())) {
            return R.mipmap.device_type_linptech_small3_icon;
        } else if (productId.equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
            return R.mipmap.device_type_lamp;
        } else {
            // Any ID not matched above, including those with the multi-lamp prefix, shows the lamp
            // icon.
            return R.mipmap.device_type_lamp;
        }
    }

    /**
     * Differs from the home lookup: the relay switch, both dimming relays and any ID with the
     * prefix show the lamp icon here. Switch keys and the alarm have no branch, so they also get
     * the lamp icon.
     */
    public int getCallHelpLogoUrl(String productId) {
        if (productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_1;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_2;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())) {
            return R.mipmap.device_type_lamp;
        } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            return R.mipmap.device_type_icon_4;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            return R.mipmap.device_type_lamp;
        } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_7;
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            return R.mipmap.device_type_vrf_control_icon;
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
            return R.mipmap.device_type_vrf_child_panel_icon;
        } else if (productId.startsWith("4153030")) {
            return R.mipmap.device_type_lamp;
        } else {
            return R.mipmap.device_type_lamp;
        }
    }

    /**
     * Returns -1 for any ID that no branch matches, so callers must treat -1 as "no icon" and not
     * pass it on as a resource ID.
     */
    public int getOtaCheckLogoUrl(String productId) {
        if (productId.equals(ProductTypeCode.SMART_RELAY_MOBILE_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_1;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())) {
            return R.mipmap.device_type_icon_3;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {
            return R.mipmap.device_type_icon_6;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            return R.mipmap.device_type_icon_6;
        } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            return R.mipmap.device_type_icon_4;
        } else if (productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_2;
        } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            return R.mipmap.device_type_icon_7;
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            return R.mipmap.device_type_vrf_control_icon;
        } else if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {   //智能开关
            return R.mipmap.device_type_smart_switch_icon;
        } else if (productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
            return R.mipmap.device_type_smart_alarm_icon;
        } else {
            return -1;
        }
    }
}
