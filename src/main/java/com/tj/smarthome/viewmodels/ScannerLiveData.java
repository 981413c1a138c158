package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import com.tj.smarthome.entity.ExtendedBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.MeshBeacon;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Devices found by the current scan, one entry per MAC address. Its value is itself.
 * getUpdatedDeviceIndex tells observers whether only one known device changed (its index) or the
 * list grew (null; also when more than one change reaches them at once).
 *
 * Besides the LiveData observers there is one plain listener (MainActivity's auto-connect). It is
 * called on the scan callback's thread with a copy of the list after each discovery, except for
 * results marked isManualConnect: ScannerRepository marks the first three results of a scan when
 * the home has more than two nodes, so those are only collected, and the listener chooses among
 * several devices once the next result arrives.
 */
public class ScannerLiveData extends LiveData<ScannerLiveData> {
    private final List<ExtendedBluetoothDevice> mDevices = new ArrayList<>();
    private Integer mUpdatedDeviceIndex;
    /** A discovery is posted and the observers do not have it yet (clear() does not set it). */
    private boolean mPosted;
    private OnScannerObserveListener mObserveListener;

    public interface OnScannerObserveListener {
        void onDevicesChanged(List<ExtendedBluetoothDevice> devices);
    }

    public ScannerLiveData() {
    }

    public void deviceDiscovered(final ScanResult result, final MeshBeacon beacon, final boolean isManualConnect) {
        final ExtendedBluetoothDevice device;
        final int index = indexOf(result);
        if (index == -1) {
            device = new ExtendedBluetoothDevice(result, beacon);
            mDevices.add(device);
            mUpdatedDeviceIndex = null;
        } else {
            device = mDevices.get(index);
            // postValue hands on only the last value posted before the observers run, so a change
            // that follows one not yet handed on is sent as the whole list: a device added just
            // before is not lost.
            mUpdatedDeviceIndex = mPosted ? null : index;
        }
        device.setRssi(result.getRssi());
        // A later advert without a name keeps the name already known.
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            device.setBleName(result.getScanRecord().getDeviceName());
        }
        mPosted = true;
        postValue(this);
        notifyObserveListener(isManualConnect);
    }

    public void deviceDiscovered(final ScanResult result, final boolean isManualConnect) {
        deviceDiscovered(result, null, isManualConnect);
    }

    /**
     * Empties the list; observers see an empty list with a null index.
     */
    public void clear() {
        mDevices.clear();
        mUpdatedDeviceIndex = null;
        postValue(this);
    }

    @Override
    protected void setValue(final ScannerLiveData value) {
        mPosted = false;
        super.setValue(value);
    }

    public List<ExtendedBluetoothDevice> getDevices() {
        return mDevices;
    }

    /**
     * The index of the one device that changed, or null when a device was added, the list was
     * cleared or more than one change is handed on at once.
     */
    public Integer getUpdatedDeviceIndex() {
        return mUpdatedDeviceIndex;
    }

    /**
     * One listener at a time; a new one replaces the old, null removes it.
     */
    public void setObserveListener(OnScannerObserveListener listener) {
        mObserveListener = listener;
    }

    private void notifyObserveListener(boolean isManualConnect) {
        if (mObserveListener != null && !isManualConnect) {
            mObserveListener.onDevicesChanged(new ArrayList<>(mDevices));
        }
    }

    private int indexOf(final ScanResult result) {
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).matches(result)) {
                return i;
            }
        }
        return -1;
    }
}
