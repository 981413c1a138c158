package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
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
    public void provisioningTwoDevicesPutsBothOnTheDeviceTab() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01", "09010002", "AA:BB:CC:00:00:02");

        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getAdapter().getItemCount() == 2, 5000));
        assertNotNull(AppLauncher.findText(main, "2设备"));
        Map<String, Integer> addresses = new HashMap<>();
        for (ProvisionedMeshNode node : DeviceSetup.nodes(main)) {
            if (node.getMacAddress() != null && !node.getMacAddress().isEmpty()) {
                addresses.put(node.getMacAddress(), node.getUnicastAddress());
            }
        }
        assertEquals(2, addresses.size());
        assertNotEquals(addresses.get("AA:BB:CC:00:00:01"), addresses.get("AA:BB:CC:00:00:02"));
        // The devices hold the addresses the app gave them.
        assertEquals((int) addresses.get("AA:BB:CC:00:00:01"), MeshDevices.get("AA:BB:CC:00:00:01").getUnicastAddress());
        assertEquals((int) addresses.get("AA:BB:CC:00:00:02"), MeshDevices.get("AA:BB:CC:00:00:02").getUnicastAddress());
    }

    @Test
    public void quickOnOffOnTheDeviceTabSwitchesTheNodeAndShowsItsReply() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01");
        MeshDevice device = MeshDevices.get("AA:BB:CC:00:00:01");
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        View card = cards.getChildAt(0);

        AppLauncher.tap(card.findViewById(R.id.iv_switch_open));
        assertTrue(AppLauncher.waitFor(() -> device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> dialogShows(main.getString(R.string.load_success)), 3000));

        AppLauncher.pause(1000);
        AppLauncher.tap(card.findViewById(R.id.iv_switch_close));
        assertTrue(AppLauncher.waitFor(() -> !device.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> dialogShows(main.getString(R.string.load_success)), 3000));
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppLauncher.findText(dialog.getWindow().getDecorView(), text) != null;
    }
}
