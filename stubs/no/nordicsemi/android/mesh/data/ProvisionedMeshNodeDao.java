/*
 * Replacement for the Nordic mesh library's ProvisionedMeshNodeDao
 * (no.nordicsemi.android.mesh.data), not served here: the DAO of one nodes row, implemented by the
 * held ProvisionedMeshNodeDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public interface ProvisionedMeshNodeDao {
    long insert(ProvisionedMeshNode provisionedMeshNode);

    void delete(ProvisionedMeshNode meshNode);

    int update(ProvisionedMeshNode meshNode);

    int updateNodeVersion(String nodeUuid, String version);
}
