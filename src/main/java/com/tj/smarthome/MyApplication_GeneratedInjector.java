/*
 * Declares the one injection method that Hilt_MyApplication.onCreate calls on its component.
 */
package com.tj.smarthome;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
