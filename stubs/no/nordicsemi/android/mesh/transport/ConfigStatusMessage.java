/*
 * Received-message class of the Nordic mesh library stand-in (no.nordicsemi.android.mesh.transport),
 * not served here: a configuration status a node sent back (Composition Data Status, AppKey Status,
 * Model App Status, Model Subscription Status, Model Publication Status). MeshManagerApi records what
 * it reports on the sending node (applyTo) and passes it to the app's MeshStatusCallbacks.
 */
package no.nordicsemi.android.mesh.transport;

import java.util.LinkedHashMap;
import java.util.Map;

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.NodeKey;

public class ConfigStatusMessage extends ConfigMessage {
    /** Status code 0x00: Success (Bluetooth Mesh Profile 4.3.5). */
    public static final int SUCCESS = 0x00;

    private final int opCode;
    private final byte[] parameters;

    public ConfigStatusMessage(final int src, final int dst, final int opCode, final byte[] parameters) {
        this.src = src;
        this.dst = dst;
        this.opCode = opCode;
        this.parameters = parameters;
    }

    /** The opcodes this class stands for. */
    public static boolean isStatusOpCode(final int opCode) {
        return opCode == CONFIG_COMPOSITION_DATA_STATUS || opCode == CONFIG_APPKEY_STATUS
                || opCode == CONFIG_MODEL_APP_STATUS || opCode == CONFIG_MODEL_SUBSCRIPTION_STATUS
                || opCode == CONFIG_MODEL_PUBLICATION_STATUS;
    }

    @Override
    public int getOpCode() {
        return opCode;
    }

    @Override
    public byte[] getParameters() {
        return parameters;
    }

    /**
     * The status code; Composition Data Status carries none and counts as success.
     */
    public int getStatusCode() {
        if (opCode == CONFIG_COMPOSITION_DATA_STATUS || parameters.length == 0) {
            return SUCCESS;
        }
        return parameters[0] & 0xFF;
    }

    public boolean isSuccessful() {
        return getStatusCode() == SUCCESS;
    }

    /**
     * Records a successful status on the node that sent it: identifiers, features and elements from
     * composition data; an added application key; a bound key, subscription or publication of a
     * model. Returns true if the node changed. Malformed parameters change nothing.
     */
    public boolean applyTo(final ProvisionedMeshNode node) {
        if (node == null || !isSuccessful()) {
            return false;
        }
        try {
            switch (opCode) {
                case CONFIG_COMPOSITION_DATA_STATUS:
                    return applyCompositionData(node);
                case CONFIG_APPKEY_STATUS: {
                    final int packed = (parameters[1] & 0xFF) | ((parameters[2] & 0xFF) << 8) | ((parameters[3] & 0xFF) << 16);
                    final int appKeyIndex = (packed >> 12) & 0x0FFF;
                    for (NodeKey key : node.getAddedAppKeys()) {
                        if (key.getIndex() == appKeyIndex) {
                            return false;
                        }
                    }
                    node.getAddedAppKeys().add(new NodeKey(appKeyIndex));
                    return true;
                }
                case CONFIG_MODEL_APP_STATUS: {
                    final MeshModel model = findModel(node, getUint16(parameters, 1), getModelId(parameters, 5));
                    final int appKeyIndex = getUint16(parameters, 3);
                    if (model == null || model.boundAppKeyIndexes.contains(appKeyIndex)) {
                        return false;
                    }
                    model.boundAppKeyIndexes.add(appKeyIndex);
                    return true;
                }
                case CONFIG_MODEL_SUBSCRIPTION_STATUS: {
                    final MeshModel model = findModel(node, getUint16(parameters, 1), getModelId(parameters, 5));
                    final int address = getUint16(parameters, 3);
                    if (model == null || model.subscriptionAddresses.contains(address)) {
                        return false;
                    }
                    model.subscriptionAddresses.add(address);
                    return true;
                }
                case CONFIG_MODEL_PUBLICATION_STATUS: {
                    final MeshModel model = findModel(node, getUint16(parameters, 1), getModelId(parameters, 10));
                    if (model == null) {
                        return false;
                    }
                    final int indexAndFlag = getUint16(parameters, 5);
                    model.setPublication(getUint16(parameters, 3), indexAndFlag & 0x0FFF, (indexAndFlag & 0x1000) != 0,
                            parameters[7] & 0xFF, parameters[8] & 0x3F, (parameters[8] >> 6) & 0x03,
                            parameters[9] & 0x07, (parameters[9] >> 3) & 0x1F);
                    return true;
                }
                default:
                    return false;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Page 0: CID, PID, VID, CRPL, features (2 bytes each), then per element a location (2), the
     * number of SIG models (1) and of vendor models (1), the SIG model ids (2 each) and the vendor
     * model ids (company id 2 + model id 2 each). Element i sits at the node's address + i.
     */
    private boolean applyCompositionData(final ProvisionedMeshNode node) {
        node.companyIdentifier = getUint16(parameters, 1);
        node.productIdentifier = getUint16(parameters, 3);
        node.versionIdentifier = getUint16(parameters, 5);
        node.crpl = getUint16(parameters, 7);
        final int features = getUint16(parameters, 9);
        node.nodeFeatures = new Features(feature(features, 2), feature(features, 3), feature(features, 1), feature(features, 0));
        final Map<Integer, Element> elements = new LinkedHashMap<>();
        int offset = 11;
        while (offset + 4 <= parameters.length) {
            final int location = getUint16(parameters, offset);
            final int sigCount = parameters[offset + 2] & 0xFF;
            final int vendorCount = parameters[offset + 3] & 0xFF;
            offset += 4;
            final Map<Integer, MeshModel> models = new LinkedHashMap<>();
            for (int i = 0; i < sigCount; i++, offset += 2) {
                final int modelId = getUint16(parameters, offset);
                models.put(modelId, new MeshModel(modelId));
            }
            for (int i = 0; i < vendorCount; i++, offset += 4) {
                final int modelId = (getUint16(parameters, offset) << 16) | getUint16(parameters, offset + 2);
                models.put(modelId, new MeshModel(modelId));
            }
            final int address = node.getUnicastAddress() + elements.size();
            elements.put(address, new Element(address, location, models));
        }
        node.setElements(elements);
        return true;
    }

    /** A supported feature counts as enabled, an unsupported one as unsupported. */
    private static int feature(final int bits, final int bit) {
        return (bits & (1 << bit)) != 0 ? Features.ENABLED : Features.UNSUPPORTED;
    }

    private static MeshModel findModel(final ProvisionedMeshNode node, final int elementAddress, final int modelId) {
        final Element element = node.getElements().get(elementAddress);
        return element == null ? null : element.getMeshModels().get(modelId);
    }
}
