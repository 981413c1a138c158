package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hjq.bar.TitleBar;
import com.tj.smarthome.view.activity.scene.CallHelpSettingActivity;
import com.tj.smarthome.view.activity.scene.SceneCallHelpActivity;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Call help: the 呼救模式 card, its settings' sensitivity choice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallHelpTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void sensitivityChosenInCallHelpSettingsIsConfirmed() {
        Activity main = AppLauncher.loginOnFreshInstall();
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main, "呼救模式");
        Activity callHelp = AppLauncher.waitForNext(2000);
        assertTrue(callHelp instanceof SceneCallHelpActivity);

        AppLauncher.tap(AppLauncher.findView(callHelp.getWindow().getDecorView(), TitleBar.class).getRightView());
        Activity settings = AppLauncher.waitForNext(2000);
        assertTrue(settings instanceof CallHelpSettingActivity);
        AppLauncher.tap(settings.findViewById(R.id.ll_sensitive_value));
        AppLauncher.tap(settings, "低");
        AppLauncher.tap(settings, "确定");
        assertEquals("灵敏度 低", ShadowToast.getTextOfLatestToast());
    }
}
