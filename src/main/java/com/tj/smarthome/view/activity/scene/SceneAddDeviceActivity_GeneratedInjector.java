/*
 * Declares the Hilt injection method that supplies SceneAddDeviceActivity with its dependencies.
 */
package com.tj.smarthome.view.activity.scene;

public interface SceneAddDeviceActivity_GeneratedInjector {
  void injectSceneAddDeviceActivity(SceneAddDeviceActivity sceneAddDeviceActivity);
}
