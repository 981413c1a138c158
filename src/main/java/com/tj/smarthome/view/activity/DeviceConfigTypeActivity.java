/*
 * Lets the user choose which device types a provisioned mesh node should report as, then writes
 * that choice to the node over the mesh. The node comes in through the intent. Its product's
 * allowed types fill a checkable list, except type "01A0", which becomes a separate common-lamp
 * checkbox row. A pull-to-refresh sends a query PDU. Each node update from the view model's
 * LiveData either redraws the selection or, after a confirmed write, saves the device info locally
 * and on the server and closes the screen. Confirming validates the selection and sends one
 * unicast PDU carrying the concatenated type values.
 */
package com.tj.smarthome.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tj.smarthome.adapter.DeviceConfigTypeAdapter;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ActivityDeviceConfigTypeBinding;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.viewmodels.DeviceProductTypeListViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * desc   :  配置设备的种类
 */
@AndroidEntryPoint
public class DeviceConfigTypeActivity extends Hilt_DeviceConfigTypeActivity<ActivityDeviceConfigTypeBinding> {

    private ActivityDeviceConfigTypeBinding mBinding;
    private DeviceConfigTypeAdapter mDeviceConfigTypeAdapter;
    private DeviceProductTypeListViewModel mViewModel;
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * Set only after the configuration PDU was sent successfully; it tells the node observer that
     * the next update answers a write, so it saves and finishes instead of redrawing.
     */
    private boolean isPressdownConfirmButton = false;
    /**
     * Allowed types for the node's product, kept so that confirming can refuse a device that has
     * none; may be null.
     */
    private List<NodeTypeInfo> deviceTypeList;
    /**
     * True when the product's type list contains "01A0"; that type is then offered through
     * llCommonLamp instead of as a list row.
     */
    private boolean isShowCommonLampType = false;

    @Override
    protected ActivityDeviceConfigTypeBinding getViewBinding() {
        mBinding = ActivityDeviceConfigTypeBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(DeviceProductTypeListViewModel.class);
        initConnectStatusListener(mViewModel);
        mViewModel.clearBleReceiveResultListener();
    }

    @Override
    protected void initListener() {
        mBinding.btnBottomConfirm.setOnClickListener(view -> {
            startConfigControType();
        });

        // Tapping anywhere on the row flips the checkbox; once the fan item disables the row, taps
        // on it no longer reach this listener.
        mBinding.llCommonLamp.setOnClickListener(view -> {
            boolean isCheck = mBinding.checkBoxCommonLamp.isChecked();
            mBinding.checkBoxCommonLamp.setChecked(!isCheck);
        });
    }

    @Override
    protected void initData() {
        // The node must be passed under "selectedMeshNode"; initData and both send paths
        // dereference it without a null check.
        mProvisionedMeshNode = getIntent().getParcelableExtra("selectedMeshNode");
        mBinding.secondaryRecycler.setLayoutManager(new LinearLayoutManager(this));


        //处理二级菜单数据
        //常用灯类型不放入列表，由单独的勾选项处理
        ArrayList<DeviceOptionNameInfo> deviceTypeControList = new ArrayList<>();

        deviceTypeList = LocationTypeConvertUtils.getInstence().getProductTypeList(mProvisionedMeshNode.getProductId());
        if (deviceTypeList != null && deviceTypeList.size() != 0){
            for (NodeTypeInfo nodeTypeInfo : deviceTypeList){
                // Example: a product list of ["01A0", "0200"] yields one list row for "0200" and
                // shows the common-lamp row.
                if(nodeTypeInfo.getTypeValue().equals("01A0")){
                    isShowCommonLampType = true;
                }else{
                    DeviceOptionNameInfo deviceOptionNameInfo = new DeviceOptionNameInfo(nodeTypeInfo.getTypeName(), nodeTypeInfo.getTypeValue());
                    deviceOptionNameInfo.setPort("1");
                    deviceOptionNameInfo.setSelect(false);
                    deviceTypeControList.add(deviceOptionNameInfo);
                }
            }
        }
        mDeviceConfigTypeAdapter = new DeviceConfigTypeAdapter(deviceTypeControList, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggling works on the same list instance handed to the adapter, so changes
                // appear once the notify calls run.
                clickAdapterItemInfo( deviceTypeControList,position);
            }
        });
        mBinding.secondaryRecycler.setAdapter(mDeviceConfigTypeAdapter);

        //下拉刷新时查询设备当前的种类
        mBinding.smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mBinding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a connection no query is sent, and the header closes as failed at once.
                if (!isConnectStatus) {
                    refreshLayout.finishRefresh(false);
                    return;
                }
                queryDeviceControType();
                // 使用Handler来处理超时
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Four seconds after the query, a refresh that is still running is closed as
                    // failed; an earlier update closes it through the node observer instead. The
                    // isDestroyed check keeps this from touching a finished screen.
                    boolean result = isDestroyed();
                    if (!result) {
                        if(refreshLayout == null) return;
                        if (refreshLayout.isRefreshing() || refreshLayout.isLoading()) {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                }, 4000);
            }
        });
        // Visibility is decided once, after the loop above has seen every type.
        if (isShowCommonLampType){
            mBinding.llCommonLamp.setVisibility(View.VISIBLE);
        }else{
            mBinding.llCommonLamp.setVisibility(View.GONE);
        }


        // Each non-null node update ends the refresh and the loading state. After a confirmed
        // write, the local save and the server update both run, and the screen finishes whether
        // the HTTP call succeeds or fails. Otherwise the update only redraws the checkboxes.
        mViewModel.getSelectOperateMeshNode().observe(this, res -> {
            if (res == null)return;
            mBinding.smartRefreshLayout.finishRefresh();
            showSuccess();
            if (isPressdownConfirmButton) {
                mViewModel.addOrUpdateDeviceInfo();

                mViewModel.updatePhoneDeviceInfo(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        finish();
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        finish();
                    }
                });
                return;
            }
            isPressdownConfirmButton = false;
            updatePageUi(res);
        });

        // After 100 ms, starts the same refresh as a manual pull, but only if the proxy-connection
        // LiveData already holds true; null or false leaves the page idle.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Boolean value = mViewModel.isConnectedToProxy().getValue();
            if (value != null && value) {
                mBinding.smartRefreshLayout.autoRefresh();
            }
        }, 100);

    }

    /**
     * 点击设备item
     * @param deviceControlTypeList
     * @param position
     */
    private void clickAdapterItemInfo(ArrayList<DeviceOptionNameInfo> deviceControlTypeList, int position) {

        // isSelect holds the state before the toggle. The fan rule applies only while the
        // common-lamp row is shown. Selecting the item named "风扇" with value "0200" unchecks and
        // disables the common-lamp row and clears every other list item. Deselecting it re-enables
        // the row but restores nothing else.
        DeviceOptionNameInfo itemInfo = deviceControlTypeList.get(position);
        boolean isSelect = itemInfo.isSelect();
        itemInfo.setSelect(!isSelect);
        if (isShowCommonLampType){
            if (itemInfo.getName().equals("风扇") && itemInfo.getValue().equals("0200")){
                if (isSelect){
                    mBinding.llCommonLamp.setEnabled(true);
                }else{
                    mBinding.checkBoxCommonLamp.setChecked(false);
                    mBinding.llCommonLamp.setEnabled(false);
                    for (int i = 0 ;i < deviceControlTypeList.size() ;i ++){
                        if (i != position){
                            deviceControlTypeList.get(i).setSelect(false);
                        }
                    }
                    mDeviceConfigTypeAdapter.notifyDataSetChanged();
                }
            }
        }
        // Also runs after the full refresh above; for any other item it is the only redraw.
        mDeviceConfigTypeAdapter.notifyItemChanged(position);
    }

    /**
     * Rebuilds the checkboxes from the node's reported state. The common lamp is checked when
     * getOftenLampType() is 1, and each list item is selected when its name appears in the node's
     * type list. A selected fan item disables the common-lamp row; this method never enables it.
     */
    private void updatePageUi(ProvisionedMeshNode res){
        List<DeviceOptionNameInfo> deviceControlTypeList = mDeviceConfigTypeAdapter.getDeviceControlTypeList();
        List<NodeTypeInfo> result = res.getDeviceTypeList();
        int oftenUse = res.getOftenLampType();
        mBinding.checkBoxCommonLamp.setChecked(oftenUse == 1);
        for (DeviceOptionNameInfo info : deviceControlTypeList) {
            boolean selectPosition = isSelectTypeInfo(result, info);
            info.setSelect(selectPosition);
            if (info.getName().equals("风扇") && info.getValue().equals("0200")){
                if (info.isSelect()){
                    mBinding.llCommonLamp.setEnabled(false);
                }
            }
        }
        mDeviceConfigTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on type name, ignoring case, not on type value; a null or empty reported list
     * selects nothing.
     */
    private boolean isSelectTypeInfo(List<NodeTypeInfo> result, DeviceOptionNameInfo info) {
        if (result == null || result.size() == 0) return false;
        for (NodeTypeInfo info1 : result) {
            if (info1.getTypeName().equalsIgnoreCase(info.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询设备当前的种类
     */
    private void queryDeviceControType() {
        // Sends the query for the node's current types to its unicast address. The result is not
        // read here; the refresh ends when the node observer next fires or when the four-second
        // timeout hits.
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", Integer.toHexString(0x54), "");
        mViewModel.createUnicastMeshPdu(unicastAddress, aiMeshCustomizationMessage);
    }

    /**
     * 开始配置设备种类
     */
    private void startConfigControType() {
        // Guards run in this order: adapter present, list non-empty, product type list non-empty,
        // at least one type, at most five, and no mix of lamps with other types.
        if (mDeviceConfigTypeAdapter == null){
            ToastUtils.show("设置异常");
            return;
        }

        List<DeviceOptionNameInfo> deviceControlTypeList = mDeviceConfigTypeAdapter.getDeviceControlTypeList();
        if (deviceControlTypeList.isEmpty()){
            ToastUtils.show("该设备不支持选择类型");
            return;
        }

        if (deviceTypeList == null || deviceTypeList.size() == 0){
            ToastUtils.show("该设备不支持选择类型");
            return;
        }

        //获得已选的种类数
        int SelectCount = 0;
        // The counts split on whether the name contains "灯". The common-lamp checkbox adds to the
        // total and to the value string, but to neither split count. Example: two lamp items plus
        // the checkbox give SelectCount 3 and SelectLightCount 2, so they pass; one lamp item and
        // one non-lamp item are refused.
        int SelectLightCount = 0;
        int SelectOtherCount = 0;
        StringBuilder typeValue = new StringBuilder();
        for (DeviceOptionNameInfo info : deviceControlTypeList){
            if (info.isSelect()){
                SelectCount += 1;
                // Values are joined without separators, in list order.
                typeValue.append(info.getValue());
                if (info.getName().contains("灯")){
                    SelectLightCount += 1;
                }else{
                    SelectOtherCount += 1;
                }
            }
        }

        if (mBinding.checkBoxCommonLamp.isChecked()){
            //选则了常用灯
            SelectCount += 1;
            // The common-lamp value always goes last; a "0200" item plus the checkbox gives
            // "020001A0".
            typeValue.append("01A0");
        }


        if (typeValue.length() == 0){
            ToastUtils.show("至少选择1个类型");
            return;
        }

        if (SelectCount > 5) {
            ToastUtils.show("最大可以选择5个类型");
            return;
        }


        if (SelectLightCount != 0 && SelectOtherCount != 0){
            ToastUtils.show("灯和其他类型不能同时选择");
            return;
        }

        int destinationAddress = mProvisionedMeshNode.getUnicastAddress();
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().setDeviceTypeList(typeValue.toString());
        // Loading is shown before sending. A failed send replaces it with the failure state at
        // once; a successful one waits for the node observer to end it.
        showLoading("",6);
        boolean isSendSuccess = mViewModel.createUnicastMeshPdu(destinationAddress, aiMeshCustomizationMessage);
        if (isSendSuccess) {
            isPressdownConfirmButton = true;
        } else {
            showFail();
        }

    }

}
