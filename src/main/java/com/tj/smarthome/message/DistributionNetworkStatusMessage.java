/*
 * Carries one provisioning status update, holding either the project's ProvisionerStates value or
 * the Nordic mesh library's ProvisioningState.States value.
 */
package com.tj.smarthome.message;

import com.tj.smarthome.utils.ProvisionerStates;

import no.nordicsemi.android.mesh.provisionerstates.ProvisioningState;

public class DistributionNetworkStatusMessage {
    private ProvisionerStates provisionerStates;
    private ProvisioningState.States state;

    /**
     * Each constructor fills only its own field and leaves the other null, so a receiver must test
     * which getter returns non-null to know which kind of state arrived.
     */
    public DistributionNetworkStatusMessage(ProvisionerStates provisionerStates) {
        this.provisionerStates = provisionerStates;
    }

    public DistributionNetworkStatusMessage(ProvisioningState.States state) {
        this.state = state;
    }

    public ProvisionerStates getProvisionerStates() {
        return provisionerStates;
    }

    public ProvisioningState.States getState() {
        return state;
    }

    public void setProvisionerStates(ProvisionerStates provisionerStates) {
        this.provisionerStates = provisionerStates;
    }

    public void setState(ProvisioningState.States state) {
        this.state = state;
    }
}
