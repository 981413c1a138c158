package no.nordicsemi.android.mesh.transport;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.NodeKey;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;
import no.nordicsemi.android.mesh.utils.SparseIntArrayParcelable;

/**
 * Represents a node that is provisioned to the mesh network
 */
abstract class ProvisionedBaseMeshNode implements Parcelable {

    protected static final String TAG = ProvisionedBaseMeshNode.class.getSimpleName();

    /**
     * Defined security constants for the Node
     */
    public static final int LOW = 0x00;
    public static final int HIGH = 0x01;

    /**
     * Source retention means only lint checks these values. Nothing rejects other ints at runtime.
     */
    @IntDef({LOW, HIGH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecurityState {
    }

    // Provisioned nodes always have a unicast address.
    @Expose
    int unicastAddress = 0x0001;
    String uuid;
    // Provisioned nodes always have a unique mesh UUID associated with them.
    @Expose(deserialize = false, serialize = false)
    String meshUuid;
    /**
     * Excluded from JSON in both directions, like meshUuid.
     */
    @Expose(deserialize = false, serialize = false)
    int nodeIdentityState;
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int UNSUPPORTED = 2;
    @Expose
    int security = LOW;

    /**
     * Stays null until set, so callers must check for null before unboxing.
     */
    @Expose
    Integer crpl = null;

    protected List<NodeTypeInfo> deviceTypeList = new ArrayList<>();

    /**
     * Shares the DISABLED, ENABLED and UNSUPPORTED constants with SecureNetworkBeaconState, so
     * lint accepts the same three values for both.
     */
    @IntDef({DISABLED, ENABLED, UNSUPPORTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NodeIdentityState {
    }

    @IntDef({DISABLED, ENABLED, UNSUPPORTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecureNetworkBeaconState {
    }

    @Expose
    protected NetworkTransmitSettings networkTransmitSettings;
    @Expose
    protected RelaySettings relaySettings;
    @Expose
    protected Boolean secureNetworkBeaconSupported;
    @Expose
    protected int ttl = 5;
    @Expose
    public long mTimeStampInMillis;
    @Expose
    int sequenceNumber = 0x00;
    @Expose
    SparseIntArrayParcelable mSeqAuth;
    /**
     * The JSON key is "netKeys", not the field name. Renaming the field does not change stored
     * data, but changing this key stops earlier JSON from filling the list.
     */
    @SerializedName("netKeys")
    @Expose
    List<NodeKey> mAddedNetKeys;
    /**
     * The JSON key is "appKeys". The same rule applies as for "netKeys".
     */
    @SerializedName("appKeys")
    @Expose
    List<NodeKey> mAddedAppKeys;
    /**
     * The company, product and version identifiers all stay null until set. Their getters can
     * return null.
     */
    @Expose
    Integer companyIdentifier = null;
    @Expose
    Integer productIdentifier = null;
    @Expose
    Integer versionIdentifier = null;
    /**
     * Null until set, so getNodeFeatures() can return null.
     */
    @Expose
    Features nodeFeatures = null;
    @Expose
    Map<Integer, Element> mElements;
    @Expose
    byte[] deviceKey;
    @Expose
    boolean isConfigured;
    boolean excluded = false;
    @Expose
    byte[] mFlags;

    @Expose
    protected long nodeId = 0;

    @Expose
    protected String bleName = "My Node";

    boolean connectStatus;

    @Expose
    protected String macAddress;

    @Expose
    DeviceAttrDetailInfo attrDetailInfo = new DeviceAttrDetailInfo();

    @Expose
    protected String productId;

    @Expose
    protected String mainLocName = "";

    @Expose
    protected String mainLocValue = "";

    @Expose
    protected String twoLocName = "";

    @Expose
    protected String twoLocValue = "";

    //次级列表字段
    @Expose
    protected String secondaryLocationList = "";

    /**
     * Returns the live list, so changes made through it alter this node.
     */
    public List<NodeTypeInfo> getDeviceTypeList() {
        return deviceTypeList;
    }

    /**
     * Stores the list passed in by reference, not a copy. Later changes by the caller show up
     * here, and null is accepted.
     */
    public void setDeviceTypeList(List<NodeTypeInfo> nodeTypeList) {
        this.deviceTypeList = nodeTypeList;
    }

    @Expose
    protected String bleSoftwareVersion;

    @Expose
    protected String bleHardwareVersion;

    @Expose
    int switchStatus = 0;

    @Expose
    protected String titleName = "";

    @Expose
    int updateStatus;

    public String getBleHardwareVersion() {
        return bleHardwareVersion;
    }

    public String getBleSoftwareVersion() {
        return bleSoftwareVersion;
    }


    public String getProductId() {
        return productId;
    }

    public DeviceAttrDetailInfo getAttrDetailInfo() {
        return attrDetailInfo;
    }

    public void setAttrDetailInfo(DeviceAttrDetailInfo attrDetailInfo) {
        this.attrDetailInfo = attrDetailInfo;
    }

    public void setBleHardwareVersion(String bleHardwareVersion) {
        this.bleHardwareVersion = bleHardwareVersion;
    }

    public void setBleSoftwareVersion(String bleSoftwareVersion) {
        this.bleSoftwareVersion = bleSoftwareVersion;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getMainLocName() {
        return mainLocName;
    }

    public void setMainLocName(String mainLocName) {
        this.mainLocName = mainLocName;
    }

    public String getMainLocValue() {
        return mainLocValue;
    }

    public void setMainLocValue(String main2LocValue) {
        this.mainLocValue = main2LocValue;
    }

    public String getTwoLocName() {
        return twoLocName;
    }

    public void setTwoLocName(String twoLocName) {
        this.twoLocName = twoLocName;
    }

    public String getTwoLocValue() {
        return twoLocValue;
    }

    public void setTwoLocValue(String sub2LocValue) {
        this.twoLocValue = sub2LocValue;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public Integer getCrpl() {
        return crpl;
    }

    public void setCrpl(Integer crpl) {
        this.crpl = crpl;
    }

    public String getSecondaryLocationList() {
        return secondaryLocationList;
    }

    public void setSecondaryLocationList(String secondaryLocationList) {
        this.secondaryLocationList = secondaryLocationList;
    }

    /**
     * List of switch keys
     */
    @Expose
    public List<SwitchKeyConfigInfo> switchKeyConfigList = new ArrayList<>();

    /**
     * Returns the live list. Its setter also stores the reference it is given.
     */
    public List<SwitchKeyConfigInfo> getSwitchKeyConfigList() {
        return switchKeyConfigList;
    }

    public void setSwitchKeyConfigList(List<SwitchKeyConfigInfo> switchKeyConfigList) {
        this.switchKeyConfigList = switchKeyConfigList;
    }

    /**
     * 定时开关列表模型
     */
    @Expose
    List<TimerTaskNodeInfo> timerTaskList = new ArrayList<>();

    @Expose
    List<TimerTaskNodeInfo> delayedTaskList = new ArrayList<>();

    /**
     * Returns the live timer list. Both task-list setters store references and accept null.
     */
    public List<TimerTaskNodeInfo> getTimerTaskList() {
        return timerTaskList;
    }

    public void setTimerTaskList(List<TimerTaskNodeInfo> timerTaskList) {
        this.timerTaskList = timerTaskList;
    }

    public List<TimerTaskNodeInfo> getDelayedTaskList() {
        return delayedTaskList;
    }

    public void setDelayedTaskList(List<TimerTaskNodeInfo> timerTaskList) {
        this.delayedTaskList = timerTaskList;
    }

    @Expose
    int oftenLampType = 1;

    private long orderFileId = 0;
    private String wifiName = "";


    public long getOrderFileId() {
        return orderFileId;
    }

    public void setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getOftenLampType() {
        return oftenLampType;
    }

    public void setOftenLampType(int type) {
        this.oftenLampType = type;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public final String getBleName() {
        return bleName;
    }

    public final void setBleName(final String bleName) {
        this.bleName = bleName;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public String getMacAddress() {
        // Rewrites a bare 12-character MAC such as "AABBCCDDEEFF" to "AA:BB:CC:DD:EE:FF" and
        // stores the result, so this getter changes the field. The colon check means it reformats
        // only once. Null, empty or shorter values come back unchanged. For longer values without
        // colons, characters after the twelfth are dropped.
        if (!TextUtils.isEmpty(macAddress) && macAddress.length() >= 12) {
            if (!macAddress.contains(":")) {
                setMacAddress(macAddress.substring(0, 2) + ":" + macAddress.substring(2, 4) + ":" + macAddress.substring(4, 6) + ":" + macAddress.substring(6, 8) + ":" + macAddress.substring(8, 10) + ":" + macAddress.substring(10, 12));
            }
        }
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Returns a default ttl of the node.
     */
    public final Integer getTtl() {
        return ttl;
    }

    /**
     * Updates the ttl value.
     */
    public final void setTtl(final Integer ttl) {
        // The field is a primitive int, so passing null here throws a NullPointerException on
        // unboxing. Callers must always pass a value.
        this.ttl = ttl;
    }

    /**
     * Constructs a new node.
     */
    public ProvisionedBaseMeshNode() {
        // Collections are created here so the getters and getNumberOfElements() never meet a null
        // on a newly constructed node.
        mAddedNetKeys = new ArrayList<>();
        mAddedAppKeys = new ArrayList<>();
        // LinkedHashMap keeps elements in insertion order, so iteration follows the order in which
        // elements were added.
        mElements = new LinkedHashMap<>();
        mSeqAuth = new SparseIntArrayParcelable();
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(@SecurityState final int security) {
        this.security = security;
    }

    /**
     * Returns the primary unicast address of this node.
     */
    public final int getUnicastAddress() {
        return unicastAddress;
    }

    /**
     * Sets the primary unicast address of this node.
     */
    public final void setUnicastAddress(final int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }


    /**
     * Returns the mesh network universally unique identifier of this node
     */
    public String getMeshUuid() {
        return meshUuid;
    }

    /**
     * Set the mesh network UUID that this node belongs to
     */
    public void setMeshUuid(final String meshUuid) {
        this.meshUuid = meshUuid;
    }


    /**
     * Returns the node's universally unique identifier.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the universally unique identifier for the node.
     */
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the node identity state
     *
     * @return DISABLED, ENABLED, UNSUPPORTED
     */
    public int getNodeIdentityState() {
        return nodeIdentityState;
    }

    /**
     * Returns true if the node is configured, or false otherwise.
     *
     * @return true if configured, or false otherwise.
     */
    public final boolean isConfigured() {
        return isConfigured;
    }

    /**
     * Sets the configure with true if configured, or false otherwise.
     *
     * @param isConfigured true if configured, or false otherwise.
     */
    public final void setConfigured(final boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    /**
     * Returns true if the node is excluded from the network, or false otherwise.
     *
     * @return true if excluded, or false otherwise.
     */
    public boolean isExcluded() {
        return excluded;
    }

    /**
     * Sets the excluded with true if the node is excluded from the network, or false otherwise.
     *
     * @param isExcluded true if excluded, or false otherwise.
     */
    public void setExcluded(final boolean isExcluded) {
        this.excluded = isExcluded;
    }

    /**
     * Returns the flags of this node.
     */
    public final byte[] getFlags() {
        return mFlags;
    }

    /**
     * Set the flags.
     *
     * @param flags field containing various flags.
     */
    public final void setFlags(final byte[] flags) {
        this.mFlags = flags;
    }

    /**
     * Returns the latest SEQ number associated with this node.
     */
    public final int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Set the sequence number for the node
     */
    public final void setSequenceNumber(final int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Returns whether the secure network beacon is supported.
     */
    public Boolean isSecureNetworkBeaconSupported() {
        return secureNetworkBeaconSupported;
    }

    /**
     * Sets whether the secure network beacon is supported.
     */
    public void setSecureNetworkBeaconSupported(@SecureNetworkBeaconState final Boolean enable) {
        this.secureNetworkBeaconSupported = enable;
    }

    public long getTimeStamp() {
        return mTimeStampInMillis;
    }

    public void setTimeStamp(final long timestamp) {
        this.mTimeStampInMillis = timestamp;
    }

    /**
     * Sets the unique device key
     */
    public void setDeviceKey(final byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    /**
     * Get the unique device key
     */
    public final byte[] getDeviceKey() {
        return deviceKey;
    }

    /**
     * Returns the specifications of the features supported by this node.
     */
    public final Features getNodeFeatures() {
        return nodeFeatures;
    }

    /**
     * Sets the specifications of the features supported by this node.
     */
    public final void setNodeFeatures(final Features features) {
        this.nodeFeatures = features;
    }

    /**
     * Get the number of elements in the node.
     */
    public int getNumberOfElements() {
        // Counts the entries in the element map. This count drives getLastUnicastAddress().
        return mElements.size();
    }

    /**
     * Returns the last unicast address of this node.
     */
    public int getLastUnicastAddress() {
        final int numberOfElements = getNumberOfElements();
        // Each element takes the next consecutive address, so a node at 0x0010 with 3 elements
        // ends at 0x0012. With one element, both branches give the same address.
        return numberOfElements == 1 ? unicastAddress : unicastAddress + numberOfElements - 1;
    }

    /**
     * Returns the company identifier
     */
    public Integer getCompanyIdentifier() {
        return companyIdentifier;
    }

    public void setCompanyIdentifier(Integer companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    /**
     * Returns the product identifier
     */
    public Integer getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(Integer productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    /**
     * Returns the version number
     */
    public Integer getVersionIdentifier() {
        return versionIdentifier;
    }

    public void setVersionIdentifier(Integer versionIdentifier) {
        this.versionIdentifier = versionIdentifier;
    }

    /**
     * Returns the network transmit settings
     */
    public NetworkTransmitSettings getNetworkTransmitSettings() {
        return networkTransmitSettings;
    }

    public void setNetworkTransmitSettings(final NetworkTransmitSettings networkTransmitSettings) {
        this.networkTransmitSettings = networkTransmitSettings;
    }

    /**
     * Returns the relay settings
     */
    public RelaySettings getRelaySettings() {
        return relaySettings;
    }

    public void setRelaySettings(final RelaySettings relaySettings) {
        this.relaySettings = relaySettings;
    }
}
