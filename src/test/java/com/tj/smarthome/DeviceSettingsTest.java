package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;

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

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/** The device settings (DeviceSettingInfoActivity, from a device page's title right) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSettingsTest {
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
        String defaultName = name.getText().toString();

        Activity edit = rename(settings, "书房灯");
        assertTrue(AppLauncher.waitFor(() -> "书房灯".contentEquals(name.getText()), 3000));
        ProvisionedMeshNode node = node(main);
        assertTrue(AppLauncher.waitFor(() -> "书房灯".equals(Hosts.api().getNode(node.getNodeId()).get("titleName").getAsString()), 5000));

        rename(settings, "  ");
        assertTrue(AppLauncher.waitFor(() -> defaultName.contentEquals(name.getText()), 3000));
    }

    /** From the device tab: the card, its page, the page's settings. */
    static Activity openSettings(Activity main) {
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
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
        AppLauncher.tap(edit.findViewById(R.id.btn_save_name));
        SceneTest.returnResult(settings, edit);
        return edit;
    }

    private static ProvisionedMeshNode node(Activity main) {
        return DeviceSetup.nodes(main).stream().filter(n -> MAC.equals(n.getMacAddress())).findFirst().get();
    }
}
