package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import host.devices.MeshDevices;
import host.server.Hosts;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The device tab: its location tabs, its cards, and the device page a card opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTabTest {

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
    public void aCardOpensTheDevicePageWhichAsksAnUnconfiguredDeviceForItsLocationAndType() {
        Activity main = DeviceSetup.mainWithProvisioned("09010002", "AA:BB:CC:00:00:01");
        RecyclerView cards = main.findViewById(R.id.rv_device_list);
        assertTrue(AppLauncher.waitFor(() -> cards.getChildCount() == 1, 5000));
        AppLauncher.tap(cards.getChildAt(0));
        Activity page = AppLauncher.waitForNext(5000);
        assertEquals("DevicePreviewActivity", page.getClass().getSimpleName());
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(page, "设备信息") != null, 3000));
        assertNotNull(AppLauncher.findText(page, "设备位置"));
        assertNotNull(AppLauncher.findText(page, "设备类型"));
    }
}
