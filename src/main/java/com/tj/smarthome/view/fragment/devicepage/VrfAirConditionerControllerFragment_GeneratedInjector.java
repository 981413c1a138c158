/*
 * Declares the Hilt method that injects dependencies into VrfAirConditionerControllerFragment.
 */
package com.tj.smarthome.view.fragment.devicepage;

public interface VrfAirConditionerControllerFragment_GeneratedInjector {
    void injectVrfAirConditionerControllerFragment(VrfAirConditionerControllerFragment fragment);
}
