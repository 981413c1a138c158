/*
 * Replacement for the Nordic mesh library's ConfigAppKeyAdd (no.nordicsemi.android.mesh.transport),
 * not served here: Config AppKey Add (0x00) gives a node an application key. The app's repository
 * sends it after provisioning. Parameters: net key index and app key index packed into 3 bytes
 * (net index in bits 0-11, app index in bits 12-23, little-endian), then the 16-byte app key.
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.NetworkKey;

public class ConfigAppKeyAdd extends ConfigMessage {
    private final NetworkKey networkKey;
    private final ApplicationKey applicationKey;

    public ConfigAppKeyAdd(final NetworkKey networkKey, final ApplicationKey applicationKey) {
        this.networkKey = networkKey;
        this.applicationKey = applicationKey;
    }

    @Override
    public int getOpCode() {
        return CONFIG_APPKEY_ADD;
    }

    @Override
    public byte[] getParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final int packed = (networkKey.getKeyIndex() & 0x0FFF) | ((applicationKey.getKeyIndex() & 0x0FFF) << 12);
        out.write(packed & 0xFF);
        out.write((packed >> 8) & 0xFF);
        out.write((packed >> 16) & 0xFF);
        out.write(applicationKey.getKey(), 0, applicationKey.getKey().length);
        return out.toByteArray();
    }
}
