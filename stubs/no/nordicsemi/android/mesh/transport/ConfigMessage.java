/*
 * Replacement for the Nordic mesh library's ConfigMessage (no.nordicsemi.android.mesh.transport), not
 * served here: the configuration messages (Bluetooth Mesh Profile 4.3) that MeshManagerApi sends to a
 * node and reads back. Opcodes are those of the specification; parameters are little-endian as there.
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;

public abstract class ConfigMessage extends MeshMessage {
    public static final int CONFIG_APPKEY_ADD = 0x00;
    public static final int CONFIG_COMPOSITION_DATA_STATUS = 0x02;
    public static final int CONFIG_MODEL_PUBLICATION_SET = 0x03;
    public static final int CONFIG_APPKEY_STATUS = 0x8003;
    public static final int CONFIG_COMPOSITION_DATA_GET = 0x8008;
    public static final int CONFIG_MODEL_PUBLICATION_STATUS = 0x8019;
    public static final int CONFIG_MODEL_SUBSCRIPTION_ADD = 0x801B;
    public static final int CONFIG_MODEL_SUBSCRIPTION_STATUS = 0x801F;
    public static final int CONFIG_MODEL_SUBSCRIPTION_VIRTUAL_ADDRESS_ADD = 0x8020;
    public static final int CONFIG_MODEL_APP_BIND = 0x803D;
    public static final int CONFIG_MODEL_APP_STATUS = 0x803E;

    static void putUint16(final ByteArrayOutputStream out, final int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** A SIG model id as 2 bytes; a vendor model id as company id (2 bytes) then model (2 bytes). */
    static void putModelId(final ByteArrayOutputStream out, final int modelId) {
        if ((modelId & 0xFFFF0000) != 0) {
            putUint16(out, (modelId >> 16) & 0xFFFF);
        }
        putUint16(out, modelId & 0xFFFF);
    }

    static int getUint16(final byte[] data, final int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    /** Reads the model id that ends the parameters: 2 bytes SIG, 4 bytes vendor. */
    static int getModelId(final byte[] data, final int offset) {
        if (data.length - offset >= 4) {
            return (getUint16(data, offset) << 16) | getUint16(data, offset + 2);
        }
        return getUint16(data, offset);
    }
}
