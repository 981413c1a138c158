/*
 * Replacement for the Nordic mesh library's UnprovisionedMeshNode
 * (no.nordicsemi.android.mesh.provisionerstates), not served here: the device MeshManagerApi is
 * provisioning, from the invite until it becomes a ProvisionedMeshNode.
 */
package no.nordicsemi.android.mesh.provisionerstates;

import java.util.UUID;

public class UnprovisionedMeshNode {
    private final UUID deviceUuid;
    private String bleName;
    private ProvisioningCapabilities provisioningCapabilities;
    private int unicastAddress;
    private byte[] deviceKey;

    public UnprovisionedMeshNode(final UUID deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(final String bleName) {
        this.bleName = bleName;
    }

    /** Null until the device's capabilities have arrived. */
    public ProvisioningCapabilities getProvisioningCapabilities() {
        return provisioningCapabilities;
    }

    public void setProvisioningCapabilities(final ProvisioningCapabilities provisioningCapabilities) {
        this.provisioningCapabilities = provisioningCapabilities;
    }

    /** The address given to the device in the provisioning data; 0 before. */
    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(final int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(final byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }
}
