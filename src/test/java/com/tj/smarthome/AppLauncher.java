package com.tj.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.MmkvServiceStorage;
import com.tj.smarthome.utils.MmkvUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: starts the app the way the launcher does (the manifest's MAIN/LAUNCHER
 * activity, found through the package manager), lets the main looper run what the app posts with
 * the app's clock following the real one, follows the activities the app starts, taps views by
 * their text as a user would and saves pictures of the screens.
 */
public final class AppLauncher {

    private static final String SCREENS = "target/screens";
    /** A few frames' time, in milliseconds. */
    private static final long FRAME_TIME = 50;
    /**
     * The started activities, the top last, as the system's task keeps them: a newly started one
     * stops the one under it, and when the top one finishes, it is destroyed and the one under
     * it comes back to the front (see settle()).
     */
    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<>();
    /** The activities of the stack that another one covers. */
    private static final Set<ActivityController<? extends Activity>> STOPPED = new HashSet<>();

    private AppLauncher() {
    }

    /**
     * A new process for a run that starts on a fresh install. Robolectric keeps the app's classes,
     * and so their static state, from one test to the next, while a device starts the app in a new
     * process: the app's static caches of per-install state are emptied here (LoginManager keeps
     * the login of a fresh install in memory; MmkvUtil and MmkvServiceStorage keep the previous
     * test's store open).
     */
    public static void freshProcess() {
        STACK.clear();
        STOPPED.clear();
        clearStatic(LoginManager.class, "mInstance");
        clearStatic(MmkvUtil.class, "mmkv");
        clearStatic(MmkvServiceStorage.class, "mmkv");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher activity of this package, as a tap on its icon does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        return start(intent);
    }

    /**
     * A fresh install started from the launcher: the privacy dialog accepted, the virtual login
     * done, and the screen it leads to (MainActivity) started.
     */
    public static Activity loginOnFreshInstall() {
        freshProcess();
        Activity splash = launch();
        tap(splash, "同意");
        Activity next = waitForNext(20000);
        if (next == null) {
            throw new AssertionError("start-up led nowhere");
        }
        return next;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            dropFinished();
            ActivityController<? extends Activity> below = STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
            if (below != null && STOPPED.contains(below)) {
                below = null;
            }
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            if (below != null) {
                below.stop();
                STOPPED.add(below);
            }
            STACK.add(controller);
            // Gives the screen its first frames (layout) before anyone looks at it.
            pause(FRAME_TIME);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app starts one of its activities and starts that; null when none comes in
     * the time. Requests for other apps' screens (the system's permission dialog, ...) are passed
     * over.
     */
    public static Activity waitForNext(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextOwnIntent()) != null, timeoutMillis);
        return next[0] == null ? null : start(next[0]);
    }

    private static Intent nextOwnIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // The application's record holds what every activity and the application started.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                return intent.setComponent(component);
            }
        }
        return null;
    }

    /**
     * Destroys the finished activities at the top of the stack and brings the one under them
     * back to the front (restarted and resumed), as the system does after finish().
     */
    public static void settle() {
        Intent pending = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (pending != null && pending.getComponent() != null
                && pending.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            // An activity that starts another and finishes is covered by the new one at once.
            return;
        }
        if (dropFinished() && !STACK.isEmpty() && STOPPED.remove(STACK.get(STACK.size() - 1))) {
            STACK.get(STACK.size() - 1).restart().resume();
        }
    }

    /** Destroys the finished activities at the top of the stack; true if there were any. */
    private static boolean dropFinished() {
        boolean dropped = false;
        while (!STACK.isEmpty() && STACK.get(STACK.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> top = STACK.remove(STACK.size() - 1);
            if (!STOPPED.remove(top)) {
                top.pause().stop();
            }
            top.destroy();
            dropped = true;
        }
        return dropped;
    }

    /**
     * Pauses the activity and resumes it, its fragments with it, as when the user leaves the app
     * and comes back.
     */
    public static void pauseAndResume(Activity activity) {
        for (ActivityController<? extends Activity> controller : STACK) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, moving the app's clock on with the real one
     * and giving the app's background work (HTTP, database) time to post its results; false when
     * it does not hold within the time.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long start = realMillis();
        long last = start;
        while (true) {
            long now = realMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (now - start > timeoutMillis) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The real time; the looper's clock (SystemClock.uptimeMillis()) only moves when told to. */
    private static long realMillis() {
        return Instant.now().toEpochMilli();
    }

    /** Lets the app run for the given time. */
    public static void pause(long millis) {
        waitFor(() -> false, millis);
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The shown view under the given one whose text is exactly the given one, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Last child first: an overlay added last (a popup) is on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type under the given one, or null. */
    public static <V extends View> V findView(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with the given text (or the clickable view holding it) and lets the app answer. */
    public static void tap(Activity activity, String text) {
        View view = findText(activity, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        tap(view);
    }

    /** Taps the view, or the nearest clickable view holding it, and lets the app answer. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        pause(FRAME_TIME);
    }

    /**
     * Draws the activity's window (with the popups over its content) and any dialog window shown
     * over it into a PNG in target/screens/.
     */
    public static File screenshot(Activity activity, String name) {
        idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                View dialogDecor = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File(SCREENS, name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
