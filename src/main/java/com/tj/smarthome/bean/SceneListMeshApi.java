/*
 * Uses the same /api/insert/scene/list path as SceneListFileApi, but its list holds Scene objects
 * from the Nordic nRF Mesh library directly.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

import no.nordicsemi.android.mesh.Scene;

public class SceneListMeshApi implements IRequestApi {

    private List<Scene> list;

    @Override
    public String getApi() {
        return "/api/insert/scene/list";
    }

    public SceneListMeshApi setSceneList(List<Scene> sceneMeshList) {
        this.list = sceneMeshList;
        return this;
    }
}
