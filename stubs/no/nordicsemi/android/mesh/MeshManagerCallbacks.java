/*
 * Callback interface of the Nordic mesh library stand-in (no.nordicsemi.android.mesh), not served
 * here: how MeshManagerApi reaches the app's repository: network load/import results, and every PDU
 * to write to the Bluetooth link (wire format at the top of MeshManagerApi).
 */
package no.nordicsemi.android.mesh;

public interface MeshManagerCallbacks {

    /** loadMeshNetwork or resetMeshNetwork has made this the current network. */
    void onNetworkLoaded(MeshNetwork meshNetwork);

    /** The current network's content changed (nodes, scenes, groups, order id ...). */
    void onNetworkUpdated(MeshNetwork meshNetwork);

    void onNetworkLoadFailed(String error);

    /** importMeshNetworkJson has stored this network and made it the current one. */
    void onNetworkImported(MeshNetwork meshNetwork);

    void onNetworkImportFailed(String error);

    /**
     * One proxy PDU to write to the connected node (Mesh Provisioning Data In while provisioning,
     * Mesh Proxy Data In after), never longer than getMtu().
     */
    void onMeshPduCreated(byte[] pdu);

    /** The most bytes one write may carry (ATT MTU - 3). */
    int getMtu();
}
