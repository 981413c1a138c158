/*
 * Replacement for the Nordic mesh library's common key base (no.nordicsemi.android.mesh), not served
 * here: what network and application keys share. Columns id, mesh_uuid, index, name, key, old_key and
 * serviceId of the held Room code (ApplicationKeyDao_Impl and the NetworkKey DAOs).
 */
package no.nordicsemi.android.mesh;

public abstract class MeshKey {
    /** Local Room id; 0 until stored (the insert binds nullif(id, 0)). */
    int id;
    String meshUuid;
    int keyIndex;
    String name;
    byte[] key;
    byte[] oldKey;
    /** Id of this key on the app's server. */
    long serviceId;

    MeshKey(final int keyIndex, final byte[] key) {
        this.keyIndex = keyIndex;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public void setMeshUuid(final String meshUuid) {
        this.meshUuid = meshUuid;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getOldKey() {
        return oldKey;
    }

    public void setOldKey(final byte[] oldKey) {
        this.oldKey = oldKey;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(final long serviceId) {
        this.serviceId = serviceId;
    }
}
