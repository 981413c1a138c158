/*
 * Hilt entry point installed in ActivityComponent; the component implements it to inject members
 * into SmartSwitchKeyExchangeActivity.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SmartSwitchKeyExchangeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SmartSwitchKeyExchangeActivity_GeneratedInjector {
  void injectSmartSwitchKeyExchangeActivity(
      SmartSwitchKeyExchangeActivity smartSwitchKeyExchangeActivity);
}
