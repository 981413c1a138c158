/*
 * Replacement for the Nordic mesh library's ScenesDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of table scene as a whole, implemented by the held ScenesDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.Scene;

public interface ScenesDao {
    void insert(List<Scene> scenes);

    void update(List<Scene> scenes);

    void deleteAll();

    List<Scene> loadScenes(String meshUuid);
}
