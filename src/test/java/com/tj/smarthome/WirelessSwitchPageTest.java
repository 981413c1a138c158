/*
 * Binds one key of a three-key wireless switch to a relay from the switch's detail page, then
 * clears the bindings. Setup puts a simulated relay in the living room, adds a switch record
 * directly through the mesh API and the mine view model, and brings the home screen back to the
 * front so it connects to a proxy. After the key dialog is confirmed, the test checks both ends:
 * the relay's stored wireless key and the switch node's bind list in the app's mesh network.
 * Clearing must empty the relay's keys while the page stays open.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.DevicePreviewActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/** The wireless switch page (DeviceWirelessSwitchDetailFragment): bind a key, clear the bindings. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchPageTest {
    /**
     * Set on the switch node and later used to find that node again in the mesh network, so both
     * uses must agree.
     */
    private static final String SWITCH_MAC = "A4:C1:38:00:AB:02";

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void noDevices() {
        MeshDevices.clear();
    }

    @Test
    public void keyBoundToLocationAndTypeThenCleared() throws Exception {
        WirelessSwitchTest.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppLauncher.loginOnFreshInstall();
        MainViewModel app = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class);
        MeshDevice relay = WirelessSwitchTest.relayInTheLivingRoom(main, app);
        // Provisioning puts the device's vendor model in the home's group.
        relay.subscribe(0xEFFF);
        switchInTheLivingRoom(main, app);
        WirelessSwitchTest.backToFront(main);
        // The page can only send bindings once the home screen holds a proxy connection, so the
        // test waits up to 20 s for it.
        assertTrue(AppLauncher.waitFor(() -> Boolean.TRUE.equals(app.isConnectedToProxy().getValue()), 20000));

        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "三键无线开关") != null, 5000));
        AppLauncher.tap(main, "三键无线开关");
        Activity page = AppLauncher.waitForNext(3000);
        assertTrue(page instanceof DevicePreviewActivity);
        RecyclerView keyRows = page.findViewById(R.id.rv_keys_edit);
        // One row per key of the three-key switch, built from the three key configs added in
        // switchInTheLivingRoom.
        assertTrue(AppLauncher.waitFor(() -> keyRows.getChildCount() == 3, 3000));
        // Tapping the second row (index 1) opens the dialog tagged key1, which the next line looks
        // up by that tag.
        AppLauncher.tap(keyRows.getChildAt(1));

        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) page).getSupportFragmentManager().findFragmentByTag("key1");
        View keys = dialog.getDialog().getWindow().getDecorView();
        // The second row of the dialog's own list is the key that is being configured; the binding
        // lands under suffix 02 below.
        View second = ((RecyclerView) keys.findViewById(R.id.recycler_view_key)).getChildAt(1);
        WirelessSwitchTest.pick(second.findViewById(R.id.spinner_main_location), "客厅");
        WirelessSwitchTest.pick(second.findViewById(R.id.spinner_type_name), "常用灯");
        AppLauncher.tap(AppLauncher.findText(keys, "确定"));

        // The relay keys its bindings by the switch MAC without colons followed by the key value:
        // A4:C1:38:00:AB:02 and key value 2 give A4C13800AB0202.
        assertTrue(AppLauncher.waitFor(() -> relay.getModel().getWirelessKeys().containsKey("A4C13800AB0202"), 10000));
        // The asserted prefix lines up with values given to the relay record: 01 for 客厅, FF for
        // the unset second location and 01A0 for 常用灯.
        assertTrue(relay.getModel().getWirelessKeys().get("A4C13800AB0202").startsWith("01FF01A0"));
        // Index 1 of the key config list is the second key, the one just bound; its bind list must
        // hold 0100.
        assertEquals("0100", app.getMeshManagerApi().getMeshNetwork().getNodes().stream()
                .filter(n -> SWITCH_MAC.equals(n.getMacAddress())).findFirst().get()
                .getSwitchKeyConfigList().get(1).getBindDeviceList());

        // A pause before clearing, so the bind sequence is left time to settle before the clear is
        // sent.
        AppLauncher.pause(1000);
        AppLauncher.tap(page, "清除按键信息");
        // Clearing is checked on the device side: every wireless key the relay held must be gone
        // within 5 s.
        assertTrue(AppLauncher.waitFor(() -> relay.getModel().getWirelessKeys().isEmpty(), 5000));
        assertFalse(page.isFinishing());
    }

    /** A three-key switch as adding it from its QR code leaves it: in 客厅, its keys controlling devices, none bound. */
    private static void switchInTheLivingRoom(Activity main, MainViewModel app) {
        // Built by hand rather than by scanning, so the page test does not depend on the QR flow
        // tested elsewhere.
        ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.setMacAddress(SWITCH_MAC);
        node.setTitleName("三键无线开关");
        node.setBleName("AM57530003AB02");
        node.setProductId("57530003");
        // A name-based UUID from the MAC bytes, upper-cased, gives the same id on every run for
        // the same MAC.
        node.setUuid(UUID.nameUUIDFromBytes(SWITCH_MAC.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase());
        node.setMainLocName("客厅");
        node.setMainLocValue("01");
        node.setTwoLocName("未配置");
        node.setTwoLocValue("FF");
        List<SwitchKeyConfigInfo> keys = new ArrayList<>();
        // Key values for keys 1 to 3 in order; key 2 gets value 2, which is why the bound key's id
        // ends in 02.
        int[] values = {4, 2, 1};
        for (int i = 0; i < values.length; i++) {
            SwitchKeyConfigInfo key = new SwitchKeyConfigInfo(i + 1);
            key.setKeyValue1(values[i]);
            key.setKeyType(2);
            key.setTwoLocValue("FF");
            keys.add(key);
        }
        node.setSwitchKeyConfigList(keys);
        app.getMeshManagerApi().addMeshNode(node);
        // Stored through the mine view model as well, so the server gives the node an id, as a
        // real add would.
        new ViewModelProvider((ViewModelStoreOwner) main).get(MainMineViewModel.class).addOrUpdateSwitchConfig(node);
        // A node id other than zero means the server's answer has arrived, which the page needs
        // before it can load the switch.
        assertTrue(AppLauncher.waitFor(() -> node.getNodeId() != 0, 5000));
    }
}
