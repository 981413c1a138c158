/*
 * Runs Bluetooth LE scans for mesh devices and publishes the results and the scan state through
 * two live-data objects. startScan configures a low-latency scan, optionally filtered by service
 * UUID and MAC address, and routes every hit to one shared callback. The callback keeps only
 * devices whose advertised name matches "AM" rules. Depending on the active UUID filter, it also
 * checks mesh network or node identity before updateScannerLiveData records the device. stopScan
 * ends the scan, resets timing and connect-source state, and clears the results. The filter,
 * result counter and connect-source flag are shared between these calls and the callback.
 */
package com.tj.smarthome.viewmodels;

import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.utils.MyTwoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.MeshBeacon;
import no.nordicsemi.android.mesh.MeshManagerApi;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class ScannerRepository {
    private static final String TAG = ScannerRepository.class.getSimpleName();
    private final Context mContext;
    private final MeshManagerApi mMeshManagerApi;
    private final ScannerLiveData mScannerLiveData;
    private final ScannerStateLiveData mScannerStateLiveData;
    /**
     * Set by startScan and read by the callback to choose a filtering path; null means the
     * unfiltered, name-only path.
     */
    private UUID mFilterUuid;

    /**
     * Counts results that carry a scan record since the last successful start; in manual mode only
     * counts 1 to 3 are flagged manual.
     */
    private int scanResultCount = 0;
    /**
     * Start time of the current scan in milliseconds, compared by startScan against its timeout;
     * stopScan resets it to 0.
     */
    private long startScanDeviceTime = 0;
    /**
     * 0 自动连接；
     * 1 手动连接，本次扫描的前3个结果带手动连接标记
     * */
    private int scanConnectSource = 0;


    @Inject
    public ScannerRepository(final Context context, final MeshManagerApi meshManagerApi){
        this.mContext = context;
        this.mMeshManagerApi = meshManagerApi;

        // The initial state records whether Bluetooth and location are enabled at construction
        // time.
        mScannerStateLiveData = new ScannerStateLiveData(MyTwoUtils.isBleEnabled(), MyTwoUtils.isLocationEnabled(mContext));
        mScannerLiveData = new ScannerLiveData();
    }

    private void updateScannerLiveData(final ScanResult result) {
        final ScanRecord record = result.getScanRecord();
        if (record != null) {
            // Incremented before the raw-bytes check, so a record without bytes still uses up one
            // of the three manual slots.
            scanResultCount++;
            final byte[] data = record.getBytes();
            if (data != null) {
                final byte[] serviceData = mMeshManagerApi.getMeshBeaconData(data);
                // Example: with scanConnectSource 1, results 1, 2 and 3 are flagged manual and
                // result 4 is not; with source 0 none are.
                boolean isManualConnect = scanConnectSource == 1 && scanResultCount <= 3;
                // A result carrying mesh beacon data is reported with its parsed beacon; otherwise
                // it is reported as a plain device.
                if (serviceData != null) {
                    final MeshBeacon meshBeacon = mMeshManagerApi.getMeshBeacon(serviceData);
                    mScannerLiveData.deviceDiscovered(result, meshBeacon, isManualConnect);
                } else {
                    mScannerLiveData.deviceDiscovered(result, isManualConnect);
                }
                mScannerStateLiveData.deviceFound();
            }
        }
    }

    /**
     * One callback instance serves every scan, so stopScan can hand the same object to the scanner
     * to end it.
     */
    private final ScanCallback mScanCallbacks = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, @NonNull final ScanResult result) {
            // Any exception during filtering is logged and that result is dropped; the scan keeps
            // running.
            try{
                // Unfiltered scans accept any name containing "AM" anywhere. The filtered path
                // below is stricter.
                if (mFilterUuid == null) {
                    //Scanning for all devices
                    if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null && result.getScanRecord().getDeviceName().contains("AM")){
                        updateScannerLiveData(result);
                    }
                } else if(result.getScanRecord() != null) {
                    final String deviceName = result.getScanRecord().getDeviceName();
                    if (deviceName == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(deviceName)){
                        return;
                    }
                    // Filtered scans require the name to start with "AM" and be at least 14
                    // characters. For example, "AM1234567890AB" (14 characters) passes, while
                    // "AM12" is logged and skipped.
                    if (!deviceName.startsWith("AM") || deviceName.length() < 14) {
                        LogUtils.d("\u975e\u652f\u6301\u8bbe\u5907:" + result.getScanRecord().toString());
                        return;
                    }
                    //Scanning with filters
                    if (mFilterUuid.equals(BleMeshManager.MESH_PROVISIONING_UUID)) {
                        //Do not filter as service UUID as some devices may not advertise it.
                        if (MyTwoUtils.isLocationRequired(mContext) && !MyTwoUtils.isLocationEnabled(mContext)) {
                            // The result is delivered whether or not the location flag is changed
                            // here.
                            MyTwoUtils.markLocationNotRequired(mContext);
                        }
                        updateScannerLiveData(result);
                    } else if (mFilterUuid.equals(BleMeshManager.MESH_PROXY_UUID)) {
                        // On the proxy path a result is kept in two cases. Either it advertises a
                        // network identity matching this mesh network and its MAC belongs to a
                        // known node, or it advertises a node identity matching one of the
                        // network's nodes.
                        final byte[] serviceData = MyTwoUtils.getServiceData(result, BleMeshManager.MESH_PROXY_UUID);
                        if (mMeshManagerApi.isAdvertisingWithNetworkIdentity(serviceData)) {
                            //In order to filter only those packets that are coming from our mesh network,
                            // we check for connected network id here.
                            //If intended to connect to another network, this method should not be called.
                            if (mMeshManagerApi.networkIdMatches(serviceData)) {
                                // A matching network id alone is not enough; the MAC must also
                                // match a provisioned node.
                                if (checkIfNode(result)) {
                                    updateScannerLiveData(result);
                                }
                            }
                        } else if (mMeshManagerApi.isAdvertisedWithNodeIdentity(serviceData)) {
                            if (checkIfNodeIdentityMatches(serviceData)) {
                                updateScannerLiveData(result);
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e(TAG, "Error: " + e.getMessage());
            }
        }

        // Batch results are ignored; startScan sets a report delay of 0, so results arrive one at
        // a time through onScanResult.
        @Override
        public void onBatchScanResults(@NonNull final List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(final int errorCode) {
            // A failure only flips the state to stopped; results already found stay in the list.
            mScannerStateLiveData.scanningStopped();
        }
    };

    /**
     * Start scanning for Bluetooth devices. If the filter is null, all devices are scanned
     * and only those whose name contains "AM" are reported.
     *
     * @param filter Uuid to be filtered
     */
    public void startScan(@Nullable final UUID filter, @Nullable final String macAddress, long timeOut) {
        // A running scan younger than timeOut ms is kept, and the call returns. An older one is
        // stopped and replaced. With timeOut 10000, a scan started 4000 ms ago is kept; one
        // started 12000 ms ago is restarted. Because stopScan resets the connect source, a manual
        // mode set earlier is lost when a stale scan is replaced.
        if (mScannerStateLiveData.isScanning()) {
            if (System.currentTimeMillis() - startScanDeviceTime <= timeOut){
                LogUtils.d("MainActivity-\u5df2\u5f00\u59cb\u626b\u63cf\uff0c\u81ea\u52a8\u7981\u6b62\u91cd\u590d\u626b\u63cf");
                return;
            } else {
                LogUtils.d("MainActivity-\u8d85\u65f6\u505c\u6b62\u626b\u63cf\uff0c\u81ea\u52a8\u5f00\u542f\u65b0\u4e00\u6b21\u626b\u63cf");
                stopScan();
            }
        }
        // The filter and timestamp are set before the scanner starts, because the callback reads
        // mFilterUuid.
        startScanDeviceTime = System.currentTimeMillis();
        mFilterUuid = filter;
        // Reports are immediate, hardware filtering is off, all PHYs are allowed, and extended
        // advertisements are included because legacy is false.
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareFilteringIfSupported(false)
                .setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
                .setLegacy(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        if (filter != null) {

            // The scanner filter combines the service UUID with the given MAC address and is built
            // only when a UUID is supplied.
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(filter)).setDeviceAddress(macAddress).build());
        }

        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        try {
            if (filter != null) {
                scanner.startScan(filters, settings, mScanCallbacks);
            } else {
                // With no scanner filter every advertisement arrives, and the callback's name
                // check does the filtering.
                scanner.startScan(null, settings, mScanCallbacks);
            }

            // The counter is reset only once the scanner has accepted the start request.
            scanResultCount = 0;
            mScannerStateLiveData.scanningStarted();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
            LogUtils.d(e.getMessage());
            // On a rejected start the state is marked stopped, but the timestamp and filter set
            // above remain.
            mScannerStateLiveData.scanningStopped();
        }
    }


    public void stopScan() {
        // Timing and connect source are reset on every call; the scanner is stopped and the
        // results cleared only while a scan is running.
        startScanDeviceTime = 0;
        scanConnectSource = 0;
        if (mScannerStateLiveData != null && mScannerStateLiveData.isScanning()) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(mScanCallbacks);
            mScannerStateLiveData.scanningStopped();
            mScannerLiveData.clear();
        }
    }


    /**
     * Returns true at the first node whose identity matches the service data; returns false when
     * there is no network or no match.
     */
    private boolean checkIfNodeIdentityMatches(final byte[] serviceData) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        if (network != null) {
            for (ProvisionedMeshNode node : network.getNodes()) {
                if (mMeshManagerApi.nodeIdentityMatches(node, serviceData)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the result's MAC with each node's stored MAC, ignoring case; nodes without a stored
     * MAC are skipped.
     */
    private boolean checkIfNode(final ScanResult result) {
        final MeshNetwork network = mMeshManagerApi.getMeshNetwork();
        if (network != null) {
            for (ProvisionedMeshNode node : network.getNodes()) {
                if (!TextUtils.isEmpty(node.getMacAddress())) {
                    if (!TextUtils.isEmpty(result.getDevice().getAddress())) {
                        final String macAddress = result.getDevice().getAddress();
                        if (node.getMacAddress().equalsIgnoreCase(macAddress))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public ScannerLiveData getScannerResults() {
        return mScannerLiveData;
    }

    public ScannerStateLiveData getScannerState() {
        return mScannerStateLiveData;
    }

    /**
     * A value of 1 flags the first three results after startScan as manual. stopScan sets it back
     * to 0, including the stopScan that startScan runs to replace a timed-out scan.
     */
    public void setConnectSource(int connectSource) {
        this.scanConnectSource = connectSource;
    }
}
