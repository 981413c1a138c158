/*
 * Plain holder of a numeric type, a key name and an exist flag. It has no constructor, so the
 * fields start as 0, null and false until their setters run.
 */
package com.tj.smarthome.bean;

public class SmartSwitchTaskInfo {
    private int type;
    private String keyName;
    private boolean exist;

    public String getKeyName() {
        return keyName;
    }

    public int getType() {
        return type;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
