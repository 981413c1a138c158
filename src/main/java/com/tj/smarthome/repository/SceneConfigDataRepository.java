/*
 * Builds the hex-string PDUs that configure scenes on mesh devices, and holds small helpers for
 * device lookups and delay values. Each builder starts from a header that AIMeshUtils makes from
 * "1" (addressed by MAC or device code) or "2" (addressed by a two-digit unicast or child
 * address). It then appends the key code, the device code and one or more attribute blocks, each
 * an opcode from getAiMeshOpCode and its value. The list builders for call-help and default scenes
 * all clear and refill the one pduList field and return it. Delay PDUs put the delay low byte
 * first. The lookup helpers match devices by MAC address where one is stored, and by unicast and
 * child address.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.HomeBindDeviceBean;
import com.tj.smarthome.entity.CallHelpDeviceBean;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * The class keeps no state apart from pduList, so any instance can be reused, but a list it
 * returned is changed by the next list-building call.
 */
public class SceneConfigDataRepository {
    /**
     * Shared by getCallHelpPduList and both getDefaultScenePduList overloads: each clears it,
     * fills it and returns this same object. A caller that must keep an earlier result needs to
     * copy it before calling again.
     */
    private ArrayList<String> pduList = new ArrayList<>();

    /**
     * 获取同品类的主设备PDU 普通灯 空气开关 智能窗帘 空调
     *
     * @param productId
     * @param macAddress
     * @param keyDeviceCode
     * @param info
     */
    public String getCommonMainDeviceScene(String productId, String macAddress, String keyDeviceCode, SceneBaseDeviceInfo info) {
        // The order is header, MAC, key code, then the attribute blocks. The call-help and default
        // builders below put the key code before the device code instead.
        StringBuilder pduBuilder = new StringBuilder();
        pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("1"));
        pduBuilder.append(macAddress);
        pduBuilder.append(keyDeviceCode);
        boolean isOn = info.isDeviceSwitch();//是否为开
        // Product IDs are compared ignoring case here, while the call-help and default builders
        // use case-sensitive equals.
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {
            //智能继电器
            pduBuilder.append("02");
            // Power attribute block: its leading value is "02", and "01" means on, "00" off.
            pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0x05, 1, 0, 0));
            pduBuilder.append(isOn ? "01" : "00");
            // The brightness block is sent only when switching on. A scene that turns the light
            // off carries just the power block.
            if (isOn) {
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo dimmingInfo = info.getSmartBirghtDimmingInfo();
                if (dimmingInfo == null) {
                    // With no stored dimming settings, brightness 50 is used. Dimming2 also uses
                    // 50 for colour temperature.
                    dimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50);
                }
                int brightness = dimmingInfo.getBrightnessValue();
                // Both dimming attributes share opcode 0x10. The byte after the opcode picks the
                // attribute: "01" for brightness and, in the next branch, "02" for colour
                // temperature.
                pduBuilder.append("03").append(AIMeshUtils.getInstance().getAiMeshOpCode(0x10, 1, 0, 0))
                        .append("01").append(HexUtils.toHex(2, brightness));
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
            //智能继电器
            pduBuilder.append("02");
            pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0x05, 1, 0, 0));
            pduBuilder.append(isOn ? "01" : "00");
            if (isOn) {
                SceneBaseDeviceInfo.SmartBirghtDimmingInfo dimmingInfo = info.getSmartBirghtDimmingInfo();
                if (dimmingInfo == null) {
                    dimmingInfo = new SceneBaseDeviceInfo.SmartBirghtDimmingInfo(50, 50);
                }
                int brightness = dimmingInfo.getBrightnessValue();
                pduBuilder.append("03").append(AIMeshUtils.getInstance().getAiMeshOpCode(0x10, 1, 0, 0))
                        .append("01").append(HexUtils.toHex(2, brightness));//亮度
                int colorTemperature = dimmingInfo.getColorTemperatureValue();
                pduBuilder.append("03").append(AIMeshUtils.getInstance().getAiMeshOpCode(0x10, 1, 0, 0))
                        .append("02").append(HexUtils.toHex(2, colorTemperature));//色温
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            //智能窗帘
            SceneBaseDeviceInfo.SmartCurtainConfigInfo curtainConfigInfo = info.getSmartCurtainConfigInfo();
            // A missing curtain config counts as scale switch off, so the curtain only gets an
            // open or close command.
            if (curtainConfigInfo == null || !curtainConfigInfo.isTrackScaleSwitch()) {
                pduBuilder.append("04");//属性长度
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE10, 3, 0, 0));
                // Curtains use "01" for on and "02" for off, unlike the "01"/"00" of the power
                // attribute.
                pduBuilder.append(isOn ? "01" : "02");
            } else {
                int trackVal = curtainConfigInfo.getTrackScaleVal();
                pduBuilder.append("04");//属性长度
                // With the scale switch on, a position value is sent under a different opcode
                // instead of open or close. For example, trackVal 100 goes out as the two-digit
                // hex of 100.
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE12, 3, 0, 0));
                pduBuilder.append(HexUtils.toHex(2, trackVal));
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            //空调
            pduBuilder.append("04");
            // One opcode serves every air-conditioner block. The sub-command byte after it chooses
            // the attribute: 01 power, 03 temperature, 02 mode, 05 fan speed, 06 or 07 sweep.
            String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 2, 0, 0);
            pduBuilder.append(opCode);
            pduBuilder.append("01");//属性指令
            // The power value is inverted compared with the other products: "00" turns the unit on
            // and "01" turns it off.
            pduBuilder.append(isOn ? "00" : "01");
            if (isOn) {
                //设备是开的，则配置温度/模式/风速/风向
                if (info.getAirConditionWallSocketInfo() != null) {
                    // Mode, speed and sweep are stored as ready-made hex strings and are appended
                    // as they are. Only temperature is converted from an int.
                    SceneBaseDeviceInfo.AirConditionWallSocketInfo airInfo = info.getAirConditionWallSocketInfo();
                    //设置温度
                    pduBuilder.append("04").append(opCode).append("03")
                            .append(HexUtils.toHex(2, airInfo.getTempValue()));
                    //设置模式
                    pduBuilder.append("04").append(opCode).append("02")
                            .append(airInfo.getModeValue());
                    //设置风速
                    pduBuilder.append("04").append(opCode).append("05")
                            .append(airInfo.getVelocityValue());
                    //设置风向
                    pduBuilder.append("04").append(opCode).append(airInfo.getSweepValue().startsWith("00") ? "06" : "07")
                            .append(airInfo.getSweepValue());
                }
            }
        } else {
            // Any other product, including ones that never matched a branch above, gets a plain
            // on/off power block.
            pduBuilder.append("02");
            pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0x05, 1, 0, 0));
            pduBuilder.append(isOn ? "01" : "00");
        }
        return pduBuilder.toString();
    }

    /**
     * Builds two PDUs for one grafted device, for key codes "08" and "0A", both with device code
     * "FE". When isAdd is false the two remove PDUs are built instead. deviceTypeCode 2 picks the
     * switch-key form, addressed by the child address; any other value picks the main-device form,
     * addressed by product. callHelpMode is used only when adding.
     */
    public List<String> getCallHelpPduList(boolean isAdd, CallHelpDeviceBean bean, int callHelpMode) {
        pduList.clear();
        if (isAdd) {
            if (bean.getDeviceTypeCode() == 2) {
                //嫁接的是无线开关,返回多个PDU
                String clickPdu = getCallHelpSwitchKeyScene("08", "FE", bean.getChildAddress(), callHelpMode);
                String baconPdu = getCallHelpSwitchKeyScene("0A", "FE", bean.getChildAddress(), callHelpMode);
                pduList.add(clickPdu);
                pduList.add(baconPdu);
            } else {
                //嫁接的是单品
                String clickMainPdu = getCallHelpMainDeviceScene("08", "FE",
                        bean.getProductId(), callHelpMode);
                String baconMainPdu = getCallHelpMainDeviceScene("0A", "FE",
                        bean.getProductId(), callHelpMode);
                pduList.add(clickMainPdu);
                pduList.add(baconMainPdu);
            }
        } else {
            if (bean.getDeviceTypeCode() == 2) {
                //嫁接的是无线开关,返回多个PDU
                String clickPdu = getCallHelpSwitchKeyDelete("08", "FE", bean.getChildAddress());
                String baconPdu = getCallHelpSwitchKeyDelete("0A", "FE", bean.getChildAddress());
                pduList.add(clickPdu);
                pduList.add(baconPdu);
            } else {
                //嫁接的是单品
                String clickMainPdu = getCallHelpMainDeviceDelete("08", "FE");
                String baconMainPdu = getCallHelpMainDeviceDelete("0A", "FE");
                pduList.add(clickMainPdu);
                pduList.add(baconMainPdu);
            }
        }
        return pduList;
    }

    /**
     * Removal for a switch key: header "2", the two-digit child address, the key and device codes,
     * then a fixed "02".
     */
    private String getCallHelpSwitchKeyDelete(String keyCode, String deviceCode, int unicastAddress) {
        return AIMeshUtils.getInstance().getSceneHeadPdu("2")
                + HexUtils.toHex(2, unicastAddress) + keyCode + deviceCode + "02";
    }

    private String getCallHelpMainDeviceDelete(String keyCode, String deviceCode) {
        // Removal for a main device is a customization message under header "1", with the fixed
        // value 0xC as two hex digits and the key and device codes as payload.
        return AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", HexUtils.toHex(2, 0xCL), keyCode + deviceCode);
    }

    /**
     * Returns an empty list when the node reports no BLE software version. For smart switches,
     * only product IDs beginning with "4153030" produce PDUs, one short-press set (key "02") and
     * one long-press set (key "13") per switch key. Other smart switches give an empty list. Any
     * other node gets two main-device PDUs.
     */
    public List<String> getDefaultScenePduList(ProvisionedMeshNode node) {
        pduList.clear();

        if (TextUtils.isEmpty(node.getBleSoftwareVersion())) {
            return pduList;
        }

        if (GeneralUtils.getInstence().isTjSmartSwitch(node.getProductId())) {
            if (node.getProductId().startsWith("4153030")) {
                List<String> singleClickPduList = getDefaultSmartSwitchScene(node.getSwitchKeyConfigList(), "02", "FE");
                List<String> doubleClickPduList = getDefaultSmartSwitchScene(node.getSwitchKeyConfigList(), "13", "FE");
                pduList.addAll(singleClickPduList);
                pduList.addAll(doubleClickPduList);
            }
        } else {
            String clickMainPdu = getDefaultMainDeviceScene("02", "FE",
                    node.getProductId(), 0);
            String baconMainPdu = getDefaultMainDeviceScene("13", "FE",
                    node.getProductId(), 0);
            pduList.add(clickMainPdu);
            pduList.add(baconMainPdu);
        }
        return pduList;
    }

    /**
     * Same as the node overload but with no software-version check and no "4153030" prefix test:
     * every smart switch gets per-key PDUs for keys "02" and "13".
     */
    public List<String> getDefaultScenePduList(FileMeshNetworkInfo.FileNodeProvisionedInfo node) {
        pduList.clear();
        if (GeneralUtils.getInstence().isTjSmartSwitch(node.getProductId())) {

            List<String> singleClickPduList = getDefaultSmartSwitchScene(node.getSwitchKeyConfigList(), "02", "FE");
            List<String> doubleClickPduList = getDefaultSmartSwitchScene(node.getSwitchKeyConfigList(), "13", "FE");
            pduList.addAll(singleClickPduList);
            pduList.addAll(doubleClickPduList);
        } else {
            String clickMainPdu = getDefaultMainDeviceScene("02", "FE",
                    node.getProductId(), 0);
            String baconMainPdu = getDefaultMainDeviceScene("13", "FE",
                    node.getProductId(), 0);
            pduList.add(clickMainPdu);
            pduList.add(baconMainPdu);
        }
        return pduList;
    }

    /**
     * 获取嫁接家居设备PDU
     *
     * @param keyCode
     * @param macAddress
     * @param productId
     * @param type
     */
    private String getCallHelpMainDeviceScene(String keyCode, String macAddress, String productId, int type) {
        StringBuilder pduBuilder = new StringBuilder();

        pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("1"));
        pduBuilder.append(keyCode);
        pduBuilder.append(macAddress);
        if (keyCode.equals("08")) {
            //短按
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                pduBuilder.append("04");//属性长度
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE10, 3, 0, 0));
                // For the curtain on short press, mode 22 sends "02" and every other mode "01".
                // The long-press branch below does the reverse, testing mode 21.
                if(type==22){
                    pduBuilder.append("02");
                } else{
                    pduBuilder.append("01");
                }

            } else if (type == 22) {
                pduBuilder.append("020500");//短按 关
            } else if (type == 21) {
                pduBuilder.append("020501");//短按 开
            } else {
                pduBuilder.append("031B0A0A");//场景ID
            }
        } else {
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                pduBuilder.append("04");//属性长度
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE10, 3, 0, 0));
                if(type==21){
                    pduBuilder.append("02");
                } else{
                    pduBuilder.append("01");
                }

            } else if (type == 21) {
                pduBuilder.append("020500");//长按 关
            } else {
                pduBuilder.append("020501");//长按 开
            }
        }
        return pduBuilder.toString();
    }

    /**
     * 获取嫁接无线开关的PDU
     *
     * @param keyCode      无线开关的按键码
     * @param macAddress
     * @param childAddress 无线开关键地址
     * @param type
     */
    private String getCallHelpSwitchKeyScene(String keyCode, String macAddress, int childAddress, int type) {
        StringBuilder pduBuilder = new StringBuilder();

        pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("2"));
        pduBuilder.append(HexUtils.toHex(2, childAddress));//keyDeviceAddress
        pduBuilder.append(keyCode);
        pduBuilder.append(macAddress);
        if (keyCode.equals("08")) {
            if (type == 21) {
                pduBuilder.append("020501");//短按 开
            } else if(type==22){
                pduBuilder.append("020500");//短按 关

            } else{
                pduBuilder.append("031B0A0A");//场景ID
            }
        } else {
            if (type == 21) {
                pduBuilder.append("020500");//长按 关
            } else if(type==22){
                pduBuilder.append("020501");//长按 开
            } else{
                pduBuilder.append("020501");//长按 开
            }
        }
        return pduBuilder.toString();
    }

    /**
     * Builds one PDU per switch key, each with the same fixed final block and only the key address
     * differing. An empty config list gives an empty result.
     */
    private List<String> getCallHelpSmartSwitchScene(List<SwitchKeyConfigInfo> configInfoList, String keyCode, String macAddress) {
        List<String> sceneList = new ArrayList();

        for (int i = 0; i < configInfoList.size(); i++) {
            SwitchKeyConfigInfo configInfo = configInfoList.get(i);
            StringBuilder pduBuilder = new StringBuilder();
            pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("2"));
            pduBuilder.append(HexUtils.toHex(2, configInfo.getUnicastAddress()));//keyDeviceAddress
            pduBuilder.append(keyCode);
            pduBuilder.append(macAddress);
            pduBuilder.append("031B0A0A");
            sceneList.add(pduBuilder.toString());
        }
        return sceneList;
    }

    /**
     * Here the order after the address is MAC then key code, followed by the power block, "01" for
     * open and "00" for closed.
     */
    public String getSmartCommonLampPdu(int unicastAddress, boolean isOpen, String macAddress, String keyCode) {
        return AIMeshUtils.getInstance().getSceneHeadPdu("2")
                + HexUtils.toHex(2, unicastAddress)//目标地址
                + macAddress + keyCode//MACID
                + "0205" + (isOpen ? "01" : "00");
    }

    /**
     * 获取空调控制面板PDU(开关属性)
     *
     * @param adapterInfo
     * @param macAddress
     * @param keyCode
     */
    public String getAirConditionPanelPdu(SceneAdapterDeviceInfo adapterInfo, String macAddress, String keyCode) {
        SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionInfo = adapterInfo.getAirConditionWallSocketInfo();
        if (airConditionInfo == null) {
            return "";
        }
        StringBuilder pduBuilder = new StringBuilder();
        pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("1"));
        pduBuilder.append(macAddress);
        pduBuilder.append(keyCode);

        //空调控制面板地址
        pduBuilder.append(adapterInfo.getMainLocValue());
        //风速-模式-开关
        StringBuffer sbBinary = new StringBuffer();
        // The leading "0" fills the eighth bit so that three speed bits, three mode bits and the
        // switch bit make up one byte.
        sbBinary.append("0");
        if (!TextUtils.isEmpty(airConditionInfo.getVelocityValue())) {
            sbBinary.append(airConditionInfo.getVelocityValue());
        } else {
            // Missing fan speed defaults to "001" and missing mode to "000". These are the values
            // in the 0x10 example below.
            sbBinary.append("001");
        }

        if (!TextUtils.isEmpty(airConditionInfo.getModeValue())) {
            sbBinary.append(airConditionInfo.getModeValue());
        } else {
            sbBinary.append("000");
        }

        if (adapterInfo.isDeviceSwitch()) {
            sbBinary.append("0");
        } else {
            sbBinary.append("1");
        }
        // The bits are a leading "0", three for fan speed, three for mode, then one switch bit (0
        // for on, 1 for off), read as one byte. With speed "001", mode "000" and the device on,
        // "00010000" is 0x10 and gives "10". BigInteger drops leading zeros, so values below 0x10
        // are padded back to two digits with a leading "0". Characters other than 0 and 1 in speed or
        // mode make BigInteger throw NumberFormatException.
        String pduHex = new BigInteger(sbBinary.toString(), 2).toString(16);
        if (pduHex.length() == 1) {
            pduHex = "0" + pduHex;
        }
        // Speed or mode strings longer than three characters can make a value wider than one byte.
        // In that case "01" is sent instead of the packed byte.
        if (pduHex.length() == 2) {
            pduBuilder.append(pduHex);
        } else {
            pduBuilder.append("01");
        }

        //温度设置
        if (airConditionInfo.getTempValue() != 0) {
            pduBuilder.append(HexUtils.toHex(2, airConditionInfo.getTempValue()));
        } else {
            pduBuilder.append(HexUtils.toHex(2, 26L));
        }
        pduBuilder.append("00");

        return pduBuilder.toString();
    }

    /**
     * 获取通用的延时PDU
     *
     * @param macAddress
     * @param keyDeviceCode
     * @param delayTime
     * @return
     */
    public String getDeviceDelayedPdu(String macAddress, String keyDeviceCode, int delayTime) {
        StringBuilder pduBuilder = new StringBuilder();
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xD, 1, 0, 0);
        pduBuilder.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1",
                opCode, macAddress + keyDeviceCode));
        if (delayTime > 255) {
            String delayTimeStr = HexUtils.toHex(4, delayTime);
            if (delayTimeStr.length() == 4) {
                String headStr = delayTimeStr.substring(0, 2);
                delayTimeStr = delayTimeStr.substring(2) + headStr;
                pduBuilder.append(delayTimeStr);
            } else {
                pduBuilder.append("0000");
            }
        } else {
            pduBuilder.append(HexUtils.toHex(2, delayTime) + "00");
        }
        return pduBuilder.toString();
    }

    /**
     * 获取智能开关灯的延时PDU
     *
     * @param unicastAddress
     * @param delayTime
     * @param macAddress
     * @param keyDeviceCode
     * @return
     */
    public String getSwitchLampDelayedPdu(int unicastAddress, int delayTime, String macAddress, String keyDeviceCode) {
        StringBuilder pduBuilder = new StringBuilder();
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xD, 1, 0, 0);
        String keyDeviceAddress = HexUtils.toHex(2, unicastAddress);
        pduBuilder.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("2", opCode, keyDeviceAddress));
        pduBuilder.append(macAddress);
        pduBuilder.append(keyDeviceCode);
        if (delayTime > 255) {
            String delayTimeStr = HexUtils.toHex(4, delayTime);
            if (delayTimeStr.length() == 4) {
                String headStr = delayTimeStr.substring(0, 2);
                delayTimeStr = delayTimeStr.substring(2) + headStr;
                pduBuilder.append(delayTimeStr);
            } else {
                pduBuilder.append("0000");
            }
        } else {
            pduBuilder.append(HexUtils.toHex(2, delayTime) + "00");
        }
        return pduBuilder.toString();
    }


    /**
     * 获取无线开关PDU的延时PDU
     *
     * @param childCode
     * @param childMac
     * @param keyDeviceCode
     * @param delayTime
     * @return
     */
    public String getChildDelayedPdu(String childCode, String childMac, String keyDeviceCode, int delayTime) {
        StringBuilder pduBuilder = new StringBuilder();
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xD, 1, 0, 0);
        pduBuilder.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1",
                opCode, childMac + keyDeviceCode));
        if (keyDeviceCode.equals("FE")) {
            //单品无线开关
            pduBuilder.append(childCode);
        } else {
            pduBuilder.append(keyDeviceCode);
        }
        if (delayTime > 255) {
            String delayTimeStr = HexUtils.toHex(4, delayTime);
            if (delayTimeStr.length() == 4) {
                String headStr = delayTimeStr.substring(0, 2);
                delayTimeStr = delayTimeStr.substring(2) + headStr;
                pduBuilder.append(delayTimeStr);
            } else {
                pduBuilder.append("0000");
            }
        } else {
            pduBuilder.append(HexUtils.toHex(2, delayTime) + "00");
        }

        return pduBuilder.toString();
    }

    /**
     * 获取默认的未配置PDU
     *
     * @param keyCode
     * @param macAddress
     * @param productId
     * @param type
     */
    private String getDefaultMainDeviceScene(String keyCode, String macAddress, String productId, int type) {
        StringBuilder pduBuilder = new StringBuilder();

        pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("1"));
        pduBuilder.append(keyCode);
        pduBuilder.append(macAddress);
        if (keyCode.equals("02")) {
            //短按
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                pduBuilder.append("04");//属性长度
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE10, 3, 0, 0));
                pduBuilder.append("02");//SMART_CURTAIN_TAN_JING 短按
            } else {
                pduBuilder.append("020500");//短按 关
            }
        } else {
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                pduBuilder.append("04");//属性长度
                pduBuilder.append(AIMeshUtils.getInstance().getAiMeshOpCode(0xFFE10, 3, 0, 0));
                pduBuilder.append("01");//SMART_CURTAIN_TAN_JING 长按
            } else {
                pduBuilder.append("020501");//长按 开
            }
        }
        return pduBuilder.toString();
    }

    /**
     * One PDU per switch key, addressed by the key's unicast address. Key "02" sets off and any
     * other key sets on, matching getDefaultMainDeviceScene. An empty config list gives an empty
     * result.
     */
    private List<String> getDefaultSmartSwitchScene(List<SwitchKeyConfigInfo> configInfoList, String keyCode, String macAddress) {
        List<String> sceneList = new ArrayList();

        for (SwitchKeyConfigInfo configInfo : configInfoList) {
            StringBuilder pduBuilder = new StringBuilder();
            pduBuilder.append(AIMeshUtils.getInstance().getSceneHeadPdu("2"));
            pduBuilder.append(HexUtils.toHex(2, configInfo.getUnicastAddress()));//keyDeviceAddress
            pduBuilder.append(keyCode);
            pduBuilder.append(macAddress);
            if (keyCode.equals("02")) {
                pduBuilder.append("020500");//短按 关
            } else {
                pduBuilder.append("020501");//长按 开
            }
            sceneList.add(pduBuilder.toString());
        }
        return sceneList;
    }

    /**
     * 获取默认的场景设备集合
     */
    private void createSceneDeviceInfo(ProvisionedMeshNode node, String keyDevice, List<SceneDeviceConfigInfo> list) {
        if (node.getProductId().startsWith("4153030")) {
            List<SwitchKeyConfigInfo> switchKeyInfoList = node.getSwitchKeyConfigList();
            for (SwitchKeyConfigInfo keyConfigInfo : switchKeyInfoList) {
                SceneDeviceConfigInfo info = new SceneDeviceConfigInfo();
                info.setUnicastAddress(node.getUnicastAddress());
                info.setMacAddress(node.getMacAddress());
                info.setChildAddress(keyConfigInfo.getUnicastAddress());
                info.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());
                info.setSelect(true);
                if (keyDevice.equals("02FE")) {
                    info.setDeviceSwitch(false);
                } else if (keyDevice.equals("13FE")) {
                    info.setDeviceSwitch(true);
                }
                list.add(info);
            }
        } else {
            SceneDeviceConfigInfo info = new SceneDeviceConfigInfo();
            info.setUnicastAddress(node.getUnicastAddress());
            info.setMacAddress(node.getMacAddress());
            info.setProductId(node.getProductId());
            info.setSelect(true);
            //亮度设置
            if (node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                    || node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                //配置灯的亮度/色温
                info.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo());
            } else if (node.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                //窗帘滑岸设置
                info.setSmartCurtainConfigInfo(new SceneBaseDeviceInfo.SmartCurtainConfigInfo(100));
            } else if (node.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                //空调墙壁插座配置
                info.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo());
            }

            if (keyDevice.equals("02FE")) {
                info.setDeviceSwitch(false);
            } else if (keyDevice.equals("13FE")) {
                info.setDeviceSwitch(true);
            }
            list.add(info);
        }
    }

    /**
     * 获取延时时间的显示名称
     *
     * @param minute
     * @param second
     */
    public String getDelayedTimeName(int minute, int second) {
        if (minute == 0 && second == 0) {
            return "\u65e0\u5ef6\u65f6";
        } else if (minute == 0) {
            return "\u5ef6\u65f6" + second + "\u79d2";
        } else if (second == 0) {
            return "\u5ef6\u65f6" + minute + "\u5206\u949f";
        } else {
            return "\u5ef6\u65f6" + minute + "\u5206\u949f" + second + "\u79d2";
        }
    }

    /**
     * 获取设备延时时间
     *
     * @param softwareVersion 当前设备的版本
     * @return 不支持延时返回-1，否则返回延时时间（未配置为0）
     */
    public int getDelayedTime(String productId,String softwareVersion, int delayTime) {
        if (!TextUtils.isEmpty(softwareVersion)) {
            String updateSoftVersion = "1.3.2.32_100_100";
            // The relay and air-conditioner wall sockets are checked against their own version
            // threshold, and every other product against the common one.
            if(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId().equals(productId)||ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId().equals(productId)){
                updateSoftVersion = "1.3.2.33_32_100";
            } else {
                updateSoftVersion = "1.3.2.32_100_100";
            }
            if (GeneralUtils.getInstence().isDiffUpdateVersion(updateSoftVersion, softwareVersion)) {
                if (delayTime != - 1) {
                    return delayTime;
                }
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }


    /**
     * 判断是否配置了嫁接模式
     */
    public boolean isNotConfigCallHelpMode(String productId) {
        // True for product IDs beginning with "4153000", for wireless switches reported by
        // isLinptechWirelessSwitch, and for four fixed products. It differs from
        // isNotConfigDefaultMode only in also including the curtain.
        return productId.startsWith("4153000")
                || GeneralUtils.getInstence().isLinptechWirelessSwitch(productId)
                || productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())
                || productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())
                || productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())
                || productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId());
    }

    /**
     * 判断是否配置了默认模式
     */
    public boolean isNotConfigDefaultMode(String productId) {
        // Same test as isNotConfigCallHelpMode without the curtain, so the curtain can have
        // default scenes but not call-help ones.
        return productId.startsWith("4153000")
                || GeneralUtils.getInstence().isLinptechWirelessSwitch(productId)
                || productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())
                || productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())
                || productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId());
    }

    /**
     * 验证是否存在相同的设备
     *
     * @param list
     * @param macAddress
     * @param unicastAddress
     * @param childAddress
     * @param <T>
     * @return
     */
    public <T extends SceneBaseDeviceInfo> boolean isExistDevice(List<T> list, String macAddress, int unicastAddress, int childAddress) {
        boolean isExist = false;
        for (SceneBaseDeviceInfo item : list) {
            if (!TextUtils.isEmpty(item.getMacAddress())) {
                if (item.getMacAddress().equals(macAddress) && item.getUnicastAddress() == unicastAddress && item.getChildAddress() == childAddress) {
                    isExist = true;
                    break;
                }
            } else {
                if (item.getUnicastAddress() == unicastAddress && item.getChildAddress() == childAddress) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Same rule as the four-argument overload, leaving out the child address. So two keys of one
     * switch count as the same device here.
     */
    public <T extends SceneBaseDeviceInfo> boolean isExistDevice(List<T> list, String macAddress, int unicastAddress) {
        boolean isExist = false;
        for (SceneBaseDeviceInfo item : list) {
            if (!TextUtils.isEmpty(item.getMacAddress())) {
                if (item.getMacAddress().equals(macAddress) && item.getUnicastAddress() == unicastAddress) {
                    isExist = true;
                    break;
                }
            } else {
                if (item.getUnicastAddress() == unicastAddress) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Same matching as isExistDevice, applied to provisioned nodes: MAC and unicast address when
     * the node has a MAC, unicast address alone when it does not.
     */
    public boolean isExistNode(List<ProvisionedMeshNode> list, String macAddress, int unicastAddress) {
        boolean isExist = false;
        for (ProvisionedMeshNode item : list) {
            if (!TextUtils.isEmpty(item.getMacAddress())) {
                if (item.getMacAddress().equals(macAddress) && item.getUnicastAddress() == unicastAddress) {
                    isExist = true;
                    break;
                }
            } else {
                if (item.getUnicastAddress() == unicastAddress) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * A null or empty list gives false. Otherwise bean's MAC must be non-null, since equals is
     * called on it. A match needs the same unicast address, MAC and child address, and the first
     * match returns true.
     */
    public boolean isContainbindDevice(ArrayList<HomeBindDeviceBean> bindDeviceBeanList, HomeBindDeviceBean bean) {
        if (bindDeviceBeanList != null && bindDeviceBeanList.size() != 0) {
            for (HomeBindDeviceBean item : bindDeviceBeanList) {
                if (bean.getUnicastAddress() == item.getUnicastAddress()
                        && bean.getMacAddress().equals(item.getMacAddress())
                        && bean.getChildAddress() == item.getChildAddress()) {
                    return true;
                }
            }
        }
        return false;
    }
}
