/*
 * Replacement for the Nordic mesh library's MeshMessage (no.nordicsemi.android.mesh.transport), not
 * served here: the supertype of every message given to MeshManagerApi.createMeshPdu and of the
 * messages it reports as received. A message is an opcode and its parameters; the bytes on the link
 * are described at the top of MeshManagerApi.
 */
package no.nordicsemi.android.mesh.transport;

public abstract class MeshMessage {
    /** Source and destination; set on received messages only. */
    int src;
    int dst;

    /**
     * The opcode as an int of 1, 2 or 3 bytes: 0x00-0x7E one byte, 0x8000-0xBFFF two bytes,
     * 0xC00000-0xFFFFFF three bytes (vendor: 0xC0 | opcode, then the company id little-endian).
     */
    public abstract int getOpCode();

    public abstract byte[] getParameters();

    public int getSrc() {
        return src;
    }

    public int getDst() {
        return dst;
    }

    /**
     * The access payload: the opcode bytes (most significant first) followed by the parameters.
     */
    public byte[] getAccessPayload() {
        final int opCode = getOpCode();
        final int opCodeLength = opCode > 0xFFFF ? 3 : opCode > 0x7E ? 2 : 1;
        final byte[] parameters = getParameters() == null ? new byte[0] : getParameters();
        final byte[] payload = new byte[opCodeLength + parameters.length];
        for (int i = 0; i < opCodeLength; i++) {
            payload[i] = (byte) (opCode >> (8 * (opCodeLength - 1 - i)));
        }
        System.arraycopy(parameters, 0, payload, opCodeLength, parameters.length);
        return payload;
    }

    /** The 3-byte opcode of a vendor message: 0xC0 | (6-bit opcode), company id low byte, high byte. */
    static int vendorOpCode(final int opCode, final int companyIdentifier) {
        return ((0xC0 | (opCode & 0x3F)) << 16) | ((companyIdentifier & 0xFF) << 8) | ((companyIdentifier >> 8) & 0xFF);
    }
}
