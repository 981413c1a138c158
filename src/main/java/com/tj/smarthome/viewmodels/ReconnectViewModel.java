/*
 * Connects to a Bluetooth device off the caller's thread and reports the outcome as a boolean
 * event. connectBleDevice builds the repository's connect request on a cached thread pool. It
 * attaches a success callback posting true and a failure callback posting false, then enqueues the
 * request. Observers read the outcome through getConnectDeviceLivedata.
 */
package com.tj.smarthome.viewmodels;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;

import javax.inject.Inject;

import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;

public class ReconnectViewModel extends BaseViewModel {
    /**
     * Written only with postValue, because the connect callbacks can run off the main thread.
     */
    private SingleLiveEvent<Boolean> connectDeviceLivedata = new SingleLiveEvent<>();//连接设备

    @Inject
    ReconnectViewModel(final NrfMeshRepository nrfMeshRepository,
                       final NetWorkRepository netWorkRepository){
        super(nrfMeshRepository, netWorkRepository);
    }

    public void connectBleDevice(Context context, ExtendedBluetoothDevice device) {
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so the caller returns before any connection work starts.
                ConnectRequest connect = mNrfMeshRepository.connect(context, device);
                // Both callbacks are attached before enqueue(), so they are in place when the
                // request runs.
                connect.done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(@NonNull BluetoothDevice device) {
                        connectDeviceLivedata.postValue(true);
                    }
                });
                connect.fail(new FailCallback() {
                    @Override
                    public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                        connectDeviceLivedata.postValue(false);
                    }
                });
                connect.enqueue();
            }
        });
    }

    /**
     * Returned as read-only LiveData, so only this class posts values.
     */
    public LiveData<Boolean> getConnectDeviceLivedata() {
        return connectDeviceLivedata;
    }
}
