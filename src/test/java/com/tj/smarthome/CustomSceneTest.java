package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tj.smarthome.view.activity.scene.AddScenesActivity;
import com.tj.smarthome.view.activity.scene.SceneManagerActivity;

import host.server.Hosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * A write, then a read, through the app's own request classes: a custom scene name saved on
 * SceneManagerActivity (/scene/insert; the screen is wired in MainActivity but no menu shows it, so
 * it is started directly) is listed by AddScenesActivity (/scene/get/user/{orderId}), which the
 * scene tab's 添加场景 opens. On the same screen a name is deleted (/scene/delete) and the names
 * are re-ordered by a long press and a drag (/scene/update/number): the screen opened again
 * lists them as left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void deletedCustomSceneIsGoneFromTheServer() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Hosts.api().addCustomScene(SceneTest.orderId(main), "下午茶", "80");
        Hosts.api().addCustomScene(SceneTest.orderId(main), "观影", "81");
        Activity manager = openManager(main, "下午茶", "观影");

        View row = AppLauncher.findText(manager, "下午茶");
        while (row.findViewById(R.id.iv_name_delete) == null) {
            row = (View) row.getParent();
        }
        AppLauncher.tap(row.findViewById(R.id.iv_name_delete));
        AppLauncher.tap(manager, "确定");
        assertTrue(AppLauncher.waitFor(() -> AppLauncher.findText(manager, "下午茶") == null, 5000));
        manager.onBackPressed();
        AppLauncher.settle();

        Activity again = openManager(main, "观影");
        assertNull(AppLauncher.findText(again, "下午茶"));
    }

    @Test
    public void customScenesDraggedIntoAnotherOrderKeepItOnTheServer() {
        Activity main = AppLauncher.loginOnFreshInstall();
        Hosts.api().addCustomScene(SceneTest.orderId(main), "下午茶", "80");
        Hosts.api().addCustomScene(SceneTest.orderId(main), "观影", "81");
        Activity manager = openManager(main, "下午茶", "观影");

        RecyclerView list = manager.findViewById(R.id.recycler_view_scene);
        dragFirstBelowSecond(list);
        assertEquals("观影", rowName(list, 0));
        manager.onBackPressed();
        AppLauncher.settle();

        Activity again = openManager(main, "下午茶", "观影");
        RecyclerView listed = again.findViewById(R.id.recycler_view_scene);
        assertEquals("观影", rowName(listed, 0));
        assertEquals("下午茶", rowName(listed, 1));
    }

    @Test
    public void aReorderTheServerRefusesIsUndoneAndNotHalfStored() {
        Activity main = AppLauncher.loginOnFreshInstall();
        long home = SceneTest.orderId(main);
        long tea = Hosts.api().addCustomScene(home, "下午茶", "80");
        Hosts.api().addCustomScene(home, "观影", "81");
        Activity manager = openManager(main, "下午茶", "观影");
        List<JsonObject> stored = Hosts.api().getCustomScenes(home);
        // 下午茶 is gone from the server, so the first of the two updates (the dragged row's) fails.
        Hosts.api().removeCustomEntry(tea);

        RecyclerView list = manager.findViewById(R.id.recycler_view_scene);
        dragFirstBelowSecond(list);
        assertTrue(AppLauncher.waitFor(() -> "下午茶".equals(rowName(list, 0)), 5000));
        AppLauncher.pause(1000);
        // 观影 keeps its serial number: its update is not sent after the failed one.
        assertEquals(stored.get(1), Hosts.api().getCustomScenes(home).get(0));
    }

    /** A long press on the first row, then a drag below the second. */
    private static void dragFirstBelowSecond(RecyclerView list) {
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        AppLauncher.pause(1000);
        for (int step = 1; step <= 10; step++) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.15f, 0));
            AppLauncher.pause(50);
        }
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        AppLauncher.pause(500);
    }

    /** SceneManagerActivity (started directly, see above), once it lists these names. */
    private static Activity openManager(Activity main, String... names) {
        Activity manager = AppLauncher.start(new Intent(main, SceneManagerActivity.class));
        assertTrue(AppLauncher.waitFor(() -> {
            for (String name : names) {
                if (AppLauncher.findText(manager, name) == null) {
                    return false;
                }
            }
            return true;
        }, 5000));
        return manager;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.tv_scene_name)).getText().toString();
    }
}
