/*
 * Declares the method through which dependencies are injected into MainActivity.
 */
package com.tj.smarthome.view.activity;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
