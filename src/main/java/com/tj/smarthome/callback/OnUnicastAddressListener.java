/*
 * Callback that delivers a node's element count together with its unicast address.
 */
package com.tj.smarthome.callback;

/**
 * @Description:获取ElementCount 和 unicastAddress
 */
public interface OnUnicastAddressListener {
    void setUnicastAddress(int elementCount,int unicastAddress);

}
