/*
 * Turns an MQTT device-control message into a mesh PDU string for a provisioned node, and finds
 * that node by UUID. findControlDeviceInfo picks the node. getDeviceSwitchPdu then builds a write
 * PDU and queryDeviceSwitchPdu a read PDU. Both branch on the node's product ID and, for some
 * product types, on the message opcode. Every PDU comes from AIMeshUtils.getInstance().
 */
package com.tj.smarthome.repository;

import com.tj.smarthome.message.MqttDeviceSwitchMessage;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;

import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class MainVmRepository {


    //控制设备的请求的PDU,主要是针对普通回路继电器开关、氛围灯  设置开关状态
    public String getDeviceSwitchPdu(ProvisionedMeshNode node, MqttDeviceSwitchMessage mqttDeviceSwitchMessage) {
        String productId = node.getProductId();
        // Only switch status 1 means on; 0 or any other value sends off.
        boolean switchStatus = mqttDeviceSwitchMessage.getSwitchStatus() == 1;
        // The relay and dimmer tests are case-sensitive, while the air-conditioner and curtain
        // tests ignore case.
        if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) ||
                productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) ||
                productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            return AIMeshUtils.getInstance().setDeviceOnOff(switchStatus);
        } else if (productId.startsWith("4153030")) { //普通多灯开关
            return AIMeshUtils.getInstance().setChildDeviceOnOff(mqttDeviceSwitchMessage.getChildAddress(), switchStatus);
        } else if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调插座
            // The opcode chooses a temperature, mode or velocity-type write, each carrying the
            // message's common value; any other opcode writes on/off from switchStatus.
            if (mqttDeviceSwitchMessage.getOpCode() == 40963) {
                return AIMeshUtils.getInstance().setAirConditioningTemperature(mqttDeviceSwitchMessage.getCommonValue());
            } else if (mqttDeviceSwitchMessage.getOpCode() == 40962) {
                return AIMeshUtils.getInstance().setAirConditioningMode(mqttDeviceSwitchMessage.getCommonValue());
            } else if (mqttDeviceSwitchMessage.getOpCode() == 40965) {
                return AIMeshUtils.getInstance().setAirConditioningVelocityType(mqttDeviceSwitchMessage.getCommonValue());
            } else {
                // 根据OP码区分是设置开关或者其他属性的值
                return AIMeshUtils.getInstance().setConditioningOnOff(switchStatus);
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//谈境电机箱
            // Only this opcode sends the common value as an opening ratio; all other opcodes
            // become an open/close command from switchStatus.
            if (mqttDeviceSwitchMessage.getOpCode() == 1048082) {
                //电机箱的开合百分比，特殊处理
                return AIMeshUtils.getInstance().getCurtainOpeningAndClosingRatioWrite(mqttDeviceSwitchMessage.getCommonValue());
            } else {
                // 根据OP码区分是设置开关或者其他属性的值
                return AIMeshUtils.getInstance().setCurtainDeviceOnOff(switchStatus);
            }
        } else {
            // Product IDs with no branch, the wall socket among them, get the plain on/off write.
            return AIMeshUtils.getInstance().setDeviceOnOff(switchStatus);
        }
    }

    //控制设备的请求的PDU,主要是针对普通回路继电器开关、氛围灯  设置当前开关状态查询
    public String queryDeviceSwitchPdu(ProvisionedMeshNode node, MqttDeviceSwitchMessage mqttDeviceSwitchMessage) {
        // Follows the write dispatch but builds reads, and the message's switch status plays no
        // part.
        String productId = node.getProductId();
        //查询当前的状态
        if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) ||
                productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) ||
                productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            return AIMeshUtils.getInstance().getDeviceOnOff();
        } else if (productId.startsWith("4153030")) { //普通多灯开关  查询特定的子节点的状态
            return AIMeshUtils.getInstance().getChildDeviceOnOff(mqttDeviceSwitchMessage.getChildAddress());
        } else if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {//空调插座
            if (mqttDeviceSwitchMessage.getOpCode() == 40963) {
                return AIMeshUtils.getInstance().getAirConditioningTemperature();
            } else if (mqttDeviceSwitchMessage.getOpCode() == 40962) {
                return AIMeshUtils.getInstance().getAirConditioningMode();
            } else if (mqttDeviceSwitchMessage.getOpCode() == 40965) {
                return AIMeshUtils.getInstance().getAirConditioningVelocityType();
            } else {
                // 根据OP码区分是设置开关或者其他属性的值
                return AIMeshUtils.getInstance().getConditioningOnOff();
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {//谈境电机箱
            // Both opcode branches read the opening ratio, so a curtain query produces the same
            // PDU whatever the opcode.
            if (mqttDeviceSwitchMessage.getOpCode() == 1048082) {
                return AIMeshUtils.getInstance().getCurtainOpeningAndClosingRatioRead();
            } else {
                // 根据OP码区分是设置开关或者其他属性的值
                return AIMeshUtils.getInstance().getCurtainOpeningAndClosingRatioRead();
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())) { //查询
            // The wall socket reads its electricity quantity for this opcode and its on/off state
            // for any other.
            if (mqttDeviceSwitchMessage.getOpCode() == 1048572) {
                return AIMeshUtils.getInstance().queryPanelSocketElectricityQuantity();
            } else {
                return AIMeshUtils.getInstance().getDeviceOnOff();
            }
        } else {
            return AIMeshUtils.getInstance().getDeviceOnOff();
        }
    }


    /**
     * Linear search that compares UUIDs without regard to case and returns the first match. It
     * returns null when the list is null or empty or nothing matches. Each node's UUID must be
     * non-null, since equalsIgnoreCase is called on it.
     */
    public ProvisionedMeshNode findControlDeviceInfo(List<ProvisionedMeshNode> deviceList, MqttDeviceSwitchMessage mqttDeviceSwitchMessag) {
        //根据uuid找到设备节点
        if (deviceList == null || deviceList.size() == 0) {
            return null;
        }

        for (ProvisionedMeshNode node : deviceList) {
            if (node.getUuid().equalsIgnoreCase(mqttDeviceSwitchMessag.getUuid())) {
                return node;
            }
        }
        return null;
    }
}
