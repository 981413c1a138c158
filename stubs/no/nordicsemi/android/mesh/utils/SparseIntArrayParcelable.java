/*
 * Replacement for the Nordic mesh library's SparseIntArrayParcelable (no.nordicsemi.android.mesh.utils),
 * not served here. The held ProvisionedBaseMeshNode only creates one (field mSeqAuth) and Gson
 * writes it with the node; nothing reads it, so it holds no data.
 */
package no.nordicsemi.android.mesh.utils;

public class SparseIntArrayParcelable {

    public SparseIntArrayParcelable() {
    }
}
