/*
 * Replacement for the Nordic mesh library's MeshNetworkDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of table mesh_network that the held MeshNetworkDao_Impl implements.
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.MeshNetwork;

public interface MeshNetworkDao {
    long insert(MeshNetwork meshNetwork);

    void delete(MeshNetwork meshNetwork);

    void update(MeshNetwork meshNetwork);

    void update(List<MeshNetwork> networks);

    /** Sets last_selected on every network except the one with this uuid. */
    void update(String uuid, boolean lastSelected);

    void update(String meshUUID, String meshName, long timestamp, boolean partial, String ivIndex,
                boolean lastSelected, String networkExclusions);

    void deleteAll();

    int updateMeshOrderId(long orderId, String meshUUID);

    List<MeshNetwork> getMeshNetworks();

    MeshNetwork getMeshNetwork(String meshUuid);

    MeshNetwork getMeshNetwork(boolean lastSelected);
}
