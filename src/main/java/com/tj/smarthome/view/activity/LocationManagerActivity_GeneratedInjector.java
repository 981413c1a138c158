/*
 * Declares the method through which dependencies are injected into LocationManagerActivity.
 */
package com.tj.smarthome.view.activity;

public interface LocationManagerActivity_GeneratedInjector {
    void injectLocationManagerActivity(LocationManagerActivity locationManagerActivity);
}
