package com.tj.smarthome.view.activity;

/**
 * Generated class from EntryPoint.
 * @see com.tj.smarthome.view.activity.OtaVersionUpdateActivity
 */
public interface OtaVersionUpdateActivity_GeneratedInjector {
  /**
   * Hilt entry point that injects OtaVersionUpdateActivity's members.
   */
  void injectOtaVersionUpdateActivity(OtaVersionUpdateActivity otaVersionUpdateActivity);
}
