/*
 * One selectable option: a display name with its value, plus an optional port and a selected flag.
 * It can be passed as a Parcelable, shown as a MySpinnerView item and shown as a picker item.
 * writeToParcel, readFromParcel and the Parcel constructor must all keep the same field order
 * (name, value, port, then select), or values shift into the wrong fields.
 */
package com.tj.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;
import com.tj.smarthome.view.customize.MySpinnerView;

public class DeviceOptionNameInfo implements Parcelable, MySpinnerView.MySpinnerBean, IPickerViewData {


    private String name;
    private String value;
    private String port;
    private boolean select;


    /**
     * Both constructors leave port null until setPort is called. This one also leaves select
     * false.
     */
    public DeviceOptionNameInfo(String itemName, String itemValue) {
        name=itemName;
        value=itemValue;
    }

    public DeviceOptionNameInfo(String itemName, String itemValue, boolean isSelect) {
        name=itemName;
        value=itemValue;
        select=isSelect;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * select is written as a single byte: 1 for true and 0 for false. A null port is written and
     * read back as null by Parcel's string methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.port);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills this existing object from a Parcel, reading in the order writeToParcel uses. Any
     * nonzero byte reads back as selected.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.value = source.readString();
        this.port = source.readString();
        this.select = source.readByte() != 0;
    }

    /**
     * Used by CREATOR.createFromParcel, and reads in the same order as readFromParcel. Both read
     * paths must change together.
     */
    protected DeviceOptionNameInfo(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.port = in.readString();
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DeviceOptionNameInfo> CREATOR = new Parcelable.Creator<DeviceOptionNameInfo>() {
        @Override
        public DeviceOptionNameInfo createFromParcel(Parcel source) {
            return new DeviceOptionNameInfo(source);
        }

        @Override
        public DeviceOptionNameInfo[] newArray(int size) {
            return new DeviceOptionNameInfo[size];
        }
    };

    /**
     * getName and getPickerViewText both return name, so the spinner and the picker show the same
     * text.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getPort() {
        return port;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
