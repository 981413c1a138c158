/*
 * Mutable holder for one device's state inside a scene: switch state, selection flag, sleep time,
 * MAC and unicast address, plus optional per-product settings. Those settings sit in nested static
 * classes: bulb dimming, curtain track, air-conditioner socket options and a switch's key list.
 * Nothing in the class ties a settings field to a product or stops several of them from being set
 * at once. Unset fields keep Java defaults (false, 0, null), except mainDeviceType and each key's
 * enableStatus, which start true, and the key list, which starts empty.
 */
package no.nordicsemi.android.mesh.temp;

import java.util.ArrayList;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * Setters store the given references, not copies, so changing a nested settings object after set
 * shows through the getters.
 */
public class LibrarySceneDeviceInfo {
    /**
     * 设备开关状态
     */
    protected boolean deviceSwitch;
    /**
     * 设备item选择状态
     */
    protected boolean isSelect;
    /**
     * 主设备类型
     */
    protected boolean mainDeviceType = true;
    /**
     * 场景灯光延迟睡眠时间
     */
    protected int sleepTime;
    /**
     * 智能空调插座86盒(壁属插座)
     */
    AirConditionWallSocketInfo airConditionWallSocketInfo;
    /**
     * pid=08000001  属于智能窗帘,
     * 存储轨道百分值
     */
    SmartCurtainConfigInfo smartCurtainConfigInfo;
    /**
     * pid=0A020001 属于智能灯泡
     */
    SmartBirghtDimmingInfo smartBirghtDimmingInfo1;
    /**
     * pid=0A020002 属于智能灯泡
     */
    SmartBirghtDimmingInfo smartBirghtDimmingInfo2;
    /**
     * 设备mac地址
     */
    String macAddress;
    /**
     * 智能开关41530000/41530302/41530304/41530306
     */
    SmartLightSwitchInfo smartLightSwitchInfo;
    //复用智能开关的SmartLightSwitchInfo 特有childNodes
    DbChildNodeInfo dbChildNodeInfo;
    /**
     * 设备原始地址
     */
    int unicastAddresses;

    /**
     * Returns null until setAirConditionWallSocketInfo has been called. The same holds for every
     * other object-typed getter here.
     */
    public AirConditionWallSocketInfo getAirConditionWallSocketInfo() {
        return airConditionWallSocketInfo;
    }

    /**
     * This node is kept apart from smartLightSwitchInfo, so setting one leaves the other
     * unchanged.
     */
    public DbChildNodeInfo getDbChildNodeInfo() {
        return dbChildNodeInfo;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Defaults to 0 when never set, and setSleepTime stores any int as given.
     */
    public int getSleepTime() {
        return sleepTime;
    }

    /**
     * This and getSmartBirghtDimmingInfo2 are independent slots, one per bulb product id, and
     * either or both may be null.
     */
    public SmartBirghtDimmingInfo getSmartBirghtDimmingInfo1() {
        return smartBirghtDimmingInfo1;
    }

    public SmartBirghtDimmingInfo getSmartBirghtDimmingInfo2() {
        return smartBirghtDimmingInfo2;
    }

    public SmartCurtainConfigInfo getSmartCurtainConfigInfo() {
        return smartCurtainConfigInfo;
    }

    public SmartLightSwitchInfo getSmartLightSwitchInfo() {
        return smartLightSwitchInfo;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getUnicastAddresses() {
        return unicastAddresses;
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    /**
     * Returns true for a fresh instance because of the field initializer. Only
     * setMainDeviceType(false) changes it.
     */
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
     * The setter is named setSelect while the field and getter use isSelect; the assignment needs
     * no this. because the parameter name differs.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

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
     * Holds two ints stored exactly as given. Nothing clamps them to the 0–100 range the field
     * comments describe, so 150 is kept as 150.
     */
    public static class SmartBirghtDimmingInfo {
        /**
         * 灯泡色温属性: 百分比
         */
        private int colorTemperatureValue;
        /**
         * 灯泡亮度属性:百分比
         */
        private int brightnessValue;

        /**
         * Leaves both values at 0.
         */
        public SmartBirghtDimmingInfo() {
        }

        /**
         * Colour temperature comes first, then brightness: new SmartBirghtDimmingInfo(30, 80)
         * gives colour temperature 30 and brightness 80.
         */
        public SmartBirghtDimmingInfo(int colorTemperatureValue, int brightnessValue) {
            this.colorTemperatureValue = colorTemperatureValue;
            this.brightnessValue = brightnessValue;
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
     * Groups four independent title/code pairs for temperature, mode, fan speed and sweep, and any
     * of them may be null.
     */
    public static class AirConditionWallSocketInfo {
        /**
         * 空调温度
         */
        private TemperatureDto temperatureDto;
        /**
         * 空调mode
         */
        private ModeDto modeDto;
        /**
         * 风速
         */
        private WindVelocityDto windVelocityDto;
        /**
         * 扫风
         */
        private SweepTheWindDto sweepTheWindDto;

        /**
         * Leaves all four parts null until their setters are called.
         */
        public AirConditionWallSocketInfo() {
        }

        /**
         * The argument order is temperature, mode, fan speed, sweep, matching the getters;
         * swapping two arguments of different types will not compile.
         */
        public AirConditionWallSocketInfo(TemperatureDto temperatureDto, ModeDto modeDto, WindVelocityDto windVelocityDto, SweepTheWindDto sweepTheWindDto) {
            this.temperatureDto = temperatureDto;
            this.modeDto = modeDto;
            this.windVelocityDto = windVelocityDto;
            this.sweepTheWindDto = sweepTheWindDto;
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
         * A display title paired with a string code. Both are plain strings, with no parsing or
         * validation.
         */
        public static class TemperatureDto {
            private String title;
            private String code;

            /**
             * The title comes before the code in both this constructor and those of the other pair
             * classes.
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

        /**
         * Unlike TemperatureDto and SweepTheWindDto, this class has only the two-argument
         * constructor, so code must supply both values to create one, though either may be null.
         */
        public static class ModeDto {
            private String title;
            private String code;

            public ModeDto(String title, String code) {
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

        /**
         * Like ModeDto, this class offers only the two-argument constructor.
         */
        public static class WindVelocityDto {
            private String title;
            private String code;

            public WindVelocityDto(String title, String code) {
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

        /**
         * Has a no-argument constructor, like TemperatureDto, so it can be built empty and filled
         * in through its setters.
         */
        public static class SweepTheWindDto {
            private String title;
            private String code;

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

    /**
     * The track value and its on/off flag are stored separately. Setting one never changes the
     * other.
     */
    public static class SmartCurtainConfigInfo {
        /**
         * 轨道百分值
         */
        private int trackScaleVal;
        /**
         * 轨道百分比开关是否打开
         */
        private boolean trackScaleSwitch;

        public SmartCurtainConfigInfo() {
        }

        /**
         * Sets only the track value and leaves trackScaleSwitch false; for example, new
         * SmartCurtainConfigInfo(40) has value 40 and switch off.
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
     * The key list starts as a non-null empty ArrayList.
     */
    public static class SmartLightSwitchInfo {
        /**
         * 按键列表
         */
        private ArrayList<ChildNodeDto> childNodeList = new ArrayList<>();

        /**
         * Returns the live list, not a copy, so callers can add or remove keys on it directly.
         */
        public ArrayList<ChildNodeDto> getChildNodeList() {
            return childNodeList;
        }

        /**
         * Replaces the list with the given reference, which may be null; afterwards
         * getChildNodeList returns that same reference.
         */
        public void setChildNodeList(ArrayList<ChildNodeDto> childNodeList) {
            this.childNodeList = childNodeList;
        }

        /**
         * One key of a switch. enableStatus starts true, index and unicastAddress start at 0, and
         * the string fields start null.
         */
        public static class ChildNodeDto {
            /**
             * 按键值
             */
            private int index;
            /**
             * 设备描述
             */
            private String title;
            /**
             * 一级位置名称
             */
            private String locationName;
            /**
             * 二级位置名称
             */
            private String twoLocName;
            /**
             * 场景值
             */
            private String code;
            /**
             * 设备类型名称
             */
            private String typeName;
            /**
             * 子设备地址
             */
            private int unicastAddress;
            /**
             * 启用状态
             */
            private boolean enableStatus = true;

            public String getCode() {
                return code;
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

            /**
             * A fresh key counts as enabled, so only an explicit false turns it off.
             */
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
}
