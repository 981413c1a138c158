package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.view.activity.MainActivity;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.SceneEditActivity;
import com.tj.smarthome.viewmodels.myviewmodel.MainViewModel;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scene jobs: add a scene, edit and save it, the scene tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        Hosts.start(null);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.stop();
    }

    @Test
    public void addSceneListsPresetsAndServerScenesAndOpensTheEditor() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Hosts.api().addCustomScene(orderId(main), "下午茶", "80");

        Activity add = openAddScenes(main);
        assertNotNull(AppLauncher.findText(add, "回家模式"));
        RecyclerView list = add.findViewById(R.id.recycler_view);
        // The server's scenes come after the twelve preset types: the user scrolls down to them.
        assertTrue(AppLauncher.waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
        list.scrollToPosition(12);
        AppLauncher.pause(100);
        AppLauncher.tap(add, "下午茶");

        Activity edit = AppLauncher.waitForNext(2000);
        assertTrue(edit instanceof SceneEditActivity);
        assertTrue(add.isFinishing());
        assertEquals("下午茶", text(edit, R.id.tv_scene_name));
        assertEquals("全屋场景", text(edit, R.id.tv_scene_attr));
        assertEquals("全屋", text(edit, R.id.tv_scene_location));
    }

    // ================================================================== helpers

    /** The scene tab, its title menu, 添加场景. */
    static Activity openAddScenes(Activity main) {
        AppLauncher.tap(AppLauncher.findText(main.findViewById(R.id.bottom_navigation_view), "场景"));
        AppLauncher.tap(main.findViewById(R.id.ll_title_right_layout));
        AppLauncher.tap(main, "添加场景");
        Activity add = AppLauncher.waitForNext(2000);
        assertTrue(add instanceof AddScenesActivity);
        return add;
    }

    static long orderId(Activity main) {
        return new ViewModelProvider((MainActivity) main).get(MainViewModel.class)
                .getMeshManagerApi().getMeshNetwork().getOrderId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
