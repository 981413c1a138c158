/*
 * Replacement for the Nordic mesh library's NetworkTransmitSettings (no.nordicsemi.android.mesh.utils),
 * not served here: a node's network transmit count and interval steps, as stored with the node.
 */
package no.nordicsemi.android.mesh.utils;

public class NetworkTransmitSettings {
    private final int networkTransmitCount;
    private final int networkIntervalSteps;

    public NetworkTransmitSettings(final int transmitCount, final int intervalSteps) {
        this.networkTransmitCount = transmitCount;
        this.networkIntervalSteps = intervalSteps;
    }

    public int getNetworkTransmitCount() {
        return networkTransmitCount;
    }

    public int getNetworkIntervalSteps() {
        return networkIntervalSteps;
    }
}
