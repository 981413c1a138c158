/*
 * Hilt entry point installed in the activity component, exposing one method that injects
 * dependencies into an AirConditionBrandActivity instance.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AirConditionBrandActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AirConditionBrandActivity_GeneratedInjector {
  void injectAirConditionBrandActivity(AirConditionBrandActivity airConditionBrandActivity);
}
