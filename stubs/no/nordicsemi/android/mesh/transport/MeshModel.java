/*
 * Replacement for the Nordic mesh library's MeshModel (no.nordicsemi.android.mesh.transport), not
 * served here: a model of a node's element with the configuration the app has given it. A plain class
 * (not abstract) so that Gson can rebuild it from the nodes.elements column.
 */
package no.nordicsemi.android.mesh.transport;

import java.util.ArrayList;
import java.util.List;

public class MeshModel implements Cloneable {
    /** 16-bit SIG model id, or a 32-bit vendor model id (company id in the high 16 bits). */
    private final int modelId;
    final List<Integer> boundAppKeyIndexes = new ArrayList<>();
    final List<Integer> subscriptionAddresses = new ArrayList<>();
    /** Publication (Config Model Publication Set); publishAddress 0 means none. */
    private int publishAddress;
    private int publishAppKeyIndex;
    private boolean credentialFlag;
    private int publishTtl;
    private int publicationSteps;
    private int publicationResolution;
    private int publishRetransmitCount;
    private int publishRetransmitIntervalSteps;

    public MeshModel(final int modelId) {
        this.modelId = modelId;
    }

    /** For Gson, so the list fields are set even when the JSON lacks them. */
    private MeshModel() {
        this(0);
    }

    public int getModelId() {
        return modelId;
    }

    /** True for a vendor model, whose id carries a company id. */
    public boolean isVendorModel() {
        return (modelId & 0xFFFF0000) != 0;
    }

    public List<Integer> getBoundAppKeyIndexes() {
        return boundAppKeyIndexes;
    }

    public List<Integer> getSubscriptionAddresses() {
        return subscriptionAddresses;
    }

    /** Records the model's publication, as a Config Model Publication Status reports it. */
    public void setPublication(final int publishAddress, final int appKeyIndex, final boolean credentialFlag,
                               final int publishTtl, final int publicationSteps, final int publicationResolution,
                               final int retransmitCount, final int retransmitIntervalSteps) {
        this.publishAddress = publishAddress;
        this.publishAppKeyIndex = appKeyIndex;
        this.credentialFlag = credentialFlag;
        this.publishTtl = publishTtl;
        this.publicationSteps = publicationSteps;
        this.publicationResolution = publicationResolution;
        this.publishRetransmitCount = retransmitCount;
        this.publishRetransmitIntervalSteps = retransmitIntervalSteps;
    }

    public int getPublishAddress() {
        return publishAddress;
    }

    public int getPublishAppKeyIndex() {
        return publishAppKeyIndex;
    }

    public boolean getCredentialFlag() {
        return credentialFlag;
    }

    public int getPublishTtl() {
        return publishTtl;
    }

    public int getPublicationSteps() {
        return publicationSteps;
    }

    public int getPublicationResolution() {
        return publicationResolution;
    }

    public int getPublishRetransmitCount() {
        return publishRetransmitCount;
    }

    public int getPublishRetransmitIntervalSteps() {
        return publishRetransmitIntervalSteps;
    }

    @Override
    public MeshModel clone() throws CloneNotSupportedException {
        final MeshModel copy = new MeshModel(modelId);
        copy.boundAppKeyIndexes.addAll(boundAppKeyIndexes);
        copy.subscriptionAddresses.addAll(subscriptionAddresses);
        copy.setPublication(publishAddress, publishAppKeyIndex, credentialFlag, publishTtl,
                publicationSteps, publicationResolution, publishRetransmitCount, publishRetransmitIntervalSteps);
        return copy;
    }
}
