package com.tj.smarthome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.SceneManagerActivity;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A write, then a read, through the app's own request classes: a custom scene name saved on
 * SceneManagerActivity (/scene/insert; the screen is wired in MainActivity but no menu shows it, so
 * it is started directly) is listed by AddScenesActivity (/scene/get/user/{orderId}), which the
 * scene tab's 添加场景 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomSceneTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void savedCustomSceneIsListedWhenAddingAScene() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Activity manager = AppLauncher.start(new Intent(main, SceneManagerActivity.class));
        AppLauncher.tap(manager.findViewById(R.id.stv_title_create));
        ((EditText) manager.findViewById(R.id.et_input_name)).setText("观影");
        AppLauncher.tap(manager.findViewById(R.id.stv_confirm));
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(manager, "观影") != null, 5000));
        manager.finish();
        AppLauncher.settle();

        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "添加场景");
        Activity add = AppLauncher.waitForNext(5000);
        assertTrue(add instanceof AddScenesActivity);
        // Custom scenes follow the presets: the user scrolls to the end of the list.
        RecyclerView list = add.findViewById(R.id.recycler_view);
        assertTrue(AppLauncher.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppLauncher.findText(add, "观影") != null;
        }, 5000));
    }
}
