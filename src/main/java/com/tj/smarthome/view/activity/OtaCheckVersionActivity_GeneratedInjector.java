package com.tj.smarthome.view.activity;

/**
 * Generated class from EntryPoint.
 * @see com.tj.smarthome.view.activity.OtaCheckVersionActivity
 */
public interface OtaCheckVersionActivity_GeneratedInjector {
  /**
   * Hilt entry point that injects OtaCheckVersionActivity's members.
   */
  void injectOtaCheckVersionActivity(OtaCheckVersionActivity otaCheckVersionActivity);
}
