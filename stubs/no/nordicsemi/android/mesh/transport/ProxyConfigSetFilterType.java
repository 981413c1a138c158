/*
 * Replacement for the Nordic mesh library's ProxyConfigSetFilterType
 * (no.nordicsemi.android.mesh.transport), not served here: the proxy configuration message Set Filter
 * Type (opcode 0x00, parameter: filter type, 1 byte) for the connected proxy node. It goes out as a
 * proxy-configuration PDU, not a network PDU (see MeshManagerApi).
 */
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.utils.ProxyFilterType;

public class ProxyConfigSetFilterType extends MeshMessage {
    public static final int SET_FILTER_TYPE = 0x00;

    private final ProxyFilterType filterType;

    public ProxyConfigSetFilterType(final ProxyFilterType filterType) {
        this.filterType = filterType;
    }

    public ProxyFilterType getFilterType() {
        return filterType;
    }

    @Override
    public int getOpCode() {
        return SET_FILTER_TYPE;
    }

    @Override
    public byte[] getParameters() {
        return new byte[]{(byte) filterType.getType()};
    }
}
