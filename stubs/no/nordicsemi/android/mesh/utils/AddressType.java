/*
 * Replacement for the Nordic mesh library's AddressType (no.nordicsemi.android.mesh.utils), not
 * served here: the kinds of 16-bit mesh address (Bluetooth Mesh Profile 3.4.2).
 */
package no.nordicsemi.android.mesh.utils;

public enum AddressType {
    UNASSIGNED_ADDRESS,
    UNICAST_ADDRESS,
    VIRTUAL_ADDRESS,
    GROUP_ADDRESS,
    FIXED_GROUP_ADDRESS
}
