/*
 * Control panel for one air-conditioner child device of a VRF gateway, chosen by the child address
 * passed in the fragment arguments. initView reads that address and observes
 * VrfControllerPanelViewModel. initData turns the address into a hex string, loads the stored
 * child info and then reads live data through the gateway. Each result reaches updatePageUi, which
 * caches it in currentChildNodeInfo and redraws the switch, temperature, fan speed and mode. The
 * buttons in initListener send commands through the view model with the gateway's unicast address
 * and childAddressHex, so they rely on initData having set that string.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnCommonResultListener;
import com.tj.smarthome.databinding.FragmentVrfAirConditionerPanelBinding;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerPanelViewModel;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * VRF空调面板
 */
@AndroidEntryPoint
public class VrfAirConditionerPanelFragment extends Hilt_VrfAirConditionerPanelFragment {
    private FragmentVrfAirConditionerPanelBinding mBinding;
    /**
     * -1 means no address argument was given; in that case initData skips loading entirely.
     */
    private int currentChildAddress = -1;
    /**
     * Hex form of currentChildAddress, set in initData and reused by every command and refresh.
     */
    private String childAddressHex = "";
    private VrfControllerPanelViewModel vrfViewModel;
    /**
     * Latest state from the view model. It stays null until the first result, and the switch
     * button does nothing until then.
     */
    private DbChildNodeInfo currentChildNodeInfo;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return mBinding = FragmentVrfAirConditionerPanelBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void initView() {
        super.initView();
        if(getArguments() != null) {
            // If the bundle lacks this key, getInt returns its default of 0, not -1.
            currentChildAddress = getArguments().getInt("CURRENT_DEVICE_UNICAST_ADDRESS");
        }

        vrfViewModel = new ViewModelProvider(this).get(VrfControllerPanelViewModel.class);
        vrfViewModel.getLoadingStatusLiveData().observe(this, new Observer<LoadingStatusInfo>() {
            @Override
            public void onChanged(LoadingStatusInfo info) {
                // Same status handling as the controller list, except that status 1002 always
                // shows the success indicator and ignores any text.
                if(info.isShowLoading()) {
                    baseActivity.showLoading(info.getContent(), 15);
                }else{
                    if(info.getStatus() == 1002) { //配置成功
                        baseActivity.showSuccess();
                        mViewModel.updatePhoneDeviceInfo();
                    }else if(info.getStatus() == 1003){
                        if(!TextUtils.isEmpty(info.getContent())) {
                            baseActivity.dismissLoadingDialog();
                            ToastUtils.show(info.getContent());
                        }else{
                            baseActivity.showFail(info.getContent());
                        }
                    }else{
                        baseActivity.dismissLoadingDialog();
                        if(!TextUtils.isEmpty(info.getContent())) {
                            ToastUtils.show(info.getContent());
                        }
                    }
                }
            }
        });
        vrfViewModel.getResultLiveData().observe(this, new Observer<DbChildNodeInfo>() {
            @Override
            public void onChanged(DbChildNodeInfo childDeviceInfo) {
                updatePageUi(childDeviceInfo);
            }
        });
    }

    private void updatePageUi(DbChildNodeInfo childNodeInfo) {
        currentChildNodeInfo = childNodeInfo;
        mBinding.tvSwitchOnOff.setText(getString(childNodeInfo.isSwitchStatus() ? R.string.text_open : R.string.text_shutdown));
        // The temperature, speed and mode controls are shown only while the unit is on.
        if(childNodeInfo.isSwitchStatus()) {
            mBinding.llRegulateLayout.setVisibility(View.VISIBLE);
        }else{
            mBinding.llRegulateLayout.setVisibility(View.GONE);
        }
        mBinding.ivSwitchOnOff.setImageResource(childNodeInfo.isSwitchStatus() ? R.drawable.icon_switch_track_on : R.drawable.icon_switch_track_off);
        // Appends the unit to the stored value; for example, 26 is shown as 26°C.
        mBinding.tvTemperatureNumber.setText(childNodeInfo.getAirConditionTemperature() + "°C");
        // A null name leaves the previous text in place.
        if(childNodeInfo.getAirConditionVelocityName() != null) {
            mBinding.tvWindVelocityName.setText(childNodeInfo.getAirConditionVelocityName());
        }
        if(childNodeInfo.getAirConditionModeName() != null) {
            mBinding.tvWindModeName.setText(childNodeInfo.getAirConditionModeName());
        }
    }


    @Override
    protected void initData() {
        super.initData();
        if(currentChildAddress != -1) {
            childAddressHex = HexUtils.toHex(2, currentChildAddress);
            // The callback ignores the success flag, so the live read (last flag true) runs even
            // when loading the stored info fails.
            vrfViewModel.initChildDeviceInfo(mProvisionedMeshNode.getMacAddress(), currentChildAddress, new OnCommonResultListener() {
                @Override public void setResult(boolean success) {
                    vrfViewModel.readAirConditionerData(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, true);
                }
            });
        }
    }

    @Override
    public void refreshEventPage() {
        // Same read as in initData, but with the last flag false.
        vrfViewModel.readAirConditionerData(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, false);
    }

    @Override
    public void clickDeviceSwitch() { }

    @Override
    protected void initListener() {
        mBinding.ivSwitchOnOff.setOnClickListener(view -> {
            if(currentChildNodeInfo != null) {
                // Requests the opposite of the cached state. An on unit gets 0101 appended to the
                // child address and an off unit gets 0100, the same codes the controller list
                // sends.
                String switchCode = childAddressHex + (currentChildNodeInfo.isSwitchStatus() ? "0101" : "0100");
                vrfViewModel.startDeviceSwitchStatus(mProvisionedMeshNode.getUnicastAddress(), switchCode);
            }
        });
        mBinding.addTemperature.setOnClickListener(view -> {
            // A false return is taken to mean the upper temperature limit is reached; only a toast
            // is shown.
            if(!vrfViewModel.setTemperatureAdd(mProvisionedMeshNode.getUnicastAddress(), childAddressHex)) {
                ToastUtils.show("已设置最大温度");
            }
        });
        mBinding.lessTemperature.setOnClickListener(view -> {
            // A false return is taken to mean the lower temperature limit is reached; only a toast
            // is shown.
            if(!vrfViewModel.setTemperatureLess(mProvisionedMeshNode.getUnicastAddress(), childAddressHex)) {
                ToastUtils.show("已设置最低温度");
            }
        });
        mBinding.velocityTypeAuto.setOnClickListener(view -> {
        });
        mBinding.velocityTypeLow.setOnClickListener(view -> {
            // Fan speed values sent: 1 for low, 2 for middle, 3 for high.
            vrfViewModel.setVelocityType(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 1);
        });
        mBinding.velocityTypeMiddle.setOnClickListener(view -> {
            vrfViewModel.setVelocityType(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 2);
        });
        mBinding.velocityTypeHigh.setOnClickListener(view -> {
            vrfViewModel.setVelocityType(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 3);
        });
        mBinding.modeTypeCold.setOnClickListener(view -> {
            // Mode values sent: cold 0, hot 1, auto 2, modeTypeAiry and modeTypeSentWind both 3,
            // dehumidify 4.
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 0);
        });
        mBinding.modeTypeHot.setOnClickListener(view -> {
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 1);
        });
        mBinding.modeTypeAiry.setOnClickListener(view -> {
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 3);
        });
        mBinding.modeTypeAuto.setOnClickListener(view -> {
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 2);
        });
        mBinding.modeTypeSleep.setOnClickListener(view -> {
        });
        mBinding.modeTypeSentWind.setOnClickListener(view -> {
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 3);
        });
        mBinding.modeTypeDehumidify.setOnClickListener(view -> {
            vrfViewModel.setAirConditioningMode(mProvisionedMeshNode.getUnicastAddress(), childAddressHex, 4);
        });
    }



    //删除当前子设备
    public void deleteChildDevice() {
        // Public entry point for the hosting page; the view model performs the deletion itself.
        vrfViewModel.deleteChildDevice();
    }

}
