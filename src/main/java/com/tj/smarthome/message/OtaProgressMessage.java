/*
 * Reports the progress of one update run for a device identified by pid and mac, as a state code
 * plus optional log text.
 */
package com.tj.smarthome.message;

public class OtaProgressMessage {
    private String pid;
    private String mac;
    private String log;
    /**
     * stateCode is kept exactly as given, with no range check made here.
     */
    private int stateCode;

    /**
     * log is not a constructor argument, so it stays null until setLog is called, and toString
     * then prints log='null'.
     */
    public OtaProgressMessage(String pid, String mac, int stateCode) {
        this.pid = pid;
        this.mac = mac;
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        return "OtaProgressMessage{" +
                "pid='" + pid + '\'' +
                ", mac='" + mac + '\'' +
                ", log='" + log + '\'' +
                ", stateCode=" + stateCode +
                '}';
    }

    public String getLog() {
        return log;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
