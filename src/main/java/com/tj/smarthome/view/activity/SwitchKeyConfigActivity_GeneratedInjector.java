/*
 * Declares the method Hilt uses to inject SwitchKeyConfigActivity.
 */
package com.tj.smarthome.view.activity;

public interface SwitchKeyConfigActivity_GeneratedInjector {
  void injectSwitchKeyConfigActivity(SwitchKeyConfigActivity switchKeyConfigActivity);
}
