/*
 * Replacement for the Nordic mesh library's ApplicationKeyDao (no.nordicsemi.android.mesh.data),
 * not served here: the DAO of one application_key row that the held ApplicationKeyDao_Impl
 * implements.
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.ApplicationKey;

public interface ApplicationKeyDao {
    long insert(ApplicationKey applicationKey);

    void delete(ApplicationKey applicationKey);

    void update(ApplicationKey applicationKey);
}
