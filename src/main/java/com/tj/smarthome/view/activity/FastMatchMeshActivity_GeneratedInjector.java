/*
 * Hilt entry point, installed in the activity component, that injects dependencies into
 * FastMatchMeshActivity.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FastMatchMeshActivity_GeneratedInjector {
  void injectFastMatchMeshActivity(FastMatchMeshActivity fastMatchMeshActivity);
}
