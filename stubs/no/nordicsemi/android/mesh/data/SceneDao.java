/*
 * Replacement for the Nordic mesh library's SceneDao (no.nordicsemi.android.mesh.data), not served
 * here: the DAO of one scene row, implemented by the held SceneDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.Scene;

public interface SceneDao {
    void insert(Scene scene);

    void update(Scene scene);

    void delete(int number);
}
