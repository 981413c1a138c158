/*
 * Replacement for the Nordic mesh library's NodeKey (no.nordicsemi.android.mesh), not served here: a
 * key index added to a node. The field names match FileMeshNetworkInfo.NodeKeyInfo, since nodes are
 * Gson-copied into that class.
 */
package no.nordicsemi.android.mesh;

public class NodeKey {
    private int index;
    private boolean updated;

    public NodeKey(final int index) {
        this.index = index;
    }

    public NodeKey(final int index, final boolean updated) {
        this.index = index;
        this.updated = updated;
    }

    public int getIndex() {
        return index;
    }

    public boolean isUpdated() {
        return updated;
    }
}
