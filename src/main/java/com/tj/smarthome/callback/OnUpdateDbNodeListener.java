/*
 * Callback that passes a provisioned mesh node and its online state for a database update.
 */
package com.tj.smarthome.callback;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public interface OnUpdateDbNodeListener {
    void updateMeshNode(ProvisionedMeshNode node,boolean  isOnlineState);
}
