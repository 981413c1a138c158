package com.tj.smarthome.view.activity;

/**
 * Generated class from EntryPoint.
 * @see com.tj.smarthome.view.activity.NetWorkSettingActivity
 */
public interface NetWorkSettingActivity_GeneratedInjector {
  /**
   * Hilt entry point that injects NetWorkSettingActivity's members.
   */
  void injectNetWorkSettingActivity(NetWorkSettingActivity netWorkSettingActivity);
}
