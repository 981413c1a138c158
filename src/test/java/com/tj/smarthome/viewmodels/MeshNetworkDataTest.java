/*
 * Checks that the mesh network survives each app operation and a restart, by driving the real view
 * models and NrfMeshRepository under Robolectric. Most tests seed the database through importHome,
 * act through a view model or the MeshNetwork it exposes, then call start() again and check that
 * the result comes back from storage alone. The Server subclass replaces the HTTP side and records
 * node deletions. Within a test, the Server instance and the app context are shared by every
 * repository, so all reloads read the same database. After every change the tests call idle,
 * because LiveData values are posted to the main looper.
 */
package com.tj.smarthome.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.MeshModel;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * The data rules of the mesh network, through the calls the app makes: a home's network JSON
 * (home_network.json, in the server's field names) imported as SettingActivity does, export and
 * import as NetWorkSettingActivity does, provisioning as MatchMeshActivity does, node and scene
 * changes as the device and scene pages make them. "Reload" is a new MeshManagerApi and
 * NrfMeshRepository over the same database, as after an app restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeshNetworkDataTest {
    /**
     * These are the values that assertHome expects after home_network.json has been imported.
     */
    private static final String MESH_UUID = "5A1C0E2B-7D3F-4C55-9E61-0B8A2F4D6C10";
    private static final String LAMP_MAC = "AA:BB:CC:DD:EE:01";
    private static final String LAMP_UUID = "11111111-2222-3333-4444-555555555555";
    /**
     * No node provisioned in these tests may cover this address; assertFreeWhenAssigned checks
     * this.
     */
    private static final int EXCLUDED = 0x0102;

    /** The server side of the view models: node deletions are recorded instead of sent. */
    static class Server extends NetWorkRepository {
        /**
         * The node ids are kept in call order. Nothing is sent, and the listener never gets an
         * answer.
         */
        final List<Long> deletedNodeIds = new ArrayList<>();

        @Override
        public void deleteNetworkDevice(LifecycleOwner owner, long nodeId, OnHttpListener<HttpData<Object>> listener) {
            deletedNodeIds.add(nodeId);
        }
    }

    private Context context;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private final Server server = new Server();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void importedHomeIsInNetworkAndRoomAndSurvivesReload() throws Exception {
        NrfMeshRepository repo = start();
        importHome(repo);
        assertHome(repo);

        // A new repository over the same database must rebuild the whole home without importHome.
        NrfMeshRepository reloaded = start();
        assertHome(reloaded);
        DbOrderConfigInfo order = null;
        // The order row may not be readable at once, so the loop polls up to 100 times, 20 ms
        // apart, about two seconds.
        for (int i = 0; i < 100 && order == null; i++) {
            List<DbOrderConfigInfo> rows = reloaded.getMeshManagerApi().getOrderConfigDao().getAllOrderConfigList();
            order = rows.isEmpty() ? null : rows.get(0);
            Thread.sleep(20);
        }
        assertNotNull(order);
        // The order id 42 matches the network's orderId that assertHome checks.
        assertEquals(42, order.getOrderId());
        assertEquals(MESH_UUID, order.getMeshUuid());
        assertEquals("TJ20240506001", order.getOrderNo());
    }

    @Test
    public void exportThenImportGivesTheSameNetwork() {
        NrfMeshRepository repo = start();
        importHome(repo);
        ExportNetworkViewModel exporter = new ExportNetworkViewModel(repo, server);
        String exported = export(exporter);
        // Three nodes are exported, while the repository's node list holds only two (lamp and
        // socket). The export therefore also carries the phone's provisioner node at 0x0001.
        assertEquals(3, GsonFactory.getSingletonGson().fromJson(exported, FileMeshNetworkInfo.class).getNodes().size());

        // Resetting must give a network with a new UUID and drop every child node before the
        // re-import.
        repo.resetMeshNetwork();
        idle();
        assertNotEquals(MESH_UUID, repo.getMeshNetworkLiveData().getMeshNetwork().getMeshUUID());
        assertTrue(repo.queryDbAllChildNodeList().isEmpty());

        // NetWorkSettingActivity: a file of a current version is imported as it is.
        FileMeshNetworkInfo file = GsonFactory.getSingletonGson().fromJson(exported, FileMeshNetworkInfo.class);
        // checkMeshVersion32 is false for this file's version, so the conversion path is skipped.
        assertFalse(new DownloadMeshHandlerRepository().checkMeshVersion32(file.getVersion()));
        repo.getMeshManagerApi().importMeshNetworkJson(exported);
        idle();
        assertHome(repo);
        // The texts are compared as parsed JSON trees, so whitespace and the order of object keys
        // do not matter, while the order of array elements does.
        assertEquals(JsonParser.parseString(exported), JsonParser.parseString(export(exporter)));
        // A third export from a reloaded repository shows that the imported network was also
        // stored unchanged.
        assertEquals(JsonParser.parseString(exported), JsonParser.parseString(export(new ExportNetworkViewModel(start(), server))));
    }

    @Test
    public void provisioningNeverReusesATakenAddressAndReplacesTheSameDevice() {
        // The home is imported through one repository, and provisioning then runs on a reloaded
        // one.
        importHome(start());
        NrfMeshRepository repo = start();
        ProvisioningViewModel provisioning = new ProvisioningViewModel(repo, server);

        // 0x0001 phone, 0x0100-0x0101 lamp, 0x0102 excluded, 0x0104 socket
        ProvisionedMeshNode a = provision(repo, provisioning, "AA:BB:CC:DD:EE:10", UUID.randomUUID(), 1);
        ProvisionedMeshNode b = provision(repo, provisioning, "AA:BB:CC:DD:EE:11", UUID.randomUUID(), 2);
        // The checks run on the reloaded network, where a, b and the home's nodes all live.
        assertFreeWhenAssigned(repo, a);
        assertFreeWhenAssigned(repo, b);

        repo = start();
        provisioning = new ProvisioningViewModel(repo, server);
        ProvisionedMeshNode c = provision(repo, provisioning, "AA:BB:CC:DD:EE:12", UUID.randomUUID(), 3);
        assertFreeWhenAssigned(repo, c);
        // The count is 5: lamp and socket from the home plus a, b and c. The phone is not in this
        // list.
        assertEquals(5, repo.getDbNodeListLiveData().getValue().size());
        // Every device so far has a new MAC and UUID, so no node record is replaced.
        assertTrue(server.deletedNodeIds.isEmpty());

        // The lamp provisioned again takes a new address; its old record goes, and on the server too.
        ProvisionedMeshNode lamp = provision(repo, provisioning, LAMP_MAC, UUID.fromString(LAMP_UUID), 2);
        // 99 is the imported lamp's nodeId, as checked in assertHome, so the replaced record is
        // deleted on the server too.
        assertEquals(Collections.singletonList(99L), server.deletedNodeIds);
        // The count stays at 5, because the new lamp replaces the old record instead of being
        // added.
        assertEquals(5, repo.getDbNodeListLiveData().getValue().size());
        assertNotEquals(0x0100, lamp.getUnicastAddress());
        assertFreeWhenAssigned(repo, lamp);
        NrfMeshRepository reloaded = start();
        assertEquals(1, countNodes(reloaded, LAMP_UUID));
        // getNode also finds a node by a later element's address. Here lamp's address + 1 is its
        // second element.
        assertEquals(LAMP_UUID, reloaded.getNode(lamp.getUnicastAddress() + 1).getUuid());
    }

    @Test
    public void removedNodeIsGoneAndStaysGone() {
        NrfMeshRepository repo = start();
        importHome(repo);
        SettingViewModel page = new SettingViewModel(repo, server);
        ProvisionedMeshNode lamp = repo.getNode(0x0100);
        // The page's network is the repository's own network, so deleting there is immediately
        // seen by repo.getNode.
        assertTrue(page.getNetworkLiveData().getMeshNetwork().deleteNode(lamp));
        idle();
        assertNull(repo.getNode(0x0100));
        // The node list drops from two nodes to one: the socket.
        assertEquals(1, repo.getDbNodeListLiveData().getValue().size());
        NrfMeshRepository reloaded = start();
        assertNull(reloaded.getNode(0x0100));
        assertEquals(0, countNodes(reloaded, LAMP_UUID));
        assertNotNull(reloaded.getNode(0x0104));
    }

    @Test
    public void sceneUpdateAndRemove() {
        NrfMeshRepository repo = start();
        importHome(repo);
        SceneEditViewModel editor = new SceneEditViewModel(repo, server);
        MeshNetwork network = editor.getNetworkLiveData().getMeshNetwork();

        // ScenesTabFragment hands the scene to SceneEditActivity in an Intent: the editor has a copy.
        Scene away = parcelled(network.getSceneInfo(0x02FE));
        SceneDeviceConfigInfo lamp = new SceneDeviceConfigInfo();
        lamp.setUnicastAddress(0x0100);
        lamp.setMacAddress(LAMP_MAC);
        lamp.setDeviceSwitch(false);
        editor.updateSceneDeviceList(away, Collections.singletonList(lamp));
        String devices = away.getDeviceList();
        assertTrue(devices.contains(LAMP_MAC));
        // Still two scenes: the update replaced Away rather than adding a scene.
        assertEquals(2, network.getSceneList().size());
        assertEquals(devices, network.getSceneInfo(0x02FE).getDeviceList());
        MeshNetwork reloaded = start().getMeshNetworkLiveData().getMeshNetwork();
        assertEquals(2, reloaded.getSceneList().size());
        assertEquals(devices, reloaded.getSceneInfo(0x02FE).getDeviceList());
        // The scene keeps its id 5 through the update and the reload.
        assertEquals(5, reloaded.getSceneInfo(0x02FE).getId());

        // ScenesTabFragment.removeScene
        MeshNetwork current = repo.getMeshNetworkLiveData().getMeshNetwork();
        // The removal is made on the repository's current network; the reload below shows that it
        // was stored and that the other scene, Bright, is untouched.
        assertTrue(current.removeScene(current.getSceneInfo(0x02FE)));
        assertNull(current.getSceneInfo(0x02FE));
        assertEquals(1, current.getSceneList().size());
        reloaded = start().getMeshNetworkLiveData().getMeshNetwork();
        assertNull(reloaded.getSceneInfo(0x02FE));
        assertEquals("Bright", reloaded.getSceneInfo(0x13FE).getName());
    }

    // ================================================================== helpers

    /** A new MeshManagerApi and repository over the app's database, built as the Hilt component builds them. */
    private NrfMeshRepository start() {
        NrfMeshRepository repo = new NrfMeshRepository(new MeshManagerApi(context), new BleMeshManager(context));
        // Building the repository can post the loaded network to the main looper; idle lets those
        // LiveData values be set before the caller reads them.
        idle();
        return repo;
    }

    /**
     * The home's file as the server gives it, cleaned as SettingViewModel.downloadMeshNetworkJson
     * does and imported as SettingActivity.startImportSuccessFile does.
     */
    private void importHome(NrfMeshRepository repo) {
        SettingViewModel setting = new SettingViewModel(repo, server);
        List<String> states = new ArrayList<>();
        // The view model itself is passed as the LifecycleOwner, and every load-state string it
        // posts is collected here.
        setting.getNetworkLoadState().observe(setting, states::add);
        FileMeshNetworkInfo file = GsonFactory.getSingletonGson().fromJson(resource("home_network.json"), FileMeshNetworkInfo.class);
        // The downloaded file is cleaned first; only the cleaned result is converted back to JSON
        // and imported.
        FileMeshNetworkInfo home = new DownloadMeshHandlerRepository().handlerServiceMeshConfig(setting, file);
        assertNotNull(home);
        setting.getMeshManagerApi().importMeshNetworkJson(GsonFactory.getSingletonGson().toJson(home));
        // This writes the order row that the first test reads back after a reload.
        setting.createOrderConfigInfo(home);
        idle();
        // Exactly one state must be posted for an import, and it must report success.
        assertEquals(1, states.size());
        assertTrue(states.get(0), states.get(0).contains("successfully"));
    }

    private static void assertHome(NrfMeshRepository repo) {
        MeshNetwork network = repo.getMeshNetworkLiveData().getMeshNetwork();
        assertEquals(MESH_UUID, network.getMeshUUID());
        assertEquals("My Home", network.getMeshName());
        assertEquals(42, network.getOrderId());
        assertEquals("00112233445566778899AABBCCDDEEFF", MeshParserUtils.bytesToHex(network.getNetKey(0).getKey(), false));
        assertEquals("FFEEDDCCBBAA99887766554433221100", MeshParserUtils.bytesToHex(network.getAppKey(0).getKey(), false));
        assertEquals(1, network.getNetKeys().size());
        assertEquals(1, network.getAppKeys().size());
        // The selected app key must be the very object held by the network, not just an equal key.
        assertSame(network.getAppKey(0), repo.getMeshNetworkLiveData().getSelectedAppKey());
        assertEquals(1, network.getGroups().size());

        // The phone is the provisioner at 0x0001 and is not counted among the two stored nodes.
        assertEquals(0x0001, repo.getPhoneNodeLiveData().getValue().getUnicastAddress());
        assertEquals(0x0001, network.getProvisionerAddress());
        assertEquals(2, repo.getDbNodeListLiveData().getValue().size());
        // The lamp is looked up by its second element address, 0x0101, and must still report its
        // first address, 0x0100.
        ProvisionedMeshNode lamp = repo.getNode(0x0101);
        assertEquals(0x0100, lamp.getUnicastAddress());
        assertEquals(LAMP_UUID, lamp.getUuid());
        assertEquals(LAMP_MAC, lamp.getMacAddress());
        assertEquals(99, lamp.getNodeId());
        assertEquals("Living room lamp", lamp.getTitleName());
        assertEquals(2, lamp.getElements().size());
        // Elements are keyed by element address and models by model id.
        MeshModel vendor = lamp.getElements().get(0x0100).getMeshModels().get(0x02E53001);
        assertEquals(Collections.singletonList(0), vendor.getBoundAppKeyIndexes());
        // The vendor model is bound to app key index 0 and subscribed to 0xC000, the first address
        // of the mesh group range.
        assertEquals(Collections.singletonList(0xC000), vendor.getSubscriptionAddresses());
        assertEquals(100, repo.getNode(0x0104).getNodeId());

        assertEquals(2, network.getSceneList().size());
        assertEquals("Away", network.getSceneInfo(0x02FE).getName());
        assertEquals(6, network.getSceneInfo(0x13FE).getId());

        assertEquals(1, repo.queryDbAllChildNodeList().size());
        // The child node is looked up by the lamp's MAC and the 3 passed.
        assertEquals("Bedside lamp", repo.queryChildNodeInfo(LAMP_MAC, 3).getCustomName());
        assertEquals(1, network.getChildNodeList().size());
    }

    /** ExportNetworkViewModel.exportNetwork into memory, as into the file the user picked. */
    private static String export(ExportNetworkViewModel exporter) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        // exportNetwork is given the byte stream, a UTF-8 writer over it, and a buffered writer
        // over that; the bytes are decoded back as UTF-8.
        assertTrue(exporter.exportNetwork(out, writer, new BufferedWriter(writer)));
        assertTrue(exporter.getNetworkExportState().getValue().contains("successfully"));
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * MatchMeshActivity's steps with a device of this MAC, UUID (in its unprovisioned beacon) and
     * element count: identify, capabilities, address, provisioning data, complete. The device's
     * answers come in as the BLE link hands them over (BleMeshManagerCallbacks.onDataReceived).
     */
    private ProvisionedMeshNode provision(NrfMeshRepository repo, ProvisioningViewModel provisioning, String mac, UUID uuid, int elements) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // This gives 32 hex digits, the 16 bytes of the device UUID.
        String uuidHex = uuid.toString().replace("-", "");
        ExtendedBluetoothDevice found = new ExtendedBluetoothDevice(new ScanResult(device, null, -50, 0),
                repo.getMeshManagerApi().getMeshBeacon(MeshParserUtils.toByteArray("00" + uuidHex + "0000")));
        provisioning.identifyNode(found);
        // The device's capabilities answer, with the element count written as a two-digit hex
        // byte; for example, 2 becomes 02.
        repo.onDataReceived(device, 200, MeshParserUtils.toByteArray(String.format("0301%02X00010000000000000000", elements)));
        UnprovisionedMeshNode node = provisioning.getUnprovisionedMeshNode().getValue();
        assertNotNull(node);
        provisioning.initNodeProvisioningCapabilities(node);
        provisioning.getMeshManagerApi().startProvisioning(node);
        // The device's last answer (complete), after which the provisioned node is taken from
        // getSelectOperateMeshNode.
        repo.onDataReceived(device, 200, MeshParserUtils.toByteArray("0308"));
        idle();
        ProvisionedMeshNode provisioned = repo.getSelectOperateMeshNode().getValue();
        // The node's UUID is lowercased because UUID.toString always gives lowercase digits.
        assertEquals(uuid.toString(), provisioned.getUuid().toLowerCase());
        assertEquals(elements, provisioned.getElements().size());
        return provisioned;
    }

    /** None of the node's addresses is the phone's, another node's or an excluded one. */
    private static void assertFreeWhenAssigned(NrfMeshRepository repo, ProvisionedMeshNode node) {
        MeshNetwork network = repo.getMeshNetworkLiveData().getMeshNetwork();
        int first = node.getUnicastAddress();
        // The node occupies one address per element. For example, a node at 0x0103 with two
        // elements ends at 0x0104, which would run into the socket.
        int last = first + node.getElements().size() - 1;
        assertTrue(first >= 0x0100 && last <= 0x7FFF);
        assertFalse(first <= EXCLUDED && EXCLUDED <= last);
        for (ProvisionedMeshNode other : network.getNodes()) {
            // The other's own object and any record with the same UUID are skipped, so a
            // re-provisioned device is not compared with itself.
            if (other != node && !other.getUuid().equalsIgnoreCase(node.getUuid())) {
                // A node with no elements is counted as holding its unicast address alone. The two
                // ranges are disjoint only if one ends before the other starts.
                int otherLast = other.getUnicastAddress() + Math.max(1, other.getElements().size()) - 1;
                assertTrue(node.getUuid() + " overlaps " + other.getUuid(), last < other.getUnicastAddress() || first > otherLast);
            }
        }
    }

    private static int countNodes(NrfMeshRepository repo, String uuid) {
        int count = 0;
        for (ProvisionedMeshNode node : repo.getMeshNetworkLiveData().getMeshNetwork().getNodes()) {
            // UUIDs are matched without regard to case.
            if (uuid.equalsIgnoreCase(node.getUuid())) {
                count++;
            }
        }
        return count;
    }

    private static Scene parcelled(Scene scene) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(scene, 0);
        // The parcel is rewound to position 0 so that the read starts where the write began; the
        // copy is a new object, as an Intent extra would give.
        parcel.setDataPosition(0);
        Scene copy = parcel.readParcelable(Scene.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    private String resource(String name) {
        // A name without a leading slash is resolved in this test class's package.
        InputStream in = getClass().getResourceAsStream(name);
        // The \A delimiter makes the whole stream a single token; an empty file makes next() throw
        // NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static void idle() {
        // Unlike the air-conditioner test, this one does not sleep: only the tasks already queued
        // on the main looper are run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
