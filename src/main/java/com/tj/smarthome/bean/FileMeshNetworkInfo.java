/*
 * Holds the in-memory form of a mesh network record: mesh name and identifiers, order identifiers,
 * and lists of application keys, network keys, groups, provisioners, scenes, exclusions,
 * provisioned nodes and child nodes, each entry described by a nested class. Nearly every member
 * is a plain getter or setter over one private field, so the bean keeps no shared state beyond
 * what callers store and needs no particular order of calls. The exceptions are getMeshUuid,
 * getOrderFileId and getOrderId, which fall back from one field to another so that a record filled
 * under either spelling or either identifier still yields a value. Several nested classes carry
 * their own id and orderFileId fields, which nothing here fills or checks against the parent. List
 * getters hand back the stored reference, so a caller's changes to a returned list show up in the
 * bean.
 */
package com.tj.smarthome.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;

/**
 * A fresh instance has every list and nested object null, every number zero and every boolean
 * false; only $schema has a preset value.
 */
public class FileMeshNetworkInfo {

    /**
     * Defaults to a JSON Schema draft-04 identifier string; setSchema replaces it without any
     * check, and getSchema returns whatever is current.
     */
    private String $schema = "http://json-schema.org/draft-04/schema#";

    private String meshName;

    /**
     * Lower-case spelling of the mesh identifier; getMeshUuid returns it only when meshUUID is
     * null or empty.
     */
    private String meshUuid;

    /**
     * Upper-case spelling, kept as a separate field and written by setMeshUUID; getMeshUuid
     * prefers it whenever it holds at least one character.
     */
    private String meshUUID;

    /**
     * Paired with orderId: each of the two getters returns its own field unless that field is
     * zero, and then returns the other one.
     */
    private long orderFileId;

    private long orderId;

    private String orderNo;

    private List<FileAppKeyInfo> appKeys;

    private List<FileGroupInfo> groups;

    private List<FileNetKeyInfo> netKeys;

    /**
     * Provisioned nodes; the stored list is returned and replaced as a whole, never merged.
     */
    private List<FileNodeProvisionedInfo> nodes;

    private List<FileProvisionerInfo> provisioners;

    private List<FileSceneInfo> scenes;

    private List<FileNetworkExclusionInfo> networkExclusions;

    /**
     * Child nodes are kept in their own list apart from nodes; nothing in this class links a
     * FileChildNodeInfo to a parent entry beyond the parentMac and parentUnicastAddress values the
     * child itself holds.
     */
    private List<FileChildNodeInfo> childNodeList;

    /**
     * Stored independently of networkExclusions; nothing here ties this number to the id of any
     * FileNetworkExclusionInfo in that list.
     */
    private long networkExclusionId;

    private String id;

    private String fileName;

    private String version;

    /**
     * Held as a string, not a long as on FileNodeProvisionedInfo; nothing here parses it.
     */
    private String timestamp;

    private boolean partial;

    private boolean matchSuccess;

    /**
     * Instance of the inner class UserOrderInfo, reached through getUserOrderInfo and
     * setUserOrderInfo rather than accessors named after the field.
     */
    private UserOrderInfo orderInfo;

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so an empty meshUUID counts
     * as unset. Example: meshUUID null and meshUuid "abc" gives "abc"; meshUUID "X1" gives "X1"
     * whatever meshUuid holds; both null gives null.
     */
    public String getMeshUuid() {
        if(!TextUtils.isEmpty(meshUUID)){
            return meshUUID;
        }
        return meshUuid;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setAppKeys has stored one.
     */
    public List<FileAppKeyInfo> getAppKeys() {
        return appKeys;
    }

    public List<FileChildNodeInfo> getChildNodeList() {
        return childNodeList;
    }

    public String getFileName() {
        return fileName;
    }

    public List<FileGroupInfo> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public boolean getMatchSuccess() {
        return matchSuccess;
    }

    public String getMeshName() {
        return meshName;
    }

    public List<FileNetKeyInfo> getNetKeys() {
        return netKeys;
    }

    public long getNetworkExclusionId() {
        return networkExclusionId;
    }

    public List<FileNetworkExclusionInfo> getNetworkExclusions() {
        return networkExclusions;
    }

    /**
     * Returns the very list object setNodes stored, so callers iterating it see changes made
     * through any other reference to that list.
     */
    public List<FileNodeProvisionedInfo> getNodes() {
        return nodes;
    }

    /**
     * Zero counts as unset. Example: orderFileId 0 and orderId 42 gives 42; orderFileId 7 and
     * orderId 42 gives 7; both 0 gives 0. Negative values are not zero and come back as they are.
     */
    public long getOrderFileId() {
        if(orderFileId!=0){
            return orderFileId;
        }
        return orderId;
    }

    /**
     * Mirror of getOrderFileId: orderId 0 and orderFileId 7 gives 7. When both fields are nonzero
     * the two getters return different values; when one is zero they return the same value.
     */
    public long getOrderId() {
        if(orderId!=0){
            return orderId;
        }
        return orderFileId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public List<FileProvisionerInfo> getProvisioners() {
        return provisioners;
    }

    public List<FileSceneInfo> getScenes() {
        return scenes;
    }

    public String getSchema() {
        return $schema;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public UserOrderInfo getUserOrderInfo() {
        return orderInfo;
    }

    public String getVersion() {
        return version;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setAppKeys(List<FileAppKeyInfo> appKeys) {
        this.appKeys = appKeys;
    }

    public void setChildNodeList(List<FileChildNodeInfo> childNodeList) {
        this.childNodeList = childNodeList;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the caller's list reference without copying; passing null makes getGroups return null
     * again.
     */
    public void setGroups(List<FileGroupInfo> groups) {
        this.groups = groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchSuccess(boolean matchSuccess) {
        this.matchSuccess = matchSuccess;
    }

    public void setMeshName(String meshName) {
        this.meshName = meshName;
    }

    /**
     * Writes the field getMeshUuid reads first, so storing a nonempty value here hides whatever
     * setMeshUuid stored.
     */
    public void setMeshUUID(String meshUUID) {
        this.meshUUID = meshUUID;
    }

    /**
     * A value stored here is only visible through getMeshUuid while meshUUID is null or empty.
     */
    public void setMeshUuid(String meshUuid) {
        this.meshUuid = meshUuid;
    }

    public void setNetKeys(List<FileNetKeyInfo> netKeys) {
        this.netKeys = netKeys;
    }

    public void setNetworkExclusionId(long networkExclusionId) {
        this.networkExclusionId = networkExclusionId;
    }

    public void setNetworkExclusions(List<FileNetworkExclusionInfo> networkExclusions) {
        this.networkExclusions = networkExclusions;
    }

    public void setNodes(List<FileNodeProvisionedInfo> nodes) {
        this.nodes = nodes;
    }

    /**
     * Storing zero here does not make getOrderFileId return zero while orderId is nonzero, because
     * zero triggers the fallback.
     */
    public void setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
    }

    /**
     * Likewise, storing zero leaves getOrderId returning orderFileId whenever that field is
     * nonzero.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setProvisioners(List<FileProvisionerInfo> provisioners) {
        this.provisioners = provisioners;
    }

    public void setScenes(List<FileSceneInfo> scenes) {
        this.scenes = scenes;
    }

    /**
     * Accepts null, after which getSchema returns null; the preset value is only applied when the
     * object is constructed.
     */
    public void setSchema(String schema) {
        this.$schema = schema;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserOrderInfo(UserOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One provisioner with a name, two identifier spellings and three lists of allocated ranges;
     * the unicast and group ranges share AllocatedRangeInfo while the scene ranges use
     * AllocatedSceneRangeInfo.
     */
    public static class FileProvisionerInfo {
        private String provisionerName;
        /**
         * UUID and uuid are independent fields with their own getters and setters; unlike
         * getMeshUuid there is no fallback between them, so a value stored under one spelling is
         * not seen through the other getter.
         */
        private String UUID;
        private String uuid;
        private List<AllocatedRangeInfo> allocatedUnicastRange;
        private List<AllocatedRangeInfo> allocatedGroupRange;
        private List<AllocatedSceneRangeInfo> allocatedSceneRange;
        /**
         * Numeric ids that read as zero until set; no method here assigns them.
         */
        private long id;
        private long orderFileId;

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }

        public long getId() {
            return id;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public List<AllocatedRangeInfo> getAllocatedGroupRange() {
            return allocatedGroupRange;
        }

        public List<AllocatedSceneRangeInfo> getAllocatedSceneRange() {
            return allocatedSceneRange;
        }

        /**
         * Returns the stored list as is; each entry is an AllocatedRangeInfo with string bounds.
         */
        public List<AllocatedRangeInfo> getAllocatedUnicastRange() {
            return allocatedUnicastRange;
        }

        public String getProvisionerName() {
            return provisionerName;
        }

        public String getUUID() {
            return UUID;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAllocatedGroupRange(List<AllocatedRangeInfo> allocatedGroupRange) {
            this.allocatedGroupRange = allocatedGroupRange;
        }

        public void setAllocatedSceneRange(List<AllocatedSceneRangeInfo> allocatedSceneRange) {
            this.allocatedSceneRange = allocatedSceneRange;
        }

        public void setAllocatedUnicastRange(List<AllocatedRangeInfo> allocatedUnicastRange) {
            this.allocatedUnicastRange = allocatedUnicastRange;
        }

        public void setProvisionerName(String provisionerName) {
            this.provisionerName = provisionerName;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        // Used for both the unicast and the group address ranges
        public static class AllocatedRangeInfo {
            /**
             * Bounds are kept as the strings given; nothing here parses them or checks that
             * lowAddress is not above highAddress.
             */
            private String highAddress;
            private String lowAddress;
            private long id;
            private long orderFileId;
            /**
             * Stored alongside id and orderFileId; none of the three is filled from the enclosing
             * provisioner by this class, so callers set each one themselves.
             */
            private long orderFileProvisionersId;

            public void setHighAddress(String highAddress) {
                this.highAddress = highAddress;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLowAddress(String lowAddress) {
                this.lowAddress = lowAddress;
            }

            public void setOrderFileId(long orderFileId) {
                this.orderFileId = orderFileId;
            }

            public void setOrderFileProvisionersId(long orderFileProvisionersId) {
                this.orderFileProvisionersId = orderFileProvisionersId;
            }

            public String getHighAddress() {
                return highAddress;
            }

            public long getId() {
                return id;
            }

            public String getLowAddress() {
                return lowAddress;
            }

            public long getOrderFileId() {
                return orderFileId;
            }

            public long getOrderFileProvisionersId() {
                return orderFileProvisionersId;
            }
        }

        /**
         * Same shape as AllocatedRangeInfo, but bounded by the firstScene and lastScene strings,
         * which are likewise neither parsed nor ordered here.
         */
        public static class AllocatedSceneRangeInfo {
            private String firstScene;
            private String lastScene;
            private long id;
            private long orderFileId;
            private long orderFileProvisionersId;

            public void setFirstScene(String firstScene) {
                this.firstScene = firstScene;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLastScene(String lastScene) {
                this.lastScene = lastScene;
            }

            public void setOrderFileId(long orderFileId) {
                this.orderFileId = orderFileId;
            }

            public void setOrderFileProvisionersId(long orderFileProvisionersId) {
                this.orderFileProvisionersId = orderFileProvisionersId;
            }

            public String getFirstScene() {
                return firstScene;
            }

            public long getId() {
                return id;
            }

            public String getLastScene() {
                return lastScene;
            }

            public long getOrderFileId() {
                return orderFileId;
            }

            public long getOrderFileProvisionersId() {
                return orderFileProvisionersId;
            }
        }
    }

    /**
     * Group entry with name, address and parentAddress, all strings; unlike most nested classes it
     * has no id or orderFileId.
     */
    public static class FileGroupInfo {
        private String name;
        private String address;
        private String parentAddress;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getParentAddress() {
            return parentAddress;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentAddress(String parentAddress) {
            this.parentAddress = parentAddress;
        }
    }

    /**
     * Application key entry. It keeps two key strings (key and keyApp) and two indexes (index and
     * indexApp) as separate fields with no fallback between them, unlike the outer mesh
     * identifier.
     */
    public static class FileAppKeyInfo {
        private String name;
        private int index;
        private String key;
        private String keyApp;
        /**
         * An int, so an unset value reads as 0, the same as an explicit 0.
         */
        private int boundNetKey;
        private int indexApp;
        private long id;
        private long orderFileId;
        /**
         * Like id and orderFileId, set only by callers; the accessors for id and serviceId come
         * after the others but behave the same way.
         */
        private long serviceId;

        public int getBoundNetKey() {
            return boundNetKey;
        }

        public int getIndex() {
            return index;
        }

        public int getIndexApp() {
            return indexApp;
        }

        public String getKey() {
            return key;
        }

        public String getKeyApp() {
            return keyApp;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public String getName() {
            return name;
        }

        public void setBoundNetKey(int boundNetKey) {
            this.boundNetKey = boundNetKey;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIndexApp(int indexApp) {
            this.indexApp = indexApp;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setKeyApp(String keyApp) {
            this.keyApp = keyApp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }

        public long getId() {
            return id;
        }

        public long getServiceId() {
            return serviceId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }
    }

    /**
     * Network key entry. Like FileAppKeyInfo it keeps two key strings (key and keyVal) and two
     * indexes (index and indexKey) independently; phase is an int and minSecurity a string,
     * neither checked against any range here.
     */
    public static class FileNetKeyInfo {
        private String name;
        private int phase;
        private int index;
        private String key;
        private int indexKey;
        private String keyVal;
        private String minSecurity;
        private long id;
        private long orderFileId;
        private long serviceId;
        /**
         * Held as a string; this class neither parses it nor compares it with the outer timestamp.
         */
        private String timestamp;

        public String getName() {
            return name;
        }

        public int getPhase() {
            return phase;
        }

        public int getIndex() {
            return index;
        }

        public String getKey() {
            return key;
        }

        public int getIndexKey() {
            return indexKey;
        }

        public String getKeyVal() {
            return keyVal;
        }

        public String getMinSecurity() {
            return minSecurity;
        }

        public long getId() {
            return id;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public long getServiceId() {
            return serviceId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setIndexKey(int indexKey) {
            this.indexKey = indexKey;
        }

        public void setKeyVal(String keyVal) {
            this.keyVal = keyVal;
        }

        public void setMinSecurity(String minSecurity) {
            this.minSecurity = minSecurity;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }

        public void setServiceId(long serviceId) {
            this.serviceId = serviceId;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Pairs a list of address strings with an ivIndex; the list is stored and returned by
     * reference.
     */
    public static class FileNetworkExclusionInfo {
        private List<String> addresses;
        /**
         * Reads 0 until set; setIvIndex accepts any int.
         */
        private int ivIndex;
        private long id;
        private long orderFileId;

        public List<String> getAddresses() {
            return addresses;
        }

        public long getId() {
            return id;
        }

        public int getIvIndex() {
            return ivIndex;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public void setAddresses(List<String> addresses) {
            this.addresses = addresses;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIvIndex(int ivIndex) {
            this.ivIndex = ivIndex;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }
    }

    /**
     * Scene entry with a name, number and identifier strings, a delay, a version and an untyped
     * address list.
     */
    public static class FileSceneInfo {
        /**
         * Declared as List<?>, so elements come back typed only as Object, and a caller needing a
         * concrete type has to check or cast each one.
         */
        private List<?> addresses;
        private int delayedTime;
        /**
         * A single string, not a list; its content is not interpreted here.
         */
        private String deviceList;
        private long id;
        private String name;
        private String number;
        /**
         * The explicit 0 equals Java's default for long, so a new scene reads orderFileId 0 either
         * way.
         */
        private long orderFileId = 0;
        private String sceneId;
        private String sceneLocationId;
        private int version;

        public List<?> getAddresses() {
            return addresses;
        }

        public int getDelayedTime() {
            return delayedTime;
        }

        public String getDeviceList() {
            return deviceList;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public String getSceneLocationId() {
            return sceneLocationId;
        }

        public int getVersion() {
            return version;
        }

        public void setAddresses(List<?> addresses) {
            this.addresses = addresses;
        }

        public void setDelayedTime(int delayedTime) {
            this.delayedTime = delayedTime;
        }

        public void setDeviceList(String deviceList) {
            this.deviceList = deviceList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setSceneLocationId(String sceneLocationId) {
            this.sceneLocationId = sceneLocationId;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Unlike the other nested classes, exposes public mutable fields with no accessors. Every
     * string starts as "" and the type list starts empty, so a fresh instance can be read without
     * null checks on them.
     */
    public static class FileChildNodeInfo {
        public long id = 0;
        public int childNodeAddress;
        public int childNodeType;
        public String parentMac = "";
        public String customName = "";
        public String mainLocationName = "";
        public String mainLocationValue = "";
        public String twoLocationName = "";
        public String twoLocationValue = "";
        public int parentUnicastAddress;
        /**
         * Each instance creates its own ArrayList, so instances never share a list by default;
         * being public, the field can still be reassigned to null or to a shared list.
         */
        public List<NodeTypeInfo> childTypeList = new ArrayList<>();
        public int switchStatus = 0;
        public long orderFileId = 0;
        public long updateTime = 0L;
        /**
         * Starts at -1 rather than 0, so a fresh instance can be told apart from one whose
         * updateIndex was set to 0.
         */
        public int updateIndex = -1;
        /**
         * Starts at 26 rather than 0; the air-condition name and value string pairs that follow
         * start empty.
         */
        public int airConditionTemperature = 26;
        public String airConditionModeName = "";
        public String airConditionModeValue = "";
        public String airConditionVelocityName = "";
        public String airConditionVelocityValue = "";
        public String airConditionSweepName = "";
        public String airConditionSweepValue = "";
        public int enableStatus = 1;//默认启用为1
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing FileMeshNetworkInfo and,
     * in Java source, must be created through one, as in outer.new UserOrderInfo().
     */
    public class UserOrderInfo {
        /**
         * An int, while the outer orderId and orderFileId are long.
         */
        private int id;
        private String orderNo;
        private String userName;
        private String projectName;
        private String address;

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Provisioned node entry. It mixes string identifiers and keys, int counters and statuses,
     * nested lists of elements and key references, and types from the mesh database package for
     * device types, switch keys, timer tasks and attribute details. No field is derived from
     * another, and every accessor reads or writes exactly one field.
     */
    public static class FileNodeProvisionedInfo {
        private String macAddress;
        private String productId;
        private String titleName;
        private String wifiName;
        private String deviceKey;
        private String bleName;
        /**
         * uuid here and UUID further down are separate fields with separate accessors; setting one
         * leaves the other unchanged.
         */
        private String uuid;
        /**
         * defaultTTL and the later defaultTtl are likewise two independent ints, each with its own
         * getter and setter.
         */
        private int defaultTTL;
        private String cid;
        private String pid;
        private String vid;
        /**
         * Held as a string; nothing here parses it or checks it against any allocated range.
         */
        private String unicastAddress;
        private String security;
        private long orderFileId = 0;
        private long nodeId;
        /**
         * Public as well as wrapped by getTimestamp and setTimestamp, so it can be changed without
         * going through the setter.
         */
        public long timestamp;
        private boolean excluded;
        private List<ElementInfo> elements;
        /**
         * An int that reads 0 until set; nothing here increments it.
         */
        private int seqNumber;
        private int oftenLampType;
        private String mainLocName;
        private String mainLocValue;
        private String secondaryLocationList;//二级区域列表，json格式字符串
        private List<NodeKeyInfo> netKeys;
        private int sortLocationIndex;
        private List<NodeKeyInfo> appKeys;
        private int switchStatus;
        private String twoLocName;//二级区域名称
        private String twoLocValue;//二级区域16进制值
        private List<SwitchKeyConfigInfo> switchKeyConfigList;
        private String UUID;
        private List<NodeTypeInfo> deviceTypeList;
        private int updateStatus;//非标准蓝牙配网设备上云状态
        private List<TimerTaskNodeInfo> timerTaskList;//定时任务
        private List<TimerTaskNodeInfo> delayedTaskList;//延时任务
        private List<AdvertMatchPackageInfo> advertPackageList;//广播匹配包
        private int matchStatus;//配网匹配状态
        private String crpl;
        private FeaturesInfo features;
        private int defaultTtl;
        private int sendAdvertTime;
        private int bleRssi;
        private int totalIndex;//定位时，全局索引
        private String bleHardwareVersion;//蓝牙硬件版本
        private String bleSoftwareVersion;//蓝牙软固件版本
        private DeviceAttrDetailInfo attrDetailInfo;//设备属性的值

        public String getBleHardwareVersion() {
            return bleHardwareVersion;
        }

        public String getBleSoftwareVersion() {
            return bleSoftwareVersion;
        }

        public int getTotalIndex() {
            return totalIndex;
        }

        public int getMatchStatus() {
            return matchStatus;
        }

        public int getBleRssi() {
            return bleRssi;
        }

        public DeviceAttrDetailInfo getAttrDetailInfo() {
            return attrDetailInfo;
        }

        public int getDefaultTtl() {
            return defaultTtl;
        }

        public int getSendAdvertTime() {
            return sendAdvertTime;
        }

        public String getCrpl() {
            return crpl;
        }

        public FeaturesInfo getFeatures() {
            return features;
        }

        public String getSecondaryLocationList() {
            return secondaryLocationList;
        }

        public List<AdvertMatchPackageInfo> getAdvertPackageList() {
            return advertPackageList;
        }

        public List<ElementInfo> getElements() {
            return elements;
        }

        public List<NodeTypeInfo> getDeviceTypeList() {
            return deviceTypeList;
        }

        public List<TimerTaskNodeInfo> getDelayedTaskList() {
            return delayedTaskList;
        }

        public String getCid() {
            return cid;
        }

        public int getDefaultTTL() {
            return defaultTTL;
        }

        public List<NodeKeyInfo> getAppKeys() {
            return appKeys;
        }

        public String getBleName() {
            return bleName;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public int getSeqNumber() {
            return seqNumber;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public List<NodeKeyInfo> getNetKeys() {
            return netKeys;
        }

        public List<TimerTaskNodeInfo> getTimerTaskList() {
            return timerTaskList;
        }

        public String getMainLocName() {
            return mainLocName;
        }

        public String getMainLocValue() {
            return mainLocValue;
        }

        public int getOftenLampType() {
            return oftenLampType;
        }

        public String getWifiName() {
            return wifiName;
        }

        public long getOrderFileId() {
            return orderFileId;
        }

        public String getPid() {
            return pid;
        }

        public String getSecurity() {
            return security;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getProductId() {
            return productId;
        }

        public String getTwoLocName() {
            return twoLocName;
        }

        public long getNodeId() {
            return nodeId;
        }

        public String getTwoLocValue() {
            return twoLocValue;
        }

        public String getUnicastAddress() {
            return unicastAddress;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVid() {
            return vid;
        }

        public int getSortLocationIndex() {
            return sortLocationIndex;
        }

        public String getUUID() {
            return UUID;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }

        public List<SwitchKeyConfigInfo> getSwitchKeyConfigList() {
            return switchKeyConfigList;
        }

        public boolean isConfigComplete() {
            return configComplete;
        }

        /**
         * Declared after its getter, which Java allows anywhere in a class body; it stays false
         * until setConfigComplete is called.
         */
        private boolean configComplete;

        public boolean isExcluded() {
            return excluded;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setTotalIndex(int totalIndex) {
            this.totalIndex = totalIndex;
        }

        public void setMatchStatus(int matchStatus) {
            this.matchStatus = matchStatus;
        }

        public void setSecondaryLocationList(String secondaryLocationList) {
            this.secondaryLocationList = secondaryLocationList;
        }

        public void setAttrDetailInfo(DeviceAttrDetailInfo attrDetailInfo) {
            this.attrDetailInfo = attrDetailInfo;
        }

        public void setBleHardwareVersion(String bleHardwareVersion) {
            this.bleHardwareVersion = bleHardwareVersion;
        }

        public void setBleRssi(int bleRssi) {
            this.bleRssi = bleRssi;
        }

        public void setBleSoftwareVersion(String bleSoftwareVersion) {
            this.bleSoftwareVersion = bleSoftwareVersion;
        }

        public void setDefaultTtl(int defaultTtl) {
            this.defaultTtl = defaultTtl;
        }

        public void setSendAdvertTime(int sendAdvertTime) {
            this.sendAdvertTime = sendAdvertTime;
        }

        public void setAdvertPackageList(List<AdvertMatchPackageInfo> advertPackageList) {
            this.advertPackageList = advertPackageList;
        }

        public void setCrpl(String crpl) {
            this.crpl = crpl;
        }

        public void setFeatures(FeaturesInfo features) {
            this.features = features;
        }

        public void setDeviceTypeList(List<NodeTypeInfo> deviceTypeList) {
            this.deviceTypeList = deviceTypeList;
        }

        public void setTimerTaskList(List<TimerTaskNodeInfo> timerTaskList) {
            this.timerTaskList = timerTaskList;
        }

        public void setDelayedTaskList(List<TimerTaskNodeInfo> delayedTaskList) {
            this.delayedTaskList = delayedTaskList;
        }

        public void setTwoLocName(String twoLocName) {
            this.twoLocName = twoLocName;
        }

        public void setTwoLocValue(String twoLocValue) {
            this.twoLocValue = twoLocValue;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        public void setExcluded(boolean excluded) {
            this.excluded = excluded;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setConfigComplete(boolean configComplete) {
            this.configComplete = configComplete;
        }

        public void setDefaultTTL(int defaultTTL) {
            this.defaultTTL = defaultTTL;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public void setSeqNumber(int seqNumber) {
            this.seqNumber = seqNumber;
        }

        public void setMainLocName(String mainLocName) {
            this.mainLocName = mainLocName;
        }

        public void setMainLocValue(String mainLocValue) {
            this.mainLocValue = mainLocValue;
        }

        public void setOftenLampType(int oftenLampType) {
            this.oftenLampType = oftenLampType;
        }

        public void setSortLocationIndex(int sortLocationIndex) {
            this.sortLocationIndex = sortLocationIndex;
        }

        /**
         * Stores the caller's list reference; later edits to that list appear in this node.
         */
        public void setElements(List<ElementInfo> elements) {
            this.elements = elements;
        }

        public void setUpdateStatus(int updateStatus) {
            this.updateStatus = updateStatus;
        }

        /**
         * Takes NodeKeyInfo entries, which hold only an index and a flag, not the FileAppKeyInfo
         * objects held in the outer appKeys list.
         */
        public void setAppKeys(List<NodeKeyInfo> appKeys) {
            this.appKeys = appKeys;
        }

        public void setNetKeys(List<NodeKeyInfo> netKeys) {
            this.netKeys = netKeys;
        }

        public void setSwitchStatus(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        public void setSwitchKeyConfigList(List<SwitchKeyConfigInfo> switchKeyConfigList) {
            this.switchKeyConfigList = switchKeyConfigList;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public void setOrderFileId(long orderFileId) {
            this.orderFileId = orderFileId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setNodeId(long nodeId) {
            this.nodeId = nodeId;
        }

        public void setUnicastAddress(String unicastAddress) {
            this.unicastAddress = unicastAddress;
        }

        public void setSecurity(String security) {
            this.security = security;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Writes the same public field that can also be assigned directly.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        /**
         * One element of a node: name, location string, index and its list of models.
         */
        public static class ElementInfo {
            private String name;
            private String location;
            private int index;
            private List<ModelsDTO> models;

            public int getIndex() {
                return index;
            }

            public String getLocation() {
                return location;
            }

            public List<ModelsDTO> getModels() {
                return models;
            }

            public String getName() {
                return name;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setModels(List<ModelsDTO> models) {
                this.models = models;
            }

            /**
             * Two ints with field initializers, so a new instance reads count 0 and interval 50
             * until the setters change them; no range is enforced.
             */
            public static class RetransmitInfo {
                /**
                 * count : 0
                 * interval : 50
                 */

                private int count = 0;
                private int interval = 50;

                public void setCount(int count) {
                    this.count = count;
                }

                public void setInterval(int interval) {
                    this.interval = interval;
                }

                public int getCount() {
                    return count;
                }

                public int getInterval() {
                    return interval;
                }
            }

            /**
             * A new instance reads numberOfSteps 0 and resolution 100; the setters accept any int.
             */
            public static class PeriodInfo {
                /**
                 * numberOfSteps : 0
                 * resolution : 100
                 */

                private int numberOfSteps = 0;
                private int resolution = 100;

                public void setNumberOfSteps(int numberOfSteps) {
                    this.numberOfSteps = numberOfSteps;
                }

                public void setResolution(int resolution) {
                    this.resolution = resolution;
                }

                public int getNumberOfSteps() {
                    return numberOfSteps;
                }

                public int getResolution() {
                    return resolution;
                }
            }

            /**
             * address, index, ttl and credentials start from field initializers matching the
             * sample in the doc comment, but period and retransmit have no initializer and stay
             * null until setPeriod and setRetransmit are called, even though the sample shows them
             * filled.
             */
            public static class PublishInfo {
                /**
                 * address : EFFF
                 * index : 0
                 * ttl : 3
                 * period : {"numberOfSteps":0,"resolution":100}
                 * retransmit : {"count":0,"interval":50}
                 * credentials : 0
                 */

                private String address = "EFFF";
                private int index = 0;
                private int ttl = 3;
                private int credentials = 0;
                /**
                 * Holds the PeriodInfo reference as given; its own defaults only apply once an
                 * instance exists.
                 */
                private PeriodInfo period;
                private RetransmitInfo retransmit;

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public void setTtl(int ttl) {
                    this.ttl = ttl;
                }

                public void setCredentials(int credentials) {
                    this.credentials = credentials;
                }

                public void setPeriod(PeriodInfo period) {
                    this.period = period;
                }

                public void setRetransmit(RetransmitInfo retransmit) {
                    this.retransmit = retransmit;
                }

                public String getAddress() {
                    return address;
                }

                public int getIndex() {
                    return index;
                }

                public int getTtl() {
                    return ttl;
                }

                public int getCredentials() {
                    return credentials;
                }

                public PeriodInfo getPeriod() {
                    return period;
                }

                public RetransmitInfo getRetransmit() {
                    return retransmit;
                }
            }

            /**
             * modelId is a string, while bind and subscribe are List<?>, so their elements are
             * untyped here.
             */
            public static class ModelsDTO {
                /**
                 * modelId : 1000
                 * bind : []
                 * publish : {"address":"EFFF","index":0,"ttl":3,"period":{"numberOfSteps":0,"resolution":100},"retransmit":{"count":0,"interval":50},"credentials":0}
                 * subscribe : []
                 */

                private String modelId;
                /**
                 * Written through setPublishInfo, whose name differs from the field name publish.
                 */
                private PublishInfo publish;

                /**
                 * Both lists are null on a new instance, although the doc comment's sample shows
                 * them as empty arrays.
                 */
                private List<?> bind;
                private List<?> subscribe;

                public void setBind(List<?> bind) {
                    this.bind = bind;
                }

                public void setModelId(String modelId) {
                    this.modelId = modelId;
                }

                public void setPublishInfo(PublishInfo publish) {
                    this.publish = publish;
                }

                public void setSubscribe(List<?> subscribe) {
                    this.subscribe = subscribe;
                }

                public String getModelId() {
                    return modelId;
                }

                public List<?> getBind() {
                    return bind;
                }

                public List<?> getSubscribe() {
                    return subscribe;
                }
            }
        }

        /**
         * A node's reference to a key by index with an updated flag; the same class serves both
         * the netKeys and appKeys lists of FileNodeProvisionedInfo.
         */
        public static class NodeKeyInfo {
            private int index;
            private boolean updated;

            public void setIndex(int index) {
                this.index = index;
            }

            public void setUpdated(boolean updated) {
                this.updated = updated;
            }

            public int getIndex() {
                return index;
            }

            public boolean isUpdated() {
                return updated;
            }
        }

        /**
         * Four feature states stored as ints rather than booleans; this class gives no meaning to
         * particular values and does not restrict them.
         */
        public static class FeaturesInfo {
            private int friend;
            private int lowPower;
            private int proxy;
            private int relay;

            public int getFriend() {
                return friend;
            }

            public int getLowPower() {
                return lowPower;
            }

            public int getProxy() {
                return proxy;
            }

            public int getRelay() {
                return relay;
            }

            public void setFriend(int friend) {
                this.friend = friend;
            }

            public void setLowPower(int lowPower) {
                this.lowPower = lowPower;
            }

            public void setProxy(int proxy) {
                this.proxy = proxy;
            }

            public void setRelay(int relay) {
                this.relay = relay;
            }
        }
    }
}
