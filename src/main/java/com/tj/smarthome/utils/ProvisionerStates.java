package com.tj.smarthome.utils;

/**
 * Steps of adding one device to the network, as NrfMeshRepository records them in
 * ProvisioningStatusLiveData: the provisioning steps reported by the mesh library, then the
 * configuration the repository does over the proxy (composition data, application key).
 */
public enum ProvisionerStates {
    PROVISIONING_INVITE,
    PROVISIONING_CAPABILITIES,
    PROVISIONING_START,
    PROVISIONING_DATA_SENT,
    PROVISIONING_COMPLETE,
    /**
     * The device refused provisioning or the configuration after it failed; the progress entry
     * carries the failure code as statusReceived.
     */
    PROVISIONING_FAILED,
    COMPOSITION_DATA_GET_SENT,
    COMPOSITION_DATA_STATUS_RECEIVED,
    SENDING_APP_KEY_ADD,
    APP_KEY_STATUS_RECEIVED
}
