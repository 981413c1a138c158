/*
 * Walks from a device card to its page and on to the settings screen through openSettings, then
 * renames, deletes or opens details, checking the screen as well as what the host server and the
 * device hold. openSettings records the page it passed through in the static previous, which the
 * delete test reads to confirm that page closes once settings hands back its result. openSettings
 * is also called from the picker tests, and node looks a node up by MAC in the app's own network.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/** The device settings (DeviceSettingInfoActivity, from a device page's title right): rename, details, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsTest {
    /**
     * Each test provisions a device under this MAC; MeshDevices.clear after each test frees it for
     * the next.
     */
    private static final String MAC = "AA:BB:CC:00:10:01";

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
    public void renameIsKeptOnTheServerAndAnEmptyNameGivesTheDefaultBack() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", MAC);
        Activity settings = openSettings(main);
        TextView name = settings.findViewById(R.id.tv_device_name);
        // Captures the name shown before any rename, the value a blank name must bring back.
        String defaultName = name.getText().toString();

        Activity edit = rename(settings, "书房灯");
        assertTrue(AppLauncher.waitFor(() -> "书房灯".contentEquals(name.getText()), 3000));
        ProvisionedMeshNode node = node(main, MAC);
        // The server keeps the name under titleName for the node's id; the wait allows for the
        // upload.
        assertTrue(AppLauncher.waitFor(() -> "书房灯".equals(Hosts.api().getNode(node.getNodeId()).get("titleName").getAsString()), 5000));

        // A name of only spaces is expected to restore the default name, as an empty one would.
        rename(settings, "  ");
        assertTrue(AppLauncher.waitFor(() -> defaultName.contentEquals(name.getText()), 3000));
    }

    @Test
    public void deletingResetsTheDeviceRemovesItFromTheServerAndItsCardLeaves() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", MAC);
        // The node id is read before deleting, while node can still find the node by its MAC.
        long nodeId = node(main, MAC).getNodeId();
        Activity settings = openSettings(main);
        // Kept now because previous is the device page under settings, which must close once
        // settings is done.
        Activity page = previous;
        AppLauncher.tap(settings, "删除设备");
        // Confirms in the dialog that 删除设备 opens.
        AppLauncher.tap(settings.findViewById(R.id.btn_dialog_confirm));
        // Settings finishes itself once the deletion is through; 15 s covers resetting the device
        // and removing it from the server.
        assertTrue(AppLauncher.waitFor(() -> settings.isFinishing(), 15000));
        // The device must be back to unprovisioned and the server must no longer know the node id.
        assertFalse(MeshDevices.get(MAC).isProvisioned());
        assertNull(Hosts.api().getNode(nodeId));
        // Hands settings' result to the page, after which the page is expected to be destroyed and
        // the device tab to show no cards.
        SceneTest.returnResult(page, settings);
        assertTrue(AppLauncher.waitFor(() -> page.isDestroyed(), 3000));
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    public void detailsShowTheDeviceAndTheVersionItReports() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", MAC);
        // The device was updated since it was added.
        MeshDevices.get(MAC).getModel().setSoftwareVersion("1.2.0.5_6_7");
        Activity settings = openSettings(main);
        AppLauncher.tap(settings, "设备信息");
        Activity details = AppLauncher.waitForNext(5000);
        assertEquals("DeviceConfigDetailActivity", details.getClass().getSimpleName());
        TextView version = details.findViewById(R.id.device_software_version);
        assertTrue(AppLauncher.waitFor(() -> "1.2.0.5_6_7".contentEquals(version.getText()), 5000));
        assertEquals(MAC, ((TextView) details.findViewById(R.id.device_mac_address)).getText().toString());
        assertEquals("智能灯具模块", ((TextView) details.findViewById(R.id.device_type)).getText().toString());
        // The mesh address is shown as 0x and lowercase hex with no padding: unicast address 2
        // shows as 0x2, 26 as 0x1a.
        assertEquals("0x" + Integer.toHexString(MeshDevices.get(MAC).getUnicastAddress()),
                ((TextView) details.findViewById(R.id.device_mesh_address)).getText().toString());
        long nodeId = node(main, MAC).getNodeId();
        // The version the device reports is also uploaded to the server under bleSoftwareVersion.
        assertTrue(AppLauncher.waitFor(() -> "1.2.0.5_6_7".equals(Hosts.api().getNode(nodeId).get("bleSoftwareVersion").getAsString()), 5000));
    }

    /** Taps the row of the list that shows the text, scrolled into view first. */
    static void tapRow(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // Fails with the searched text as the message if the list never gets an adapter with rows.
        assertTrue(text, AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to, then AppLauncher.idle runs and the list is measured
            // and laid out at its current size, so the row at that position has a view findText
            // can reach.
            list.scrollToPosition(i);
            AppLauncher.idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            TextView row = AppLauncher.findText(list, text);
            if (row != null) {
                // Taps the first row showing the text and stops; later matches are never reached.
                AppLauncher.tap(row);
                return;
            }
        }
        // Reached only when no position showed the text.
        throw new AssertionError("no row " + text);
    }

    /** A fresh install with one device of the given firmware version provisioned; MainActivity. */
    static Activity mainWithProvisioned(String productId, String mac, String version) {
        // Clearing first leaves only the device added below, so the scanner count that
        // provisionAll waits for is 1.
        MeshDevices.clear();
        DeviceSetup.grantBluetoothPermissions();
        Activity main = AppLauncher.loginOnFreshInstall();
        // The device is added unprovisioned with its firmware version already set before the app
        // provisions it.
        MeshDevices.add(productId, mac, "设备1", false).getModel().setSoftwareVersion(version);
        DeviceSetup.provisionAll(main, 1);
        return main;
    }

    /** The device page the last openSettings went through. */
    static Activity previous;

    /** From the device tab: the card, its page, the page's settings. */
    static Activity openSettings(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        // Requires exactly one laid-out card, so this helper suits only a single provisioned
        // device.
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
        // Stored before settings opens, so callers can reach the page once settings is on top.
        previous = page;
        // Settings is opened from the right view of the page's TitleBar.
        AppLauncher.tap(AppLauncher.findView(page.getWindow().getDecorView(), TitleBar.class).getRightView());
        Activity settings = AppLauncher.waitForNext(5000);
        assertEquals("DeviceSettingInfoActivity", settings.getClass().getSimpleName());
        return settings;
    }

    private static Activity rename(Activity settings, String newName) {
        AppLauncher.tap(settings, "设备名称");
        Activity edit = AppLauncher.waitForNext(5000);
        assertEquals("DeviceConfigNameActivity", edit.getClass().getSimpleName());
        ((EditText) edit.findViewById(R.id.et_input_name)).setText(newName);
        // Saves the name; the edit screen's result is then handed to settings, which is what
        // updates the name shown there.
        AppLauncher.tap(edit.findViewById(R.id.btn_save_name));
        SceneTest.returnResult(settings, edit);
        return edit;
    }

    static ProvisionedMeshNode node(Activity main, String mac) {
        // get throws NoSuchElementException if no node in the network has the MAC.
        return DeviceSetup.nodes(main).stream().filter(n -> mac.equals(n.getMacAddress())).findFirst().get();
    }
}
