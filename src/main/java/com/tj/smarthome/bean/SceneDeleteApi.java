/*
 * Describes a request to /api/delete/scene that sends a scene's id.
 */
package com.tj.smarthome.bean;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class SceneDeleteApi implements IRequestApi {

    /**
     * getSceneId and setSceneId read and write this field, so the parameter is sent under the name
     * id.
     */
    private long id;

    /**
     * Kept out of the request; it only holds an outcome the caller sets.
     */
    @HttpIgnore
    private boolean success;

    @Override
    public String getApi() {
        return "/api/delete/scene";
    }

    public long getSceneId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public SceneDeleteApi setSceneId(long sceneId) {
        this.id = sceneId;
        return this;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
