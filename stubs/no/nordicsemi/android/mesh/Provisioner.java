/*
 * Replacement for the Nordic mesh library's Provisioner (no.nordicsemi.android.mesh), not served
 * here: the Room entity of table provisioner, as the held ProvisionersDao_Impl reads and writes it.
 * The phone is the provisioner; its own node in the network has the provisioner's uuid.
 */
package no.nordicsemi.android.mesh;

import java.util.ArrayList;
import java.util.List;

public class Provisioner {
    private final String provisionerUuid;
    private final String meshUuid;
    private String provisionerName = "nRF Mesh Provisioner";
    private final List<AllocatedUnicastRange> allocatedUnicastRanges;
    private final List<AllocatedGroupRange> allocatedGroupRanges;
    private final List<AllocatedSceneRange> allocatedSceneRanges;
    /** Unicast address of the provisioner's own node, or null before it has one. */
    private Integer provisionerAddress;
    private int globalTtl = 5;
    private boolean lastSelected;
    /** Id of the provisioner on the app's server. */
    private long id;

    public Provisioner(final String provisionerUuid,
                       final List<AllocatedUnicastRange> allocatedUnicastRanges,
                       final List<AllocatedGroupRange> allocatedGroupRanges,
                       final List<AllocatedSceneRange> allocatedSceneRanges,
                       final String meshUuid) {
        this.provisionerUuid = provisionerUuid;
        this.allocatedUnicastRanges = allocatedUnicastRanges == null ? new ArrayList<>() : allocatedUnicastRanges;
        this.allocatedGroupRanges = allocatedGroupRanges == null ? new ArrayList<>() : allocatedGroupRanges;
        this.allocatedSceneRanges = allocatedSceneRanges == null ? new ArrayList<>() : allocatedSceneRanges;
        this.meshUuid = meshUuid;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public String getProvisionerUuid() {
        return provisionerUuid;
    }

    public String getProvisionerName() {
        return provisionerName;
    }

    public void setProvisionerName(final String provisionerName) {
        this.provisionerName = provisionerName;
    }

    public List<AllocatedUnicastRange> getAllocatedUnicastRanges() {
        return allocatedUnicastRanges;
    }

    public List<AllocatedGroupRange> getAllocatedGroupRanges() {
        return allocatedGroupRanges;
    }

    public List<AllocatedSceneRange> getAllocatedSceneRanges() {
        return allocatedSceneRanges;
    }

    public Integer getProvisionerAddress() {
        return provisionerAddress;
    }

    public void setProvisionerAddress(final Integer provisionerAddress) {
        this.provisionerAddress = provisionerAddress;
    }

    public int getGlobalTtl() {
        return globalTtl;
    }

    public void setGlobalTtl(final int globalTtl) {
        this.globalTtl = globalTtl;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(final boolean lastSelected) {
        this.lastSelected = lastSelected;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }
}
