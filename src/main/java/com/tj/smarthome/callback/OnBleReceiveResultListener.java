/*
 * Callback that receives one mesh message as a MeshMessageDataBean.
 */
package com.tj.smarthome.callback;

import com.tj.smarthome.entity.MeshMessageDataBean;

public interface OnBleReceiveResultListener {
  void setResult(MeshMessageDataBean meshMessage) ;
}
