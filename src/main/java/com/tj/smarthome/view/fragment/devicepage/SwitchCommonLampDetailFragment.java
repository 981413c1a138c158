/*
 * Shows one key of a multi-key smart switch, chosen by the unicast address passed in the fragment
 * arguments. initView reads that address, creates a DeviceSmartSwitchViewModel and observes its
 * loading status and its key config list. initData then finds the matching key in the node's key
 * list, shows its name and state, and queries the key's state. The matched key is held in
 * currentKeyConfigInfo; the switch, countdown and timer taps and refreshEventPage all use it and
 * do nothing while it is null.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.databinding.FragmentSwitchCommonLampDetailBinding;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

@AndroidEntryPoint
public class SwitchCommonLampDetailFragment extends Hilt_SwitchCommonLampDetailFragment {

    private DeviceSmartSwitchViewModel smartSwitchViewModel;
    private FragmentSwitchCommonLampDetailBinding mBinding;
    /**
     * Stays -1 when no arguments are given, so no key matches; if arguments exist but lack this
     * key, getInt returns 0 instead.
     */
    private int currentChildAddress = -1;
    /**
     * Set from the node's list in initData and replaced by the view model's key list updates; it
     * stays null until a key with currentChildAddress is found.
     */
    private SwitchKeyConfigInfo currentKeyConfigInfo;


    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentSwitchCommonLampDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();

        if(getArguments()!=null){
            currentChildAddress = getArguments().getInt("CURRENT_DEVICE_UNICAST_ADDRESS");
        }

        // Scoped to this fragment and separate from the shared mViewModel, which is still used for
        // refreshing phone device info.
        smartSwitchViewModel = new ViewModelProvider(this).get(DeviceSmartSwitchViewModel.class);
        smartSwitchViewModel.initViewModel();

        smartSwitchViewModel.getLoadingStatusLiveData().observe(this, smartLoadingStatusInfo -> {
            // Loading takes priority over status. Status 1002 shows success and refreshes phone
            // device info. Status 1003 with a message dismisses the dialog and toasts it, and
            // without a message shows a failure. Any other status dismisses the dialog and toasts
            // only non-empty content.
            if (smartLoadingStatusInfo.isShowLoading()) {
                baseActivity.showLoading(smartLoadingStatusInfo.getContent(), 15);
            } else if (smartLoadingStatusInfo.getStatus() == 1002) {
                baseActivity.showSuccess();
                mViewModel.updatePhoneDeviceInfo();
            } else if (smartLoadingStatusInfo.getStatus() == 1003) {
                if (!TextUtils.isEmpty(smartLoadingStatusInfo.getContent())) {
                    baseActivity.dismissLoadingDialog();
                    ToastUtils.show(smartLoadingStatusInfo.getContent());
                } else {
                    baseActivity.showFail(smartLoadingStatusInfo.getContent());
                }
            } else {
                baseActivity.dismissLoadingDialog();
                if (!TextUtils.isEmpty(smartLoadingStatusInfo.getContent())) {
                    ToastUtils.show(smartLoadingStatusInfo.getContent());
                }
            }
        });

        smartSwitchViewModel.getKeyConfigLiveData().observe(this, keyConfigInfos -> {
            for (SwitchKeyConfigInfo keyInfo : keyConfigInfos) {
                // The first key with the current address wins; if none matches, the previous key
                // and icon stay.
                if (keyInfo.getUnicastAddress() == currentChildAddress) {
                    currentKeyConfigInfo = keyInfo;
                    boolean itemKeyStatus = currentKeyConfigInfo.isSwitchStatus();
                    setImageSwitchStatus(mBinding.ivSwitchOnOff,itemKeyStatus);
                    break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on currentChildAddress and smartSwitchViewModel being set in initView, so
        // initView must run first.
        for(SwitchKeyConfigInfo keyInfo : mProvisionedMeshNode.getSwitchKeyConfigList()){
            if(keyInfo.getUnicastAddress() == currentChildAddress){
                currentKeyConfigInfo = keyInfo;
                break;
            }
        }
        if(currentKeyConfigInfo!=null){
            boolean itemKeyStatus = currentKeyConfigInfo.isSwitchStatus();
            setImageSwitchStatus(mBinding.ivSwitchOnOff,itemKeyStatus);
            String deviceKeyName = smartSwitchViewModel.getDeviceKeyName(currentKeyConfigInfo, false);
            mBinding.tvDeviceName.setText(deviceKeyName);
            //查询单个按键开关状态
            smartSwitchViewModel.queryKeySwitchStatus(true,currentKeyConfigInfo);
        }
    }

    @Override
    protected void initListener() {
        mBinding.llSwitchOnOff.setOnClickListener(v -> {
            if(currentKeyConfigInfo!=null){
                smartSwitchViewModel.startSwitchDevice(currentKeyConfigInfo);
            }
        });

        mBinding.llCountdownTask.setOnClickListener(v -> {
            if(currentKeyConfigInfo!=null){
                String deviceName = mBinding.tvDeviceName.getText().toString();
                StringBuffer productionInfoBuffer = new StringBuffer();
                String mainLocCode = currentKeyConfigInfo.getMainLocValue();
                // An empty second location is sent as FF, so the following fields keep their
                // positions in the code.
                String twoLocCode = TextUtils.isEmpty(currentKeyConfigInfo.getTwoLocValue()) ? "FF" : currentKeyConfigInfo.getTwoLocValue();
                String typeCode = currentKeyConfigInfo.getTypeValue();
                String keyId = "00";
                String keyStatus = currentKeyConfigInfo.isSwitchStatus() ? "01" : "00";
                // Fields are joined in this order: main location, second location, type, key id
                // 00, then status. For example, main 03, an empty second location, type 12 and a
                // key that is on give 03FF120001.
                productionInfoBuffer.append(mainLocCode)//三维码
                        .append(twoLocCode)//二维码
                        .append(typeCode)//类型码
                        .append(keyId)//开关位置
                        .append(keyStatus);//开关状态
                startCountdownPage(deviceName,productionInfoBuffer.toString(),0);
            }
        });

        mBinding.llTimerTask.setOnClickListener(v -> {
            if(currentKeyConfigInfo!=null){
                String deviceName = mBinding.tvDeviceName.getText().toString();
                StringBuffer productionInfoBuffer = new StringBuffer();
                String mainLocCode = currentKeyConfigInfo.getMainLocValue();
                String twoLocCode = TextUtils.isEmpty(currentKeyConfigInfo.getTwoLocValue()) ? "FF" : currentKeyConfigInfo.getTwoLocValue();
                String typeCode = currentKeyConfigInfo.getTypeValue();
                // The timer code stops after the type value and leaves out the key id and status
                // used for the countdown.
                productionInfoBuffer.append(mainLocCode)//三维码
                        .append(twoLocCode)//二维码
                        .append(typeCode);//类型码
                startTimerTaskPage(deviceName,productionInfoBuffer.toString());
            }
        });
    }


    @Override
    public void refreshEventPage() {
        // Re-queries this key with false where initData passes true; nothing is sent before a key
        // has been found.
        if(currentKeyConfigInfo!=null){
            //查询单个按键开关状态
            smartSwitchViewModel.queryKeySwitchStatus(false,currentKeyConfigInfo);
        }
    }

    /**
     * Does nothing; switch taps on this page go through llSwitchOnOff instead.
     */
    @Override
    public void clickDeviceSwitch() {

    }





}
