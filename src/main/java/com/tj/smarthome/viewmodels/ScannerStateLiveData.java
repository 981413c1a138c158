package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

/**
 * State of the BLE scan run by ScannerRepository. Its value is itself; observers read
 * isScanning and isEmpty. The flags are plain fields, so isScanning is current at once even
 * though observers are told through postValue.
 */
public class ScannerStateLiveData extends LiveData<ScannerStateLiveData> {
    private volatile boolean mScanningStarted;
    /**
     * True once a device was reported since the scan started.
     */
    private volatile boolean mDeviceFound;

    /**
     * The Bluetooth and location states at creation are given by ScannerRepository, but no
     * observer reads them (ScannerActivity checks Bluetooth itself before scanning), so they are not
     * kept.
     */
    public ScannerStateLiveData(final boolean bluetoothEnabled, final boolean locationEnabled) {
        postValue(this);
    }

    /**
     * A new scan starts with nothing found yet.
     */
    public void scanningStarted() {
        mScanningStarted = true;
        mDeviceFound = false;
        postValue(this);
    }

    public void scanningStopped() {
        mScanningStarted = false;
        postValue(this);
    }

    /**
     * Observers are told only on the first device of a scan; later devices change nothing here.
     */
    public void deviceFound() {
        if (!mDeviceFound) {
            mDeviceFound = true;
            postValue(this);
        }
    }

    public boolean isScanning() {
        return mScanningStarted;
    }

    /**
     * True while no device has been found in the current scan.
     */
    public boolean isEmpty() {
        return !mDeviceFound;
    }
}
