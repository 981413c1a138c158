/*
 * Replacement for the Nordic mesh library's ProvisionerDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of one provisioner row (ProvisionerDao_Impl).
 */
package no.nordicsemi.android.mesh.data;

import no.nordicsemi.android.mesh.Provisioner;

public interface ProvisionerDao {
    void insert(Provisioner provisioner);

    void update(Provisioner provisioner);

    void delete(Provisioner provisioner);
}
