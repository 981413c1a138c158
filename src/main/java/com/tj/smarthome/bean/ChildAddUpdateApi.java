/*
 * Request that carries one DbChildNodeInfo as its only field.
 */
package com.tj.smarthome.bean;

import com.hjq.http.config.IRequestApi;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

public class ChildAddUpdateApi implements IRequestApi {

    private DbChildNodeInfo childNodeInfo;

    @Override
    public String getApi() {

        return "";
    }

    /**
     * Stores the given object by reference and returns this so building the request can be
     * chained.
     */
    public ChildAddUpdateApi setChildNodeInfo(DbChildNodeInfo info) {
        childNodeInfo=info;
        return this;
    }
}
