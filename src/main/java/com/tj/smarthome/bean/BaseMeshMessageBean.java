package com.tj.smarthome.bean;

import com.tj.smarthome.entity.MeshMessageDataBean;

/**
 * Result of one queued mesh message: a MeshMessageHandlerRepository.MESH_MESSAGE_*_CODE, a text
 * and, on success, the parsed reply.
 */
public class BaseMeshMessageBean {

    private int code;
    private String msg;
    private MeshMessageDataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MeshMessageDataBean getData() {
        return data;
    }

    public void setData(MeshMessageDataBean data) {
        this.data = data;
    }
}
