/*
 * Received-message class of the Nordic mesh library stand-in (no.nordicsemi.android.mesh.transport),
 * not served here: the proxy's Filter Status (opcode 0x03): filter type (1), list size (2, big-endian).
 */
package no.nordicsemi.android.mesh.transport;

public class ProxyConfigFilterStatus extends MeshMessage {
    public static final int FILTER_STATUS = 0x03;

    private final byte[] parameters;

    public ProxyConfigFilterStatus(final int src, final int dst, final byte[] parameters) {
        this.src = src;
        this.dst = dst;
        this.parameters = parameters;
    }

    @Override
    public int getOpCode() {
        return FILTER_STATUS;
    }

    @Override
    public byte[] getParameters() {
        return parameters;
    }

    public int getFilterType() {
        return parameters.length > 0 ? parameters[0] & 0xFF : 0;
    }

    public int getListSize() {
        return parameters.length > 2 ? ((parameters[1] & 0xFF) << 8) | (parameters[2] & 0xFF) : 0;
    }
}
