/*
 * Replacement for the Nordic mesh library's ApplicationKeysDao (no.nordicsemi.android.mesh.data),
 * not served here: the DAO of table application_key as a whole, implemented by the held
 * ApplicationKeysDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;

public interface ApplicationKeysDao {
    void insert(List<ApplicationKey> applicationKeys);

    void update(List<ApplicationKey> appKeys);

    void deleteAll();

    List<ApplicationKey> loadApplicationKeys(String meshUuid);
}
