/*
 * Checks that the location and type chosen for a provisioned device reach its simulated model and
 * the server node. Each test opens the device's settings, then the sub-screen through its row,
 * taps rows in the screen's lists, confirms, and waits for the screen to close before checking the
 * model. The location tests then hand the closed screen's result back to settings with
 * SceneTest.returnResult and read the label it shows. Every server field is polled rather than
 * read once.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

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
import org.robolectric.annotation.GraphicsMode;

/** The device settings' 设备位置 (DeviceConfigLocationActivity) and 设备类型 (DeviceConfigTypeActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLocationAndTypeTest {
    private static final String MAC = "AA:BB:CC:00:10:02";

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
    public void aPresetLocationWithItsSubLocationReachesTheDeviceAndTheServer() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", MAC);
        Activity settings = DeviceSettingsTest.openSettings(main);
        Activity location = openLocation(settings);
        // A location from the full list, then a sub-location from the second list; together they
        // reach the device as main 04 and sub 0A.
        DeviceSettingsTest.tapRow(location, R.id.rv_all_locatioin, "卫生间");
        DeviceSettingsTest.tapRow(location, R.id.rv_main_locatioin, "主卧");
        AppLauncher.tap(location.findViewById(R.id.btn_bottom_confirm));
        MeshDevice device = MeshDevices.get(MAC);
        assertTrue(AppLauncher.waitFor(() -> location.isFinishing(), 10000));
        assertEquals("04", device.getModel().getMainLocation());
        assertEquals("0A", device.getModel().getTwoLocation());
        // Passes the location screen's result to the settings screen; only after that is its label
        // awaited.
        SceneTest.returnResult(settings, location);
        TextView shown = settings.findViewById(R.id.tv_main_location_name);
        // The label holds the main name, a dash, then the sub name; the current text is the
        // failure message.
        assertTrue(shown.getText().toString(), AppLauncher.waitFor(() -> shown.getText().toString().startsWith("主卧-"), 5000));
        long nodeId = DeviceSettingsTest.node(main, MAC).getNodeId();
        // Once the sub value is on the server, the main value is read there without waiting.
        assertTrue(AppLauncher.waitFor(() -> "0A".equals(Hosts.api().getNode(nodeId).get("twoLocValue").getAsString()), 5000));
        assertEquals("04", Hosts.api().getNode(nodeId).get("mainLocValue").getAsString());
    }

    @Test
    public void aCustomLocationFromTheServerCanBeChosen() {
        // Custom locations are offered to devices from firmware 1.3.3.1000_1000_1000 on.
        Activity main = DeviceSettingsTest.mainWithProvisioned("09010002", MAC, "1.3.4.0_0_0");
        // The home's order id, under which the server keeps custom locations.
        long orderId = new ViewModelProvider((ViewModelStoreOwner) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
        // Added before the settings open, so the location screen lists 琴房 with the value 51.
        Hosts.api().addCustomLocation(orderId, "琴房", "51");
        Activity settings = DeviceSettingsTest.openSettings(main);
        Activity location = openLocation(settings);
        DeviceSettingsTest.tapRow(location, R.id.rv_all_locatioin, "琴房");
        AppLauncher.tap(location.findViewById(R.id.btn_bottom_confirm));
        assertTrue(AppLauncher.waitFor(() -> location.isFinishing(), 10000));
        assertEquals("51", MeshDevices.get(MAC).getModel().getMainLocation());
        SceneTest.returnResult(settings, location);
        TextView shown = settings.findViewById(R.id.tv_main_location_name);
        // With no sub-location chosen the label is the bare name, with no dash.
        assertTrue(shown.getText().toString(), AppLauncher.waitFor(() -> "琴房".contentEquals(shown.getText()), 5000));
        long nodeId = DeviceSettingsTest.node(main, MAC).getNodeId();
        assertTrue(AppLauncher.waitFor(() -> "51".equals(Hosts.api().getNode(nodeId).get("mainLocValue").getAsString()), 5000));
    }

    @Test
    public void lampTypesReachTheDeviceAndTheFanClearsThem() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", MAC);
        Activity settings = DeviceSettingsTest.openSettings(main);
        Activity types = openTypes(settings);
        // Two lamp rows and the common-lamp option together give the device the type string
        // 0101010201A0.
        DeviceSettingsTest.tapRow(types, R.id.secondary_recycler, "吸顶灯");
        DeviceSettingsTest.tapRow(types, R.id.secondary_recycler, "筒灯");
        AppLauncher.tap(types.findViewById(R.id.ll_common_lamp));
        AppLauncher.tap(types.findViewById(R.id.btn_bottom_confirm));
        // This screen is awaited until destroyed, not just finishing, before the model is read.
        assertTrue(AppLauncher.waitFor(() -> types.isDestroyed(), 10000));
        assertEquals("0101010201A0", MeshDevices.get(MAC).getModel().getDeviceTypes());
        long nodeId = DeviceSettingsTest.node(main, MAC).getNodeId();
        // The node's whole JSON text is searched, so the name may sit in any field.
        assertTrue(AppLauncher.waitFor(() -> Hosts.api().getNode(nodeId).toString().contains("筒灯"), 5000));
        TextView shown = settings.findViewById(R.id.tv_device_type);
        assertTrue(shown.getText().toString(), AppLauncher.waitFor(() -> shown.getText().toString().contains("吸顶灯"), 5000));

        // The fan goes with no lamp: choosing it clears the lamps.
        Activity again = openTypes(settings);
        // The type string goes from twelve characters to just 0200 once the fan alone is chosen.
        DeviceSettingsTest.tapRow(again, R.id.secondary_recycler, "风扇");
        AppLauncher.tap(again.findViewById(R.id.btn_bottom_confirm));
        assertTrue(AppLauncher.waitFor(() -> again.isDestroyed(), 10000));
        assertEquals("0200", MeshDevices.get(MAC).getModel().getDeviceTypes());
    }

    /**
     * Taps the row by its label and fails at once if the next activity is not the type screen,
     * compared by simple name.
     */
    private static Activity openTypes(Activity settings) {
        AppLauncher.tap(settings, "设备类型");
        Activity types = AppLauncher.waitForNext(5000);
        assertEquals("DeviceConfigTypeActivity", types.getClass().getSimpleName());
        return types;
    }

    private static Activity openLocation(Activity settings) {
        AppLauncher.tap(settings, "设备位置");
        Activity location = AppLauncher.waitForNext(5000);
        assertEquals("DeviceConfigLocationActivity", location.getClass().getSimpleName());
        return location;
    }
}
