/*
 * Parcelable reference to one bound device: a unicast address, a child address and a MAC string.
 * writeToParcel, readFromParcel and the Parcel constructor all use the order unicastAddress,
 * childAddress, macAddress, and must stay in step.
 */
package com.tj.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBindDeviceBean implements Parcelable {

    private int unicastAddress;
    private int childAddress;
    private String macAddress;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unicastAddress);
        dest.writeInt(this.childAddress);
        dest.writeString(this.macAddress);
    }

    /**
     * Refills an existing instance rather than creating a new one, reading in the same order as
     * writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.unicastAddress = source.readInt();
        this.childAddress = source.readInt();
        this.macAddress = source.readString();
    }

    /**
     * The empty constructor leaves both addresses at 0 and macAddress null.
     */
    public HomeBindDeviceBean() {
    }

    /**
     * Called from CREATOR.createFromParcel. For example, unicast 2 and child 5 are read back as 2
     * and 5, because the two readInt calls follow the two writeInt calls in order.
     */
    protected HomeBindDeviceBean(Parcel in) {
        this.unicastAddress = in.readInt();
        this.childAddress = in.readInt();
        this.macAddress = in.readString();
    }

    public static final Parcelable.Creator<HomeBindDeviceBean> CREATOR = new Parcelable.Creator<HomeBindDeviceBean>() {
        @Override
        public HomeBindDeviceBean createFromParcel(Parcel source) {
            return new HomeBindDeviceBean(source);
        }

        @Override
        public HomeBindDeviceBean[] newArray(int size) {
            return new HomeBindDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getChildAddress() {
        return childAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setChildAddress(int childAddress) {
        this.childAddress = childAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }
}
