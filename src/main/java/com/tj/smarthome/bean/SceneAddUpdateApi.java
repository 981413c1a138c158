/*
 * Describes a request to /api/insert/scene in which each field becomes a request parameter. Every
 * setter returns this, so a request is built in one chained expression.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class SceneAddUpdateApi implements IRequestApi {
    private long id;
    private String name;
    private String number;
    private int delayedTime;
    /**
     * version starts at 0 unless setVersion is called. The other numeric fields are primitives
     * too, so when unset they hold 0 and can never be null.
     */
    private int version = 0;
    private String sceneId;
    private String sceneLocationId;
    /**
     * deviceList is one String, so the caller has to encode any set of devices into it before
     * calling setDeviceList.
     */
    private String deviceList;
    private long orderFileId;
    private List<Integer> addresses;

    @Override
    public String getApi() {
        return "/api/insert/scene";
    }

    public SceneAddUpdateApi setAddresses(List<Integer> addresses) {
        this.addresses = addresses;
        return this;
    }

    public SceneAddUpdateApi setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
        return this;
    }

    public SceneAddUpdateApi setDeviceList(String deviceList) {
        this.deviceList = deviceList;
        return this;
    }

    public SceneAddUpdateApi setId(long id) {
        this.id = id;
        return this;
    }

    public SceneAddUpdateApi setName(String name) {
        this.name = name;
        return this;
    }

    public SceneAddUpdateApi setNumber(String number) {
        this.number = number;
        return this;
    }

    public SceneAddUpdateApi setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
        return this;
    }

    public SceneAddUpdateApi setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public SceneAddUpdateApi setSceneLocationId(String sceneLocationId) {
        this.sceneLocationId = sceneLocationId;
        return this;
    }

    public SceneAddUpdateApi setVersion(int version) {
        this.version = version;
        return this;
    }
}
