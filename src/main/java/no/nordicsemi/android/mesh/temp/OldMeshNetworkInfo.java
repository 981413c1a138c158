/*
 * Public-field data shape for a mesh network in an older layout: a network holding lists of nodes
 * and scenes, plus nested types for key settings, device attributes and wireless switch keys.
 * There are no methods or logic. Field names, including $schema, are written to match the names of
 * the stored document, so renaming a field changes what a field-name mapper reads or writes. The
 * nested classes are inner classes, not static ones, so creating one in code needs an enclosing
 * instance, as in outer.new OldSceneInfo().
 */
package no.nordicsemi.android.mesh.temp;

import java.util.List;

import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;

public class OldMeshNetworkInfo {
    /**
     * A leading $ is legal in a Java identifier, so the name matches the stored key exactly.
     */
    public String $schema;
    public String id;
    public String meshUUID;
    public String version;
    /**
     * This list and scenes stay null until assigned; they are not initialised to empty lists.
     */
    public List<OldNodeProvisionedInfo> nodes;
    public List<OldSceneInfo> scenes;

    /**
     * Stores unicastAddress as a String, while OldSmartKeyConfigInfo stores its own unicastAddress
     * as an int. Code that moves an address between the two must convert it.
     */
    public class OldNodeProvisionedInfo {
        /**
         * 设备所在位置二级
         */
        public String deviceTwoLocation;

        /**
         * 设备所在二级
         */
        public String deviceSecondaryLocationList;

        /**
         * 设备所在一级位置
         */
        public String deviceLocation;

        /**
         * 设备名称
         */
        public String deviceName;

        /**
         * 设备自定义名称
         */
        public String deviceNameCustomize;

        /**
         * 设备类型
         */
        public String deviceTypeOfUse;

        /**
         * 时间戳
         */
        public long timestamp;

        /**
         * 设备 PID code
         */
        public String devicePidCode;

        /**
         * 开关是否打开
         */
        public int deviceSwitch;

        /**
         * 按键事件描述
         */
        public String keyStrokeAction;

        /**
         * 空调匹配
         */
        public int airConditioningMatching;

        /**
         * 子设备
         */
        public List<OldSmartKeyConfigInfo> childNodes;

        /**
         * This node's own identifier, separate from the network-level meshUUID.
         */
        public String UUID;

        /**
         * The key, MAC, address and version are kept as raw strings, and no format is checked
         * here.
         */
        public String deviceKey;
        public String deviceBleMac;
        public String unicastAddress;
        public String deviceSoftwareVersion;
        public String name;
        //设备属性
        public OldDeviceAttributesInfo deviceAttributes;
        /**
         * Defaults to 0 when no value is assigned.
         */
        public int seqNumber;
        //定时任务列表
        public List<TimerTaskNodeInfo> timerTaskNodes;
        //延时定时任务列表
        public List<TimerTaskNodeInfo> delayedTaskNodes;
    }

    /**
     * 智能开关及无线开关
     */
    public class OldSmartKeyConfigInfo {

        /**
         * 子地址
         */
        public int unicastAddress;

        /**
         * 按键标识
         */
        public int keyMapValue;

        /**
         *智能按键名称
         */
        public String keyName;

        /**
         * 绑定分组或者场景的图标名称
         */
        public String sceneName;

        /**
         * 绑定分组或者场景 id
         */
        public String sceneValue;

        /**
         * type示例 : 01
         */
        public String typeValue;

        /**
         * 产品类型名 : 智能照明开关...
         */
        public String typeName;

        /**
         * 一级位置value,卧室, 工作间
         */
        public String locationValue;

        /**
         * 一级位置名
         */
        public String locationName;

        /**
         * 二级位置value,门口, 电视
         */
        public String locTwoValue;

        /**
         * 二级位置名称
         */
        public String locTwoName;

        /**
         * This int and the four below default to 0 when no value is assigned.
         */
        public int childType;

        public int openStatus;

        public int oftenLampCheck;

        public int mKeyValue;

        public int dKeyValue;
    }

    /**
     * 设备属性
     */
    public class OldDeviceAttributesInfo {
        //智能窗帘
        /**
         * 轨道百分比
         */
        public int trackScale;
        /**
         * 轨道开关状态
         */
        public int trackStatusCode;
        /**
         *  轨道开关状态名称
         */
        public String trackStatusName;
        /**
         * 电机状态
         */
        public String curtainMotorStatus;

        /**
         * 电机状态Code
         */
        public String curtainMotorCode;

        /**
         * 匹配品牌
         */
        public String matchingBrandName;

        /**
         * Paired with matchingBrandName above: the code and its display text are stored separately
         * and can disagree.
         */
        public String matchingBrandCode;

        //智能空调插座86盒(壁属插座)
        /**
         * 空调温度
         */
        public int airConditioningTemperature;

        /**
         * 空调模式
         */
        public String airConditioningModeName;
        /**
         * 风速
         */
        public String airConditioningVelocityName;

        /**
         *  扫风
         */
        public String airConditioningSweepingName;

        /******开机灯显示功能************/

        public int openPowerLightCode;

        /**
         * 开机灯展示功能状态
         */
        public String openPowerLightName;

        /************断电上电状态设置**********/

        public int defaultPowerStateCode;

        /**
         * Text paired with defaultPowerStateCode. The two are stored independently, as are the
         * other code/name pairs in this class.
         */
        public String defaultPowerStateName;

        /******智能灯泡色温和亮度******/

        public int colorTemperatureValue;

        /**
         * 灯泡亮度属性:百分比
         */
        public int brightnessValue;

        /******睡眠唤醒功能.************/

        /**
         * 睡眠唤醒功能状态
         */
        public int awakenLightCode;

        /**
         * 睡眠唤醒功能状态描述
         */
        public String awakenLightName;
    }

    /**
     * 场景列表
     */
    public class OldSceneInfo {
        /**
         * Separate from number below; both are strings and neither is checked against the other.
         */
        public String sceneId;

        /**
         * 场景名字
         */
        public String name;

        /**
         * The device list is a single String here, while addresses below holds the same scene's
         * devices as integers.
         */
        public String deviceList;

        /**
         * 场景中设备地址
         */
        public List<Integer> addresses;

        /**
         * Stored as a raw string; no lookup against LibraryLocationBean happens in this class.
         */
        public String sceneLocationId;

        //场景对应编号
        public String number;
    }

    /**
     * Uses boxed Integer for type, index and keyIndex, so these can be null when absent.
     * OldSmartKeyConfigInfo's int fields fall back to 0 instead.
     */
    public class OldWirelessSwitchKeyInfo {
        public String sceneName;
        public String sceneValue;
        public String typeValue;
        public String typeName;
        public String locationValue;
        public String locationName;
        public String twoLocationValue;
        public String twoLocationName;
        public Integer type;
        public Integer index;
        public Integer keyIndex;

        //设备绑定的节点列表
        public String deviceList;

        //绑定的设备名称
        public String actionName;

        //绑定设备的值
        public String actionValue;
    }
}
