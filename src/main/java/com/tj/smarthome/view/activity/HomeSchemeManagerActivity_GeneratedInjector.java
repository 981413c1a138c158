/*
 * Declares one injection method taking a HomeSchemeManagerActivity.
 */
package com.tj.smarthome.view.activity;

public interface HomeSchemeManagerActivity_GeneratedInjector {
  void injectHomeSchemeManagerActivity(HomeSchemeManagerActivity homeSchemeManagerActivity);
}
