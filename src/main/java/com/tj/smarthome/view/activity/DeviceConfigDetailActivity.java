/*
 * Shows a mesh node's unicast address, product name, MAC address, BLE name and BLE software
 * version. The node is read once from the view model in initData. While connected,
 * initQueryDeviceProperty sends a version query, plus a product-id query when the id is empty, and
 * the node observer shows the version that comes back. When a shown version is non-empty and
 * differs from the one captured at startup, the view model is asked to update it.
 */
package com.tj.smarthome.view.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.databinding.ActivityDeviceConfigDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceInfoViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 设备详情：
 * mesh地址、设备类型、设备名称、设备MAC地址、设备版本
 */
@AndroidEntryPoint
public class DeviceConfigDetailActivity extends Hilt_DeviceConfigDetailActivity {

    private ActivityDeviceConfigDetailBinding mBinding;
    private DeviceInfoViewModel mViewModel;
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Version captured in initData before any query is sent. The node observer compares against it
     * to detect a changed version.
     */
    private String oldBleSoftwareVersion = "";
    private ArrayList<SendMeshPduBean> sendPduList = new ArrayList<>();

    @NonNull
    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDeviceConfigDetailBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(DeviceInfoViewModel.class);
        initConnectStatusListener(mViewModel);
        initObserve();
    }

    private void initObserve() {
        // Null emissions are ignored. The update call passes the node read in initData, not the
        // emitted node.
        mViewModel.getSelectOperateMeshNode().observe(this, deviceMeshNode -> {
            if (deviceMeshNode == null) {
                return;
            }
            mBinding.deviceSoftwareVersion.setText(deviceMeshNode.getBleSoftwareVersion());
            if (!TextUtils.isEmpty(deviceMeshNode.getBleSoftwareVersion())) {
                if (!deviceMeshNode.getBleSoftwareVersion().equals(oldBleSoftwareVersion)) {
                    //更新软件版本
                    mViewModel.updateBleSoftwareVersion(mProvisionedMeshNode);
                }
            }
        });
        mViewModel.getAimeshMessageLiveData().observe(this, meshMessageDataBean -> {
            // A null message restores the version text from the stored node.
            if (meshMessageDataBean == null) {
                mBinding.deviceSoftwareVersion.setText(mProvisionedMeshNode.getBleSoftwareVersion());
            }
        });
    }

    @Override
    protected void initData() {
        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        // Only StringIndexOutOfBoundsException is caught, and fields set before it stay shown. The
        // address is printed in hex; for example, 26 shows 0x1a.
        try {
            int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
            mBinding.deviceMeshAddress.setText("0x" + Integer.toHexString(unicastAddress));
            String bleName = mProvisionedMeshNode.getBleName();
            mBinding.deviceType.setText(ProductTypeCode.getProductName(mProvisionedMeshNode.getProductId()));
            mBinding.deviceMacAddress.setText(mProvisionedMeshNode.getMacAddress());
            mBinding.deviceBleName.setText(bleName);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Captured before the query is sent, so a reply carrying a different version triggers
        // updateBleSoftwareVersion.
        oldBleSoftwareVersion = mProvisionedMeshNode.getBleSoftwareVersion();
        // When connected, the version text is cleared and refilled by the reply; when offline, the
        // stored version is shown.
        if (isConnectStatus) {
            initQueryDeviceProperty();
        } else {
            mBinding.deviceSoftwareVersion.setText(mProvisionedMeshNode.getBleSoftwareVersion());
        }
    }

    @Override
    protected void initListener() {
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh finishes as success right after sending, without waiting for replies,
                // and as failed when offline.
                if (isConnectStatus) {
                    initQueryDeviceProperty();
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void initQueryDeviceProperty() {
        mBinding.deviceSoftwareVersion.setText("");
        // The list field is reused, so it is cleared first; each call then sends only the queries
        // built here.
        sendPduList.clear();
        String message = AIMeshUtils.getInstance().getSoftwareVersionVersion();
        SendMeshPduBean data = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), message);
        sendPduList.add(data);
        // The product-id query is added only when the node has no product id.
        if (TextUtils.isEmpty(mProvisionedMeshNode.getProductId())) {
            //查询设备类型
            String pidMessage = AIMeshUtils.getInstance().getDevicePid();
            SendMeshPduBean pdu = new SendMeshPduBean(mProvisionedMeshNode.getUnicastAddress(), pidMessage);
            sendPduList.add(pdu);
        }
        mViewModel.sendPduListData(sendPduList, 101);
    }
}
