/*
 * Replacement for the Nordic mesh library's ApplicationKey (no.nordicsemi.android.mesh), not served
 * here: the Room entity of table application_key, as the held ApplicationKeyDao_Impl and
 * ApplicationKeysDao_Impl read and write it.
 */
package no.nordicsemi.android.mesh;

public class ApplicationKey extends MeshKey {
    /** Index of the network key this application key is bound to (column bound_key_index). */
    private int boundNetKeyIndex;

    public ApplicationKey(final int keyIndex, final byte[] key) {
        super(keyIndex, key);
        name = "Application Key " + (keyIndex + 1);
    }

    public int getBoundNetKeyIndex() {
        return boundNetKeyIndex;
    }

    public void setBoundNetKeyIndex(final int boundNetKeyIndex) {
        this.boundNetKeyIndex = boundNetKeyIndex;
    }
}
