/*
 * Callback that delivers one DbOrderConfigInfo record from the mesh database package.
 */
package com.tj.smarthome.callback;

import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

public interface OnOrderConfigDataListener {
    void setOrderConfig(DbOrderConfigInfo dbOrderConfigInfo);
}
