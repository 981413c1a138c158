/*
 * Entry point that Hilt's activity component implements so it can inject dependencies into
 * SceneManagerActivity when the activity is created.
 */
package com.tj.smarthome.view.activity.scene;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SceneManagerActivity.class
)
public interface SceneManagerActivity_GeneratedInjector {
  void injectSceneManagerActivity(SceneManagerActivity sceneManagerActivity);
}
