/*
 * Callback that receives a mesh message as a BaseMeshMessageBean.
 */
package com.tj.smarthome.callback;

import com.tj.smarthome.bean.BaseMeshMessageBean;

/**
 * @Description:Mesh网络
 */
public interface OnMeshMessageListener {
    void onMessageResult(BaseMeshMessageBean meshContentBean);
}
