/*
 * Replacement for the Nordic mesh library's VendorModelMessageUnacked
 * (no.nordicsemi.android.mesh.transport), not served here: a vendor-model message for which no
 * answer is awaited. On the link: opcode 0xC0 | opCode, company id (2, little-endian), then the
 * parameters. The app always puts its own protocol in the parameters.
 */
package no.nordicsemi.android.mesh.transport;

import no.nordicsemi.android.mesh.ApplicationKey;

public class VendorModelMessageUnacked extends MeshMessage {
    private final ApplicationKey appKey;
    private final int modelIdentifier;
    private final int companyIdentifier;
    private final int opCode;
    private final byte[] parameters;

    public VendorModelMessageUnacked(final ApplicationKey appKey, final int modelId, final int companyIdentifier,
                                     final int opCode, final byte[] parameters) {
        this.appKey = appKey;
        this.modelIdentifier = modelId;
        this.companyIdentifier = companyIdentifier;
        this.opCode = opCode;
        this.parameters = parameters;
    }

    public ApplicationKey getAppKey() {
        return appKey;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }

    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    @Override
    public int getOpCode() {
        return vendorOpCode(opCode, companyIdentifier);
    }

    @Override
    public byte[] getParameters() {
        return parameters;
    }
}
