/*
 * Checks MainActivity right after a fresh-install login. Tapping the device, scene and mine tabs
 * must show exactly one of the three fragments each time. A version newer than the installed one,
 * published on the server before login, must open an update dialog; its button must start an
 * ACTION_VIEW market intent aimed at the installed store package.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tj.smarthome.utils.MarketUtils;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity as start-up leaves it: the home's title, the three tabs, the app-update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void theThreeTabsSwitch() {
        AppCompatActivity main = (AppCompatActivity) AppLauncher.loginOnFreshInstall();
        View tabs = main.findViewById(R.id.bottom_navigation_view);
        // The fresh install's home is titled 我的家.
        assertNotNull(AppLauncher.findText(main, "我的家"));
        assertShown(main, R.id.fragment_main_device);

        AppLauncher.tap(AppLauncher.findText(tabs, "场景"));
        assertShown(main, R.id.fragment_main_scene);
        // The title's connection status icon is hidden on the scene tab and shown again on the
        // device tab.
        assertEquals(View.GONE, main.findViewById(R.id.iv_title_connect_status).getVisibility());

        AppLauncher.tap(AppLauncher.findText(tabs, "我的"));
        assertShown(main, R.id.fragment_main_mine);

        AppLauncher.tap(AppLauncher.findText(tabs, "设备"));
        assertShown(main, R.id.fragment_main_device);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_title_connect_status).getVisibility());
    }

    @Test
    public void newerVersionOnTheServerOpensTheUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Publishing installed + 1 makes the server's version newer; for example, installed 5
        // publishes 6.
        Hosts.api().publishAppVersion(MarketUtils.getInstence().getBrandCode(), installed + 1, "修复了一些问题", 0);
        // The phone has the app store that the brand's update goes to (应用宝 for other brands).
        PackageInfo store = new PackageInfo();
        store.packageName = "com.tencent.android.qqdownloader";
        // The store package is added to Robolectric's package manager so the app finds it
        // installed and names it in the market intent.
        shadowOf(app.getPackageManager()).installPackage(store);
        // Login comes after publishing and installing the store, so the update check finds both.
        Activity main = AppLauncher.loginOnFreshInstall();

        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(main, "发现新版本") != null, 5000));
        assertNotNull(AppLauncher.findText(main, "修复了一些问题"));
        AppLauncher.tap(main, "立即更新");
        // Robolectric records started activities instead of launching them; the next one recorded
        // is the market intent.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals(store.packageName, market.getPackage());
    }

    private static void assertShown(AppCompatActivity main, int fragmentId) {
        // Each of the three tab fragments must be visible exactly when it is the expected one, and
        // the activity must not be finishing.
        for (int id : new int[]{R.id.fragment_main_device, R.id.fragment_main_scene, R.id.fragment_main_mine}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentById(id);
            assertEquals(id == fragmentId, fragment.isVisible());
        }
        assertFalse(main.isFinishing());
    }
}
