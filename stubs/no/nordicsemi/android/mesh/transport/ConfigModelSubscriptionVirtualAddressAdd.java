/*
 * Replacement for the Nordic mesh library's ConfigModelSubscriptionVirtualAddressAdd
 * (no.nordicsemi.android.mesh.transport), not served here: Config Model Subscription Virtual Address
 * Add (0x8020) subscribes a model to a virtual address given by its label UUID.
 * Parameters: element address (2), label UUID (16, most significant byte first), model id (2 or 4).
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class ConfigModelSubscriptionVirtualAddressAdd extends ConfigMessage {
    private final int elementAddress;
    private final UUID labelUuid;
    private final int modelIdentifier;

    public ConfigModelSubscriptionVirtualAddressAdd(final int elementAddress, final UUID labelUuid, final int modelIdentifier) {
        this.elementAddress = elementAddress;
        this.labelUuid = labelUuid;
        this.modelIdentifier = modelIdentifier;
    }

    @Override
    public int getOpCode() {
        return CONFIG_MODEL_SUBSCRIPTION_VIRTUAL_ADDRESS_ADD;
    }

    @Override
    public byte[] getParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        putUint16(out, elementAddress);
        for (int i = 7; i >= 0; i--) {
            out.write((int) (labelUuid.getMostSignificantBits() >> (8 * i)) & 0xFF);
        }
        for (int i = 7; i >= 0; i--) {
            out.write((int) (labelUuid.getLeastSignificantBits() >> (8 * i)) & 0xFF);
        }
        putModelId(out, modelIdentifier);
        return out.toByteArray();
    }
}
