/*
 * Robolectric tests that open a configured dimmer page for a simulated mesh device, switch it on
 * from the page, then move its seek bars and check both the page's text and the simulated device's
 * model. Hosts start once for the class and the simulated devices are cleared after each test, so
 * each test reaches its dimmer by the same MAC right after openConfiguredPage. Every check polls
 * with a timeout because the page and the device change asynchronously.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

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

/** The dimmer pages: switched on, their sliders set the dimmer's brightness and colour temperature. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DimmerPagesTest {
    private static final String MAC = "AA:BB:CC:00:00:01";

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
        // Clearing here keeps the dimmer of one test from answering for the shared MAC in the next
        // test.
        MeshDevices.clear();
    }

    @Test
    public void brightDimmerPageSwitchesOnAndSetsTheBrightness() {
        Activity page = DevicePages.openConfiguredPage("0A020001", MAC);
        MeshDevice dimmer = MeshDevices.get(MAC);
        SeekBar brightness = page.findViewById(R.id.brightness_seek_bar);
        TextView percent = page.findViewById(R.id.brightness_text);
        AppLauncher.tap(page.findViewById(R.id.ll_switch_on_off));
        // This waits on the device's own model, not on the page, so the switch command has reached
        // the simulated dimmer before the UI is checked.
        assertTrue(AppLauncher.waitFor(() -> dimmer.getModel().isOn(), 3000));
        // Switched on, the page shows the slider at the dimmer's brightness.
        assertTrue(AppLauncher.waitFor(() -> brightness.getVisibility() == View.VISIBLE, 3000));
        // A dimmer that has just been switched on is expected to read full brightness.
        assertEquals("100%", percent.getText().toString());

        // The slider is moved only once DevicePages.noDialog holds, with up to 5 s allowed, longer
        // than the 3 s device waits.
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        DevicePages.slide(brightness, 30);
        assertTrue(AppLauncher.waitFor(() -> dimmer.getModel().getBrightness() == 30, 3000));
        // The label is read straight after the device wait, so it must already follow the device's
        // value of 30.
        assertEquals("30%", percent.getText().toString());
    }

    @Test
    public void doubleDimmerPageSetsBrightnessAndColourTemperature() {
        Activity page = DevicePages.openConfiguredPage("0A020002", MAC);
        MeshDevice dimmer = MeshDevices.get(MAC);
        SeekBar brightness = page.findViewById(R.id.brightness_seek_bar);
        SeekBar colour = page.findViewById(R.id.color_temperature_seek_bar);
        AppLauncher.tap(page.findViewById(R.id.ll_switch_on_off));
        assertTrue(AppLauncher.waitFor(() -> dimmer.getModel().isOn(), 3000));
        assertTrue(AppLauncher.waitFor(() -> colour.getVisibility() == View.VISIBLE, 3000));
        // Colour temperature starts at 50 on a double dimmer that has just been switched on.
        assertEquals(50, colour.getProgress());

        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        DevicePages.slide(brightness, 40);
        assertTrue(AppLauncher.waitFor(() -> dimmer.getModel().getBrightness() == 40, 3000));
        // The dialog check is repeated before the second slide, not done once per test.
        assertTrue(AppLauncher.waitFor(DevicePages::noDialog, 5000));
        DevicePages.slide(colour, 80);
        assertTrue(AppLauncher.waitFor(() -> dimmer.getModel().getColorTemperature() == 80, 3000));
        // The label still reads 40% after the colour slide, so moving one slider leaves the other
        // value's text unchanged.
        assertEquals("40%", ((TextView) page.findViewById(R.id.brightness_text)).getText().toString());
    }
}
