/*
 * Replacement for the Nordic mesh library's MeshImportResultListener
 * (no.nordicsemi.android.mesh.listener), not served here: told when MeshManagerApi has imported a
 * network JSON and stored it.
 */
package no.nordicsemi.android.mesh.listener;

public interface MeshImportResultListener {
    void onSuccess();
}
