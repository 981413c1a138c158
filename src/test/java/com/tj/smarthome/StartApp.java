package com.tj.smarthome;

import android.app.Activity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the host's part only. Starts the stand-ins of the app's servers, starts the app from
 * its launcher under Robolectric and saves a picture of each screen it reaches in target/screens/.
 * Not part of the plain test run; run it with
 *     mvn -q test -Dtest=StartApp
 * With -Dstart.accept=true it taps 同意 on the privacy dialog and follows the app to MainActivity.
 * -Dstart.firmware=folder hands the firmware server a folder of firmware zips.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startHosts() throws Exception {
        String firmware = System.getProperty("start.firmware");
        Hosts.start(firmware == null ? null : new File(firmware));
        System.out.println("API server: " + System.getProperty(Hosts.API_HOST_PROPERTY));
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = AppLauncher.launch();
        report(activity, "01-" + activity.getClass().getSimpleName());
        if (!Boolean.getBoolean("start.accept")) {
            return;
        }
        AppLauncher.tap(activity, "同意");
        report(activity, "02-" + activity.getClass().getSimpleName() + "-accepted");
        int step = 3;
        Activity next;
        while ((next = AppLauncher.waitForNext(15000)) != null) {
            activity = next;
            // Lets the new screen load what it shows.
            AppLauncher.pause(1000);
            report(activity, String.format("%02d-%s", step++, activity.getClass().getSimpleName()));
        }
    }

    private static void report(Activity activity, String name) {
        File file = AppLauncher.screenshot(activity, name);
        String component = activity instanceof GeneratedComponentManagerHolder
                ? ", Hilt component " + ((GeneratedComponentManagerHolder) activity).generatedComponent().getClass().getSimpleName()
                : "";
        System.out.println(activity.getClass().getName() + component + (activity.isFinishing() ? " (finishing)" : "") + " -> " + file);
    }
}
