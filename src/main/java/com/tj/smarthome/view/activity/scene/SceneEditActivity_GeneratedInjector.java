/*
 * Declares the Hilt-generated hook that injects dependencies into SceneEditActivity.
 */
package com.tj.smarthome.view.activity.scene;

public interface SceneEditActivity_GeneratedInjector {
  void injectSceneEditActivity(SceneEditActivity activity);
}
