/*
 * Supplies the mesh library's MeshManagerApi to Hilt, built from the application context, with a
 * single shared instance in the singleton component.
 */
package com.tj.smarthome.ble;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import no.nordicsemi.android.mesh.MeshManagerApi;

@Module
@InstallIn(SingletonComponent.class)
public class BleMeshManagerModule {
    @Provides
    @Singleton
    public MeshManagerApi provideMeshManagerApi(@ApplicationContext Context context){
        //初始化mesh
        MeshManagerApi meshManagerApi=new MeshManagerApi(context);
        return meshManagerApi;
    }
}
