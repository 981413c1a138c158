/*
 * Hilt entry point installed in the activity component, exposing one method that injects
 * dependencies into an AirConditionMatchActivity instance.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AirConditionMatchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AirConditionMatchActivity_GeneratedInjector {
  void injectAirConditionMatchActivity(AirConditionMatchActivity airConditionMatchActivity);
}
