/*
 * Holds one child node of a parent device, both as a Room row of t_childnode and as a Parcelable
 * that can be passed between Android components. Room fills and reads it through the no-arg
 * constructor and the getters and setters. The Parcel constructor, readFromParcel and
 * writeToParcel move the same fields in one fixed order. Field initializers supply the defaults
 * for an object built with the no-arg constructor, and updateIndex lives only in memory. The
 * location and air-conditioning fields come in pairs of a name string and a value string.
 */
package no.nordicsemi.android.mesh.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "t_childnode")
public class DbChildNodeInfo implements Parcelable {
  public long child_id = 0;

  /**
   * Left at 0, this tells Room to assign a new id on insert; a non-zero id makes a REPLACE insert
   * overwrite the row that already has that id.
   */
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  private long id = 0;

  /**
   * Together with childNodeAddress, this is the key DbChildNodeDao looks up and deletes by.
   */
  @ColumnInfo(name = "parent_mac")
  private String parentMac = "";

  @ColumnInfo(name = "parent_unicast_address")
  private int parentUnicastAddress;

  @ColumnInfo(name = "child_node_address")
  private int childNodeAddress;

  @ColumnInfo(name = "child_node_type")
  private int childNodeType;

  @ColumnInfo(name = "custom_name")
  private String customName = "";

  @ColumnInfo(name = "main_location_name")
  private String mainLocationName = "";

  @ColumnInfo(name = "main_location_value")
  private String mainLocationValue = "";

  @ColumnInfo(name = "two_location_name")
  private String twoLocationName = "";

  @ColumnInfo(name = "two_location_value")
  private String twoLocationValue = "";

  /**
   * Stored as a single column; in the parcel it is written and read as a typed list of
   * NodeTypeInfo.
   */
  @ColumnInfo(name = "dev_type_list")
  private List<NodeTypeInfo> childTypeList = new ArrayList<>();

  /**
   * Kept as an int so that isSwitchStatus and both setSwitchStatus forms share one value; only 1
   * reads as on.
   */
  @ColumnInfo(name = "switch_status")
  private int switchStatus = 0;

  @ColumnInfo(name = "update_timestamp")
  private long updateTime = 0;

  /**
   * A new object starts at 26 until a stored row or a parcel sets another value.
   */
  @ColumnInfo(name = "ac_temperature")
  private int airConditionTemperature = 26;

  @ColumnInfo(name = "ac_mode_name")
  private String airConditionModeName = "";

  @ColumnInfo(name = "ac_mode_value")
  private String airConditionModeValue = "";

  @ColumnInfo(name = "ac_velocity_name")
  private String airConditionVelocityName = "";

  @ColumnInfo(name = "ac_velocity_value")
  private String airConditionVelocityValue = "";

  @ColumnInfo(name = "ac_sweep_name")
  private String airConditionSweepName = "";

  @ColumnInfo(name = "ac_sweep_value")
  private String airConditionSweepValue = "";

  @ColumnInfo(name = "enable_status")
  private int enableStatus = 1; //0: disable, 1: enable

  @ColumnInfo(name = "order_id")
  private long orderFileId = 0;

  @Ignore
  private int updateIndex = 0;

  public DbChildNodeInfo() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; moving or adding a field on
   * one side without the other shifts every later value into the wrong field.
   */
  protected DbChildNodeInfo(Parcel in) {
    id = in.readLong();
    parentUnicastAddress = in.readInt();
    parentMac = in.readString();
    childNodeAddress = in.readInt();
    childNodeType = in.readInt();
    customName = in.readString();
    mainLocationName = in.readString();
    mainLocationValue = in.readString();
    twoLocationName = in.readString();
    twoLocationValue = in.readString();
    // createTypedArrayList gives null when a null list was written, so childTypeList can be null
    // after unparceling even though it starts as an empty list.
    childTypeList = in.createTypedArrayList(NodeTypeInfo.CREATOR);
    switchStatus = in.readInt();
    updateTime = in.readLong();
    airConditionTemperature = in.readInt();
    airConditionModeName = in.readString();
    airConditionModeValue = in.readString();
    airConditionVelocityName = in.readString();
    airConditionVelocityValue = in.readString();
    airConditionSweepName = in.readString();
    airConditionSweepValue = in.readString();
    enableStatus = in.readInt();
  }

  /**
   * Same sequence as the Parcel constructor, but it fills an existing instance instead of creating
   * one; both readers must change together with writeToParcel.
   */
  public void readFromParcel(Parcel source) {
    this.id = source.readLong();
    this.parentUnicastAddress = source.readInt();
    this.parentMac = source.readString();
    this.childNodeAddress = source.readInt();
    this.childNodeType = source.readInt();
    this.customName = source.readString();
    this.mainLocationName = source.readString();
    this.mainLocationValue = source.readString();
    this.twoLocationName = source.readString();
    this.twoLocationValue = source.readString();
    this.childTypeList = source.createTypedArrayList(NodeTypeInfo.CREATOR);
    this.switchStatus = source.readInt();
    this.updateTime = source.readLong();
    this.airConditionTemperature = source.readInt();
    this.airConditionModeName = source.readString();
    this.airConditionModeValue = source.readString();
    this.airConditionVelocityName = source.readString();
    this.airConditionVelocityValue = source.readString();
    this.airConditionSweepName = source.readString();
    this.airConditionSweepValue = source.readString();
    this.enableStatus = source.readInt();
  }

  /**
   * Strings may be null here; writeString keeps the null, and readString on the other side returns
   * null rather than the empty-string default.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeInt(this.parentUnicastAddress);
    dest.writeString(this.parentMac);
    dest.writeInt(this.childNodeAddress);
    dest.writeInt(this.childNodeType);
    dest.writeString(this.customName);
    dest.writeString(this.mainLocationName);
    dest.writeString(this.mainLocationValue);
    dest.writeString(this.twoLocationName);
    dest.writeString(this.twoLocationValue);
    // Written between twoLocationValue and switchStatus, matching where both readers call
    // createTypedArrayList.
    dest.writeTypedList(this.childTypeList);
    dest.writeInt(this.switchStatus);
    dest.writeLong(this.updateTime);
    dest.writeInt(this.airConditionTemperature);
    dest.writeString(this.airConditionModeName);
    dest.writeString(this.airConditionModeValue);
    dest.writeString(this.airConditionVelocityName);
    dest.writeString(this.airConditionVelocityValue);
    dest.writeString(this.airConditionSweepName);
    dest.writeString(this.airConditionSweepValue);
    dest.writeInt(this.enableStatus);
  }

  @Override
  public int describeContents() {
    // None of the written fields is a file descriptor, so no content flags are reported.
    return 0;
  }

  /**
   * Parcelable types must expose this static CREATOR; it rebuilds single instances through the
   * Parcel constructor and sizes arrays when Parcel reads an array of them.
   */
  public static final Creator<DbChildNodeInfo> CREATOR = new Creator<DbChildNodeInfo>() {
    @Override
    public DbChildNodeInfo createFromParcel(Parcel source) {
      return new DbChildNodeInfo(source);
    }

    @Override
    public DbChildNodeInfo[] newArray(int size) {
      return new DbChildNodeInfo[size];
    }
  };

  public String getCustomName() {
    return customName;
  }

  public int getParentUnicastAddress() {
    return parentUnicastAddress;
  }

  public void setOrderFileId(long orderFileId) {
    this.orderFileId = orderFileId;
  }

  public long getOrderFileId() {
    return orderFileId;
  }

  public int getUpdateIndex() {
    return updateIndex;
  }

  public void setUpdateIndex(int updateIndex) {
    this.updateIndex = updateIndex;
  }

  public void setCustomName(String customName) {
    this.customName = customName;
  }

  public int getEnableStatus() {
    return enableStatus;
  }

  public void setEnableStatus(int enableStatus) {
    this.enableStatus = enableStatus;
  }

  public String getAirConditionVelocityName() {
    return airConditionVelocityName;
  }

  public void setAirConditionVelocityName(String airConditionVelocityName) {
    this.airConditionVelocityName = airConditionVelocityName;
  }

  public String getAirConditionVelocityValue() {
    return airConditionVelocityValue;
  }

  public void setAirConditionVelocityValue(String airConditionVelocityValue) {
    this.airConditionVelocityValue = airConditionVelocityValue;
  }

  public String getAirConditionSweepName() {
    return airConditionSweepName;
  }

  public void setAirConditionSweepName(String airConditionSweepName) {
    this.airConditionSweepName = airConditionSweepName;
  }

  public String getAirConditionSweepValue() {
    return airConditionSweepValue;
  }

  public void setAirConditionSweepValue(String airConditionSweepValue) {
    this.airConditionSweepValue = airConditionSweepValue;
  }

  public String getAirConditionModeName() {
    return airConditionModeName;
  }

  public void setAirConditionModeName(String airConditionModeName) {
    this.airConditionModeName = airConditionModeName;
  }

  public String getAirConditionModeValue() {
    return airConditionModeValue;
  }

  public void setAirConditionModeValue(String airConditionModeValue) {
    this.airConditionModeValue = airConditionModeValue;
  }

  public int getAirConditionTemperature() {
    return airConditionTemperature;
  }

  public void setAirConditionTemperature(int airConditionTemperature) {
    this.airConditionTemperature = airConditionTemperature;
  }

  public String getMainLocationName() {
    return mainLocationName;
  }

  public void setMainLocationName(String mainLocationName) {
    this.mainLocationName = mainLocationName;
  }

  public String getMainLocationValue() {
    return mainLocationValue;
  }

  public void setMainLocationValue(String mainLocationValue) {
    this.mainLocationValue = mainLocationValue;
  }

  public String getTwoLocationName() {
    return twoLocationName;
  }

  public void setTwoLocationName(String twoLocationName) {
    this.twoLocationName = twoLocationName;
  }

  public String getTwoLocationValue() {
    return twoLocationValue;
  }

  public void setTwoLocationValue(String twoLocationValue) {
    this.twoLocationValue = twoLocationValue;
  }

  public void setParentUnicastAddress(int parentUnicastAddress) {
    this.parentUnicastAddress = parentUnicastAddress;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getParentMac() {
    return parentMac;
  }

  public void setParentMac(String parentMAC) {
    this.parentMac = parentMAC;
  }

  public int getChildNodeAddress() {
    return childNodeAddress;
  }

  public void setChildNodeAddress(int childNodeAddress) {
    this.childNodeAddress = childNodeAddress;
  }

  public int getChildNodeType() {
    return childNodeType;
  }

  public void setChildNodeType(int childNodeType) {
    this.childNodeType = childNodeType;
  }

  public List<NodeTypeInfo> getChildTypeList() {
    return childTypeList;
  }

  /**
   * The list is stored as given, not copied, so later changes to the caller's list show up in this
   * node and in what gets saved or parceled.
   */
  public void setChildTypeList(List<NodeTypeInfo> childTypeList) {
    this.childTypeList = childTypeList;
  }

  public int getSwitchStatus() {
    return switchStatus;
  }

  /**
   * Any value other than 1, such as 0 or 2, reads as false.
   */
  public boolean isSwitchStatus() {
    return switchStatus == 1;
  }

  public void setSwitchStatus(int status) {
    this.switchStatus = status;
  }

  /**
   * Maps true to 1 and false to 0, the only two values this overload can produce.
   */
  public void setSwitchStatus(boolean status) {
    this.switchStatus = status ? 1 : 0;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }
}
