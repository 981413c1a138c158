/*
 * Holds one selectable list option: a fixed display name with an int value, plus a selected flag
 * and a list position that callers set afterwards. Until they are set, select is false and
 * position is 0.
 */
package com.tj.smarthome.bean;

/**
 * A named option with an int value, a selected flag and a list position.
 */
public class CommonOptionNameInfo {

    private String name;
    private int value;
    private boolean select;
    private int position;

    /**
     * The name has no setter, so it stays as given here.
     */
    public CommonOptionNameInfo(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
