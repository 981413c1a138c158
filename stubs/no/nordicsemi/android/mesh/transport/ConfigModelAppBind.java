/*
 * Replacement for the Nordic mesh library's ConfigModelAppBind (no.nordicsemi.android.mesh.transport),
 * not served here: Config Model App Bind (0x803D) binds an application key to a model.
 * Parameters: element address (2), app key index (2), model id (2 or 4).
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;

public class ConfigModelAppBind extends ConfigMessage {
    private final int elementAddress;
    private final int modelIdentifier;
    private final int appKeyIndex;

    public ConfigModelAppBind(final int elementAddress, final int modelIdentifier, final int appKeyIndex) {
        this.elementAddress = elementAddress;
        this.modelIdentifier = modelIdentifier;
        this.appKeyIndex = appKeyIndex;
    }

    @Override
    public int getOpCode() {
        return CONFIG_MODEL_APP_BIND;
    }

    @Override
    public byte[] getParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        putUint16(out, elementAddress);
        putUint16(out, appKeyIndex);
        putModelId(out, modelIdentifier);
        return out.toByteArray();
    }
}
