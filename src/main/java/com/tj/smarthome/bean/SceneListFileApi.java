/*
 * Describes a request that sends a list of FileMeshNetworkInfo.FileSceneInfo entries to
 * /api/insert/scene/list under the parameter name list. The setter stores the caller's list and
 * returns this.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class SceneListFileApi implements IRequestApi {
    private List<FileMeshNetworkInfo.FileSceneInfo> list;

    @Override
    public String getApi() {
        return "/api/insert/scene/list";
    }

    public SceneListFileApi setSceneList(List<FileMeshNetworkInfo.FileSceneInfo> sceneMeshList) {
        this.list = sceneMeshList;
        return this;
    }
}
