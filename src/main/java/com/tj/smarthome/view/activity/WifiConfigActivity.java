/*
 * Lets the user pick a nearby Wi-Fi network and type its password, then hands both back to the
 * calling activity as a result. initView sends the user to the location settings screen when
 * location is off. initData switches Wi-Fi on, registers a scan-results receiver, attaches the
 * list adapter and starts a scan under a loading dialog. The receiver sorts the results strongest
 * first and posts them into a LiveData that the adapter observes and filters. Tapping a 2.4 GHz
 * entry opens a password dialog, and an all-ASCII password finishes the activity with RESULT_OK.
 */
package com.tj.smarthome.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityWifiConfigBinding;
import com.tj.smarthome.databinding.ItemScanWifiNameLayoutBinding;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.view.dialog.WifiConfigDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiConfigActivity extends BaseActivity<ActivityWifiConfigBinding> {

    private WifiManager wifiManager;
    /**
     * The only link between the scan receiver and the list: the receiver writes to it with
     * postValue and the adapter observes it.
     */
    private MutableLiveData<List<ScanResult>> wifiListLivedata = new MutableLiveData<>();
    /**
     * The same binding returned from getViewBinding, kept so initData can reach the RecyclerView.
     */
    private ActivityWifiConfigBinding mBinding;


    @Override
    protected ActivityWifiConfigBinding getViewBinding() {
        this.mBinding = ActivityWifiConfigBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The location settings screen is opened only when both the GPS and network providers are
        // off, and only if some activity can handle that intent.
        if (!isGps && !isNetwork) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null) {//可以接收
                ToastUtils.show("请开启定位服务，否则无法搜索到WiFi");
                startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
            }
        }
    }

    @Override
    protected void initData() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on only when the manager exists and Wi-Fi is currently off.
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered before startWifiScan so the results broadcast is not missed, and paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(wifiReceiver, intentFilter);
        mBinding.rvWifiList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter subscribes to wifiListLivedata in its constructor, so it must exist before
        // the first scan result is posted.
        MyWifiAdapter mAdapter = new MyWifiAdapter(wifiListLivedata, new OnItemClickListener() {
            @Override
            public void onItemClick(String wifiName) {
                checkWifiName(wifiName);
            }
        });
        mBinding.rvWifiList.setAdapter(mAdapter);
        // The loading dialog stays up until wifiReceiver dismisses it when results arrive.
        showLoading("正在搜索wifi...", 6);
        startWifiScan();
    }

    private void checkWifiName(String wifiName) {
        WifiConfigDialog dialog = new WifiConfigDialog(this, wifiName, new WifiConfigDialog.OnInputResultListener() {
            @Override
            public void onInputResult(String password) {
                // A password with any non-ASCII character only shows a toast, and no result is
                // returned.
                if (GeneralUtils.getInstence().isAllAscii(password)) {
                    setIntentResult(wifiName, password);
                } else {
                    ToastUtils.show("wifi密码中不能含有中文");
                }
            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * The caller reads the network name under WIFI_NAME_KEY and the password under
     * WIFI_PASSWORD_KEY once this activity finishes with RESULT_OK.
     */
    private void setIntentResult(String wifiName, String password) {
        Intent intent = new Intent();
        intent.putExtra("WIFI_NAME_KEY", wifiName);
        intent.putExtra("WIFI_PASSWORD_KEY", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startWifiScan() {
        // The scan runs asynchronously, and its results reach wifiReceiver through the
        // SCAN_RESULTS_AVAILABLE_ACTION broadcast.
        wifiManager.startScan();
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the latest results from the manager rather than from the broadcast intent.
            List<ScanResult> scanResults = wifiManager.getScanResults();

            Collections.sort(scanResults, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult scanResult, ScanResult scanResult1) {
                    // The arguments are swapped to sort in descending order of level, so a -40 dBm
                    // network comes before a -70 dBm one.
                    return Integer.compare(scanResult1.level, scanResult.level);
                }
            });
            wifiListLivedata.postValue(scanResults);
            // postValue delivers the list to observers on the main thread, and the loading dialog
            // is also dismissed on the main thread.
            runOnUiThread(() -> dismissLoadingDialog());
        }
    };

    interface OnItemClickListener {
        void onItemClick(String wifiName);
    }

    class MyWifiAdapter extends RecyclerView.Adapter<MyViewHolder> {

        /**
         * The filtered list the RecyclerView shows, rebuilt from scratch on every LiveData update.
         */
        private ArrayList<ScanResult> wifiList = new ArrayList<>();
        private OnItemClickListener listener;

        public MyWifiAdapter(LiveData<List<ScanResult>> liveDataWifi, OnItemClickListener listener) {
            this.listener = listener;
            liveDataWifi.observe(WifiConfigActivity.this, dataList -> {
                wifiList.clear();
                for (ScanResult scanResult : dataList) {
                    // Entries with an empty SSID are dropped, and because the input arrives sorted
                    // strongest first, the strongest entry for each SSID and band is the one kept.
                    if (!TextUtils.isEmpty(scanResult.SSID) && isAvaiAdd(scanResult)) {
                        wifiList.add(scanResult);
                    }
                }
                notifyDataSetChanged();
            });
        }

        private boolean isAvaiAdd(ScanResult result) {
            for (ScanResult item : wifiList) {
                if (result.SSID.equals(item.SSID)) {
                    // Entries with the same SSID count as duplicates when their frequencies differ
                    // by less than 1000 MHz: 2412 and 2462 differ by 50, so the second is dropped,
                    // while 2437 and 5180 differ by 2743, so both bands stay listed.
                    if (Math.abs(result.frequency - item.frequency) < 1000) {
                        return false;
                    }
                }
            }
            return true;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_wifi_name_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ScanResult mScanResult = wifiList.get(position);
            holder.itemBind.tvWifiName.setText(mScanResult.SSID);
            if (is24GHz(mScanResult)) {
                holder.itemBind.stvWifiType.setText("2.4GHz");
                holder.itemBind.stvWifiType.setTextColor(getColor(R.color.svg_them));
                holder.itemBind.stvWifiType.getShapeDrawableBuilder()
                        .setStrokeColor(getColor(R.color.svg_them))
                        .buildBackgroundDrawable();
            } else {
                holder.itemBind.stvWifiType.setText("5GHz");
                holder.itemBind.stvWifiType.setTextColor(getColor(R.color.switch_close_status_color));
                holder.itemBind.stvWifiType.getShapeDrawableBuilder()
                        .setStrokeColor(getColor(R.color.switch_close_status_color))
                        .buildBackgroundDrawable();
            }
            // Signal strength picks the icon: -50 or above is high, -60 falls between -75 and -50
            // and is middle, and -75 or below is low.
            if (mScanResult.level >= -50) {
                holder.itemBind.ivWifiLogo.setImageResource(R.mipmap.scan_wifi_high_icon);
            } else if (mScanResult.level < -50 && mScanResult.level > -75) {
                holder.itemBind.ivWifiLogo.setImageResource(R.mipmap.scan_wifi_middle_icon);
            } else {
                holder.itemBind.ivWifiLogo.setImageResource(R.mipmap.scan_wifi_low_icon);
            }

            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than at bind time, because the list
                // may have been rebuilt since; a stale or out-of-range position is ignored.
                int position1 = holder.getBindingAdapterPosition();
                if (position1 == RecyclerView.NO_POSITION || position1 >= wifiList.size()) {
                    return;
                }
                ScanResult itemScanResult = wifiList.get(position1);
                // Only 2.4 GHz networks are passed to the listener, and any other band shows a
                // toast.
                if (is24GHz(itemScanResult)) {
                    listener.onItemClick(itemScanResult.SSID);
                } else {
                    ToastUtils.show("设备只支持连接2.4GHz频段网络");
                }
            });
        }


        private boolean is24GHz(ScanResult item) {
            // The range 2400 to 2500 MHz is inclusive, so 2412 counts as 2.4 GHz and 5180 does
            // not.
            return item.frequency >= 2400 && item.frequency <= 2500;
        }

        @Override
        public int getItemCount() {
            if (wifiList == null || wifiList.size() == 0) {
                return 0;
            } else {
                return wifiList.size();
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemScanWifiNameLayoutBinding itemBind;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBind = ItemScanWifiNameLayoutBinding.bind(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
    }


}
