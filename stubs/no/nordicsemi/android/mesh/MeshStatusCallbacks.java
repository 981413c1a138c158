/*
 * Callback interface of the Nordic mesh library stand-in (no.nordicsemi.android.mesh), not served
 * here: mesh messages MeshManagerApi has sent or received.
 */
package no.nordicsemi.android.mesh;

import no.nordicsemi.android.mesh.transport.MeshMessage;

public interface MeshStatusCallbacks {

    /** createMeshPdu has handed the message's PDUs to MeshManagerCallbacks.onMeshPduCreated. */
    void onMeshMessageProcessed(int dst, MeshMessage meshMessage);

    /**
     * A message arrived from src: a VendorModelMessageStatus, a ConfigStatusMessage (already recorded
     * on the node) or a ProxyConfigFilterStatus.
     */
    void onMeshMessageReceived(int src, MeshMessage meshMessage);
}
