/*
 * Shows which mesh devices have firmware updates and lets the user pick products and locations
 * before moving to OtaPrepareUpdateActivity. On each resume it asks the view model for devices
 * whose versions still need reading. If there are none, it starts the online update check at once;
 * otherwise it sends those PDUs first and starts the check on completion. Check results flow
 * through the available-update LiveData into the adapter, whose checked items feed the location
 * dialog. The dialog serializes those items as JSON into the next intent.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.OtaCheckVersionAdapter;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityOtaCheckVersionBinding;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.view.dialog.OtaLocationSelectDialog;
import com.tj.smarthome.viewmodels.OtaCheckVersionViewModel;

import java.util.List;
import java.util.stream.Collectors;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 固件升级
 */
@AndroidEntryPoint
public class OtaCheckVersionActivity extends Hilt_OtaCheckVersionActivity {
    private ActivityOtaCheckVersionBinding mBinding;
    private OtaCheckVersionViewModel mViewModel;
    private OtaCheckVersionAdapter otaCheckVersionAdapter;
    /**
     * True from initData until the first dialog confirmation. After that, later confirmations keep
     * the cached message list.
     */
    private boolean isClearCacheMessage = true;//清除缓存列表
    @Override
    protected void initData() {
        if (!PermissionUtils.isGranted(Manifest.permission.INTERNET)) {
            PermissionUtils.permission(Manifest.permission.INTERNET).request();
        }
        isClearCacheMessage = true;
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_recycler_empty, null, false);
        mBinding.recyclerView.setEmptyView(emptyView);
        otaCheckVersionAdapter = new OtaCheckVersionAdapter(this);
        mBinding.recyclerView.setAdapter(otaCheckVersionAdapter);
        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull-to-refresh spinner ends at once. The check itself shows its own loading
                // dialog in startUpdateSoftwareVersion.
                refreshLayout.finishRefresh();
                startUpdateSoftwareVersion();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查是否有可更新的固件
        List<SendMeshPduBean> deviceList = mViewModel.checkAllDeviceVersionList();
        if (deviceList.isEmpty()) {
            startUpdateSoftwareVersion();
        }else {
            initAllDeviceVersion(deviceList);
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityOtaCheckVersionBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(OtaCheckVersionViewModel.class);
        mViewModel.getAvaiUpdateProductLiveData().observe(this, avaiUpdateProductList -> {
            // The button is visible only when there is at least one updatable product. The adapter
            // gets the list even when it is null or empty, then redraws every row.
            if (avaiUpdateProductList != null && avaiUpdateProductList.size() > 0) {
                mBinding.btnStartUpdate.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnStartUpdate.setVisibility(View.GONE);
            }
            otaCheckVersionAdapter.setAvaiUpdateProductList(avaiUpdateProductList);
            otaCheckVersionAdapter.notifyDataSetChanged();
        });
        mViewModel.getLoaddingLiveData().observe(this, aBoolean -> {
            // Only a true value dismisses the loading dialog. A false or null value leaves it as
            // it is.
            if (aBoolean != null && aBoolean) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.btnStartUpdate.setOnClickListener(v -> {
            List<OtaProductVersionBean> avaiUpdateProductList = otaCheckVersionAdapter.getAvaiUpdateProductList();
            if (avaiUpdateProductList == null || avaiUpdateProductList.size() == 0) {
                ToastUtils.show("所有设备固件已是最新");
            } else {
                // Keeps only the products whose checkbox is set. For example, 3 updatable products
                // with 1 checked pass a one-item list to the dialog.
                List<OtaProductVersionBean> list = avaiUpdateProductList.stream()
                        .filter(OtaProductVersionBean::isCheckBox).collect(Collectors.toList());
                if (list != null && list.size() > 0) {
                    showSelectLocationDialog(list);
                } else {
                    ToastUtils.show("请选择您需要升级的产品");
                }
            }

        });
    }

    private void showSelectLocationDialog(List<OtaProductVersionBean> list) {
        // Portrait uses 85% of the width and half the height. When width exceeds height, it
        // switches to half the width and 80% of the height. For example, 1080x2340 gives 918x1170.
        int popupWidth = (int) (screenWidth * 0.85);
        int popupHeight = (int) (screenHeight * 0.5);
        if (screenWidth > screenHeight) { //横屏
            popupWidth = (int) (screenWidth * 0.5); //宽度设为屏幕的0.5
            popupHeight = (int) (screenHeight * 0.8);//高度设为屏幕的0.8
        }
        List<CommonOptionNameInfo> locationList = mViewModel.getLocationDeviceList();
        // Runs when the dialog is confirmed. It drops any live BLE connection, clears the message
        // cache the first time only, then opens the prepare screen.
        OtaLocationSelectDialog confirmPopupView = new OtaLocationSelectDialog(this, locationList, () -> {
            //断开连接
            if (mViewModel.getBleMeshManager().isConnected()){
                mViewModel.disconnect(false);
            }
            if (isClearCacheMessage) {
                mViewModel.clearCacheMessageList();
            }
            isClearCacheMessage = false;
            //保存列表数据
            Gson gson = GsonFactory.getSingletonGson();
            String dataStr = gson.toJson(list);
            //保存设备分组数据
            List<String> encodeNameList = locationList.stream().filter(CommonOptionNameInfo::isSelect).map(CommonOptionNameInfo::getName).collect(Collectors.toList());
            Intent intent = new Intent(this, OtaPrepareUpdateActivity.class);
            // These extra keys must match the ones read by OtaPrepareUpdateActivity, which
            // forwards them unchanged.
            intent.putExtra("NEED_UPDATE_OTA_LIST",dataStr);
            intent.putExtra("SELECT_LOCATION_OTA_LIST",encodeNameList.toString());
            startActivity(intent);
        });
        // Destroy-on-dismiss means each click builds a fresh popup with the current selection.
        XPopup.Builder builder = new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .popupWidth(popupWidth)
                .popupHeight(popupHeight);
        builder.asCustom(confirmPopupView).show();
    }



    private void startUpdateSoftwareVersion() {
        // With no provisioned nodes there is nothing to check, and no loading dialog appears.
        List<ProvisionedMeshNode> meshNodeList = mViewModel.getNodeListLiveData().getValue();
        if (meshNodeList == null || meshNodeList.size() == 0) {
            return;
        }
        //开启检查固件更新
        ThreadUtils.getCachedPool().execute(() -> {
            if (NetworkUtils.isAvailable()) {
                runOnUiThread(() -> {
                    showLoading("请稍等...", 15);
                    mViewModel.checkDeviceUpdateVersion();
                });
            } else {
                ToastUtils.show("网络异常，请检查网络开启状态");
            }

        });
    }

    /**
     * 初始化所有设备
     */
    private void initAllDeviceVersion(List<SendMeshPduBean> deviceList) {
        // onComplete chains into the firmware check after the listed devices are processed.
        // onError does nothing, so no check is started from here on error.
        mViewModel.setPduList(deviceList, new OnLoaddingStatusListener<String>() {
            @Override
            public void showLoadding() {
                showLoading("初始化...", 30);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(String s) {
                startUpdateSoftwareVersion();
            }

            @Override
            public void onError(String s) {
            }
        });
    }
}
