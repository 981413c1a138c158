/*
 * Replacement for the Nordic mesh library's GroupsDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of table groups as a whole (GroupsDao_Impl).
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.Group;

public interface GroupsDao {
    void insert(List<Group> groups);

    void update(List<Group> groups);

    void deleteAll();

    List<Group> loadGroups(String meshUuid);
}
