/*
 * Dagger Hilt base class of MyApplication. It holds an ApplicationComponentManager that builds the
 * singleton component from this Application's context. In onCreate it injects MyApplication
 * through that component before Application.onCreate runs. generatedComponent and componentManager
 * both expose the same manager, which is created once per instance.
 */
package com.tj.smarthome;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_MyApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // Runs through the manager only when the component is first requested, and supplies this
          // Application as the context module.
          return DaggerMyApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
              .build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // MyApplication is the base class of the application
    ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication((MyApplication) UnsafeCasts.<MyApplication>unsafeCast(this));
    // Injection comes first, so fields injected into MyApplication are set before its own onCreate
    // body continues after its super call.
    super.onCreate();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }
}
