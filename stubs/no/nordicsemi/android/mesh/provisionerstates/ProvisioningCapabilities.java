/*
 * Replacement for the Nordic mesh library's ProvisioningCapabilities
 * (no.nordicsemi.android.mesh.provisionerstates), not served here: what a device says in its
 * Provisioning Capabilities PDU. The app needs the element count, which sizes its unicast range.
 */
package no.nordicsemi.android.mesh.provisionerstates;

public class ProvisioningCapabilities {
    private final int numberOfElements;

    /**
     * @param parameters the PDU's parameters, after the PDU type byte; the first is the element count
     */
    public ProvisioningCapabilities(final byte[] parameters) {
        this.numberOfElements = parameters.length > 0 ? parameters[0] & 0xFF : 0;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }
}
