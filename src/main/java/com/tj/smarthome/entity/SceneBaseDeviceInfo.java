/*
 * Defines the device fields shared by the scene device entries: mesh unicast and child addresses,
 * MAC address, product id, selection and on/off flags, a delay, and three optional nested settings
 * objects for dimmable lights, curtains and air conditioning. The class is abstract and leaves
 * writeToParcel and CREATOR to its subclasses, which write these protected fields themselves in
 * one fixed order. Each nested settings class is a small Parcelable of its own, and its
 * constructor, readFromParcel and writeToParcel must keep the same field order. Getters and
 * setters expose the fields to list and configuration code.
 */
package com.tj.smarthome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * 功能：配置场景设备基类
 */
public abstract class SceneBaseDeviceInfo implements Parcelable {

    /**
     * These fields are protected so subclasses can read and write them directly in their parcel
     * code, and they form the common leading part of each subclass's parcel.
     */
    protected int unicastAddress, childAddress, delayedTime;
    private int oldMeshAddress;
    protected String macAddress, productId;
    /**
     * Both default to false, and subclasses parcel each one as a single byte, 1 for true and 0 for
     * false.
     */
    protected boolean isSelect, deviceSwitch;
    /**
     * Any of these three may be null. Subclasses write them with writeParcelable, which records
     * the class name before the data so that readParcelable can find the right CREATOR when
     * reading back.
     */
    protected SmartBirghtDimmingInfo smartBirghtDimmingInfo;
    protected SmartCurtainConfigInfo smartCurtainConfigInfo;
    protected AirConditionWallSocketInfo airConditionWallSocketInfo;

    public AirConditionWallSocketInfo getAirConditionWallSocketInfo() {
        return airConditionWallSocketInfo;
    }

    public int getChildAddress() {
        return childAddress;
    }

    public int getDelayedTime() {
        return delayedTime;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getOldMeshAddress() {
        return oldMeshAddress;
    }

    public String getProductId() {
        return productId;
    }

    public SmartBirghtDimmingInfo getSmartBirghtDimmingInfo() {
        return smartBirghtDimmingInfo;
    }

    public SmartCurtainConfigInfo getSmartCurtainConfigInfo() {
        return smartCurtainConfigInfo;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public boolean isDeviceSwitch() {
        return deviceSwitch;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAirConditionWallSocketInfo(AirConditionWallSocketInfo airConditionWallSocketInfo) {
        this.airConditionWallSocketInfo = airConditionWallSocketInfo;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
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

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSmartBirghtDimmingInfo(SmartBirghtDimmingInfo smartBirghtDimmingInfo) {
        this.smartBirghtDimmingInfo = smartBirghtDimmingInfo;
    }

    public void setSmartCurtainConfigInfo(SmartCurtainConfigInfo smartCurtainConfigInfo) {
        this.smartCurtainConfigInfo = smartCurtainConfigInfo;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    /**
     * 功能：智能灯光明暗调节信息类
     */
    public static class SmartBirghtDimmingInfo implements Parcelable {
        /**
         * Both values start at 50 with the no-argument constructor; the two-argument constructor
         * overwrites both.
         */
        private int brightnessValue = 50;
        private int colorTemperatureValue = 50;

        public SmartBirghtDimmingInfo() {
        }

        public SmartBirghtDimmingInfo(int brightnessValue, int colorTemperatureValue) {
            this.brightnessValue = brightnessValue;
            this.colorTemperatureValue = colorTemperatureValue;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Color temperature is written before brightness, the reverse of the field declaration
            // order. Both readers use this same order, so changing only one side would swap the
            // two values.
            dest.writeInt(this.colorTemperatureValue);
            dest.writeInt(this.brightnessValue);
        }

        /**
         * Refills this instance in place and must be called where the two ints written by
         * writeToParcel begin.
         */
        public void readFromParcel(Parcel in) {
            this.colorTemperatureValue = in.readInt();
            this.brightnessValue = in.readInt();
        }

        /**
         * Used by CREATOR. Example: a parcel holding 40 then 70 gives colorTemperatureValue 40 and
         * brightnessValue 70.
         */
        protected SmartBirghtDimmingInfo(Parcel in) {
            this.colorTemperatureValue = in.readInt();
            this.brightnessValue = in.readInt();
        }

        /**
         * Required so that readParcelable in the outer classes can rebuild this type after it
         * finds it by class name.
         */
        public static final Parcelable.Creator<SmartBirghtDimmingInfo> CREATOR = new Parcelable.Creator<SmartBirghtDimmingInfo>() {
            @Override
            public SmartBirghtDimmingInfo createFromParcel(Parcel source) {
                return new SmartBirghtDimmingInfo(source);
            }

            @Override
            public SmartBirghtDimmingInfo[] newArray(int size) {
                return new SmartBirghtDimmingInfo[size];
            }
        };

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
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
     * 功能：智能窗帘（经行轨）设置信息类
     */
    public static class SmartCurtainConfigInfo implements Parcelable {
        /**
         * Defaults to false, and the int-only constructor leaves it false, so only
         * setTrackScaleSwitch or a parcel turns it on.
         */
        private boolean trackScaleSwitch;
        /**
         * Defaults to 0 with the no-argument constructor.
         */
        private int trackScaleVal;

        public SmartCurtainConfigInfo() {
        }

        /**
         * Sets only trackScaleVal; trackScaleSwitch keeps its default of false.
         */
        public SmartCurtainConfigInfo(int trackScaleVal) {
            this.trackScaleVal = trackScaleVal;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The switch goes first as one byte and the value second; readFromParcel and the
            // Parcel constructor follow this order.
            dest.writeByte(this.trackScaleSwitch ? (byte) 1 : (byte) 0);
            dest.writeInt(this.trackScaleVal);
        }

        public void readFromParcel(Parcel in) {
            this.trackScaleSwitch = in.readByte() != 0;
            this.trackScaleVal = in.readInt();
        }

        protected SmartCurtainConfigInfo(Parcel in) {
            // Any nonzero byte reads as true.
            this.trackScaleSwitch = in.readByte() != 0;
            this.trackScaleVal = in.readInt();
        }

        public static final Parcelable.Creator<SmartCurtainConfigInfo> CREATOR = new Parcelable.Creator<SmartCurtainConfigInfo>() {
            @Override
            public SmartCurtainConfigInfo createFromParcel(Parcel source) {
                return new SmartCurtainConfigInfo(source);
            }

            @Override
            public SmartCurtainConfigInfo[] newArray(int size) {
                return new SmartCurtainConfigInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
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
     * 功能：暖通配置信息类
     */
    public static class AirConditionWallSocketInfo implements Parcelable {
        /**
         * Defaults for the no-argument constructor: 26 for temperature, plus a display name and a
         * value code for each of mode, fan velocity and sweep.
         */
        private int tempValue = 26;
        /**
         * Each setting has its display name and its value string in separate fields, each with its
         * own setter.
         */
        private String modeName = "制冷", modeValue = "00", velocityName = "最小风", velocityValue = "01", sweepName = "停止扫风", sweepValue = "01";

        public AirConditionWallSocketInfo() {
        }

        /**
         * Copies the stored air-conditioning state of a mesh child node into all seven fields,
         * replacing every default. nodeInfo must not be null, and a null string from it is stored
         * as null.
         */
        public AirConditionWallSocketInfo(DbChildNodeInfo nodeInfo) {
            this.tempValue = nodeInfo.getAirConditionTemperature();
            this.modeName = nodeInfo.getAirConditionModeName();
            this.modeValue = nodeInfo.getAirConditionModeValue();
            this.velocityName = nodeInfo.getAirConditionVelocityName();
            this.velocityValue = nodeInfo.getAirConditionVelocityValue();
            this.sweepName = nodeInfo.getAirConditionSweepName();
            this.sweepValue = nodeInfo.getAirConditionSweepValue();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Temperature goes first, then the name and value for mode, velocity and sweep; the
            // Parcel constructor and readFromParcel mirror this sequence.
            dest.writeInt(this.tempValue);
            dest.writeString(this.modeName);
            dest.writeString(this.modeValue);
            dest.writeString(this.velocityName);
            dest.writeString(this.velocityValue);
            dest.writeString(this.sweepName);
            dest.writeString(this.sweepValue);
        }

        /**
         * Refills this instance in place in writeToParcel order, so the parcel position must be at
         * the start of this object's data.
         */
        public void readFromParcel(Parcel in) {
            this.tempValue = in.readInt();
            this.modeName = in.readString();
            this.modeValue = in.readString();
            this.velocityName = in.readString();
            this.velocityValue = in.readString();
            this.sweepName = in.readString();
            this.sweepValue = in.readString();
        }

        protected AirConditionWallSocketInfo(Parcel in) {
            this.tempValue = in.readInt();
            this.modeName = in.readString();
            this.modeValue = in.readString();
            this.velocityName = in.readString();
            this.velocityValue = in.readString();
            this.sweepName = in.readString();
            this.sweepValue = in.readString();
        }

        /**
         * Lets readParcelable in the outer classes rebuild this type; newArray only allocates an
         * array of nulls.
         */
        public static final Parcelable.Creator<AirConditionWallSocketInfo> CREATOR = new Parcelable.Creator<AirConditionWallSocketInfo>() {
            @Override
            public AirConditionWallSocketInfo createFromParcel(Parcel source) {
                return new AirConditionWallSocketInfo(source);
            }

            @Override
            public AirConditionWallSocketInfo[] newArray(int size) {
                return new AirConditionWallSocketInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getModeName() {
            return modeName;
        }

        public String getModeValue() {
            return modeValue;
        }

        public String getSweepName() {
            return sweepName;
        }

        public String getSweepValue() {
            return sweepValue;
        }

        public int getTempValue() {
            return tempValue;
        }

        public String getVelocityName() {
            return velocityName;
        }

        public String getVelocityValue() {
            return velocityValue;
        }

        public void setModeName(String modeName) {
            this.modeName = modeName;
        }

        public void setModeValue(String modeValue) {
            this.modeValue = modeValue;
        }

        public void setSweepName(String sweepName) {
            this.sweepName = sweepName;
        }

        public void setSweepValue(String sweepValue) {
            this.sweepValue = sweepValue;
        }

        public void setTempValue(int tempValue) {
            this.tempValue = tempValue;
        }

        public void setVelocityName(String velocityName) {
            this.velocityName = velocityName;
        }

        public void setVelocityValue(String velocityValue) {
            this.velocityValue = velocityValue;
        }
    }
}
