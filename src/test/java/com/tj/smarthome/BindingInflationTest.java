/*
 * Finds every class ending in Binding in the databinding package by listing its class files. It
 * then calls each class's static inflate(LayoutInflater, ViewGroup, boolean) with the inflater of
 * a themed AppCompatActivity and a throwaway FrameLayout parent. Failures are collected rather
 * than thrown at once, so a single run reports every layout that fails to inflate, each with its
 * underlying cause.
 */
package com.tj.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Every binding class in the build inflates its layout in an activity with the app's theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {

    private static final String BINDINGS = "com.tj.smarthome.databinding";

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // The theme is set before create(), so it is already in place when the activity is created
        // and its inflater resolves the app's attributes.
        activity.setTheme(R.style.Theme_Smarthome);
        controller.create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);

        List<String> failures = new ArrayList<>();
        List<String> names = bindingClassNames();
        assertFalse(names.isEmpty());
        for (String name : names) {
            Class<?> type = Class.forName(BINDINGS + "." + name);
            Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            try {
                // With attachToRoot false, the parent only supplies layout params, so nothing is
                // added to it and it stays empty through the loop.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                View root = binding.getRoot();
                assertNotNull(name, root);
            } catch (Exception e) {
                // Method.invoke wraps inflate's exception in InvocationTargetException, so the
                // cause is reported when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        // All failures, one per line, become the assertion message.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private List<String> bindingClassNames() {
        // Expects the package to resolve to a directory of class files on the classpath.
        URL url = getClass().getClassLoader().getResource(BINDINGS.replace('.', '/'));
        List<String> names = new ArrayList<>();
        for (File file : new File(url.getPath()).listFiles()) {
            String fileName = file.getName();
            if (fileName.endsWith("Binding.class")) {
                // Strips the extension: "FooBinding.class" becomes "FooBinding", which is then
                // prefixed with BINDINGS for Class.forName.
                names.add(fileName.substring(0, fileName.length() - ".class".length()));
            }
        }
        return names;
    }
}
