/*
 * Received-message class of the Nordic mesh library stand-in (no.nordicsemi.android.mesh.transport),
 * not served here: a vendor-model message a node sent (3-byte opcode). The app parses its access
 * payload (getAccessPayload: opcode bytes then parameters, e.g. D0 E5 02 ...).
 */
package no.nordicsemi.android.mesh.transport;

public class VendorModelMessageStatus extends MeshMessage {
    private final int opCode;
    private final byte[] parameters;

    /**
     * @param opCode the 3-byte opcode as read from the link (0xC0 | opcode, company id low, high)
     */
    public VendorModelMessageStatus(final int src, final int dst, final int opCode, final byte[] parameters) {
        this.src = src;
        this.dst = dst;
        this.opCode = opCode;
        this.parameters = parameters;
    }

    @Override
    public int getOpCode() {
        return opCode;
    }

    @Override
    public byte[] getParameters() {
        return parameters;
    }

    public int getCompanyIdentifier() {
        return ((opCode & 0xFF) << 8) | ((opCode >> 8) & 0xFF);
    }
}
