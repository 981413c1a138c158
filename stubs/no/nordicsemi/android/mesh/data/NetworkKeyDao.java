/*
 * Replacement for the Nordic mesh library's NetworkKeyDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of one network_key row (NetworkKeyDao_Impl).
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.NetworkKey;

public interface NetworkKeyDao {
    long insert(NetworkKey networkKey);

    void delete(NetworkKey networkKey);

    void update(NetworkKey networkKey);
}
