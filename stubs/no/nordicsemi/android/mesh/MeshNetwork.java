/*
 * Replacement for the Nordic mesh library's MeshNetwork (no.nordicsemi.android.mesh), not served
 * here: a mesh network with its keys, provisioners, nodes, groups, scenes and the app's child nodes.
 * It is the Room entity of table mesh_network (the held MeshNetworkDao_Impl builds it with
 * MeshNetwork(uuid) and the setters), and, once MeshManagerApi has loaded it, its mutators write
 * through to the database right away (on the calling thread) and tell the app's
 * MeshManagerCallbacks.onNetworkUpdated.
 */
package no.nordicsemi.android.mesh;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.AddressType;
import no.nordicsemi.android.mesh.utils.MeshAddress;

public class MeshNetwork {
    private final String meshUUID;
    private String meshName = "Mesh Network";
    private long timestamp;
    private boolean partial;
    private IvIndex ivIndex = new IvIndex(0, false);
    /** Unicast addresses that must not be handed out again, keyed by IV index. */
    private Map<Integer, List<Integer>> networkExclusions = new HashMap<>();
    private boolean lastSelected;
    /** Id of the home (order) on the app's server. */
    private long orderId;
    private long networkExclusionId;

    final List<NetworkKey> netKeys = new CopyOnWriteArrayList<>();
    final List<ApplicationKey> appKeys = new CopyOnWriteArrayList<>();
    final List<Provisioner> provisioners = new CopyOnWriteArrayList<>();
    final List<ProvisionedMeshNode> nodes = new CopyOnWriteArrayList<>();
    final List<Group> groups = new CopyOnWriteArrayList<>();
    final List<Scene> scenes = new CopyOnWriteArrayList<>();
    private List<DbChildNodeInfo> childNodeList = new CopyOnWriteArrayList<>();
    /** The address the next provisioned device gets (see assignUnicastAddress). */
    private int unicastAddress;
    /** Set by MeshManagerApi once the network is loaded; null for rows Room builds. */
    transient MeshManagerApi manager;

    public MeshNetwork(final String meshUUID) {
        this.meshUUID = meshUUID;
    }

    public String getMeshUUID() {
        return meshUUID;
    }

    public String getMeshName() {
        return meshName;
    }

    public void setMeshName(final String meshName) {
        this.meshName = meshName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(final boolean partial) {
        this.partial = partial;
    }

    public IvIndex getIvIndex() {
        return ivIndex;
    }

    public void setIvIndex(final IvIndex ivIndex) {
        this.ivIndex = ivIndex;
    }

    public Map<Integer, List<Integer>> getNetworkExclusions() {
        return networkExclusions;
    }

    public void setNetworkExclusions(final Map<Integer, List<Integer>> networkExclusions) {
        this.networkExclusions = networkExclusions;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(final boolean lastSelected) {
        this.lastSelected = lastSelected;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Sets the server's home id; on a loaded network it is stored at once.
     */
    public void setOrderId(final long orderId) {
        this.orderId = orderId;
        if (manager != null) {
            manager.db.meshNetworkDao().updateMeshOrderId(orderId, meshUUID);
            manager.networkUpdated(this);
        }
    }

    public long getNetworkExclusionId() {
        return networkExclusionId;
    }

    public void setNetworkExclusionId(final long networkExclusionId) {
        this.networkExclusionId = networkExclusionId;
    }

    // ---------------------------------------------------------------- keys and provisioners

    public List<NetworkKey> getNetKeys() {
        return netKeys;
    }

    public List<ApplicationKey> getAppKeys() {
        return appKeys;
    }

    /** The network key with this key index, or null. */
    public NetworkKey getNetKey(final int keyIndex) {
        for (NetworkKey key : netKeys) {
            if (key.getKeyIndex() == keyIndex) {
                return key;
            }
        }
        return null;
    }

    /** The application key with this key index, or null. */
    public ApplicationKey getAppKey(final int keyIndex) {
        for (ApplicationKey key : appKeys) {
            if (key.getKeyIndex() == keyIndex) {
                return key;
            }
        }
        return null;
    }

    public List<Provisioner> getProvisioners() {
        return provisioners;
    }

    /** The provisioner marked last selected, else the first one; null if there is none. */
    public Provisioner getSelectedProvisioner() {
        for (Provisioner provisioner : provisioners) {
            if (provisioner.isLastSelected()) {
                return provisioner;
            }
        }
        return provisioners.isEmpty() ? null : provisioners.get(0);
    }

    /** Unicast address of the selected provisioner (the phone's node), or 0 if it has none. */
    public int getProvisionerAddress() {
        final Provisioner provisioner = getSelectedProvisioner();
        if (provisioner == null || provisioner.getProvisionerAddress() == null) {
            return 0;
        }
        return provisioner.getProvisionerAddress();
    }

    // ---------------------------------------------------------------- nodes

    public List<ProvisionedMeshNode> getNodes() {
        return nodes;
    }

    /** The node one of whose elements has this unicast address, or null. */
    public ProvisionedMeshNode getNode(final int address) {
        for (ProvisionedMeshNode node : nodes) {
            if (address >= node.getUnicastAddress() && address <= lastAddress(node)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Adds a node; a stored node of the same device (same uuid, or same MAC address) is removed
     * first. Returns the removed nodes.
     */
    List<ProvisionedMeshNode> addNode(final ProvisionedMeshNode node) {
        node.setMeshUuid(meshUUID);
        final List<ProvisionedMeshNode> replaced = new ArrayList<>();
        for (ProvisionedMeshNode other : nodes) {
            if (other != node && isSameDevice(other, node)) {
                replaced.add(other);
            }
        }
        for (ProvisionedMeshNode other : replaced) {
            nodes.remove(other);
            if (manager != null) {
                manager.db.provisionedMeshNodeDao().delete(other);
            }
        }
        nodes.remove(node);
        nodes.add(node);
        if (manager != null) {
            manager.db.provisionedMeshNodeDao().insert(node);
            updateNextUnicastAddress();
            manager.networkUpdated(this);
        }
        return replaced;
    }

    /**
     * Stores the node's current state; the stored node with its uuid is replaced in the list.
     * Returns false if the network holds no node with that uuid.
     */
    public boolean updateNode(final ProvisionedMeshNode node) {
        for (int i = 0; i < nodes.size(); i++) {
            final ProvisionedMeshNode stored = nodes.get(i);
            if (stored == node || (stored.getUuid() != null && stored.getUuid().equalsIgnoreCase(node.getUuid()))) {
                nodes.set(i, node);
                if (manager != null) {
                    manager.db.provisionedMeshNodeDao().update(node);
                    manager.networkUpdated(this);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the node (found by uuid) from the network and the database. Returns false if the
     * network does not hold it.
     */
    public boolean deleteNode(final ProvisionedMeshNode node) {
        for (ProvisionedMeshNode stored : nodes) {
            if (stored == node || (stored.getUuid() != null && stored.getUuid().equalsIgnoreCase(node.getUuid()))) {
                nodes.remove(stored);
                if (manager != null) {
                    manager.db.provisionedMeshNodeDao().delete(stored);
                    manager.networkUpdated(this);
                }
                return true;
            }
        }
        return false;
    }

    private static boolean isSameDevice(final ProvisionedMeshNode a, final ProvisionedMeshNode b) {
        if (a.getUuid() != null && a.getUuid().equalsIgnoreCase(b.getUuid())) {
            return true;
        }
        final String macA = plainMac(a.getMacAddress());
        return !macA.isEmpty() && macA.equals(plainMac(b.getMacAddress()));
    }

    private static String plainMac(final String mac) {
        return mac == null ? "" : mac.replace(":", "").toUpperCase(Locale.US);
    }

    /** Last element address of a node; a node without elements still takes its own address. */
    private static int lastAddress(final ProvisionedMeshNode node) {
        return node.getUnicastAddress() + Math.max(1, node.getNumberOfElements()) - 1;
    }

    // ---------------------------------------------------------------- unicast addresses

    /**
     * The lowest address in the provisioner's unicast ranges from which elementCount consecutive
     * addresses are free: used by no node's elements, by no provisioner and not excluded.
     *
     * @throws IllegalArgumentException if no provisioner is given or its ranges have no such room
     */
    public int nextAvailableUnicastAddress(final int elementCount, final Provisioner provisioner) {
        if (provisioner == null) {
            throw new IllegalArgumentException("No provisioner to allocate unicast addresses from");
        }
        final int count = Math.max(1, elementCount);
        final List<AllocatedUnicastRange> ranges = new ArrayList<>(provisioner.getAllocatedUnicastRanges());
        ranges.sort(Comparator.comparingInt(AllocatedUnicastRange::getLowAddress));
        for (AllocatedUnicastRange range : ranges) {
            int address = Math.max(1, range.getLowAddress());
            while (address + count - 1 <= range.getHighAddress()) {
                final int takenUpTo = lastTakenAddress(address, address + count - 1);
                if (takenUpTo < 0) {
                    return address;
                }
                address = takenUpTo + 1;
            }
        }
        throw new IllegalArgumentException("No unicast address available in the provisioner's ranges");
    }

    /**
     * The highest taken address within [low, high], or -1 if all of them are free.
     */
    private int lastTakenAddress(final int low, final int high) {
        int taken = -1;
        for (ProvisionedMeshNode node : nodes) {
            final int first = node.getUnicastAddress();
            final int last = lastAddress(node);
            if (first <= high && last >= low) {
                taken = Math.max(taken, Math.min(last, high));
            }
        }
        for (Provisioner provisioner : provisioners) {
            final Integer address = provisioner.getProvisionerAddress();
            if (address != null && address >= low && address <= high) {
                taken = Math.max(taken, address);
            }
        }
        if (networkExclusions != null) {
            for (List<Integer> excluded : networkExclusions.values()) {
                for (Integer address : excluded) {
                    if (address != null && address >= low && address <= high) {
                        taken = Math.max(taken, address);
                    }
                }
            }
        }
        return taken;
    }

    /**
     * Makes this the address the next provisioned device gets.
     *
     * @throws IllegalArgumentException if it is not a unicast address or is already taken
     */
    public void assignUnicastAddress(final int address) {
        if (MeshAddress.getAddressType(address) != AddressType.UNICAST_ADDRESS) {
            throw new IllegalArgumentException(String.format(Locale.US, "0x%04X is not a unicast address", address));
        }
        if (lastTakenAddress(address, address) >= 0) {
            throw new IllegalArgumentException(String.format(Locale.US, "Unicast address 0x%04X is in use", address));
        }
        this.unicastAddress = address;
    }

    /** The address the next provisioned device gets; 0 if none is free. */
    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(final int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    /** True if count addresses from address on are all free. */
    boolean isUnicastRangeFree(final int address, final int count) {
        return MeshAddress.getAddressType(address) == AddressType.UNICAST_ADDRESS
                && lastTakenAddress(address, address + Math.max(1, count) - 1) < 0;
    }

    /** Points the next-address field at the first free address for a one-element device. */
    void updateNextUnicastAddress() {
        try {
            unicastAddress = nextAvailableUnicastAddress(1, getSelectedProvisioner());
        } catch (IllegalArgumentException e) {
            unicastAddress = 0;
        }
    }

    // ---------------------------------------------------------------- groups

    public Collection<Group> getGroups() {
        return groups;
    }

    /** A new group of this network; add it with addGroup. */
    public Group createGroup(final Provisioner provisioner, final int address, final String name) {
        final Group group = new Group(address, meshUUID);
        group.setName(name);
        return group;
    }

    public void addGroup(final Group group) {
        groups.add(group);
        if (manager != null) {
            group.setId((int) manager.db.groupDao().insert(group));
            manager.networkUpdated(this);
        }
    }

    // ---------------------------------------------------------------- scenes

    public List<Scene> getSceneList() {
        return scenes;
    }

    /** The scene with this number, or null. */
    public Scene getSceneInfo(final int number) {
        for (Scene scene : scenes) {
            if (scene.getNumber() == number) {
                return scene;
            }
        }
        return null;
    }

    /**
     * A new scene of this network; its scene id and location id are the high and low byte of the
     * number (766 = 0x02FE gives "02" and "FE"). Add it with addScene.
     */
    public Scene createScene(final Provisioner provisioner, final int number, final String name) {
        final Scene scene = new Scene(number, meshUUID);
        scene.setName(name);
        scene.setSceneId(String.format(Locale.US, "%02X", (number >> 8) & 0xFF));
        scene.setSceneLocationId(String.format(Locale.US, "%02X", number & 0xFF));
        return scene;
    }

    /**
     * Adds the scene and stores it; a scene with the same number is replaced.
     */
    public void addScene(final Scene scene) {
        final int index = indexOfScene(scene.getNumber());
        if (index >= 0) {
            scenes.set(index, scene);
        } else {
            scenes.add(scene);
        }
        scene.storedNumber = scene.getNumber();
        if (manager != null) {
            manager.db.sceneDao().insert(scene);
            manager.networkUpdated(this);
        }
    }

    /**
     * Stores a changed scene in place of the stored one, found by the number under which it was
     * stored (so a renumbered scene, or a parcelled copy of it, moves to its new number). Returns
     * false if the network holds no such scene; the caller then adds it.
     */
    public boolean updateScene(final Scene scene) {
        int index = scene.storedNumber >= 0 ? indexOfScene(scene.storedNumber) : -1;
        if (index < 0) {
            index = indexOfScene(scene.getNumber());
        }
        if (index < 0) {
            return false;
        }
        final int oldNumber = scenes.get(index).storedNumber >= 0 ? scenes.get(index).storedNumber : scene.getNumber();
        scenes.set(index, scene);
        if (oldNumber != scene.getNumber()) {
            // Another scene already under the new number gives way, as the table's key demands.
            for (Scene other : scenes) {
                if (other != scene && other.getNumber() == scene.getNumber()) {
                    scenes.remove(other);
                }
            }
        }
        scene.storedNumber = scene.getNumber();
        if (manager != null) {
            if (oldNumber != scene.getNumber()) {
                manager.db.sceneDao().delete(oldNumber);
                manager.db.sceneDao().insert(scene);
            } else {
                manager.db.sceneDao().update(scene);
            }
            manager.networkUpdated(this);
        }
        return true;
    }

    /**
     * Removes the scene (found by number) from the network and the database. Returns false if the
     * network does not hold it.
     */
    public boolean removeScene(final Scene scene) {
        int index = scene.storedNumber >= 0 ? indexOfScene(scene.storedNumber) : -1;
        if (index < 0) {
            index = indexOfScene(scene.getNumber());
        }
        if (index < 0) {
            return false;
        }
        final Scene stored = scenes.remove(index);
        if (manager != null) {
            manager.db.sceneDao().delete(stored.storedNumber >= 0 ? stored.storedNumber : stored.getNumber());
            manager.networkUpdated(this);
        }
        return true;
    }

    /** Index of the scene stored under this number, -1 if none. */
    private int indexOfScene(final int number) {
        for (int i = 0; i < scenes.size(); i++) {
            final Scene stored = scenes.get(i);
            final int storedNumber = stored.storedNumber >= 0 ? stored.storedNumber : stored.getNumber();
            if (storedNumber == number) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- child nodes

    /**
     * The app's child nodes (units behind gateway nodes). MeshManagerApi fills the list from table
     * child_node_info when it loads or imports the network; the app keeps the table itself
     * (MeshManagerApi.getChildNodeDao) and may hand an updated list back with setChildNodeList.
     */
    public List<DbChildNodeInfo> getChildNodeList() {
        return childNodeList;
    }

    public void setChildNodeList(final List<DbChildNodeInfo> childNodeList) {
        this.childNodeList = childNodeList == null ? new CopyOnWriteArrayList<>() : new CopyOnWriteArrayList<>(childNodeList);
    }
}
