/*
 * Drives the app under Robolectric against the hosts that Hosts.start brings up once for the
 * class, to check the two key screens reached from a three-key switch's page. Each test builds
 * that page through threeKeySwitchPage, which logs in on a fresh install, provisions the one
 * device registered in MeshDevices and opens its card. The field main keeps the MainActivity from
 * that step, so node() and the home lookup can read the app's mesh network. Assertions check both
 * the device held by MeshDevices and the app's own node records.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.DevicePreviewActivity;
import com.tj.smarthome.view.activity.SmartSwitchKeyExchangeActivity;
import com.tj.smarthome.view.activity.SwitchKeyConfigActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The smart switch page's key screens: a key's long press opens the key configuration
 * (SwitchKeyConfigActivity, a location per key, the home's custom locations offered), the switch's picture the key exchange
 * (SmartSwitchKeyExchangeActivity, the order of the keys); both write to the switch over mesh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartSwitchKeysTest {
    /**
     * Address of the only device these tests register; MeshDevices.get and node() both find the
     * switch by it.
     */
    private static final String MAC = "AA:BB:CC:00:41:06";
    /**
     * Set only by threeKeySwitchPage, so node() and the ViewModel lookup work only after that call
     * in the same test.
     */
    private Activity main;

    @BeforeClass
    public static void startHosts() throws Exception {
        // Null starts the hosts without a firmware folder.
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void clearDevices() {
        // Removes this test's device so the next test's provisioning sees only its own switch.
        MeshDevices.clear();
    }

    @Test
    public void aKeyGetsACustomLocationFromTheKeyConfiguration() {
        Activity page = threeKeySwitchPage();
        // A custom location of the home, as 位置管理 stores it: the key configuration offers it.
        long home = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
        // The home id is read from the app's own mesh network, so the location lands in the home
        // the app is logged into. It is added before the key screen opens so that the screen's
        // list can offer it.
        Hosts.api().addCustomLocation(home, "书房", "9C");
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        // A long press on the first key row opens the key configuration, while the picture tap in
        // the other test opens the key exchange.
        keys.getChildAt(0).performLongClick();
        Activity config = AppLauncher.waitForNext(3000);
        assertTrue(config instanceof SwitchKeyConfigActivity);
        RecyclerView rows = config.findViewById(R.id.rv_key_list);
        // One row per key, matching the three keys the page showed.
        assertTrue(AppLauncher.waitFor(() -> rows.getChildCount() == 3, 3000));

        // Opens the location choice of key 1's row, picks the added location by its text, then
        // confirms.
        AppLauncher.tap(rows.getChildAt(0).findViewById(R.id.ll_location_layout));
        AppLauncher.tap(config, "书房");
        AppLauncher.tap(config, "确定");
        MeshDevice device = MeshDevices.get(MAC);
        // Key 1 (relay 0) is told its location; the row shows it once the switch answered.
        assertTrue(AppLauncher.waitFor(() -> "9C".equals(device.getModel().getChildSetting(0x02, 0)), 10000));
        TextView location = rows.getChildAt(0).findViewById(R.id.tv_key_location_name);
        assertTrue(AppLauncher.waitFor(() -> "书房".contentEquals(location.getText()), 10000));
        // node() reads the app's saved node, so this checks the app kept the location code, not
        // only that the row shows it.
        assertEquals("9C", node().getSwitchKeyConfigList().get(0).getMainLocValue());

        config.onBackPressed();
        // The back press finishes the configuration screen; returnResult then hands its result to
        // the switch page, which must stay open and now hold the location name in its node too.
        SceneTest.returnResult(page, config);
        assertFalse(page.isFinishing());
        assertEquals("书房", node().getSwitchKeyConfigList().get(0).getMainLocName());
    }

    @Test
    public void theKeysAreReorderedOnTheSwitch() {
        Activity page = threeKeySwitchPage();
        AppLauncher.tap(page.findViewById(R.id.iv_sample_preview_picture));
        Activity exchange = AppLauncher.waitForNext(3000);
        assertTrue(exchange instanceof SmartSwitchKeyExchangeActivity);
        TextView order = exchange.findViewById(R.id.tv_key_serial);
        // The order text is polled because the exchange screen reads the current order from the
        // switch first.
        assertTrue(AppLauncher.waitFor(() -> "当前键序：1 - 2 - 3".contentEquals(order.getText()), 5000));

        // The second choice swaps the last two keys.
        RecyclerView choices = exchange.findViewById(R.id.rv_key_data);
        // Picks the second choice in the list, then confirms on the start button.
        AppLauncher.tap(choices.getChildAt(1));
        AppLauncher.tap(exchange.findViewById(R.id.btn_start_confrim));
        assertTrue(AppLauncher.waitFor(() -> "当前键序：1 - 3 - 2".contentEquals(order.getText()), 5000));
        // The device's key map is compared as one whole string after the exchange.
        assertEquals("010203040506010302", MeshDevices.get(MAC).getModel().getKeyMap());
    }

    /** A three-key smart switch provisioned through the app, its page opened from the device tab. */
    private Activity threeKeySwitchPage() {
        // Clearing here as well as after each test leaves exactly one device for
        // provisionAll(main, 1).
        MeshDevices.clear();
        DeviceSetup.grantBluetoothPermissions();
        main = AppLauncher.loginOnFreshInstall();
        // A firmware that keeps custom locations (1.3.3 and later).
        MeshDevices.add("41530306", MAC, "设备1", false).getModel().setSoftwareVersion("1.3.4.0_0_0");
        DeviceSetup.provisionAll(main, 1);
        MainViewModel app = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class);
        // Waits up to twenty seconds for the proxy connection, because the later steps send mesh
        // messages to the switch.
        assertTrue(AppLauncher.waitFor(() -> Boolean.TRUE.equals(app.isConnectedToProxy().getValue()), 20000));
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // Exactly one card, since only one device was provisioned.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertTrue(page instanceof DevicePreviewActivity);
        RecyclerView keys = page.findViewById(R.id.rv_keys_edit);
        assertTrue(AppLauncher.waitFor(() -> keys.getChildCount() == 3, 5000));
        // Gives the page a second to settle after its rows appear, before the caller taps on it.
        AppLauncher.pause(1000);
        return page;
    }

    private ProvisionedMeshNode node() {
        // Matches the app's nodes by MAC; get() throws if no node has it, which fails the test.
        return DeviceSetup.nodes(main).stream().filter(n -> MAC.equals(n.getMacAddress())).findFirst().get();
    }
}
