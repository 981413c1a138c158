/*
 * Replacement for the Nordic mesh library's ProvisionersDao (no.nordicsemi.android.mesh.data), not
 * served here: the DAO of table provisioner as a whole, implemented by the held
 * ProvisionersDao_Impl.
 */
package no.nordicsemi.android.mesh.data;

import java.util.List;

import no.nordicsemi.android.mesh.Provisioner;

public interface ProvisionersDao {
    void insert(List<Provisioner> provisioners);

    void update(List<Provisioner> provisioners);

    void deleteAll();

    List<Provisioner> getProvisioners(String meshUuid);
}
