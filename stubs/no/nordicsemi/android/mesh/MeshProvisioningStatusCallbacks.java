/*
 * Callback interface of the Nordic mesh library stand-in (no.nordicsemi.android.mesh), not served
 * here: provisioning progress reported by MeshManagerApi. data is the provisioning PDU concerned
 * (PDU type byte first).
 */
package no.nordicsemi.android.mesh;

import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;
import no.nordicsemi.android.mesh.provisionerstates.UnprovisionedMeshNode;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public interface MeshProvisioningStatusCallbacks {

    void onProvisioningStateChanged(UnprovisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);

    /** The device sent Provisioning Failed; data[1] is its error code. */
    void onProvisioningFailed(UnprovisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);

    /** The device is now a node of the current network, stored already. */
    void onProvisioningCompleted(ProvisionedMeshNode meshNode, ProvisioningState.States state, byte[] data);
}
