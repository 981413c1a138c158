/*
 * Replacement for the Nordic mesh library's MeshManagerApi (no.nordicsemi.android.mesh), not served
 * here. The data side is real: it builds the held Room database (MeshNetworkDb_Impl, schema 33),
 * loads, creates, imports and exports the network (JSON = the app's bean FileMeshNetworkInfo) and
 * keeps nodes, scenes, groups and child nodes. The radio side is a PLAIN STAND-IN: the app and the
 * device stand-in exchange the unencrypted format below instead of the mesh security layers
 * (no network/application/device-key encryption, no provisioning ECDH or confirmation).
 *
 * ============================== Wire format (app <-> device stand-in) ==============================
 * Every GATT write (Provisioning/Proxy Data In) and notification (Data Out) is one proxy PDU:
 *   byte 0   : SAR << 6 | type
 *              SAR  0 = complete message, 1 = first segment, 2 = continuation, 3 = last segment
 *              type 0 = network message, 1 = mesh beacon, 2 = proxy configuration, 3 = provisioning
 *   byte 1.. : the message, or one segment of it. A PDU is at most MTU bytes (header included); a
 *              longer message is split into first/continuation/last segments, sent in order.
 *
 * Network message (type 0), after reassembly:
 *   SRC (2, big-endian) | DST (2, big-endian) | access payload
 *   access payload = opcode | parameters. Opcode of 1 byte (0x00-0x7E), 2 bytes (first byte 10xxxxxx)
 *   or 3 bytes (vendor: 0xC0 | 6-bit opcode, company id little-endian). No TTL, SEQ, IV or MIC.
 *   App -> node (SRC = the phone's unicast address):
 *     vendor messages (VendorModelMessageAcked/Unacked): C0|op, company lo, company hi, app payload.
 *       The app always uses op 0, company 0 -> C0 00 00 + payload (its "AI mesh" protocol).
 *     Config AppKey Add            0x00    NetKeyIndex | AppKeyIndex << 12 (3, LE), AppKey (16)
 *     Config Composition Data Get  0x8008  page (1) = 0
 *     Config Model App Bind        0x803D  element addr (2, LE), AppKeyIndex (2, LE), model id
 *     Config Model Subscription Add 0x801B element addr (2, LE), group addr (2, LE), model id
 *     Config Model Subscription Virtual Address Add 0x8020
 *                                          element addr (2, LE), label UUID (16, MSB first), model id
 *     Config Model Publication Set 0x03    element addr (2), publish addr (2), AppKeyIndex | credential
 *                                          flag << 12 (2), TTL (1), period (1: steps | resolution << 6),
 *                                          retransmit (1: count | interval steps << 3), model id; LE
 *     model id = SIG model 2 bytes LE; vendor model (id > 0xFFFF, e.g. 0x02E53001) = company id
 *     (2, LE) then model (2, LE).
 *   Node -> app (DST = the phone's address):
 *     vendor replies: the app expects opcode D0 E5 02 (op 0x10, company 0x02E5) + its payload.
 *     Config Composition Data Status 0x02   page (1), CID, PID, VID, CRPL, features (2 each, LE;
 *                                           features bit 0 relay, 1 proxy, 2 friend, 3 low power),
 *                                           then per element: location (2), NumS (1), NumV (1),
 *                                           SIG model ids (2 each), vendor model ids (4 each), LE
 *     Config AppKey Status          0x8003  status (1), packed indexes (3) as in AppKey Add
 *     Config Model App Status       0x803E  status (1), element addr (2), AppKeyIndex (2), model id
 *     Config Model Subscription Status 0x801F status (1), element addr (2), address (2), model id
 *                                           (for a virtual add: the virtual address, see below)
 *     Config Model Publication Status 0x8019 status (1), then the Publication Set parameters
 *   status 0 = success. The app records successful statuses on the sending node.
 *
 * Proxy configuration (type 2): SRC (2, BE) | DST = 0x0000 (2) | opcode (1) | parameters
 *     Set Filter Type 0x00: filter type (1: 0 inclusion list, 1 exclusion list)
 *     Filter Status   0x03: filter type (1), list size (2, BE)            (proxy -> app)
 *
 * Provisioning (type 3, over the provisioning service): PDU type (1) | parameters; multi-byte
 * fields big-endian.
 *     0x00 Invite         attention duration (1)                          app -> device
 *     0x01 Capabilities   number of elements (1), algorithms (2), public key type (1), static OOB
 *                         (1), output OOB size (1), action (2), input OOB size (1), action (2)
 *     0x02 Start          algorithm, public key, auth method, auth action, auth size (1 each) = 0
 *     0x07 Data (plain)   network key (16), key index (2), flags (1), IV index (4),
 *                         unicast address (2), device key (16)            app -> device
 *     0x08 Complete       (none)                                          device -> app
 *     0x09 Failed         error code (1)                                  device -> app
 *   Public key, confirmation and random PDUs are skipped; the app chooses the device key.
 *
 * Advertising (read by the beacon/identity helpers):
 *   Mesh beacon AD (type 0x2B): 0x00 device UUID (16) OOB info (2) = unprovisioned device beacon;
 *     0x01 flags (1) network id (8) IV index (4) auth (8) = secure network beacon.
 *   Provisioning service data (UUID 0x1827): device UUID (16, MSB first) | OOB info (2).
 *   Proxy service data (UUID 0x1828): 0x00 | network id (8)  or  0x01 | hash (8) | random (8).
 *     network id = first 8 bytes of SHA-256(network key)
 *     hash       = first 8 bytes of SHA-256(network key | random (8) | unicast address (2, BE))
 *   Virtual address of a label UUID = 0x8000 | (first 2 bytes of SHA-256(label, 16 bytes) & 0x3FFF).
 * ===================================================================================================
 *
 * Use by the app's repository: set the three callback interfaces, call loadMeshNetwork(), hand
 * each created PDU to the BLE link, and feed notifications to handleNotifications and completed
 * writes to handleWriteCallbacks. Provisioning: identifyNode(deviceUuid) on the provisioning
 * service -> PROVISIONING_CAPABILITIES -> startProvisioning(node) -> onProvisioningCompleted; then,
 * on the proxy service, ConfigCompositionDataGet and ConfigAppKeyAdd complete the node.
 */
package no.nordicsemi.android.mesh;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tj.smarthome.bean.FileMeshNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.mesh.database.DbChildNodeDao;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.listener.MeshImportResultListener;
import no.nordicsemi.android.mesh.listener.OnNodeReplaceListener;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningCapabilities;
import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ConfigStatusMessage;
import no.nordicsemi.android.mesh.transport.Element;
import no.nordicsemi.android.mesh.transport.MeshMessage;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProxyConfigFilterStatus;
import no.nordicsemi.android.mesh.transport.ProxyConfigSetFilterType;
import no.nordicsemi.android.mesh.transport.VendorModelMessageStatus;

public class MeshManagerApi {
    static final String DATABASE_NAME = "mesh_network_database";

    static final int PDU_TYPE_NETWORK = 0x00;
    static final int PDU_TYPE_MESH_BEACON = 0x01;
    static final int PDU_TYPE_PROXY_CONFIGURATION = 0x02;
    static final int PDU_TYPE_PROVISIONING = 0x03;
    private static final int SAR_COMPLETE = 0;
    private static final int SAR_FIRST = 1;
    private static final int SAR_CONTINUATION = 2;
    private static final int SAR_LAST = 3;

    private static final int PROVISIONING_INVITE = 0x00;
    private static final int PROVISIONING_CAPABILITIES = 0x01;
    private static final int PROVISIONING_START = 0x02;
    private static final int PROVISIONING_DATA = 0x07;
    private static final int PROVISIONING_COMPLETE = 0x08;
    private static final int PROVISIONING_FAILED = 0x09;

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String SCHEMA_ID = "http://www.bluetooth.com/specifications/assigned-numbers/mesh-profile/cdb-schema.json#";
    private static final String EXPORT_VERSION = "1.32.1";

    final MeshNetworkDb db;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private volatile MeshNetwork meshNetwork;
    private MeshManagerCallbacks meshManagerCallbacks;
    private MeshProvisioningStatusCallbacks provisioningStatusCallbacks;
    private MeshStatusCallbacks meshStatusCallbacks;
    private MeshImportResultListener importResultListener;
    private OnNodeReplaceListener onNodeReplaceListener;

    /** The device being provisioned, between identifyNode and Complete/Failed. */
    private UnprovisionedMeshNode provisioningNode;
    /** Segments received so far of a segmented proxy PDU. */
    private ByteArrayOutputStream incomingSegments;
    private int incomingType;

    public MeshManagerApi(final Context context) {
        db = Room.databaseBuilder(context.getApplicationContext(), MeshNetworkDb.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public void setMeshManagerCallbacks(final MeshManagerCallbacks callbacks) {
        this.meshManagerCallbacks = callbacks;
    }

    public void setProvisioningStatusCallbacks(final MeshProvisioningStatusCallbacks callbacks) {
        this.provisioningStatusCallbacks = callbacks;
    }

    public void setMeshStatusCallbacks(final MeshStatusCallbacks callbacks) {
        this.meshStatusCallbacks = callbacks;
    }

    /** Told after importMeshNetworkJson has stored a network; null clears it. */
    public void setMeshImportResultListener(final MeshImportResultListener listener) {
        this.importResultListener = listener;
    }

    /** Told the server id of a stored node that an added node of the same device replaced. */
    public void setOnNodeReplaceListener(final OnNodeReplaceListener listener) {
        this.onNodeReplaceListener = listener;
    }

    /** The current network; null until loadMeshNetwork or an import. */
    public MeshNetwork getMeshNetwork() {
        return meshNetwork;
    }

    public DbOrderConfigDao getOrderConfigDao() {
        return db.orderConfigDao();
    }

    /** Table child_node_info, which the app keeps itself. */
    public DbChildNodeDao getChildNodeDao() {
        return db.childNodeDao();
    }

    /** Every row of child_node_info (the table is not divided by network). */
    public List<DbChildNodeInfo> getAllChildNodeList() {
        return db.childNodeDao().getAllChildNodeList();
    }

    void networkUpdated(final MeshNetwork network) {
        if (network == meshNetwork && meshManagerCallbacks != null) {
            meshManagerCallbacks.onNetworkUpdated(network);
        }
    }

    // ================================================================== network load / reset

    /**
     * Makes the last selected stored network the current one; with none stored, creates a new
     * network with fresh keys and a provisioner (the phone, node 0x0001). Reports onNetworkLoaded.
     */
    public void loadMeshNetwork() {
        try {
            MeshNetwork stored = db.meshNetworkDao().getMeshNetwork(true);
            if (stored == null) {
                final List<MeshNetwork> networks = db.meshNetworkDao().getMeshNetworks();
                stored = networks.isEmpty() ? null : networks.get(0);
            }
            final MeshNetwork network = stored != null ? loadNetwork(stored.getMeshUUID()) : createDefaultNetwork();
            meshNetwork = network;
            if (meshManagerCallbacks != null) {
                meshManagerCallbacks.onNetworkLoaded(network);
            }
        } catch (RuntimeException e) {
            if (meshManagerCallbacks != null) {
                meshManagerCallbacks.onNetworkLoadFailed(e.getMessage());
            }
        }
    }

    /**
     * Deletes the current network with everything stored for it (and the child nodes), then starts
     * a new one as loadMeshNetwork does with an empty database.
     */
    public void resetMeshNetwork() {
        final MeshNetwork old = meshNetwork;
        if (old != null) {
            old.manager = null;
            db.meshNetworkDao().delete(old);
        }
        db.childNodeDao().deleteAll();
        meshNetwork = createDefaultNetwork();
        if (meshManagerCallbacks != null) {
            meshManagerCallbacks.onNetworkLoaded(meshNetwork);
        }
    }

    /** Reads a stored network with all its parts and makes it the selected one. */
    private MeshNetwork loadNetwork(final String meshUuid) {
        final MeshNetwork network = db.meshNetworkDao().getMeshNetwork(meshUuid);
        network.netKeys.addAll(db.networkKeysDao().loadNetworkKeys(meshUuid));
        network.appKeys.addAll(db.applicationKeysDao().loadApplicationKeys(meshUuid));
        network.provisioners.addAll(db.provisionersDao().getProvisioners(meshUuid));
        network.nodes.addAll(db.provisionedMeshNodesDao().loadMeshNodes(meshUuid));
        network.groups.addAll(db.groupsDao().loadGroups(meshUuid));
        final List<Scene> scenes = db.scenesDao().loadScenes(meshUuid);
        for (Scene scene : scenes) {
            scene.storedNumber = scene.getNumber();
        }
        network.scenes.addAll(scenes);
        network.setChildNodeList(db.childNodeDao().getAllChildNodeList());
        if (!network.isLastSelected()) {
            network.setLastSelected(true);
            db.meshNetworkDao().update(network);
        }
        db.meshNetworkDao().update(meshUuid, false);
        network.manager = this;
        network.updateNextUnicastAddress();
        return network;
    }

    private MeshNetwork createDefaultNetwork() {
        final String meshUuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        final MeshNetwork network = new MeshNetwork(meshUuid);
        network.setTimestamp(System.currentTimeMillis());
        final NetworkKey netKey = new NetworkKey(0, randomBytes(16));
        netKey.setMeshUuid(meshUuid);
        network.netKeys.add(netKey);
        final ApplicationKey appKey = new ApplicationKey(0, randomBytes(16));
        appKey.setMeshUuid(meshUuid);
        appKey.setBoundNetKeyIndex(0);
        network.appKeys.add(appKey);
        final List<AllocatedUnicastRange> unicastRanges = new ArrayList<>();
        // Devices get 0x0100 and up: the app takes addresses up to 0xFF for phones.
        unicastRanges.add(new AllocatedUnicastRange(0x0100, 0x7FFF));
        final List<AllocatedGroupRange> groupRanges = new ArrayList<>();
        groupRanges.add(new AllocatedGroupRange(0xC000, 0xFEFF));
        final List<AllocatedSceneRange> sceneRanges = new ArrayList<>();
        sceneRanges.add(new AllocatedSceneRange(0x0001, 0xFFFF));
        final String provisionerUuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        final Provisioner provisioner = new Provisioner(provisionerUuid, unicastRanges, groupRanges, sceneRanges, meshUuid);
        provisioner.setProvisionerAddress(0x0001);
        provisioner.setLastSelected(true);
        network.provisioners.add(provisioner);
        final ProvisionedMeshNode phone = new ProvisionedMeshNode();
        phone.setUuid(provisionerUuid);
        phone.setMeshUuid(meshUuid);
        phone.setBleName(provisioner.getProvisionerName());
        phone.setUnicastAddress(0x0001);
        phone.setDeviceKey(randomBytes(16));
        phone.setTimeStamp(System.currentTimeMillis());
        phone.getAddedNetKeys().add(new NodeKey(0));
        phone.getAddedAppKeys().add(new NodeKey(0));
        phone.getElements().put(0x0001, new Element(0x0001, 0, null));
        network.nodes.add(phone);
        storeNetwork(network, new ArrayList<>());
        return loadNetwork(meshUuid);
    }

    /**
     * Writes a whole network in one transaction, replacing a stored network of the same uuid with
     * everything that hangs off it, and the child-node table.
     */
    private void storeNetwork(final MeshNetwork network, final List<DbChildNodeInfo> childNodes) {
        db.runInTransaction(() -> {
            final MeshNetwork existing = db.meshNetworkDao().getMeshNetwork(network.getMeshUUID());
            if (existing != null) {
                // Cascades to its keys, provisioners, nodes, groups and scenes.
                db.meshNetworkDao().delete(existing);
            }
            network.setLastSelected(true);
            db.meshNetworkDao().insert(network);
            db.meshNetworkDao().update(network.getMeshUUID(), false);
            db.networkKeysDao().insert(network.netKeys);
            db.applicationKeysDao().insert(network.appKeys);
            db.provisionersDao().insert(network.provisioners);
            db.provisionedMeshNodesDao().insert(network.nodes);
            db.groupsDao().insert(network.groups);
            db.scenesDao().insert(network.scenes);
            db.childNodeDao().deleteAll();
            db.childNodeDao().insert(childNodes);
        });
    }

    // ================================================================== nodes

    /**
     * Adds a node built by the app (e.g. a wireless switch, which is not provisioned) to the current
     * network and stores it; a stored node of the same device is replaced and reported.
     */
    public void addMeshNode(final ProvisionedMeshNode node) {
        final MeshNetwork network = meshNetwork;
        if (network == null) {
            return;
        }
        reportReplaced(network.addNode(node));
    }

    private void reportReplaced(final List<ProvisionedMeshNode> replaced) {
        final OnNodeReplaceListener listener = onNodeReplaceListener;
        if (listener == null) {
            return;
        }
        for (ProvisionedMeshNode node : replaced) {
            if (node.getNodeId() != 0) {
                listener.onNodeReplaced(node.getNodeId());
            }
        }
    }

    // ================================================================== import / export

    /**
     * Imports a network given as FileMeshNetworkInfo JSON: stores it (replacing a stored network of
     * the same uuid, and the child-node table) and makes it the current network. Reports
     * onNetworkImported and the import listener, or onNetworkImportFailed.
     */
    public void importMeshNetworkJson(final String json) {
        final MeshNetwork imported;
        try {
            final JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            final FileMeshNetworkInfo info = gson.fromJson(root, FileMeshNetworkInfo.class);
            if (TextUtils.isEmpty(info.getMeshUuid())) {
                throw new IllegalArgumentException("The network has no mesh UUID");
            }
            final JsonElement nodesJson = root.get("nodes");
            final List<DbChildNodeInfo> childNodes = new ArrayList<>();
            final MeshNetwork network = fromFileInfo(info, nodesJson != null && nodesJson.isJsonArray() ? nodesJson.getAsJsonArray() : new JsonArray(), childNodes);
            storeNetwork(network, childNodes);
            imported = loadNetwork(network.getMeshUUID());
        } catch (RuntimeException e) {
            if (meshManagerCallbacks != null) {
                meshManagerCallbacks.onNetworkImportFailed("Importing the network failed: " + e.getMessage());
            }
            return;
        }
        final MeshNetwork old = meshNetwork;
        if (old != null && old != imported) {
            old.manager = null;
        }
        meshNetwork = imported;
        if (meshManagerCallbacks != null) {
            meshManagerCallbacks.onNetworkImported(imported);
        }
        final MeshImportResultListener listener = importResultListener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * The current network as FileMeshNetworkInfo JSON (keys, addresses and ids as hex text), or
     * null when no network is loaded.
     */
    public String exportMeshNetwork() {
        final MeshNetwork network = meshNetwork;
        if (network == null) {
            return null;
        }
        return gson.toJson(toFileInfo(network));
    }

    private MeshNetwork fromFileInfo(final FileMeshNetworkInfo info, final JsonArray nodesJson, final List<DbChildNodeInfo> childNodes) {
        final String meshUuid = info.getMeshUuid();
        final MeshNetwork network = new MeshNetwork(meshUuid);
        network.setMeshName(info.getMeshName());
        network.setTimestamp(parseTime(info.getTimestamp()));
        network.setPartial(info.isPartial());
        network.setOrderId(info.getOrderId());
        network.setNetworkExclusionId(info.getNetworkExclusionId());
        final Map<Integer, List<Integer>> exclusions = new HashMap<>();
        if (info.getNetworkExclusions() != null) {
            for (FileMeshNetworkInfo.FileNetworkExclusionInfo exclusion : info.getNetworkExclusions()) {
                final List<Integer> addresses = new ArrayList<>();
                if (exclusion.getAddresses() != null) {
                    for (String address : exclusion.getAddresses()) {
                        addresses.add(parseHex(address, 0));
                    }
                }
                exclusions.put(exclusion.getIvIndex(), addresses);
            }
        }
        network.setNetworkExclusions(exclusions);

        if (info.getNetKeys() != null) {
            for (FileMeshNetworkInfo.FileNetKeyInfo keyInfo : info.getNetKeys()) {
                final NetworkKey key = new NetworkKey(keyInfo.getIndex(), hexToBytes(keyInfo.getKey()));
                key.setMeshUuid(meshUuid);
                if (keyInfo.getName() != null) {
                    key.setName(keyInfo.getName());
                }
                key.setPhase(keyInfo.getPhase());
                key.setMinSecurity("secure".equalsIgnoreCase(keyInfo.getMinSecurity()) ? 1 : 0);
                key.setTimestamp(parseTime(keyInfo.getTimestamp()));
                key.setServiceId(keyInfo.getServiceId());
                network.netKeys.add(key);
            }
        }
        if (info.getAppKeys() != null) {
            for (FileMeshNetworkInfo.FileAppKeyInfo keyInfo : info.getAppKeys()) {
                final ApplicationKey key = new ApplicationKey(keyInfo.getIndex(), hexToBytes(keyInfo.getKey()));
                key.setMeshUuid(meshUuid);
                if (keyInfo.getName() != null) {
                    key.setName(keyInfo.getName());
                }
                key.setBoundNetKeyIndex(keyInfo.getBoundNetKey());
                key.setServiceId(keyInfo.getServiceId());
                network.appKeys.add(key);
            }
        }
        if (info.getNodes() != null) {
            for (int i = 0; i < info.getNodes().size(); i++) {
                network.nodes.add(fromFileNode(info.getNodes().get(i), meshUuid, nodesJson, i));
            }
        }
        if (info.getProvisioners() != null) {
            for (FileMeshNetworkInfo.FileProvisionerInfo provisionerInfo : info.getProvisioners()) {
                final String uuid = !TextUtils.isEmpty(provisionerInfo.getUUID()) ? provisionerInfo.getUUID() : provisionerInfo.getUuid();
                if (TextUtils.isEmpty(uuid)) {
                    // A provisioner is keyed by its uuid; one without cannot be stored.
                    continue;
                }
                final List<AllocatedUnicastRange> unicastRanges = new ArrayList<>();
                final List<AllocatedGroupRange> groupRanges = new ArrayList<>();
                final List<AllocatedSceneRange> sceneRanges = new ArrayList<>();
                if (provisionerInfo.getAllocatedUnicastRange() != null) {
                    for (FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo range : provisionerInfo.getAllocatedUnicastRange()) {
                        unicastRanges.add(new AllocatedUnicastRange(parseHex(range.getLowAddress(), 0), parseHex(range.getHighAddress(), 0)));
                    }
                }
                if (provisionerInfo.getAllocatedGroupRange() != null) {
                    for (FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo range : provisionerInfo.getAllocatedGroupRange()) {
                        groupRanges.add(new AllocatedGroupRange(parseHex(range.getLowAddress(), 0), parseHex(range.getHighAddress(), 0)));
                    }
                }
                if (provisionerInfo.getAllocatedSceneRange() != null) {
                    for (FileMeshNetworkInfo.FileProvisionerInfo.AllocatedSceneRangeInfo range : provisionerInfo.getAllocatedSceneRange()) {
                        sceneRanges.add(new AllocatedSceneRange(parseHex(range.getFirstScene(), 0), parseHex(range.getLastScene(), 0)));
                    }
                }
                final Provisioner provisioner = new Provisioner(uuid, unicastRanges, groupRanges, sceneRanges, meshUuid);
                if (provisionerInfo.getProvisionerName() != null) {
                    provisioner.setProvisionerName(provisionerInfo.getProvisionerName());
                }
                provisioner.setId(provisionerInfo.getId());
                provisioner.setLastSelected(network.provisioners.isEmpty());
                // The provisioner's own node carries its uuid; its address is the provisioner's.
                for (ProvisionedMeshNode node : network.nodes) {
                    if (uuid != null && uuid.equalsIgnoreCase(node.getUuid())) {
                        provisioner.setProvisionerAddress(node.getUnicastAddress());
                        provisioner.setGlobalTtl(node.getTtl());
                    }
                }
                network.provisioners.add(provisioner);
            }
        }
        if (info.getGroups() != null) {
            for (FileMeshNetworkInfo.FileGroupInfo groupInfo : info.getGroups()) {
                final String address = groupInfo.getAddress() == null ? "" : groupInfo.getAddress().replace("-", "");
                final Group group;
                if (address.length() == 32) {
                    final UUID label = bytesToUuid(hexToBytes(address));
                    group = new Group(virtualAddress(label), label, meshUuid);
                } else {
                    group = new Group(parseHex(address, 0), meshUuid);
                }
                if (groupInfo.getName() != null) {
                    group.setName(groupInfo.getName());
                }
                group.setParentAddress(parseHex(groupInfo.getParentAddress(), 0));
                network.groups.add(group);
            }
        }
        if (info.getScenes() != null) {
            for (FileMeshNetworkInfo.FileSceneInfo sceneInfo : info.getScenes()) {
                int number = parseHex(sceneInfo.getNumber(), -1);
                if (number < 0) {
                    number = parseHex(sceneInfo.getSceneId() + sceneInfo.getSceneLocationId(), 0);
                }
                final Scene scene = new Scene(number, meshUuid);
                scene.setId(sceneInfo.getId());
                scene.setName(sceneInfo.getName());
                scene.setSceneId(sceneInfo.getSceneId() != null ? sceneInfo.getSceneId() : String.format(Locale.US, "%02X", (number >> 8) & 0xFF));
                scene.setSceneLocationId(sceneInfo.getSceneLocationId() != null ? sceneInfo.getSceneLocationId() : String.format(Locale.US, "%02X", number & 0xFF));
                scene.setDelayedTime(sceneInfo.getDelayedTime());
                scene.setDeviceList(sceneInfo.getDeviceList());
                scene.setVersion(sceneInfo.getVersion());
                scene.setOrderFileId(sceneInfo.getOrderFileId());
                scene.setAddresses(toIntList(sceneInfo.getAddresses()));
                network.scenes.add(scene);
            }
        }
        if (info.getChildNodeList() != null) {
            for (FileMeshNetworkInfo.FileChildNodeInfo childInfo : info.getChildNodeList()) {
                final DbChildNodeInfo child = new DbChildNodeInfo();
                child.setId(childInfo.id);
                child.setChildNodeAddress(childInfo.childNodeAddress);
                child.setChildNodeType(childInfo.childNodeType);
                child.setParentMac(childInfo.parentMac == null ? "" : childInfo.parentMac);
                child.setCustomName(childInfo.customName);
                child.setMainLocationName(childInfo.mainLocationName);
                child.setMainLocationValue(childInfo.mainLocationValue);
                child.setTwoLocationName(childInfo.twoLocationName);
                child.setTwoLocationValue(childInfo.twoLocationValue);
                child.setParentUnicastAddress(childInfo.parentUnicastAddress);
                child.setChildTypeList(childInfo.childTypeList);
                child.setSwitchStatus(childInfo.switchStatus);
                child.setOrderFileId(childInfo.orderFileId);
                child.setUpdateTime(childInfo.updateTime);
                child.setAirConditionTemperature(childInfo.airConditionTemperature);
                child.setAirConditionModeName(childInfo.airConditionModeName);
                child.setAirConditionModeValue(childInfo.airConditionModeValue);
                child.setAirConditionVelocityName(childInfo.airConditionVelocityName);
                child.setAirConditionVelocityValue(childInfo.airConditionVelocityValue);
                child.setAirConditionSweepName(childInfo.airConditionSweepName);
                child.setAirConditionSweepValue(childInfo.airConditionSweepValue);
                child.setEnableStatus(childInfo.enableStatus);
                childNodes.add(child);
            }
        }
        return network;
    }

    private ProvisionedMeshNode fromFileNode(final FileMeshNetworkInfo.FileNodeProvisionedInfo info, final String meshUuid,
                                             final JsonArray nodesJson, final int nodeIndex) {
        final ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.setMeshUuid(meshUuid);
        final int unicastAddress = parseHex(info.getUnicastAddress(), 0);
        String uuid = !TextUtils.isEmpty(info.getUuid()) ? info.getUuid() : info.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            // Nodes are keyed by uuid; one without gets a stable uuid from network and address.
            uuid = UUID.nameUUIDFromBytes((meshUuid + "/" + unicastAddress).getBytes()).toString().toUpperCase(Locale.US);
        }
        node.setUuid(uuid);
        node.setNodeId(info.getNodeId());
        if (info.getBleName() != null) {
            node.setBleName(info.getBleName());
        }
        node.setTitleName(info.getTitleName());
        node.setProductId(info.getProductId());
        node.setMacAddress(info.getMacAddress());
        node.setWifiName(info.getWifiName());
        node.setOrderFileId(info.getOrderFileId());
        node.setTimeStamp(info.getTimestamp());
        node.setExcluded(info.isExcluded());
        node.setConfigured(info.isConfigComplete());
        node.setDeviceKey(hexToBytes(info.getDeviceKey()));
        node.setUnicastAddress(unicastAddress);
        node.setSecurity("secure".equalsIgnoreCase(info.getSecurity()) ? ProvisionedMeshNode.HIGH : ProvisionedMeshNode.LOW);
        node.setCompanyIdentifier(parseHexOrNull(info.getCid()));
        node.setProductIdentifier(parseHexOrNull(info.getPid()));
        node.setVersionIdentifier(parseHexOrNull(info.getVid()));
        node.setCrpl(parseHexOrNull(info.getCrpl()));
        final int ttl = info.getDefaultTTL() != 0 ? info.getDefaultTTL() : info.getDefaultTtl();
        node.setTtl(ttl != 0 ? ttl : 5);
        node.setSequenceNumber(info.getSeqNumber());
        node.setOftenLampType(info.getOftenLampType());
        node.setMainLocName(info.getMainLocName());
        node.setMainLocValue(info.getMainLocValue());
        node.setTwoLocName(info.getTwoLocName());
        node.setTwoLocValue(info.getTwoLocValue());
        node.setSecondaryLocationList(info.getSecondaryLocationList());
        node.setSwitchStatus(info.getSwitchStatus());
        // The bean has no getter for updateStatus; it is read from the JSON tree.
        node.setUpdateStatus(nodeInt(nodesJson, nodeIndex, "updateStatus"));
        node.setBleHardwareVersion(info.getBleHardwareVersion());
        node.setBleSoftwareVersion(info.getBleSoftwareVersion());
        if (info.getAttrDetailInfo() != null) {
            node.setAttrDetailInfo(info.getAttrDetailInfo());
        }
        if (info.getDeviceTypeList() != null) {
            node.setDeviceTypeList(info.getDeviceTypeList());
        }
        if (info.getSwitchKeyConfigList() != null) {
            node.setSwitchKeyConfigList(info.getSwitchKeyConfigList());
        }
        if (info.getTimerTaskList() != null) {
            node.setTimerTaskList(info.getTimerTaskList());
        }
        if (info.getDelayedTaskList() != null) {
            node.setDelayedTaskList(info.getDelayedTaskList());
        }
        if (info.getFeatures() != null) {
            final FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo features = info.getFeatures();
            node.setNodeFeatures(new Features(features.getFriend(), features.getLowPower(), features.getProxy(), features.getRelay()));
        }
        node.setAddedNetKeys(toNodeKeys(info.getNetKeys()));
        node.setAddedAppKeys(toNodeKeys(info.getAppKeys()));
        final Map<Integer, Element> elements = new LinkedHashMap<>();
        if (info.getElements() != null) {
            for (int e = 0; e < info.getElements().size(); e++) {
                final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo elementInfo = info.getElements().get(e);
                final Map<Integer, MeshModel> models = new LinkedHashMap<>();
                if (elementInfo.getModels() != null) {
                    for (int m = 0; m < elementInfo.getModels().size(); m++) {
                        final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelInfo = elementInfo.getModels().get(m);
                        final MeshModel model = new MeshModel((int) parseLongHex(modelInfo.getModelId()));
                        model.getBoundAppKeyIndexes().addAll(toIntList(modelInfo.getBind(), false));
                        model.getSubscriptionAddresses().addAll(toIntList(modelInfo.getSubscribe()));
                        final JsonElement publish = publishJson(nodesJson, nodeIndex, e, m);
                        if (publish != null) {
                            setPublication(model, publish);
                        }
                        models.put(model.getModelId(), model);
                    }
                }
                final int address = unicastAddress + elementInfo.getIndex();
                final Element element = new Element(address, parseHex(elementInfo.getLocation(), 0), models);
                if (elementInfo.getName() != null) {
                    element.setName(elementInfo.getName());
                }
                elements.put(address, element);
            }
        }
        node.setElements(elements);
        return node;
    }

    private FileMeshNetworkInfo toFileInfo(final MeshNetwork network) {
        final FileMeshNetworkInfo info = new FileMeshNetworkInfo();
        info.setId(SCHEMA_ID);
        info.setVersion(EXPORT_VERSION);
        info.setMeshUuid(network.getMeshUUID());
        info.setMeshUUID(network.getMeshUUID());
        info.setMeshName(network.getMeshName());
        info.setTimestamp(formatTime(network.getTimestamp()));
        info.setPartial(network.isPartial());
        info.setOrderId(network.getOrderId());
        info.setOrderFileId(network.getOrderId());
        info.setNetworkExclusionId(network.getNetworkExclusionId());

        final List<FileMeshNetworkInfo.FileNetKeyInfo> netKeys = new ArrayList<>();
        for (NetworkKey key : network.netKeys) {
            final FileMeshNetworkInfo.FileNetKeyInfo keyInfo = new FileMeshNetworkInfo.FileNetKeyInfo();
            keyInfo.setName(key.getName());
            keyInfo.setIndex(key.getKeyIndex());
            keyInfo.setKey(bytesToHex(key.getKey()));
            keyInfo.setPhase(key.getPhase());
            keyInfo.setMinSecurity(key.getMinSecurity() == 1 ? "secure" : "insecure");
            keyInfo.setTimestamp(formatTime(key.getTimestamp()));
            keyInfo.setServiceId(key.getServiceId());
            netKeys.add(keyInfo);
        }
        info.setNetKeys(netKeys);
        final List<FileMeshNetworkInfo.FileAppKeyInfo> appKeys = new ArrayList<>();
        for (ApplicationKey key : network.appKeys) {
            final FileMeshNetworkInfo.FileAppKeyInfo keyInfo = new FileMeshNetworkInfo.FileAppKeyInfo();
            keyInfo.setName(key.getName());
            keyInfo.setIndex(key.getKeyIndex());
            keyInfo.setKey(bytesToHex(key.getKey()));
            keyInfo.setBoundNetKey(key.getBoundNetKeyIndex());
            keyInfo.setServiceId(key.getServiceId());
            appKeys.add(keyInfo);
        }
        info.setAppKeys(appKeys);
        final List<FileMeshNetworkInfo.FileProvisionerInfo> provisioners = new ArrayList<>();
        for (Provisioner provisioner : network.provisioners) {
            final FileMeshNetworkInfo.FileProvisionerInfo provisionerInfo = new FileMeshNetworkInfo.FileProvisionerInfo();
            provisionerInfo.setProvisionerName(provisioner.getProvisionerName());
            provisionerInfo.setUUID(provisioner.getProvisionerUuid());
            provisionerInfo.setUuid(provisioner.getProvisionerUuid());
            provisionerInfo.setId(provisioner.getId());
            final List<FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo> unicastRanges = new ArrayList<>();
            for (AllocatedUnicastRange range : provisioner.getAllocatedUnicastRanges()) {
                unicastRanges.add(rangeInfo(range.getLowAddress(), range.getHighAddress()));
            }
            provisionerInfo.setAllocatedUnicastRange(unicastRanges);
            final List<FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo> groupRanges = new ArrayList<>();
            for (AllocatedGroupRange range : provisioner.getAllocatedGroupRanges()) {
                groupRanges.add(rangeInfo(range.getLowAddress(), range.getHighAddress()));
            }
            provisionerInfo.setAllocatedGroupRange(groupRanges);
            final List<FileMeshNetworkInfo.FileProvisionerInfo.AllocatedSceneRangeInfo> sceneRanges = new ArrayList<>();
            for (AllocatedSceneRange range : provisioner.getAllocatedSceneRanges()) {
                final FileMeshNetworkInfo.FileProvisionerInfo.AllocatedSceneRangeInfo rangeInfo = new FileMeshNetworkInfo.FileProvisionerInfo.AllocatedSceneRangeInfo();
                rangeInfo.setFirstScene(hex4(range.getFirstScene()));
                rangeInfo.setLastScene(hex4(range.getLastScene()));
                sceneRanges.add(rangeInfo);
            }
            provisionerInfo.setAllocatedSceneRange(sceneRanges);
            provisioners.add(provisionerInfo);
        }
        info.setProvisioners(provisioners);
        final List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodes = new ArrayList<>();
        for (ProvisionedMeshNode node : network.nodes) {
            nodes.add(toFileNode(node));
        }
        info.setNodes(nodes);
        final List<FileMeshNetworkInfo.FileGroupInfo> groups = new ArrayList<>();
        for (Group group : network.groups) {
            final FileMeshNetworkInfo.FileGroupInfo groupInfo = new FileMeshNetworkInfo.FileGroupInfo();
            groupInfo.setName(group.getName());
            groupInfo.setAddress(group.getAddressLabel() != null ? bytesToHex(uuidToBytes(group.getAddressLabel())) : hex4(group.getAddress()));
            groupInfo.setParentAddress(hex4(group.getParentAddress()));
            groups.add(groupInfo);
        }
        info.setGroups(groups);
        final List<FileMeshNetworkInfo.FileSceneInfo> scenes = new ArrayList<>();
        for (Scene scene : network.scenes) {
            final FileMeshNetworkInfo.FileSceneInfo sceneInfo = new FileMeshNetworkInfo.FileSceneInfo();
            sceneInfo.setId(scene.getId());
            sceneInfo.setName(scene.getName());
            sceneInfo.setNumber(hex4(scene.getNumber()));
            sceneInfo.setSceneId(scene.getSceneId());
            sceneInfo.setSceneLocationId(scene.getSceneLocationId());
            sceneInfo.setDelayedTime(scene.getDelayedTime());
            sceneInfo.setDeviceList(scene.getDeviceList());
            sceneInfo.setVersion(scene.getVersion());
            sceneInfo.setOrderFileId(scene.getOrderFileId());
            final List<String> addresses = new ArrayList<>();
            if (scene.getAddresses() != null) {
                for (Integer address : scene.getAddresses()) {
                    addresses.add(hex4(address));
                }
            }
            sceneInfo.setAddresses(addresses);
            scenes.add(sceneInfo);
        }
        info.setScenes(scenes);
        final List<FileMeshNetworkInfo.FileNetworkExclusionInfo> exclusions = new ArrayList<>();
        if (network.getNetworkExclusions() != null) {
            for (Map.Entry<Integer, List<Integer>> entry : network.getNetworkExclusions().entrySet()) {
                final FileMeshNetworkInfo.FileNetworkExclusionInfo exclusion = new FileMeshNetworkInfo.FileNetworkExclusionInfo();
                exclusion.setIvIndex(entry.getKey());
                final List<String> addresses = new ArrayList<>();
                for (Integer address : entry.getValue()) {
                    addresses.add(hex4(address));
                }
                exclusion.setAddresses(addresses);
                exclusions.add(exclusion);
            }
        }
        info.setNetworkExclusions(exclusions);
        final List<FileMeshNetworkInfo.FileChildNodeInfo> children = new ArrayList<>();
        for (DbChildNodeInfo child : db.childNodeDao().getAllChildNodeList()) {
            final FileMeshNetworkInfo.FileChildNodeInfo childInfo = new FileMeshNetworkInfo.FileChildNodeInfo();
            childInfo.id = child.getId();
            childInfo.childNodeAddress = child.getChildNodeAddress();
            childInfo.childNodeType = child.getChildNodeType();
            childInfo.parentMac = child.getParentMac();
            childInfo.customName = child.getCustomName();
            childInfo.mainLocationName = child.getMainLocationName();
            childInfo.mainLocationValue = child.getMainLocationValue();
            childInfo.twoLocationName = child.getTwoLocationName();
            childInfo.twoLocationValue = child.getTwoLocationValue();
            childInfo.parentUnicastAddress = child.getParentUnicastAddress();
            childInfo.childTypeList = child.getChildTypeList();
            childInfo.switchStatus = child.getSwitchStatus();
            childInfo.orderFileId = child.getOrderFileId();
            childInfo.updateTime = child.getUpdateTime();
            childInfo.airConditionTemperature = child.getAirConditionTemperature();
            childInfo.airConditionModeName = child.getAirConditionModeName();
            childInfo.airConditionModeValue = child.getAirConditionModeValue();
            childInfo.airConditionVelocityName = child.getAirConditionVelocityName();
            childInfo.airConditionVelocityValue = child.getAirConditionVelocityValue();
            childInfo.airConditionSweepName = child.getAirConditionSweepName();
            childInfo.airConditionSweepValue = child.getAirConditionSweepValue();
            childInfo.enableStatus = child.getEnableStatus();
            children.add(childInfo);
        }
        info.setChildNodeList(children);
        return info;
    }

    private FileMeshNetworkInfo.FileNodeProvisionedInfo toFileNode(final ProvisionedMeshNode node) {
        final FileMeshNetworkInfo.FileNodeProvisionedInfo info = new FileMeshNetworkInfo.FileNodeProvisionedInfo();
        info.setUuid(node.getUuid());
        info.setUUID(node.getUuid());
        info.setNodeId(node.getNodeId());
        info.setBleName(node.getBleName());
        info.setTitleName(node.getTitleName());
        info.setProductId(node.getProductId());
        info.setMacAddress(node.getMacAddress());
        info.setWifiName(node.getWifiName());
        info.setOrderFileId(node.getOrderFileId());
        info.setTimestamp(node.getTimeStamp());
        info.setExcluded(node.isExcluded());
        info.setConfigComplete(node.isConfigured());
        info.setDeviceKey(node.getDeviceKey() == null ? null : bytesToHex(node.getDeviceKey()));
        info.setUnicastAddress(hex4(node.getUnicastAddress()));
        info.setSecurity(node.getSecurity() == ProvisionedMeshNode.HIGH ? "secure" : "insecure");
        info.setCid(node.getCompanyIdentifier() == null ? null : hex4(node.getCompanyIdentifier()));
        info.setPid(node.getProductIdentifier() == null ? null : hex4(node.getProductIdentifier()));
        info.setVid(node.getVersionIdentifier() == null ? null : hex4(node.getVersionIdentifier()));
        info.setCrpl(node.getCrpl() == null ? null : hex4(node.getCrpl()));
        info.setDefaultTTL(node.getTtl());
        info.setDefaultTtl(node.getTtl());
        info.setSeqNumber(node.getSequenceNumber());
        info.setOftenLampType(node.getOftenLampType());
        info.setMainLocName(node.getMainLocName());
        info.setMainLocValue(node.getMainLocValue());
        info.setTwoLocName(node.getTwoLocName());
        info.setTwoLocValue(node.getTwoLocValue());
        info.setSecondaryLocationList(node.getSecondaryLocationList());
        info.setSwitchStatus(node.getSwitchStatus());
        info.setUpdateStatus(node.getUpdateStatus());
        info.setBleHardwareVersion(node.getBleHardwareVersion());
        info.setBleSoftwareVersion(node.getBleSoftwareVersion());
        info.setAttrDetailInfo(node.getAttrDetailInfo());
        info.setDeviceTypeList(node.getDeviceTypeList());
        info.setSwitchKeyConfigList(node.getSwitchKeyConfigList());
        info.setTimerTaskList(node.getTimerTaskList());
        info.setDelayedTaskList(node.getDelayedTaskList());
        if (node.getNodeFeatures() != null) {
            final FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo features = new FileMeshNetworkInfo.FileNodeProvisionedInfo.FeaturesInfo();
            features.setFriend(node.getNodeFeatures().getFriend());
            features.setLowPower(node.getNodeFeatures().getLowPower());
            features.setProxy(node.getNodeFeatures().getProxy());
            features.setRelay(node.getNodeFeatures().getRelay());
            info.setFeatures(features);
        }
        info.setNetKeys(toNodeKeyInfos(node.getAddedNetKeys()));
        info.setAppKeys(toNodeKeyInfos(node.getAddedAppKeys()));
        final List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo> elements = new ArrayList<>();
        if (node.getElements() != null) {
            for (Element element : node.getElements().values()) {
                final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo elementInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo();
                elementInfo.setIndex(element.getElementAddress() - node.getUnicastAddress());
                elementInfo.setLocation(hex4(element.getLocationDescriptor()));
                elementInfo.setName(element.getName());
                final List<FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO> models = new ArrayList<>();
                for (MeshModel model : element.getMeshModels().values()) {
                    final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO modelInfo = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.ModelsDTO();
                    modelInfo.setModelId(model.isVendorModel() ? String.format(Locale.US, "%08X", model.getModelId()) : hex4(model.getModelId()));
                    modelInfo.setBind(new ArrayList<>(model.getBoundAppKeyIndexes()));
                    final List<String> subscriptions = new ArrayList<>();
                    for (Integer address : model.getSubscriptionAddresses()) {
                        subscriptions.add(hex4(address));
                    }
                    modelInfo.setSubscribe(subscriptions);
                    if (model.getPublishAddress() != 0) {
                        modelInfo.setPublishInfo(publishInfo(model));
                    }
                    models.add(modelInfo);
                }
                elementInfo.setModels(models);
                elements.add(elementInfo);
            }
        }
        info.setElements(elements);
        return info;
    }

    private static FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo rangeInfo(final int low, final int high) {
        final FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo info = new FileMeshNetworkInfo.FileProvisionerInfo.AllocatedRangeInfo();
        info.setLowAddress(hex4(low));
        info.setHighAddress(hex4(high));
        return info;
    }

    private static List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> toNodeKeyInfos(final List<NodeKey> keys) {
        final List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> infos = new ArrayList<>();
        if (keys != null) {
            for (NodeKey key : keys) {
                final FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo info = new FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo();
                info.setIndex(key.getIndex());
                info.setUpdated(key.isUpdated());
                infos.add(info);
            }
        }
        return infos;
    }

    private static List<NodeKey> toNodeKeys(final List<FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo> infos) {
        final List<NodeKey> keys = new ArrayList<>();
        if (infos != null) {
            for (FileMeshNetworkInfo.FileNodeProvisionedInfo.NodeKeyInfo info : infos) {
                keys.add(new NodeKey(info.getIndex(), info.isUpdated()));
            }
        }
        return keys;
    }

    /** Publish period resolutions in ms, by their 2-bit code. */
    private static final int[] RESOLUTIONS_MS = {100, 1000, 10000, 600000};

    /**
     * Records a model's publication from the JSON "publish" object (read from the JSON tree, since
     * the bean has no getter for it).
     */
    private void setPublication(final MeshModel model, final JsonElement publishJson) {
        final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo publish =
                gson.fromJson(publishJson, FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo.class);
        int steps = 0;
        int resolution = 0;
        if (publish.getPeriod() != null) {
            steps = publish.getPeriod().getNumberOfSteps();
            for (int i = 0; i < RESOLUTIONS_MS.length; i++) {
                if (RESOLUTIONS_MS[i] == publish.getPeriod().getResolution()) {
                    resolution = i;
                }
            }
        }
        int count = 0;
        int intervalSteps = 0;
        if (publish.getRetransmit() != null) {
            count = publish.getRetransmit().getCount();
            intervalSteps = Math.max(0, publish.getRetransmit().getInterval() / 50 - 1);
        }
        model.setPublication(parseHex(publish.getAddress(), 0), publish.getIndex(), publish.getCredentials() != 0,
                publish.getTtl(), steps, resolution, count, intervalSteps);
    }

    /** nodes[node].name of the JSON tree as an int, or 0. */
    private static int nodeInt(final JsonArray nodes, final int node, final String name) {
        try {
            final JsonElement value = nodes.get(node).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** nodes[node].elements[element].models[model].publish of the JSON tree, or null. */
    private static JsonElement publishJson(final JsonArray nodes, final int node, final int element, final int model) {
        try {
            final JsonElement publish = nodes.get(node).getAsJsonObject().getAsJsonArray("elements").get(element)
                    .getAsJsonObject().getAsJsonArray("models").get(model).getAsJsonObject().get("publish");
            return publish == null || !publish.isJsonObject() ? null : publish;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo publishInfo(final MeshModel model) {
        final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo info = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PublishInfo();
        info.setAddress(hex4(model.getPublishAddress()));
        info.setIndex(model.getPublishAppKeyIndex());
        info.setTtl(model.getPublishTtl());
        info.setCredentials(model.getCredentialFlag() ? 1 : 0);
        final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PeriodInfo period = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.PeriodInfo();
        period.setNumberOfSteps(model.getPublicationSteps());
        period.setResolution(RESOLUTIONS_MS[model.getPublicationResolution() & 0x03]);
        info.setPeriod(period);
        final FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.RetransmitInfo retransmit = new FileMeshNetworkInfo.FileNodeProvisionedInfo.ElementInfo.RetransmitInfo();
        retransmit.setCount(model.getPublishRetransmitCount());
        retransmit.setInterval((model.getPublishRetransmitIntervalSteps() + 1) * 50);
        info.setRetransmit(retransmit);
        return info;
    }

    // ================================================================== sending

    /**
     * Builds the PDU(s) of a message to dst and hands them to MeshManagerCallbacks.onMeshPduCreated:
     * a ProxyConfigSetFilterType as a proxy-configuration PDU, anything else as a network PDU, with
     * the phone's address as source. Without callbacks the message is dropped.
     */
    public void createMeshPdu(final int dst, final MeshMessage meshMessage) {
        final MeshNetwork network = meshNetwork;
        final int src = network == null ? 0 : network.getProvisionerAddress();
        final byte[] access = meshMessage.getAccessPayload();
        final byte[] payload = new byte[4 + access.length];
        payload[0] = (byte) (src >> 8);
        payload[1] = (byte) src;
        payload[2] = (byte) (dst >> 8);
        payload[3] = (byte) dst;
        System.arraycopy(access, 0, payload, 4, access.length);
        final int type = meshMessage instanceof ProxyConfigSetFilterType ? PDU_TYPE_PROXY_CONFIGURATION : PDU_TYPE_NETWORK;
        sendProxyPdu(type, payload);
        final MeshStatusCallbacks callbacks = meshStatusCallbacks;
        if (callbacks != null) {
            callbacks.onMeshMessageProcessed(dst, meshMessage);
        }
    }

    /**
     * Splits a message into proxy PDUs of at most MTU bytes and hands them out in order.
     */
    private synchronized void sendProxyPdu(final int type, final byte[] message) {
        final MeshManagerCallbacks callbacks = meshManagerCallbacks;
        if (callbacks == null) {
            return;
        }
        final int segmentSize = Math.max(1, callbacks.getMtu() - 1);
        if (message.length <= segmentSize) {
            callbacks.onMeshPduCreated(proxyPdu(SAR_COMPLETE, type, message, 0, message.length));
            return;
        }
        for (int offset = 0; offset < message.length; offset += segmentSize) {
            final int length = Math.min(segmentSize, message.length - offset);
            final int sar = offset == 0 ? SAR_FIRST : offset + length >= message.length ? SAR_LAST : SAR_CONTINUATION;
            callbacks.onMeshPduCreated(proxyPdu(sar, type, message, offset, length));
        }
    }

    private static byte[] proxyPdu(final int sar, final int type, final byte[] message, final int offset, final int length) {
        final byte[] pdu = new byte[length + 1];
        pdu[0] = (byte) ((sar << 6) | (type & 0x3F));
        System.arraycopy(message, offset, pdu, 1, length);
        return pdu;
    }

    // ================================================================== receiving

    /**
     * Feeds one notification from the connected device (a proxy PDU) in. Segments are collected
     * until the last one; a complete message is then handled: provisioning PDUs advance
     * provisioning, network PDUs become received messages.
     */
    public void handleNotifications(final int mtu, final byte[] pdu) {
        if (pdu == null || pdu.length == 0) {
            return;
        }
        final int sar = (pdu[0] >> 6) & 0x03;
        final int type = pdu[0] & 0x3F;
        final byte[] data = Arrays.copyOfRange(pdu, 1, pdu.length);
        switch (sar) {
            case SAR_COMPLETE:
                handleMessage(type, data);
                break;
            case SAR_FIRST:
                incomingSegments = new ByteArrayOutputStream();
                incomingType = type;
                incomingSegments.write(data, 0, data.length);
                break;
            default:
                if (incomingSegments == null || incomingType != type) {
                    return;
                }
                incomingSegments.write(data, 0, data.length);
                if (sar == SAR_LAST) {
                    final byte[] message = incomingSegments.toByteArray();
                    incomingSegments = null;
                    handleMessage(type, message);
                }
                break;
        }
    }

    /**
     * Feeds a completed write in: for a provisioning PDU of ours, reports the step it made
     * (PROVISIONING_INVITE, PROVISIONING_START, PROVISIONING_DATA_SENT).
     */
    public void handleWriteCallbacks(final int mtu, final byte[] pdu) {
        if (pdu == null || pdu.length < 2 || (pdu[0] & 0x3F) != PDU_TYPE_PROVISIONING || ((pdu[0] >> 6) & 0x03) > SAR_FIRST) {
            return;
        }
        final UnprovisionedMeshNode node = provisioningNode;
        final MeshProvisioningStatusCallbacks callbacks = provisioningStatusCallbacks;
        if (node == null || callbacks == null) {
            return;
        }
        final byte[] data = Arrays.copyOfRange(pdu, 1, pdu.length);
        switch (pdu[1]) {
            case PROVISIONING_INVITE:
                callbacks.onProvisioningStateChanged(node, ProvisioningState.States.PROVISIONING_INVITE, data);
                break;
            case PROVISIONING_START:
                callbacks.onProvisioningStateChanged(node, ProvisioningState.States.PROVISIONING_START, data);
                break;
            case PROVISIONING_DATA:
                callbacks.onProvisioningStateChanged(node, ProvisioningState.States.PROVISIONING_DATA_SENT, data);
                break;
            default:
                break;
        }
    }

    private void handleMessage(final int type, final byte[] message) {
        switch (type) {
            case PDU_TYPE_PROVISIONING:
                handleProvisioningPdu(message);
                break;
            case PDU_TYPE_NETWORK:
                handleNetworkPdu(message);
                break;
            case PDU_TYPE_PROXY_CONFIGURATION:
                if (message.length >= 5 && (message[4] & 0xFF) == ProxyConfigFilterStatus.FILTER_STATUS) {
                    final int src = ((message[0] & 0xFF) << 8) | (message[1] & 0xFF);
                    final int dst = ((message[2] & 0xFF) << 8) | (message[3] & 0xFF);
                    deliver(src, new ProxyConfigFilterStatus(src, dst, Arrays.copyOfRange(message, 5, message.length)));
                }
                break;
            default:
                // Mesh beacons from the proxy carry nothing the app uses.
                break;
        }
    }

    private void handleNetworkPdu(final byte[] message) {
        if (message.length < 5) {
            return;
        }
        final int src = ((message[0] & 0xFF) << 8) | (message[1] & 0xFF);
        final int dst = ((message[2] & 0xFF) << 8) | (message[3] & 0xFF);
        final int first = message[4] & 0xFF;
        final int opCodeLength = (first & 0x80) == 0 ? 1 : (first & 0xC0) == 0x80 ? 2 : 3;
        if (message.length < 4 + opCodeLength) {
            return;
        }
        int opCode = 0;
        for (int i = 0; i < opCodeLength; i++) {
            opCode = (opCode << 8) | (message[4 + i] & 0xFF);
        }
        final byte[] parameters = Arrays.copyOfRange(message, 4 + opCodeLength, message.length);
        if (opCodeLength == 3) {
            deliver(src, new VendorModelMessageStatus(src, dst, opCode, parameters));
        } else if (ConfigStatusMessage.isStatusOpCode(opCode)) {
            final ConfigStatusMessage status = new ConfigStatusMessage(src, dst, opCode, parameters);
            final MeshNetwork network = meshNetwork;
            final ProvisionedMeshNode node = network == null ? null : network.getNode(src);
            if (node != null && status.applyTo(node)) {
                network.updateNode(node);
            }
            deliver(src, status);
        }
    }

    private void deliver(final int src, final MeshMessage message) {
        final MeshStatusCallbacks callbacks = meshStatusCallbacks;
        if (callbacks != null) {
            callbacks.onMeshMessageReceived(src, message);
        }
    }

    // ================================================================== provisioning

    /**
     * Starts provisioning the device with this UUID (connected over the provisioning service):
     * sends Provisioning Invite. Its capabilities come back as PROVISIONING_CAPABILITIES.
     */
    public void identifyNode(final UUID deviceUuid) {
        provisioningNode = new UnprovisionedMeshNode(deviceUuid);
        sendProxyPdu(PDU_TYPE_PROVISIONING, new byte[]{PROVISIONING_INVITE, 5});
    }

    /**
     * Provisions the identified device: gives it the next free unicast address (the network's
     * assigned one if its element count fits), a new device key and the primary network key.
     *
     * @throws IllegalArgumentException without capabilities, without a network, or if no address
     *                                  is free
     */
    public void startProvisioning(final UnprovisionedMeshNode node) {
        final MeshNetwork network = meshNetwork;
        if (node == null || node.getProvisioningCapabilities() == null) {
            throw new IllegalArgumentException("The device's capabilities are not known yet");
        }
        if (network == null || network.netKeys.isEmpty()) {
            throw new IllegalArgumentException("No mesh network is loaded");
        }
        final int elementCount = Math.max(1, node.getProvisioningCapabilities().getNumberOfElements());
        int address = network.getUnicastAddress();
        if (!network.isUnicastRangeFree(address, elementCount)) {
            address = network.nextAvailableUnicastAddress(elementCount, network.getSelectedProvisioner());
        }
        node.setUnicastAddress(address);
        node.setDeviceKey(randomBytes(16));
        provisioningNode = node;
        sendProxyPdu(PDU_TYPE_PROVISIONING, new byte[]{PROVISIONING_START, 0, 0, 0, 0, 0});
        final NetworkKey netKey = network.getNetKey(0) != null ? network.getNetKey(0) : network.netKeys.get(0);
        final ByteBuffer data = ByteBuffer.allocate(1 + 16 + 2 + 1 + 4 + 2 + 16);
        data.put((byte) PROVISIONING_DATA);
        data.put(netKey.getKey(), 0, 16);
        data.putShort((short) netKey.getKeyIndex());
        data.put((byte) (network.getIvIndex().isIvUpdateActive() ? 0x02 : 0x00));
        data.putInt(network.getIvIndex().getIvIndex());
        data.putShort((short) address);
        data.put(node.getDeviceKey());
        sendProxyPdu(PDU_TYPE_PROVISIONING, data.array());
    }

    private void handleProvisioningPdu(final byte[] pdu) {
        final UnprovisionedMeshNode node = provisioningNode;
        if (pdu.length == 0 || node == null) {
            return;
        }
        final MeshProvisioningStatusCallbacks callbacks = provisioningStatusCallbacks;
        switch (pdu[0]) {
            case PROVISIONING_CAPABILITIES:
                node.setProvisioningCapabilities(new ProvisioningCapabilities(Arrays.copyOfRange(pdu, 1, pdu.length)));
                if (callbacks != null) {
                    callbacks.onProvisioningStateChanged(node, ProvisioningState.States.PROVISIONING_CAPABILITIES, pdu);
                }
                break;
            case PROVISIONING_COMPLETE: {
                provisioningNode = null;
                final MeshNetwork network = meshNetwork;
                if (network == null || node.getUnicastAddress() == 0) {
                    return;
                }
                final ProvisionedMeshNode provisioned = provisionedNode(network, node);
                reportReplaced(network.addNode(provisioned));
                if (callbacks != null) {
                    callbacks.onProvisioningCompleted(provisioned, ProvisioningState.States.PROVISIONING_COMPLETE, pdu);
                }
                break;
            }
            case PROVISIONING_FAILED:
                provisioningNode = null;
                if (callbacks != null) {
                    callbacks.onProvisioningFailed(node, ProvisioningState.States.PROVISIONING_FAILED, pdu);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The new node: address, device key and network key from the provisioning data, and one empty
     * element per announced element until Composition Data Status fills them in.
     */
    private static ProvisionedMeshNode provisionedNode(final MeshNetwork network, final UnprovisionedMeshNode device) {
        final ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.setUuid(device.getDeviceUuid().toString().toUpperCase(Locale.US));
        node.setMeshUuid(network.getMeshUUID());
        if (device.getBleName() != null) {
            node.setBleName(device.getBleName());
        }
        node.setUnicastAddress(device.getUnicastAddress());
        node.setDeviceKey(device.getDeviceKey());
        node.setTimeStamp(System.currentTimeMillis());
        final Provisioner provisioner = network.getSelectedProvisioner();
        node.setTtl(provisioner == null ? 5 : provisioner.getGlobalTtl());
        final NetworkKey netKey = network.getNetKey(0) != null ? network.getNetKey(0) : network.netKeys.get(0);
        node.getAddedNetKeys().add(new NodeKey(netKey.getKeyIndex()));
        final int elementCount = Math.max(1, device.getProvisioningCapabilities().getNumberOfElements());
        for (int i = 0; i < elementCount; i++) {
            final int address = device.getUnicastAddress() + i;
            node.getElements().put(address, new Element(address, 0, null));
        }
        return node;
    }

    // ================================================================== advertising

    /**
     * The mesh beacon in raw advertising data (the content of AD type 0x2B), or null.
     */
    public byte[] getMeshBeaconData(final byte[] advertisementData) {
        if (advertisementData == null) {
            return null;
        }
        int i = 0;
        while (i < advertisementData.length) {
            final int length = advertisementData[i] & 0xFF;
            if (length == 0 || i + length >= advertisementData.length) {
                break;
            }
            if ((advertisementData[i + 1] & 0xFF) == 0x2B) {
                return Arrays.copyOfRange(advertisementData, i + 2, i + 1 + length);
            }
            i += length + 1;
        }
        return null;
    }

    /** The beacon the data describes, or null for an unknown or short beacon. */
    public MeshBeacon getMeshBeacon(final byte[] beaconData) {
        if (beaconData == null || beaconData.length == 0) {
            return null;
        }
        if (beaconData[0] == MeshBeacon.UNPROVISIONED_DEVICE_BEACON && beaconData.length >= 19) {
            return new UnprovisionedBeacon(beaconData);
        }
        if (beaconData[0] == MeshBeacon.SECURE_NETWORK_BEACON && beaconData.length >= 22) {
            return new SecureNetworkBeacon(beaconData);
        }
        return null;
    }

    /** The device UUID in the provisioning service's service data, or null. */
    public UUID getDeviceUuid(final byte[] serviceData) {
        return serviceData == null || serviceData.length < 16 ? null : bytesToUuid(Arrays.copyOf(serviceData, 16));
    }

    /** True for proxy service data that carries a network id. */
    public boolean isAdvertisingWithNetworkIdentity(final byte[] serviceData) {
        return serviceData != null && serviceData.length == 9 && serviceData[0] == 0x00;
    }

    /** True if the advertised network id is that of a key of the current network. */
    public boolean networkIdMatches(final byte[] serviceData) {
        final MeshNetwork network = meshNetwork;
        if (network == null || !isAdvertisingWithNetworkIdentity(serviceData)) {
            return false;
        }
        final byte[] advertised = Arrays.copyOfRange(serviceData, 1, 9);
        for (NetworkKey key : network.netKeys) {
            if (Arrays.equals(advertised, Arrays.copyOf(sha256(key.getKey()), 8))) {
                return true;
            }
        }
        return false;
    }

    /** True for proxy service data that carries a node identity (hash and random). */
    public boolean isAdvertisedWithNodeIdentity(final byte[] serviceData) {
        return serviceData != null && serviceData.length == 17 && serviceData[0] == 0x01;
    }

    /** True if the advertised node identity is that of this node. */
    public boolean nodeIdentityMatches(final ProvisionedMeshNode node, final byte[] serviceData) {
        final MeshNetwork network = meshNetwork;
        if (network == null || node == null || !isAdvertisedWithNodeIdentity(serviceData)) {
            return false;
        }
        final byte[] hash = Arrays.copyOfRange(serviceData, 1, 9);
        final byte[] randomPart = Arrays.copyOfRange(serviceData, 9, 17);
        for (NetworkKey key : network.netKeys) {
            final ByteBuffer input = ByteBuffer.allocate(key.getKey().length + 8 + 2);
            input.put(key.getKey()).put(randomPart).putShort((short) node.getUnicastAddress());
            if (Arrays.equals(hash, Arrays.copyOf(sha256(input.array()), 8))) {
                return true;
            }
        }
        return false;
    }

    // ================================================================== helpers

    private static int virtualAddress(final UUID label) {
        final byte[] hash = sha256(uuidToBytes(label));
        return 0x8000 | ((((hash[0] & 0xFF) << 8) | (hash[1] & 0xFF)) & 0x3FFF);
    }

    private static byte[] sha256(final byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] randomBytes(final int count) {
        final byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] uuidToBytes(final UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    private static UUID bytesToUuid(final byte[] bytes) {
        final ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    private static String hex4(final int value) {
        return String.format(Locale.US, "%04X", value);
    }

    private static String bytesToHex(final byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex text to bytes; null or unparsable text gives null. */
    private static byte[] hexToBytes(final String hex) {
        if (TextUtils.isEmpty(hex) || hex.length() % 2 != 0) {
            return null;
        }
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int high = Character.digit(hex.charAt(2 * i), 16);
            final int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    private static int parseHex(final String hex, final int fallback) {
        if (TextUtils.isEmpty(hex)) {
            return fallback;
        }
        try {
            return Integer.parseInt(hex.trim(), 16);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLongHex(final String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }
        try {
            return Long.parseLong(hex.trim(), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Integer parseHexOrNull(final String hex) {
        final int value = parseHex(hex, -1);
        return value < 0 ? null : value;
    }

    /** JSON list items as ints: numbers as they are, text as hex. */
    private static List<Integer> toIntList(final List<?> items) {
        return toIntList(items, true);
    }

    private static List<Integer> toIntList(final List<?> items, final boolean textIsHex) {
        final List<Integer> values = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Number) {
                    values.add(((Number) item).intValue());
                } else if (item != null) {
                    final String text = item.toString();
                    final int value = textIsHex ? parseHex(text, -1) : parseDecimal(text);
                    if (value >= 0) {
                        values.add(value);
                    }
                }
            }
        }
        return values;
    }

    private static int parseDecimal(final String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String formatTime(final long millis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    /** An ISO-8601 time as written by formatTime, or a number of ms; else now. */
    private static long parseTime(final String text) {
        if (TextUtils.isEmpty(text)) {
            return System.currentTimeMillis();
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException ignored) {
            // not a number: try the date form
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
