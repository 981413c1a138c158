/*
 * Wraps a NodeTypeInfo as a spinner item by passing its type name and value to the superclass
 * constructor; getName returns the inherited typeName.
 */
package com.tj.smarthome.bean;

import com.tj.smarthome.view.customize.MySpinnerView;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;

public class PickerNodeTypeInfo extends NodeTypeInfo implements MySpinnerView.MySpinnerBean {

    /** 构造方法 */
    public PickerNodeTypeInfo(NodeTypeInfo nodeTypeInfo) {
        // Reads the source's name and value once, so a null argument throws NullPointerException.
        super(nodeTypeInfo.getTypeName(), nodeTypeInfo.getTypeValue());
    }

    @Override
    public String getName() {
        return typeName;
    }
}
