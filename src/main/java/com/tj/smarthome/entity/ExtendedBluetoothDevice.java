/*
 * Wraps a scanned BLE device and its scan result, together with display fields filled in later by
 * setters, an optional mesh beacon and an int selection marker. The scan constructors copy the
 * device, name and signal strength out of the ScanResult. The Parcel constructor and writeToParcel
 * let the object travel between Android components. Two instances are equal when their devices
 * report the same address, and matches uses the same test against a fresh scan result.
 */
package com.tj.smarthome.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.mesh.MeshBeacon;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * A scanned BLE mesh device with its display names, mesh beacon and
 * selection state.
 */
public class ExtendedBluetoothDevice implements Parcelable {
    /**
     * The platform uses this to rebuild objects written by writeToParcel; newArray only allocates
     * an array whose slots are all null.
     */
    public static final Parcelable.Creator<ExtendedBluetoothDevice> CREATOR = new Parcelable.Creator<ExtendedBluetoothDevice>() {
        public ExtendedBluetoothDevice createFromParcel(Parcel in) {
            return new ExtendedBluetoothDevice(in);
        }

        public ExtendedBluetoothDevice[] newArray(int size) {
            return new ExtendedBluetoothDevice[size];
        }
    };
    private final BluetoothDevice device;
    private final ScanResult scanResult;
    /**
     * Default name kept when a scan result carries no scan record; the constructors replace it
     * with the record's device name when a record is present.
     */
    private String bleName = "Unknown";
    private String titleName;
    private String mainLocName;
    private String typeName;
    private int rssi;
    private MeshBeacon beacon;
    /**
     * Selection marker stored as an int, set to 0 by both scan constructors and changed only
     * through setIsCheckBox.
     */
    private int isCheckBox;
    private int unicastAddress;

    public ExtendedBluetoothDevice(ScanResult result, MeshBeacon meshBeacon) {
        super();
        this.scanResult = result;
        this.device = result.getDevice();
        final ScanRecord record = result.getScanRecord();
        // Without a scan record the name stays at its default, while device and rssi still come
        // from the result.
        if (record != null) {
            this.bleName = record.getDeviceName();
        }
        this.rssi = result.getRssi();
        this.beacon = meshBeacon;
        isCheckBox = 0;
    }

    /**
     * Same as the two-argument constructor but leaves beacon null, so getBeacon returns null for
     * devices built this way.
     */
    public ExtendedBluetoothDevice(ScanResult result) {
        super();
        this.scanResult = result;
        this.device = result.getDevice();
        final ScanRecord record = result.getScanRecord();
        if (record != null) {
            this.bleName = record.getDeviceName();
        }
        this.rssi = result.getRssi();
        isCheckBox = 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so swapping any two reads mixes up the values.
     */
    protected ExtendedBluetoothDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        bleName = in.readString();
        titleName = in.readString();
        mainLocName = in.readString();
        typeName = in.readString();
        rssi = in.readInt();
        beacon = in.readParcelable(MeshBeacon.class.getClassLoader());
        isCheckBox = in.readInt();
        unicastAddress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeParcelable(scanResult, flags);
        dest.writeString(bleName);
        dest.writeString(titleName);
        dest.writeString(mainLocName);
        dest.writeString(typeName);
        dest.writeInt(rssi);
        dest.writeParcelable(beacon, flags);
        dest.writeInt(isCheckBox);
        dest.writeInt(unicastAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the device address.
     *
     * @return device address
     */
    public String getAddress() {
        return device.getAddress();
    }

    /**
     * Returns the latest RSSI value.
     *
     * @return the most recent RSSI value
     */
    public Integer getRssi() {
        // The int field is boxed into an Integer on return, while setRssi still takes a plain int.
        return rssi;
    }

    /**
     * Compares hardware addresses only, so a later scan of the same device with a different signal
     * strength or name still matches.
     */
    public boolean matches(ScanResult result) {
        return device.getAddress().equals(result.getDevice().getAddress());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExtendedBluetoothDevice) {
            final ExtendedBluetoothDevice that = (ExtendedBluetoothDevice) obj;
            // Only the address is compared; name, rssi, beacon and selection state are ignored.
            // For any other type the check falls back to identity through Object.equals.
            return this.device.getAddress().equals(that.device.getAddress());
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "ExtendedBluetoothDevice{" +
                "device=" + device +
                ", scanResult=" + scanResult +
                ", bleName='" + bleName + '\'' +
                ", titleName='" + titleName + '\'' +
                ", mainLocName='" + mainLocName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", rssi=" + rssi +
                ", beacon=" + beacon +
                ", isCheckBox=" + isCheckBox +
                ", unicastAddress=" + unicastAddress +
                '}';
    }

    public MeshBeacon getBeacon() {
        return beacon;
    }

    public String getBleName() {
        return bleName;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getIsCheckBox() {
        return isCheckBox;
    }

    public String getMainLocName() {
        return mainLocName;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setIsCheckBox(int isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    public void setMainLocName(String mainLocName) {
        this.mainLocName = mainLocName;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }
}
