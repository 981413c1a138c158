/*
 * Carries a device's attribute settings, grouped by the kind of device they describe, and moves
 * them between Android components as a Parcel. writeToParcel writes all twenty-one fields in one
 * fixed order. Both the Parcel constructor used by CREATOR and readFromParcel read them back in
 * that same order, with the same int or string calls. A field added, removed or reordered in one
 * of these three places without the other two makes every later field read from the wrong
 * position. Apart from that, the class is a holder whose getters and setters check nothing.
 */
package no.nordicsemi.android.mesh.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so instances can be flattened into a Parcel, as Bundles and Intents do for
 * their extras.
 */
public class DeviceAttrDetailInfo implements Parcelable {
    /**
     * 调光
     */
    private int dimmerBrightValue;
    /**
     * Kept beside dimmerBrightValue, and written to the Parcel right after it.
     */
    private int dimmerColorTempValue;
    /**
     * 窗帘
     */
    //窗帘开关位置
    private int curtainTrackScale;
    //窗帘开关状态
    private int curtainTrackStatusCode;
    /**
     * The track status has a separate name and code. Nothing here keeps the two consistent, so
     * setting one leaves the other unchanged.
     */
    private String curtainTrackStatusName;
    //窗帘电机运转状态
    private String curtainMotorStatus;
    /**
     * A string, unlike curtainTrackStatusCode, which is an int; it is therefore written and read
     * with the string calls.
     */
    private String curtainMotorCode;
    /**
     * 空调
     */
    //空调是否已经匹配
    private int airConditionMatchStatus = 0;
    private String airConditionBrandName;
    private String airConditionBrandCode;
    /**
     * 26 is only the starting value for the no-arg constructor. The Parcel constructor and
     * readFromParcel overwrite it with whatever was written, so a sent 0 stays 0.
     */
    private int airConditionTemp = 26;
    private String airConditionModeName;
    private String airConditionVelocityName;
    private String airConditionSweepName;
    /**
     * 开关
     */
    private String smartSwitchKeyMap;
    /**
     * Each of the three settings that follow is a name string plus an int code. The Parcel carries
     * the name before the code, for example defaultPowerStateName before defaultPowerStateCode.
     */
    private String defaultPowerStateName;
    private int defaultPowerStateCode;
    private String openPowerLightName;
    private int openPowerLightCode;
    private String awakenLightName;
    private int awakenLightCode;


    /**
     * Leaves every field at its default: strings null, airConditionTemp 26 and every other int 0.
     */
    public DeviceAttrDetailInfo() {

    }

    /**
     * Overwrites every field of this existing object from the Parcel, reading in writeToParcel's
     * order. The Parcel must be positioned at the start of this object's data, or the values land
     * in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.dimmerBrightValue = source.readInt();
        this.dimmerColorTempValue = source.readInt();
        this.curtainTrackScale = source.readInt();
        this.curtainTrackStatusCode = source.readInt();
        this.curtainTrackStatusName = source.readString();
        this.curtainMotorStatus = source.readString();
        this.curtainMotorCode = source.readString();
        this.airConditionMatchStatus = source.readInt();
        this.airConditionBrandName = source.readString();
        this.airConditionBrandCode = source.readString();
        this.airConditionTemp = source.readInt();
        this.airConditionModeName = source.readString();
        this.airConditionVelocityName = source.readString();
        this.airConditionSweepName = source.readString();
        this.smartSwitchKeyMap = source.readString();
        this.defaultPowerStateName = source.readString();
        this.defaultPowerStateCode = source.readInt();
        this.openPowerLightName = source.readString();
        this.openPowerLightCode = source.readInt();
        this.awakenLightName = source.readString();
        this.awakenLightCode = source.readInt();
    }

    /**
     * 0 means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the layout of the data: four ints, three strings, one int, two
     * strings, one int and three strings. Then come smartSwitchKeyMap and three name-then-code
     * pairs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dimmerBrightValue);
        dest.writeInt(this.dimmerColorTempValue);
        dest.writeInt(this.curtainTrackScale);
        dest.writeInt(this.curtainTrackStatusCode);
        dest.writeString(this.curtainTrackStatusName);
        dest.writeString(this.curtainMotorStatus);
        dest.writeString(this.curtainMotorCode);
        dest.writeInt(this.airConditionMatchStatus);
        dest.writeString(this.airConditionBrandName);
        dest.writeString(this.airConditionBrandCode);
        dest.writeInt(this.airConditionTemp);
        dest.writeString(this.airConditionModeName);
        dest.writeString(this.airConditionVelocityName);
        dest.writeString(this.airConditionSweepName);
        dest.writeString(this.smartSwitchKeyMap);
        dest.writeString(this.defaultPowerStateName);
        dest.writeInt(this.defaultPowerStateCode);
        dest.writeString(this.openPowerLightName);
        dest.writeInt(this.openPowerLightCode);
        dest.writeString(this.awakenLightName);
        dest.writeInt(this.awakenLightCode);
    }

    /**
     * Rebuilds an object for CREATOR. It repeats readFromParcel field by field, so both readers
     * must change together with writeToParcel. Being protected, it is reached from other classes
     * through CREATOR.
     */
    protected DeviceAttrDetailInfo(Parcel in) {
        this.dimmerBrightValue = in.readInt();
        this.dimmerColorTempValue = in.readInt();
        this.curtainTrackScale = in.readInt();
        this.curtainTrackStatusCode = in.readInt();
        this.curtainTrackStatusName = in.readString();
        this.curtainMotorStatus = in.readString();
        this.curtainMotorCode = in.readString();
        this.airConditionMatchStatus = in.readInt();
        this.airConditionBrandName = in.readString();
        this.airConditionBrandCode = in.readString();
        this.airConditionTemp = in.readInt();
        this.airConditionModeName = in.readString();
        this.airConditionVelocityName = in.readString();
        this.airConditionSweepName = in.readString();
        this.smartSwitchKeyMap = in.readString();
        this.defaultPowerStateName = in.readString();
        this.defaultPowerStateCode = in.readInt();
        this.openPowerLightName = in.readString();
        this.openPowerLightCode = in.readInt();
        this.awakenLightName = in.readString();
        this.awakenLightCode = in.readInt();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to recreate instances. newArray
     * only allocates an array of the requested size filled with nulls.
     */
    public static final Creator<DeviceAttrDetailInfo> CREATOR = new Creator<DeviceAttrDetailInfo>() {
        @Override
        public DeviceAttrDetailInfo createFromParcel(Parcel source) {
            return new DeviceAttrDetailInfo(source);
        }

        @Override
        public DeviceAttrDetailInfo[] newArray(int size) {
            return new DeviceAttrDetailInfo[size];
        }
    };


    public String getAirConditionBrandCode() {
        return airConditionBrandCode;
    }

    public String getAirConditionBrandName() {
        return airConditionBrandName;
    }

    public int getAirConditionMatchStatus() {
        return airConditionMatchStatus;
    }

    public String getAirConditionModeName() {
        return airConditionModeName;
    }

    public String getAirConditionSweepName() {
        return airConditionSweepName;
    }

    public int getAirConditionTemp() {
        return airConditionTemp;
    }

    public String getAirConditionVelocityName() {
        return airConditionVelocityName;
    }

    public int getAwakenLightCode() {
        return awakenLightCode;
    }

    public String getAwakenLightName() {
        return awakenLightName;
    }

    public String getCurtainMotorCode() {
        return curtainMotorCode;
    }

    public String getCurtainMotorStatus() {
        return curtainMotorStatus;
    }

    public int getCurtainTrackScale() {
        return curtainTrackScale;
    }

    public int getCurtainTrackStatusCode() {
        return curtainTrackStatusCode;
    }

    public String getCurtainTrackStatusName() {
        return curtainTrackStatusName;
    }

    public int getDefaultPowerStateCode() {
        return defaultPowerStateCode;
    }

    public String getDefaultPowerStateName() {
        return defaultPowerStateName;
    }

    public int getDimmerBrightValue() {
        return dimmerBrightValue;
    }

    public int getDimmerColorTempValue() {
        return dimmerColorTempValue;
    }

    public int getOpenPowerLightCode() {
        return openPowerLightCode;
    }

    public String getOpenPowerLightName() {
        return openPowerLightName;
    }

    public String getSmartSwitchKeyMap() {
        return smartSwitchKeyMap;
    }

    public void setAirConditionBrandCode(String airConditionBrandCode) {
        this.airConditionBrandCode = airConditionBrandCode;
    }

    public void setAirConditionBrandName(String airConditionBrandName) {
        this.airConditionBrandName = airConditionBrandName;
    }

    public void setAirConditionMatchStatus(int airConditionMatchStatus) {
        this.airConditionMatchStatus = airConditionMatchStatus;
    }

    public void setAirConditionModeName(String airConditionModeName) {
        this.airConditionModeName = airConditionModeName;
    }

    /**
     * The parameter name differs from the field, but the value is stored in airConditionSweepName.
     */
    public void setAirConditionSweepName(String airConditionSweepingName) {
        this.airConditionSweepName = airConditionSweepingName;
    }

    public void setAirConditionTemp(int airConditionTemp) {
        this.airConditionTemp = airConditionTemp;
    }

    public void setAirConditionVelocityName(String airConditionVelocityName) {
        this.airConditionVelocityName = airConditionVelocityName;
    }

    public void setAwakenLightCode(int awakenLightCode) {
        this.awakenLightCode = awakenLightCode;
    }

    public void setAwakenLightName(String awakenLightName) {
        this.awakenLightName = awakenLightName;
    }

    public void setCurtainMotorCode(String curtainMotorCode) {
        this.curtainMotorCode = curtainMotorCode;
    }

    public void setCurtainMotorStatus(String curtainMotorStatus) {
        this.curtainMotorStatus = curtainMotorStatus;
    }

    public void setCurtainTrackScale(int curtainTrackScale) {
        this.curtainTrackScale = curtainTrackScale;
    }

    public void setCurtainTrackStatusCode(int curtainTrackStatusCode) {
        this.curtainTrackStatusCode = curtainTrackStatusCode;
    }

    public void setCurtainTrackStatusName(String curtainTrackStatusName) {
        this.curtainTrackStatusName = curtainTrackStatusName;
    }

    public void setDefaultPowerStateCode(int defaultPowerStateCode) {
        this.defaultPowerStateCode = defaultPowerStateCode;
    }

    public void setDefaultPowerStateName(String defaultPowerStateName) {
        this.defaultPowerStateName = defaultPowerStateName;
    }

    public void setDimmerBrightValue(int dimmerBrightValue) {
        this.dimmerBrightValue = dimmerBrightValue;
    }

    public void setDimmerColorTempValue(int dimmerColorTempValue) {
        this.dimmerColorTempValue = dimmerColorTempValue;
    }

    public void setOpenPowerLightCode(int openPowerLightCode) {
        this.openPowerLightCode = openPowerLightCode;
    }

    public void setOpenPowerLightName(String openPowerLightName) {
        this.openPowerLightName = openPowerLightName;
    }

    public void setSmartSwitchKeyMap(String smartSwitchKeyMap) {
        this.smartSwitchKeyMap = smartSwitchKeyMap;
    }
}
