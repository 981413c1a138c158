/*
 * Screen that reconnects to the device passed in the "EXTRA_DEVICE" intent extra through
 * ReconnectViewModel and closes itself once the view model reports a result. initData needs
 * initViewMode to have run first, because it uses the view model stored there; it registers both
 * observers and then starts the connection.
 */
package com.tj.smarthome.ble;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ActivityReconnectBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.viewmodels.ReconnectViewModel;

/**
 * 切换蓝牙 连接类型
 * */
public class ReconnectActivity extends Hilt_ReconnectActivity{
    private ActivityReconnectBinding mBinding;
    private ReconnectViewModel mViewModel;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept in a field as well as returned.
        mBinding=ActivityReconnectBinding.inflate(getLayoutInflater());
        return  mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel=new ViewModelProvider(this).get(ReconnectViewModel.class);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // May be null if the extra is missing; it is passed as is to connectBleDevice.
        ExtendedBluetoothDevice device = intent.getParcelableExtra("EXTRA_DEVICE");
        TextView viewById = findViewById(R.id.connection_state);
        // Finishes on success and on failure alike; only a failure shows the toast.
        mViewModel.getConnectDeviceLivedata().observe(this,isconnect->{
            if (!isconnect){
                ToastUtils.show("连接失败，请重试");
            }
            finish();
        });
        mViewModel.getConnectionState().observe(this,s -> {
            LogUtils.d("connectState："+s);
            // Shows the same connecting text whatever state string arrives; the value itself is
            // only logged.
            viewById.setText(getString(R.string.state_connecting));
        });

        mViewModel.connectBleDevice(this,device);
    }

    @Override
    protected void initListener() {

    }
}
