package com.tj.smarthome.view.activity;

/**
 * Generated class from EntryPoint.
 * @see com.tj.smarthome.view.activity.OtaPrepareUpdateActivity
 */
public interface OtaPrepareUpdateActivity_GeneratedInjector {
  /**
   * Hilt entry point that injects OtaPrepareUpdateActivity's members.
   */
  void injectOtaPrepareUpdateActivity(OtaPrepareUpdateActivity otaPrepareUpdateActivity);
}
