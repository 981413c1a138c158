/*
 * Replacement for the Nordic mesh library's MeshNetworkDb (no.nordicsemi.android.mesh), not served
 * here: the abstract Room database whose generated implementation, MeshNetworkDb_Impl, the project
 * holds (schema version 33). Room finds that class by name; MeshManagerApi builds the database.
 * No @Database annotation: annotation processing is off and the implementation already exists.
 */
package no.nordicsemi.android.mesh;

import androidx.room.RoomDatabase;

import no.nordicsemi.android.mesh.data.ApplicationKeyDao;
import no.nordicsemi.android.mesh.data.ApplicationKeysDao;
import no.nordicsemi.android.mesh.data.GroupDao;
import no.nordicsemi.android.mesh.data.GroupsDao;
import no.nordicsemi.android.mesh.data.MeshNetworkDao;
import no.nordicsemi.android.mesh.data.NetworkKeyDao;
import no.nordicsemi.android.mesh.data.NetworkKeysDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao;
import no.nordicsemi.android.mesh.data.ProvisionerDao;
import no.nordicsemi.android.mesh.data.ProvisionersDao;
import no.nordicsemi.android.mesh.data.SceneDao;
import no.nordicsemi.android.mesh.data.ScenesDao;
import no.nordicsemi.android.mesh.database.DbChildNodeDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.SequenceNumberDao;

/**
 * The getters are package-private because MeshNetworkDb_Impl overrides them without a modifier.
 */
abstract class MeshNetworkDb extends RoomDatabase {

    abstract MeshNetworkDao meshNetworkDao();

    abstract NetworkKeyDao networkKeyDao();

    abstract NetworkKeysDao networkKeysDao();

    abstract ApplicationKeyDao applicationKeyDao();

    abstract ApplicationKeysDao applicationKeysDao();

    abstract ProvisionerDao provisionerDao();

    abstract ProvisionersDao provisionersDao();

    abstract ProvisionedMeshNodeDao provisionedMeshNodeDao();

    abstract ProvisionedMeshNodesDao provisionedMeshNodesDao();

    abstract GroupsDao groupsDao();

    abstract GroupDao groupDao();

    abstract ScenesDao scenesDao();

    abstract SceneDao sceneDao();

    abstract SequenceNumberDao sequenceNumberDao();

    abstract DbChildNodeDao childNodeDao();

    abstract DbOrderConfigDao orderConfigDao();
}
