/*
 * Replacement for the Nordic mesh library's ConfigCompositionDataGet
 * (no.nordicsemi.android.mesh.transport), not served here: Config Composition Data Get (0x8008),
 * page 0. The node answers with Composition Data Status (0x02), from which MeshManagerApi fills in
 * the node's identifiers, features and elements. The app's repository sends it after provisioning.
 */
package no.nordicsemi.android.mesh.transport;

public class ConfigCompositionDataGet extends ConfigMessage {

    public ConfigCompositionDataGet() {
    }

    @Override
    public int getOpCode() {
        return CONFIG_COMPOSITION_DATA_GET;
    }

    @Override
    public byte[] getParameters() {
        return new byte[]{0x00};
    }
}
