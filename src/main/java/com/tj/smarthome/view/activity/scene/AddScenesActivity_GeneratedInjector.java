package com.tj.smarthome.view.activity.scene;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectActivityProcessor")
public interface AddScenesActivity_GeneratedInjector {
  void injectAddScenesActivity(AddScenesActivity addScenesActivity);
}
