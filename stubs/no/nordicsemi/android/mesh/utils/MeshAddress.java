/*
 * Replacement for the Nordic mesh library's MeshAddress (no.nordicsemi.android.mesh.utils), not
 * served here: classifies a 16-bit mesh address by its range (Bluetooth Mesh Profile 3.4.2).
 */
package no.nordicsemi.android.mesh.utils;

public class MeshAddress {

    private MeshAddress() {
    }

    /**
     * 0x0000 unassigned, 0x0001-0x7FFF unicast, 0x8000-0xBFFF virtual, 0xC000-0xFEFF group,
     * 0xFF00-0xFFFF fixed group (all-proxies, all-nodes ...). Values outside 16 bits give null.
     */
    public static AddressType getAddressType(final int address) {
        if (address < 0 || address > 0xFFFF) {
            return null;
        }
        if (address == 0x0000) {
            return AddressType.UNASSIGNED_ADDRESS;
        }
        if (address <= 0x7FFF) {
            return AddressType.UNICAST_ADDRESS;
        }
        if (address <= 0xBFFF) {
            return AddressType.VIRTUAL_ADDRESS;
        }
        if (address <= 0xFEFF) {
            return AddressType.GROUP_ADDRESS;
        }
        return AddressType.FIXED_GROUP_ADDRESS;
    }
}
