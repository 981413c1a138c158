/*
 * Replacement for the Nordic mesh library's ConfigModelPublicationSet
 * (no.nordicsemi.android.mesh.transport), not served here: Config Model Publication Set (0x03).
 * Parameters: element address (2), publish address (2), app key index (12 bits) with the credential
 * flag in bit 12 (2), publish TTL (1), publish period: steps in bits 0-5, resolution in bits 6-7 (1),
 * retransmit: count in bits 0-2, interval steps in bits 3-7 (1), model id (2 or 4).
 */
package no.nordicsemi.android.mesh.transport;

import java.io.ByteArrayOutputStream;

public class ConfigModelPublicationSet extends ConfigMessage {
    private final int elementAddress;
    private final int publishAddress;
    private final int appKeyIndex;
    private final boolean credentialFlag;
    private final int publishTtl;
    private final int publicationSteps;
    private final int publicationResolution;
    private final int publishRetransmitCount;
    private final int publishRetransmitIntervalSteps;
    private final int modelIdentifier;

    public ConfigModelPublicationSet(final int elementAddress, final int publishAddress, final int appKeyIndex,
                                     final boolean credentialFlag, final int publishTtl,
                                     final int publicationSteps, final int publicationResolution,
                                     final int publishRetransmitCount, final int publishRetransmitIntervalSteps,
                                     final int modelIdentifier) {
        this.elementAddress = elementAddress;
        this.publishAddress = publishAddress;
        this.appKeyIndex = appKeyIndex;
        this.credentialFlag = credentialFlag;
        this.publishTtl = publishTtl;
        this.publicationSteps = publicationSteps;
        this.publicationResolution = publicationResolution;
        this.publishRetransmitCount = publishRetransmitCount;
        this.publishRetransmitIntervalSteps = publishRetransmitIntervalSteps;
        this.modelIdentifier = modelIdentifier;
    }

    @Override
    public int getOpCode() {
        return CONFIG_MODEL_PUBLICATION_SET;
    }

    @Override
    public byte[] getParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        putUint16(out, elementAddress);
        putUint16(out, publishAddress);
        putUint16(out, (appKeyIndex & 0x0FFF) | (credentialFlag ? 0x1000 : 0));
        out.write(publishTtl & 0xFF);
        out.write((publicationSteps & 0x3F) | ((publicationResolution & 0x03) << 6));
        out.write((publishRetransmitCount & 0x07) | ((publishRetransmitIntervalSteps & 0x1F) << 3));
        putModelId(out, modelIdentifier);
        return out.toByteArray();
    }
}
