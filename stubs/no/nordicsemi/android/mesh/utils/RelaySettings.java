/*
 * Replacement for the Nordic mesh library's RelaySettings (no.nordicsemi.android.mesh.utils), not
 * served here: a node's relay retransmit count and interval steps, as stored with the node.
 */
package no.nordicsemi.android.mesh.utils;

public class RelaySettings {
    private final int relayTransmitCount;
    private final int relayIntervalSteps;

    public RelaySettings(final int transmitCount, final int intervalSteps) {
        this.relayTransmitCount = transmitCount;
        this.relayIntervalSteps = intervalSteps;
    }

    public int getRelayTransmitCount() {
        return relayTransmitCount;
    }

    public int getRelayIntervalSteps() {
        return relayIntervalSteps;
    }
}
