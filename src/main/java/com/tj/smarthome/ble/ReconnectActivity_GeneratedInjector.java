/*
 * Hilt entry point in the activity component whose one method injects dependencies into a
 * ReconnectActivity.
 */
package com.tj.smarthome.ble;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReconnectActivity_GeneratedInjector {
  void injectReconnectActivity(ReconnectActivity reconnectActivity);
}
