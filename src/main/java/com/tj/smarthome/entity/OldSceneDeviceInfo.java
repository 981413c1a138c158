/*
 * Holds one device entry of a scene as plain mutable state: selection and switch flags, MAC
 * address, send delay, unicast address and product id. It also holds optional per-type settings
 * for dimming lights, light-switch keys, curtains and air conditioning. The nested static classes
 * carry those per-type settings and reach the entry only through the outer getters and setters,
 * and any object field left unset stays null. The two dimming slots are read through getters that
 * fall back to each other, so callers see one shared object when only one slot is filled. No
 * method checks or converts values; every setter stores what it is given.
 */
package com.tj.smarthome.entity;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * A new instance starts unselected, with the switch off, a delay of 0 and mainDeviceType true;
 * every object field starts null.
 */
public class OldSceneDeviceInfo {

    //        是否选中
    private boolean isSelect;
    //        是否主节点
    private boolean mainDeviceType = true;
    //        mac
    private String macAddress;
    //        开启延迟发送时间
    private int delayedTime;
    //        设备开关状态
    private boolean deviceSwitch;

    /**
     * Stored and returned as the same reference; this class never reads or changes its contents.
     */
    private DbChildNodeInfo dbChildNodeInfo;

    //        关联的设备单元地址
    private int unicastAddresses;

    //       双alu控制
    private SmartBirghtDimmingInfo smartBirghtDimmingInfo1;
    /**
     * Second dimming slot; the two dimming getters let each slot stand in for the other when one
     * is null.
     */
    private SmartBirghtDimmingInfo smartBirghtDimmingInfo2;

    //        关联的所有产的
    public String productId;
    /**
     * Like productId, a public field with no accessors, read and written directly. It is separate
     * from the private unicastAddresses behind getUnicastAddresses and setUnicastAddresses, so
     * writing one never changes the other.
     */
    public int unicastAddress;

    //        家居空调信息
    private AirConditionWallSocketInfo airConditionWallSocketInfo;
    //     开关灯-子节点灯
    private SmartLightSwitchInfo smartLightSwitchInfo;
    //     窗帘
    private SmartCurtainConfigInfo smartCurtainConfigInfo;

    /**
     * Null until setAirConditionWallSocketInfo is called, since no constructor fills it.
     */
    public AirConditionWallSocketInfo getAirConditionWallSocketInfo() {
        return airConditionWallSocketInfo;
    }

    public DbChildNodeInfo getDbChildNodeInfo() {
        return dbChildNodeInfo;
    }

    public int getDelayedTime() {
        return delayedTime;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Returns slot 1 if set, otherwise slot 2, and null only when both are null. Example: with
     * only slot 2 set at brightness 40, this returns that slot-2 object, so setting brightness
     * through it also changes what getSmartBirghtDimmingInfo2 returns.
     */
    public SmartBirghtDimmingInfo getSmartBirghtDimmingInfo1() {
        if (smartBirghtDimmingInfo1 != null) {
            return smartBirghtDimmingInfo1;
        }
        if (smartBirghtDimmingInfo2 != null) {
            return smartBirghtDimmingInfo2;
        }
        // Reached only when both slots are null, so this returns null.
        return smartBirghtDimmingInfo1;
    }

    /**
     * Mirror of getSmartBirghtDimmingInfo1, checking slot 2 first and then slot 1; only with both
     * slots set do the two getters return two different objects.
     */
    public SmartBirghtDimmingInfo getSmartBirghtDimmingInfo2() {
        if (smartBirghtDimmingInfo2 != null) {
            return smartBirghtDimmingInfo2;
        }
        if (smartBirghtDimmingInfo1 != null) {
            return smartBirghtDimmingInfo1;
        }
        // Both slots are null here, so the result is null.
        return smartBirghtDimmingInfo2;
    }

    public SmartCurtainConfigInfo getSmartCurtainConfigInfo() {
        return smartCurtainConfigInfo;
    }

    public SmartLightSwitchInfo getSmartLightSwitchInfo() {
        return smartLightSwitchInfo;
    }

    public int getUnicastAddresses() {
        return unicastAddresses;
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    public boolean isMainDeviceType() {
        return mainDeviceType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAirConditionWallSocketInfo(AirConditionWallSocketInfo airConditionWallSocketInfo) {
        this.airConditionWallSocketInfo = airConditionWallSocketInfo;
    }

    public void setDbChildNodeInfo(DbChildNodeInfo dbChildNodeInfo) {
        this.dbChildNodeInfo = dbChildNodeInfo;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setDeviceSwitch(boolean deviceSwitch) {
        this.deviceSwitch = deviceSwitch;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMainDeviceType(boolean mainDeviceType) {
        this.mainDeviceType = mainDeviceType;
    }

    /**
     * Writes the isSelect field, so setSelect and isSelect form one flag despite the differing
     * parameter name.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Stores only slot 1; because of the getter fallback, reading slot 2 afterwards still returns
     * this object while slot 2 is null.
     */
    public void setSmartBirghtDimmingInfo1(SmartBirghtDimmingInfo smartBirghtDimmingInfo1) {
        this.smartBirghtDimmingInfo1 = smartBirghtDimmingInfo1;
    }

    public void setSmartBirghtDimmingInfo2(SmartBirghtDimmingInfo smartBirghtDimmingInfo2) {
        this.smartBirghtDimmingInfo2 = smartBirghtDimmingInfo2;
    }

    public void setSmartCurtainConfigInfo(SmartCurtainConfigInfo smartCurtainConfigInfo) {
        this.smartCurtainConfigInfo = smartCurtainConfigInfo;
    }

    public void setSmartLightSwitchInfo(SmartLightSwitchInfo smartLightSwitchInfo) {
        this.smartLightSwitchInfo = smartLightSwitchInfo;
    }

    public void setUnicastAddresses(int unicastAddresses) {
        this.unicastAddresses = unicastAddresses;
    }

    /**
     * Brightness and colour-temperature pair for one dimming slot. The no-argument constructor
     * leaves both at 0, and the two-argument one takes brightness first, then colour temperature.
     */
    public static class SmartBirghtDimmingInfo {
        private int brightnessValue;
        private int colorTemperatureValue;

        public SmartBirghtDimmingInfo() {
        }

        public SmartBirghtDimmingInfo(int brightnessValue, int colorTemperatureValue) {
            this.brightnessValue = brightnessValue;
            this.colorTemperatureValue = colorTemperatureValue;
        }

        public int getBrightnessValue() {
            return brightnessValue;
        }

        public int getColorTemperatureValue() {
            return colorTemperatureValue;
        }

        public void setBrightnessValue(int brightnessValue) {
            this.brightnessValue = brightnessValue;
        }

        public void setColorTemperatureValue(int colorTemperatureValue) {
            this.colorTemperatureValue = colorTemperatureValue;
        }
    }

    /**
     * Key list for a light switch. The list starts empty rather than null, so callers can add keys
     * without setting a list first.
     */
    public static class SmartLightSwitchInfo {
        private java.util.ArrayList<SmartLightKeyInfo> childNodeList = new java.util.ArrayList<>();

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this object.
         */
        public java.util.ArrayList<SmartLightKeyInfo> getKeyConfigList() {
            return childNodeList;
        }

        /**
         * Replaces the list reference; passing null makes getKeyConfigList return null and drops
         * the empty default.
         */
        public void setKeyConfigList(java.util.ArrayList<SmartLightKeyInfo> childNodeList) {
            this.childNodeList = childNodeList;
        }

        /**
         * Settings for one key. A new key starts enabled, with index, unicast address and delay at
         * 0 and every string null.
         */
        public static class SmartLightKeyInfo {
            //            按键公共功能是关闭状态
            private boolean enableStatus = true;
            //            按键唯一key
            private String code;
            //            按键功能-uicode
            private int index;
            /**
             * Stored as given with no format or length rule, like twoLocName below.
             */
            private String locationName;
            //            按键名称
            private String title;
            private String twoLocName;
            //          节点名称
            private String typeName;
            //           单元地址
            private int unicastAddress;
            //            延迟发送
            protected int delayedTime;

            public String getCode() {
                return code;
            }

            /**
             * Per-key delay, kept apart from the outer class's delayedTime for the whole entry.
             * The field is protected, so the same package and subclasses can also reach it
             * directly.
             */
            public int getDelayedTime() {
                return delayedTime;
            }

            public int getIndex() {
                return index;
            }

            public String getLocationName() {
                return locationName;
            }

            public String getTitle() {
                return title;
            }

            public String getTwoLocName() {
                return twoLocName;
            }

            public String getTypeName() {
                return typeName;
            }

            public int getUnicastAddress() {
                return unicastAddress;
            }

            public boolean isEnableStatus() {
                return enableStatus;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDelayedTime(int delayedTime) {
                this.delayedTime = delayedTime;
            }

            public void setEnableStatus(boolean enableStatus) {
                this.enableStatus = enableStatus;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTwoLocName(String twoLocName) {
                this.twoLocName = twoLocName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUnicastAddress(int unicastAddress) {
                this.unicastAddress = unicastAddress;
            }
        }
    }

    /**
     * Curtain settings. trackScaleVal and trackScaleSwitch are independent, and the value has no
     * range check.
     */
    public static class SmartCurtainConfigInfo {
        private int trackScaleVal;
        private boolean trackScaleSwitch;

        public SmartCurtainConfigInfo() {
        }

        /**
         * Sets only the value; trackScaleSwitch stays false until setTrackScaleSwitch(true) is
         * called.
         */
        public SmartCurtainConfigInfo(int trackScaleVal) {
            this.trackScaleVal = trackScaleVal;
        }

        public int getTrackScaleVal() {
            return trackScaleVal;
        }

        public boolean isTrackScaleSwitch() {
            return trackScaleSwitch;
        }

        public void setTrackScaleSwitch(boolean trackScaleSwitch) {
            this.trackScaleSwitch = trackScaleSwitch;
        }

        public void setTrackScaleVal(int trackScaleVal) {
            this.trackScaleVal = trackScaleVal;
        }
    }

    /**
     * Air-conditioning settings made of four title/code pairs. Each pair is its own object, so any
     * one can be null while the others are set.
     */
    public static class AirConditionWallSocketInfo {
        //      温度
        private TemperatureDto temperatureDto;

        //      风向模式
        private ModeDto modeDto;

        //      风速
        private WindVelocityDto windVelocityDto;

        //      扫风
        private SweepTheWindDto sweepTheWindDto;

        /**
         * Stores the four parts as given, nulls included, in the order temperature, mode, wind
         * speed, sweep.
         */
        public AirConditionWallSocketInfo(TemperatureDto temperatureDto, ModeDto modeDto, WindVelocityDto windVelocityDto, SweepTheWindDto sweepTheWindDto) {
            this.temperatureDto = temperatureDto;
            this.modeDto = modeDto;
            this.windVelocityDto = windVelocityDto;
            this.sweepTheWindDto = sweepTheWindDto;
        }

        /**
         * Leaves all four parts null, so callers must null-check each getter result.
         */
        public AirConditionWallSocketInfo() {
        }

        public ModeDto getModeDto() {
            return modeDto;
        }

        public SweepTheWindDto getSweepTheWindDto() {
            return sweepTheWindDto;
        }

        public TemperatureDto getTemperatureDto() {
            return temperatureDto;
        }

        public WindVelocityDto getWindVelocityDto() {
            return windVelocityDto;
        }

        public void setModeDto(ModeDto modeDto) {
            this.modeDto = modeDto;
        }

        public void setSweepTheWindDto(SweepTheWindDto sweepTheWindDto) {
            this.sweepTheWindDto = sweepTheWindDto;
        }

        public void setTemperatureDto(TemperatureDto temperatureDto) {
            this.temperatureDto = temperatureDto;
        }

        public void setWindVelocityDto(WindVelocityDto windVelocityDto) {
            this.windVelocityDto = windVelocityDto;
        }

        /**
         * Title/code pair whose two strings are stored separately, with nothing keeping them in
         * step. ModeDto, WindVelocityDto and SweepTheWindDto below have the same shape.
         */
        public static class TemperatureDto {

            private String title;
            private String code;

            /**
             * Title comes first, then code; swapped arguments still compile because both are
             * String.
             */
            public TemperatureDto(String title, String code) {
                this.title = title;
                this.code = code;
            }

            public TemperatureDto() {
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class ModeDto {
            private String title;
            private String code;

            /**
             * Same argument order as TemperatureDto: title, then code.
             */
            public ModeDto(String title, String code) {
                this.title = title;
                this.code = code;
            }

            public ModeDto() {
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class WindVelocityDto {
            private String title;
            private String code;

            public WindVelocityDto(String title, String code) {
                this.title = title;
                this.code = code;
            }

            public WindVelocityDto() {
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class SweepTheWindDto {
            private String title;
            private String code;

            /**
             * Here the no-argument constructor is declared first, but both constructors behave
             * like those of the other three pairs.
             */
            public SweepTheWindDto() {
            }

            public SweepTheWindDto(String title, String code) {
                this.title = title;
                this.code = code;
            }

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
