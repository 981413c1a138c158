/*
 * Public-field form of one device's scene state in an older layout. It reuses
 * LibrarySceneDeviceInfo's nested types, and fields are named after product ids from
 * LibraryProductTypeBean, e.g. deviceType08000001 for SMART_CURTAIN_TAN_JING.
 */
package no.nordicsemi.android.mesh.temp;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

public class OldSceneDeviceInfo{

    /**
     * 灯泡的亮度和色温信息
     */
    public LibrarySceneDeviceInfo.SmartBirghtDimmingInfo deviceType0A020001;
    /**
     * Second bulb slot, for product id 0A020002. It sits alongside deviceType0A020001 and does not
     * replace it.
     */
    public LibrarySceneDeviceInfo.SmartBirghtDimmingInfo deviceType0A020002;

    /**
     * 窗帘的百分比
     */
    public LibrarySceneDeviceInfo.SmartCurtainConfigInfo deviceType08000001;


    /**
     * 空调设备状态和信息
     */
    public LibrarySceneDeviceInfo.AirConditionWallSocketInfo deviceType0A810002;

    /**
     * 场景中设备地址:
     */
    public int addresses;

    public DbChildNodeInfo dbChildNodeInfo;

    public boolean deviceSwitch;

    /**
     * 设备item选择状态
     */
    public boolean isSelect;

    /**
     * Starts true, matching the default in LibrarySceneDeviceInfo.
     */
    public boolean mainDeviceType = true;

    /**
     * 复用childNodes ,单独存储dbChildNodeInfo
     */
    public LibrarySceneDeviceInfo.SmartLightSwitchInfo deviceType41530;

    /**
     * 场景灯光延迟睡眠时间
     */
    public int sleepTime;
}
