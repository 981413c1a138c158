/*
 * Declares the Hilt method that injects dependencies into VrfAirConditionerPanelFragment.
 */
package com.tj.smarthome.view.fragment.devicepage;

public interface VrfAirConditionerPanelFragment_GeneratedInjector {
    void injectVrfAirConditionerPanelFragment(VrfAirConditionerPanelFragment fragment);
}
