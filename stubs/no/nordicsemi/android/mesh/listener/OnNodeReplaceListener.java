/*
 * Listener of the Nordic mesh library fork (no.nordicsemi.android.mesh.listener), not served here.
 * MeshManagerApi calls it when a node added to the network (by provisioning or addMeshNode) replaces
 * a stored node of the same device (same uuid or MAC address), with the replaced node's server id,
 * so the app can delete that device on the server.
 */
package no.nordicsemi.android.mesh.listener;

public interface OnNodeReplaceListener {
    void onNodeReplaced(long nodeId);
}
