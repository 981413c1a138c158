/*
 * Replacement for the Nordic mesh library's ProxyFilterType (no.nordicsemi.android.mesh.utils), not
 * served here: the filter type carried by a Set Filter Type proxy configuration message.
 */
package no.nordicsemi.android.mesh.utils;

public class ProxyFilterType {
    /** 0: only addresses on the proxy's filter list are forwarded; 1: all but those. */
    private final int type;

    public ProxyFilterType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
