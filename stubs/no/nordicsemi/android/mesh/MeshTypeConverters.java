/*
 * Replacement for the Nordic mesh library's MeshTypeConverters (no.nordicsemi.android.mesh), not
 * served here: the JSON conversions the held Room code calls for its TEXT columns. Each direction
 * maps null to null.
 */
package no.nordicsemi.android.mesh;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.Element;

/**
 * Turns column values into JSON text and parses them back through one shared Gson instance with
 * default settings. Lists and maps are read with TypeToken types, so their entries come back as
 * their declared classes (NodeKey, Element, Integer) rather than as Gson's untyped maps.
 */
public class MeshTypeConverters {
    private static final Gson GSON = new Gson();

    public MeshTypeConverters() {
    }

    private static String toJson(final Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    private static <T> T fromJson(final String json, final Type type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static String ivIndexToJson(final IvIndex ivIndex) {
        return toJson(ivIndex);
    }

    public static IvIndex fromJsonToIvIndex(final String json) {
        return fromJson(json, IvIndex.class);
    }

    /** Excluded unicast addresses, keyed by the IV index at which they were excluded. */
    public static String networkExclusionsToJson(final Map<Integer, List<Integer>> exclusions) {
        return toJson(exclusions);
    }

    public static Map<Integer, List<Integer>> fromJsonToNetworkExclusions(final String json) {
        return fromJson(json, new TypeToken<Map<Integer, List<Integer>>>() {
        }.getType());
    }

    public static String allocatedUnicastRangeToJson(final List<AllocatedUnicastRange> ranges) {
        return toJson(ranges);
    }

    public static List<AllocatedUnicastRange> fromJsonToAllocatedUnicastRanges(final String json) {
        return fromJson(json, new TypeToken<List<AllocatedUnicastRange>>() {
        }.getType());
    }

    public static String allocatedGroupRangeToJson(final List<AllocatedGroupRange> ranges) {
        return toJson(ranges);
    }

    public static List<AllocatedGroupRange> fromJsonToAllocatedGroupRanges(final String json) {
        return fromJson(json, new TypeToken<List<AllocatedGroupRange>>() {
        }.getType());
    }

    public static String allocatedSceneRangeToJson(final List<AllocatedSceneRange> ranges) {
        return toJson(ranges);
    }

    public static List<AllocatedSceneRange> fromJsonToAllocatedSceneRanges(final String json) {
        return fromJson(json, new TypeToken<List<AllocatedSceneRange>>() {
        }.getType());
    }

    public static String integerToJson(final List<Integer> list) {
        return toJson(list);
    }

    public static List<Integer> fromJsonToIntegerList(final String json) {
        return fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public static String deviceTypeListToJson(final List<NodeTypeInfo> list) {
        return toJson(list);
    }

    public static List<NodeTypeInfo> fromJsonToDeviceTypeList(final String json) {
        return fromJson(json, new TypeToken<List<NodeTypeInfo>>() {
        }.getType());
    }

    public static String nodeKeysToJson(final List<NodeKey> keys) {
        return toJson(keys);
    }

    public static List<NodeKey> fromJsonToNodeKeys(final String json) {
        return fromJson(json, new TypeToken<List<NodeKey>>() {
        }.getType());
    }

    public static String elementsToJson(final Map<Integer, Element> elements) {
        return toJson(elements);
    }

    /** An instance method: the held ProvisionedMeshNodesDao_Impl calls it on an instance. */
    public Map<Integer, Element> fromJsonToElements(final String json) {
        return fromJson(json, new TypeToken<Map<Integer, Element>>() {
        }.getType());
    }

    public static String attrDetailInfoToJson(final DeviceAttrDetailInfo info) {
        return toJson(info);
    }

    public static DeviceAttrDetailInfo fromJsonToAttrDetailInfo(final String json) {
        return fromJson(json, DeviceAttrDetailInfo.class);
    }

    public static String switchKeyListToJson(final List<SwitchKeyConfigInfo> list) {
        return toJson(list);
    }

    public static List<SwitchKeyConfigInfo> fromJsonToSwitchKeyList(final String json) {
        return fromJson(json, new TypeToken<List<SwitchKeyConfigInfo>>() {
        }.getType());
    }

    /** Used for both the timer and the delayed task lists. */
    public static String timerTaskNodesToJson(final List<TimerTaskNodeInfo> list) {
        return toJson(list);
    }

    public static List<TimerTaskNodeInfo> fromJsonToTimerTaskNodes(final String json) {
        return fromJson(json, new TypeToken<List<TimerTaskNodeInfo>>() {
        }.getType());
    }
}
