/*
 * Replacement for the Nordic mesh library's Group (no.nordicsemi.android.mesh), not served here: the
 * Room entity of table groups (columns as the held MeshNetworkDb_Impl validates them), read and
 * written by GroupDao_Impl and GroupsDao_Impl. A group with a label is a virtual address.
 */
package no.nordicsemi.android.mesh;

import java.util.UUID;

public class Group {
    /** Local Room id; 0 until stored. */
    private int id;
    private String name = "Mesh Group";
    private final int address;
    private final UUID addressLabel;
    private int parentAddress;
    private UUID parentAddressLabel;
    private final String meshUuid;

    public Group(final int address, final String meshUuid) {
        this(address, null, meshUuid);
    }

    public Group(final int address, final UUID addressLabel, final String meshUuid) {
        this.address = address;
        this.addressLabel = addressLabel;
        this.meshUuid = meshUuid;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    /** The label UUID of a virtual address, or null for a plain group address. */
    public UUID getAddressLabel() {
        return addressLabel;
    }

    public int getParentAddress() {
        return parentAddress;
    }

    public void setParentAddress(final int parentAddress) {
        this.parentAddress = parentAddress;
    }

    public UUID getParentAddressLabel() {
        return parentAddressLabel;
    }

    public void setParentAddressLabel(final UUID parentAddressLabel) {
        this.parentAddressLabel = parentAddressLabel;
    }

    public String getMeshUuid() {
        return meshUuid;
    }
}
