/*
 * Declares one injection method taking an InternalTestModeActivity.
 */
package com.tj.smarthome.view.activity;

public interface InternalTestModeActivity_GeneratedInjector {
  void injectInternalTestModeActivity(InternalTestModeActivity internalTestModeActivity);
}
