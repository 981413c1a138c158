/*
 * Declares the method through which dependencies are injected into MatchMeshActivity.
 */
package com.tj.smarthome.view.activity;

public interface MatchMeshActivity_GeneratedInjector {
    void injectMatchMeshActivity(MatchMeshActivity matchMeshActivity);
}
