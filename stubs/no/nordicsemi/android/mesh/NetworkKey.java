/*
 * Replacement for the Nordic mesh library's NetworkKey (no.nordicsemi.android.mesh), not served here:
 * the Room entity of table network_key (columns as the held MeshNetworkDb_Impl validates them),
 * read and written by NetworkKeyDao_Impl and NetworkKeysDao_Impl.
 */
package no.nordicsemi.android.mesh;

public class NetworkKey extends MeshKey {
    /** Key refresh phase 0-2 (column phase). */
    private int phase;
    /** Minimum security: 0 insecure, 1 secure (column security). */
    private int minSecurity;
    /** Time of the last change, in ms (column timestamp). */
    private long timestamp;

    public NetworkKey(final int keyIndex, final byte[] key) {
        super(keyIndex, key);
        name = "Network Key " + (keyIndex + 1);
        timestamp = System.currentTimeMillis();
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(final int phase) {
        this.phase = phase;
    }

    public int getMinSecurity() {
        return minSecurity;
    }

    public void setMinSecurity(final int minSecurity) {
        this.minSecurity = minSecurity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
}
