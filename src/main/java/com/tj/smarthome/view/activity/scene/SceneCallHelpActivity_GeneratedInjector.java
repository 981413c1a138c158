/*
 * Declares the Hilt-generated hook that injects dependencies into SceneCallHelpActivity.
 */
package com.tj.smarthome.view.activity.scene;

public interface SceneCallHelpActivity_GeneratedInjector {
  void injectSceneCallHelpActivity(SceneCallHelpActivity activity);
}
