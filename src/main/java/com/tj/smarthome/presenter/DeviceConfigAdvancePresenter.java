/*
 * Builds command strings for device settings through AIMeshUtils: each method gets an opcode from
 * getAiMeshOpCode, wraps it with getAiMeshCustomizationMessage under a type string, and adds
 * two-character payload codes. The strings are only returned here, not sent.
 */
package com.tj.smarthome.presenter;

import com.tj.smarthome.utils.AIMeshUtils;

public class DeviceConfigAdvancePresenter {
    public String alarmActionEnableStatus(boolean checkStatus){
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(13, 1, 0, 0);
        StringBuilder msg = new StringBuilder();
        msg.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("0", opCode, ""));

        // An extra "00" precedes the flag, so enabling yields header + "0001" and disabling header
        // + "0000".
        msg.append("00");
        msg.append(checkStatus ? "01" : "00");
        return msg.toString();
    }

    public String queryAlarmEnableStatus(){
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(13, 1, 1, 0);
        // Same opcode arguments as the setter except the third, with only "00" appended and no
        // flag.
        return AIMeshUtils.getInstance().getAiMeshCustomizationMessage("0", opCode, "") + "00";
    }

    public String microphoneSettingStatus(boolean muteStatus){
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(2, 1, 0, 0);
        StringBuilder msg = new StringBuilder();
        msg.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("D", opCode, ""));
        msg.append(muteStatus ? "03" : "00");//00->普通， 03->关麦
        return msg.toString();
    }

    public String continuousSessionSettingStatus(boolean isOpen){
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(36862, 1, 0, 0);
        StringBuilder msg = new StringBuilder();
        msg.append(AIMeshUtils.getInstance().getAiMeshCustomizationMessage("D", opCode, ""));
        // Mapping is inverted: open sends "00", closed sends "01".
        msg.append(isOpen ? "00" : "01");
        return msg.toString();
    }

    public String livelySwitchSettingStatus(boolean isOpen){
        String opCode = AIMeshUtils.getInstance().getAiMeshOpCode(24, 1, 0, 0);
        StringBuilder opContext = new StringBuilder();
        opContext.append(isOpen ? "01" : "00");
        // Unlike the others, the payload goes into the message call as its third argument instead
        // of being appended.
        return AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opCode, opContext.toString());
    }
}
