/*
 * Replacement for the Nordic mesh library's ProvisioningState (no.nordicsemi.android.mesh.provisionerstates),
 * not served here: the steps of provisioning that MeshManagerApi reports to the app's
 * MeshProvisioningStatusCallbacks (plain stand-in protocol, see MeshManagerApi).
 */
package no.nordicsemi.android.mesh.provisionerstates;

public abstract class ProvisioningState {

    public enum States {
        /** Provisioning Invite sent to the device. */
        PROVISIONING_INVITE,
        /** The device's capabilities arrived; the node holds them now. */
        PROVISIONING_CAPABILITIES,
        /** Provisioning Start sent. */
        PROVISIONING_START,
        /** Provisioning Data (address and keys) sent. */
        PROVISIONING_DATA_SENT,
        /** The device confirmed; it is a node of the network now. */
        PROVISIONING_COMPLETE,
        /** The device reported a failure. */
        PROVISIONING_FAILED
    }
}
