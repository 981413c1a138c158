/*
 * Declares one method that injects dependencies into a SwitchCommonLampDetailFragment.
 */
package com.tj.smarthome.view.fragment.devicepage;

public  interface SwitchCommonLampDetailFragment_GeneratedInjector {
void injectSwitchCommonLampDetailFragment(SwitchCommonLampDetailFragment fragment);
}
