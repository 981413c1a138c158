/*
 * Replacement for the Nordic mesh library's ProvisionedMeshNodesDao
 * (no.nordicsemi.android.mesh.data), not served here: the DAO of table nodes as a whole,
 * implemented by the held ProvisionedMeshNodesDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public interface ProvisionedMeshNodesDao {
    void insert(List<ProvisionedMeshNode> provisionedMeshNode);

    void update(List<ProvisionedMeshNode> nodes);

    void deleteAll();

    List<ProvisionedMeshNode> loadMeshNodes(String meshUuid);

    List<ProvisionedMeshNode> getNodes(String meshUuid);
}
