/*
 * Runs the app's own provisioning flow through DeviceSetup against devices from MeshDevices and
 * checks what follows: the card count and title, unicast addresses that are distinct and match
 * what each device holds, an automatic proxy connection, and quick on/off from a card. Hosts run
 * for the whole class and devices are cleared after each test, so each test starts from a fresh
 * install.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import host.devices.MeshDevice;
import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Finding, provisioning and switching the stand-in devices through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceProvisioningTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @After
    public void clearDevices() {
        MeshDevices.clear();
    }

    @Test
    public void provisioningThreeDevicesPutsThemOnTheDeviceTabAndTheAppConnectsToAProxy() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01", "0A020001", "AA:BB:CC:00:00:02",
                "08000001", "AA:BB:CC:00:00:03");

        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getAdapter().getItemCount() == 3, 5000));
        assertNotNull(AppLauncher.findText(main, "3设备"));
        // Maps each node's MAC to its unicast address; nodes without a MAC are left out of the
        // map.
        Map<String, Integer> addresses = new HashMap<>();
        for (ProvisionedMeshNode node : DeviceSetup.nodes(main)) {
            if (node.getMacAddress() != null && !node.getMacAddress().isEmpty()) {
                addresses.put(node.getMacAddress(), node.getUnicastAddress());
            }
        }
        // Three keys means three nodes carry a MAC.
        assertEquals(3, addresses.size());
        // Three distinct values means no two of those nodes share a unicast address.
        assertEquals(3, new HashSet<>(addresses.values()).size());
        // The devices hold the addresses the app gave them.
        for (MeshDevice device : MeshDevices.all()) {
            // If a device's MAC is missing from the map, get returns null and unboxing it to int
            // throws, which also fails the test.
            assertEquals((int) addresses.get(device.getMac()), device.getUnicastAddress());
        }
        // With three nodes the home screen's scan holds back its first three results; the devices'
        // repeated advertising brings the automatic proxy connection.
        ImageView icon = main.findViewById(R.id.iv_title_connect_status);
        // Passes only once the title icon was created from the connect drawable and at least one
        // device reports a connection; 20 s allows for several rounds of advertising.
        assertTrue(AppLauncher.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_menu_connect_device
                && MeshDevices.all().stream().anyMatch(MeshDevice::isConnected), 20000));
    }

    @Test
    public void quickOnOffOnTheDeviceTabSwitchesTheNodeAndShowsItsReply() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01");
        MeshDevice device = MeshDevices.get("AA:BB:CC:00:00:01");
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // getChildCount counts laid-out card views, so the single card can then be taken from
        // position 0.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        View card = cards.getChildAt(0);

        AppLauncher.tap(card.findViewById(R.id.iv_switch_open));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> dialogShows(main.getString(R.string.load_success)), 3000));

        // Spaces the second tap a second after the first, past the app's minimum gap between
        // button taps.
        AppLauncher.pause(1000);
        AppLauncher.tap(card.findViewById(R.id.iv_switch_close));
        assertTrue(AppLauncher.waitFor(() -> !device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> dialogShows(main.getString(R.string.load_success)), 3000));
    }

    private static boolean dialogShows(String text) {
        // Returns false when no dialog has been shown yet or the latest one is no longer showing;
        // only the most recent dialog is searched for the text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppLauncher.findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
