/*
 * Replacement for the Nordic mesh library's AllocatedGroupRange (no.nordicsemi.android.mesh), not
 * served here: one group address range a provisioner may hand out, stored as JSON with the provisioner.
 */
package no.nordicsemi.android.mesh;

public class AllocatedGroupRange {
    private int lowAddress;
    private int highAddress;

    public AllocatedGroupRange(final int lowAddress, final int highAddress) {
        this.lowAddress = lowAddress;
        this.highAddress = highAddress;
    }

    public int getLowAddress() {
        return lowAddress;
    }

    public int getHighAddress() {
        return highAddress;
    }
}
