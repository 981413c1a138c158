/*
 * Declares the method through which dependencies are injected into MeshLogActivity.
 */
package com.tj.smarthome.view.activity;

public interface MeshLogActivity_GeneratedInjector {
    void injectMeshLogActivity(MeshLogActivity meshLogActivity);
}
