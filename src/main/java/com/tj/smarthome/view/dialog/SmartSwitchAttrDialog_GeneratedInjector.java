/*
 * Declares one method that injects dependencies into a given SmartSwitchAttrDialog.
 */
package com.tj.smarthome.view.dialog;

public interface SmartSwitchAttrDialog_GeneratedInjector {
  void injectSmartSwitchAttrDialog(SmartSwitchAttrDialog smartSwitchAttrDialog);
}
