/*
 * Replacement for the Nordic mesh library's GroupDao (no.nordicsemi.android.mesh.data), not served
 * here: the DAO of one groups row (GroupDao_Impl).
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.Group;

public interface GroupDao {
    long insert(Group group);

    void update(Group group);

    void delete(Group group);
}
