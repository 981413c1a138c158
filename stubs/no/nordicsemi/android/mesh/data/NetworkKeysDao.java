/*
 * Replacement for the Nordic mesh library's NetworkKeysDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of table network_key as a whole (NetworkKeysDao_Impl).
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.NetworkKey;

public interface NetworkKeysDao {
    void insert(List<NetworkKey> networkKeys);

    void update(List<NetworkKey> networkKeys);

    void deleteAll();

    List<NetworkKey> loadNetworkKeys(String meshUuid);
}
