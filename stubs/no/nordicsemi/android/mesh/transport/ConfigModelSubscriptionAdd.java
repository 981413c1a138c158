/*
 * Replacement for the Nordic mesh library's ConfigModelSubscriptionAdd
 * (no.nordicsemi.android.mesh.transport), not served here: Config Model Subscription Add (0x801B)
 * subscribes a model to a group address. Parameters: element address (2), address (2), model id (2 or 4).
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;

public class ConfigModelSubscriptionAdd extends ConfigMessage {
    private final int elementAddress;
    private final int subscriptionAddress;
    private final int modelIdentifier;

    public ConfigModelSubscriptionAdd(final int elementAddress, final int subscriptionAddress, final int modelIdentifier) {
        this.elementAddress = elementAddress;
        this.subscriptionAddress = subscriptionAddress;
        this.modelIdentifier = modelIdentifier;
    }

    @Override
    public int getOpCode() {
        return CONFIG_MODEL_SUBSCRIPTION_ADD;
    }

    @Override
    public byte[] getParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        putUint16(out, elementAddress);
        putUint16(out, subscriptionAddress);
        putModelId(out, modelIdentifier);
        return out.toByteArray();
    }
}
