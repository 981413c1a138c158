/*
 * Replacement for the Nordic mesh library's AllocatedUnicastRange (no.nordicsemi.android.mesh), not
 * served here: one unicast address range a provisioner may hand out, stored as JSON with the provisioner.
 */
package no.nordicsemi.android.mesh;

public class AllocatedUnicastRange {
    private int lowAddress;
    private int highAddress;

    public AllocatedUnicastRange(final int lowAddress, final int highAddress) {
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
