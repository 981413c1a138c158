/*
 * Dagger factory for NetWorkRepository, which has no dependencies. create returns one shared
 * factory from InstanceHolder, while get and newInstance build a new repository on every call.
 */
package com.tj.smarthome.viewmodels;

import dagger.internal.Factory;

public final class NetWorkRepository_Factory implements Factory<NetWorkRepository> {
  @Override
  public NetWorkRepository get() {
    return newInstance();
  }

  public static NetWorkRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetWorkRepository newInstance() {
    return new NetWorkRepository();
  }

  private static final class InstanceHolder {
    private static final NetWorkRepository_Factory INSTANCE = new NetWorkRepository_Factory();
  }
}
