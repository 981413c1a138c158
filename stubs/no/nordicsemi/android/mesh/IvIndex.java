/*
 * Replacement for the Nordic mesh library's IV index holder (no.nordicsemi.android.mesh), not served
 * here: a network's IV index and IV-update flag, stored as JSON in mesh_network.iv_index.
 */
package no.nordicsemi.android.mesh;

public class IvIndex {
    private int ivIndex;
    private boolean ivUpdateActive;

    public IvIndex(final int ivIndex, final boolean ivUpdateActive) {
        this.ivIndex = ivIndex;
        this.ivUpdateActive = ivUpdateActive;
    }

    public int getIvIndex() {
        return ivIndex;
    }

    public boolean isIvUpdateActive() {
        return ivUpdateActive;
    }
}
