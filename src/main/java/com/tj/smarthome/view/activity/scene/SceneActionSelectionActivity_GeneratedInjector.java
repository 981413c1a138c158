/*
 * Hilt entry point, installed in the activity component, that declares the method through which
 * SceneActionSelectionActivity receives its injected members.
 */
package com.tj.smarthome.view.activity.scene;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SceneActionSelectionActivity.class
)
public interface SceneActionSelectionActivity_GeneratedInjector {
  void injectSceneActionSelectionActivity(SceneActionSelectionActivity sceneActionSelectionActivity);
}
