/*
 * Groups several per-device send entries into one scene command, alongside a type code, a message
 * time and a verification marker. Each SendMessageBean names one target by MAC, unicast address
 * and child address, with a parameter string and an on/off flag.
 */
package com.tj.smarthome.message;

import java.util.List;

public class MqttSceneControlMessage {
    /**
     * This stays null until setMsgList runs, and the getter hands back the stored list itself, so
     * changes made through it alter this message.
     */
    private List<SendMessageBean> msgList;
    private long msgTime;
    private int type;
    private String verification;

    public List<SendMessageBean> getMsgList() {
        return msgList;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getType() {
        return type;
    }

    public String getVerification() {
        return verification;
    }

    public void setMsgList(List<SendMessageBean> msgList) {
        this.msgList = msgList;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    /**
     * Because it is a non-static inner class, each SendMessageBean keeps a hidden reference to an
     * enclosing MqttSceneControlMessage and can only be created through one, as in outer.new
     * SendMessageBean().
     */
    public class SendMessageBean {
        private int childAddress;
        private String macAddress;
        private String parameter;
        private String unicastAddress;//单播地址(10进制)
        /**
         * It starts false, so an entry whose status is never set reads false.
         */
        private boolean switchStatus = false;

        public int getChildAddress() {
            return childAddress;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getParameter() {
            return parameter;
        }

        public String getUnicastAddress() {
            return unicastAddress;
        }

        public boolean isSwitchStatus() {
            return switchStatus;
        }

        public void setChildAddress(int childAddress) {
            this.childAddress = childAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public void setSwitchStatus(boolean switchStatus) {
            this.switchStatus = switchStatus;
        }

        public void setUnicastAddress(String unicastAddress) {
            this.unicastAddress = unicastAddress;
        }
    }

}
