package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Provisioner;
import no.nordicsemi.android.mesh.Scene;

/**
 * The current mesh network as one observable value (its value is itself). NrfMeshRepository posts
 * it whenever the network is loaded, imported, reset or changed; the getters read the network as
 * it is now. Before the first load they return null (or an empty list).
 */
public class MeshNetworkLiveData extends LiveData<MeshNetworkLiveData> {
    private MeshNetwork meshNetwork;
    private ApplicationKey selectedAppKey;
    /**
     * BLE name of the device being provisioned; the new node takes it as its name.
     */
    private String nodeName;

    MeshNetworkLiveData() {
    }

    /**
     * A network that replaces the current one: the selected application key is chosen again.
     */
    void loadNetworkInformation(final MeshNetwork meshNetwork) {
        this.meshNetwork = meshNetwork;
        this.selectedAppKey = null;
        postValue(this);
    }

    /**
     * The current network changed.
     */
    void refresh() {
        postValue(this);
    }

    public MeshNetwork getMeshNetwork() {
        return meshNetwork;
    }

    public String getNetworkName() {
        return meshNetwork == null ? null : meshNetwork.getMeshName();
    }

    /**
     * The application key messages are sent with: the first key of the network until one is
     * chosen. Null if the network has none.
     */
    public ApplicationKey getSelectedAppKey() {
        if (selectedAppKey == null && meshNetwork != null && !meshNetwork.getAppKeys().isEmpty()) {
            selectedAppKey = meshNetwork.getAppKeys().get(0);
        }
        return selectedAppKey;
    }

    /**
     * Forgets the chosen key, so the next getSelectedAppKey takes the network's first key again.
     */
    public void resetSelectedAppKey() {
        selectedAppKey = null;
    }

    public Provisioner getProvisioner() {
        return meshNetwork == null ? null : meshNetwork.getSelectedProvisioner();
    }

    public List<Scene> getScenes() {
        return meshNetwork == null ? new ArrayList<>() : meshNetwork.getSceneList();
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(final String nodeName) {
        this.nodeName = nodeName;
    }
}
