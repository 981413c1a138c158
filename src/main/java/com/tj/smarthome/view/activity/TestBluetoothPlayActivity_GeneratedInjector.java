/*
 * Hilt entry point installed in the activity component; the generated base class uses it to inject
 * TestBluetoothPlayActivity's dependencies.
 */
package com.tj.smarthome.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TestBluetoothPlayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TestBluetoothPlayActivity_GeneratedInjector {
  void injectTestBluetoothPlayActivity(TestBluetoothPlayActivity testBluetoothPlayActivity);
}
