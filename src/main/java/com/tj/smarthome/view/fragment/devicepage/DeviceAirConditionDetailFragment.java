/*
 * Air-conditioner panel page: it shows on/off, temperature, fan speed, mode and sweep from the
 * selected mesh node, and sends one vendor PDU per control. After the base setup, initData queries
 * the switch state and also the temperature when the cached value is missing or outside 16–30,
 * using code 101 the first time and 0 on refresh. Results come back through the base node observer
 * into updateObserveUi, and the temperature it displays is also the starting point for the +/-
 * buttons. Every control command is sent with code 107.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.FragmentDeviceAirConditionDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/***
 * 类描述：
 *         空调面板详情页
 */
public class DeviceAirConditionDetailFragment extends BaseDeviceFragment {
    private FragmentDeviceAirConditionDetailBinding mBinding;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return mBinding = FragmentDeviceAirConditionDetailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        // Must run first, because it fills mProvisionedMeshNode, which is read below.
        super.initView();
        //初始化开关赋值
        boolean isChecked = mProvisionedMeshNode.getSwitchStatus() == 1;
        mBinding.tvSwitchOnOff.setText(getString(isChecked ? R.string.text_open : R.string.text_shutdown));
        if (isChecked) {
            mBinding.llRegulateLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.llRegulateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Reads the live status rather than the cached node: a status of 1 sends off, and anything
        // else sends on.
        mBinding.ivSwitchOnOff.setOnClickListener(v -> setDeviceSwitchStatus(mViewModel.getSelectOperateMeshNode().getValue().getSwitchStatus() != 1));
        // Opened with an empty name, an empty PDU and index 0.
        mBinding.llCountdownTask.setOnClickListener(v -> startCountdownPage("", "", 0));
        mBinding.llTimerTask.setOnClickListener(v -> startTimerTaskPage("", ""));
        mBinding.addTemperature.setOnClickListener(v->setTemperatureAdd());
        mBinding.lessTemperature.setOnClickListener(v->setTemperatureLess());

        mBinding.velocityTypeAuto.setOnClickListener(v->setVelocityType(0));
        mBinding.velocityTypeLow.setOnClickListener(v->setVelocityType(1));
        mBinding.velocityTypeMiddle.setOnClickListener(v->setVelocityType(2));
        mBinding.velocityTypeHigh.setOnClickListener(v->setVelocityType(3));

        // Cold sends 0, hot 1, auto 2, send-wind 3, and dehumidify 4. Airy and sleep send
        // nothing.
        mBinding.modeTypeCold.setOnClickListener(v ->setAirConditioningMode(0));
        mBinding.modeTypeHot.setOnClickListener(v ->setAirConditioningMode(1));
        mBinding.modeTypeAiry.setOnClickListener(v -> {});
        mBinding.modeTypeAuto.setOnClickListener(v ->setAirConditioningMode(2));
        mBinding.modeTypeSleep.setOnClickListener(v -> {});
        mBinding.modeTypeSentWind.setOnClickListener(v ->setAirConditioningMode(3));
        mBinding.modeTypeDehumidify.setOnClickListener(v ->setAirConditioningMode(4));
        //开启空调扫风
        mBinding.sweepingTypeOpen.setOnClickListener(v ->openAirConditioningSweeping());
        //关闭空调扫风
        mBinding.sweepingTypeClose.setOnClickListener(v ->closeAirConditioningSweeping());
    }


    @Override
    protected void initData() {
        super.initData();
        // Runs after the base observers are registered.
        queryDeviceSwitchStatus(true);
    }

    /***
     * 刷新事件列表
     */
    public void refreshEventPage() {
        queryDeviceSwitchStatus(false);
    }

    @Override
    public void clickDeviceSwitch() {
        setDeviceSwitchStatus(mViewModel.getSelectOperateMeshNode().getValue().getSwitchStatus() != 1);
    }
    /**
     * 查询开关状态
     *
     * @param isInitUi 是否初始化UI
     */
    private void queryDeviceSwitchStatus(boolean isInitUi) {
        // The LiveData value can be null, so null counts as not connected and nothing is sent.
        Boolean isMeshConnected = mViewModel.isConnectedToProxy().getValue();
        if (isMeshConnected != null && isMeshConnected) {
            // Reuses the base class's shared list, so any earlier contents are dropped.
            sendPduList.clear();
            String vendorData = AIMeshUtils.getInstance().getConditioningOnOff();
            SendMeshPduBean pduBean = new SendMeshPduBean(selectNodeUnicastAddress, vendorData);
            sendPduList.add(pduBean);

            vendorData = AIMeshUtils.getInstance().getAirConditioningTemperature();
            // The temperature query is added only when no attribute info is cached or its
            // temperature is outside 16..30; for example, a cached 0 triggers it and 24 does not.
            if(mProvisionedMeshNode.getAttrDetailInfo()!=null){
                int tempNumber = mProvisionedMeshNode.getAttrDetailInfo().getAirConditionTemp();
                if (tempNumber < 16 || tempNumber > 30) {
                    pduBean = new SendMeshPduBean(selectNodeUnicastAddress, vendorData);
                    sendPduList.add(pduBean);
                }
            }else{
                pduBean = new SendMeshPduBean(selectNodeUnicastAddress, vendorData);
                sendPduList.add(pduBean);
            }
            // Code 101 is used on the first load, and 0 for refreshEventPage.
            if(isInitUi){
                //查询空调开关和温度
                mViewModel.sendPduListData(sendPduList, 101);
            }else{
                //业务指令查询
                mViewModel.sendPduListData(sendPduList, 0);
            }
        }
    }

    @Override
    protected void updateObserveUi(ProvisionedMeshNode provisionedMeshNode, String deviceName) {
        if (provisionedMeshNode.getAttrDetailInfo() != null) {
            //空调温度
            int tempNumber = provisionedMeshNode.getAttrDetailInfo().getAirConditionTemp();
            // Only values from 16 to 30 are shown as read; for example, 0 or 31 displays 26°C, the
            // same fallback used when no attribute info exists.
            if (tempNumber > 15&&tempNumber<31) {
                mBinding.tvTemperatureNumber.setText(tempNumber + "°C");
            }else{
                mBinding.tvTemperatureNumber.setText("26°C");
            }
            //风速
            if(provisionedMeshNode.getAttrDetailInfo().getAirConditionVelocityName()!=null){
                mBinding.tvWindVelocityName.setText(provisionedMeshNode.getAttrDetailInfo().getAirConditionVelocityName());
            }
            //模式
            if(provisionedMeshNode.getAttrDetailInfo().getAirConditionModeName()!=null){
                mBinding.tvWindModeName.setText(provisionedMeshNode.getAttrDetailInfo().getAirConditionModeName());
            }
            //扫风
            if(provisionedMeshNode.getAttrDetailInfo().getAirConditionSweepName()!=null){
                mBinding.tvWindScanName.setText(provisionedMeshNode.getAttrDetailInfo().getAirConditionSweepName());
            }
        }else{
            mBinding.tvTemperatureNumber.setText("26°C");
        }
        //选中状态
        boolean isChecked = provisionedMeshNode.getSwitchStatus() == 1;
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isChecked);
        mBinding.tvSwitchOnOff.setText(getString(isChecked ? R.string.text_open : R.string.text_shutdown));
        if (isChecked) {
            mBinding.llRegulateLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.llRegulateLayout.setVisibility(View.GONE);
        }
        // The base implementation is empty.
        super.updateObserveUi(provisionedMeshNode, deviceName);
    }

    /****
     * 设置制热/冷 +1
     */
    private void setTemperatureAdd() {
        // The next value comes from the displayed text: 26°C gives 27, which is sent, while 30°C
        // gives 31, which is rejected with the maximum toast.
        String tempNumberStr=mBinding.tvTemperatureNumber.getText().toString().replace("°C","");
        int tempNumber = Integer.parseInt(tempNumberStr)+1;
        if (16 <= tempNumber&&30>=tempNumber) {
            int address = selectNodeUnicastAddress;
            String vendorData = AIMeshUtils.getInstance().setAirConditioningTemperature(tempNumber);
            mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
        }else {
            ToastUtils.show("已设置最大温度");
        }
    }
    /****
     * 设置制热/冷 -1
     */
    private void setTemperatureLess() {
        String tempNumberStr=mBinding.tvTemperatureNumber.getText().toString().replace("°C","");
        // Mirror of setTemperatureAdd: 16°C gives 15, which is rejected with the minimum toast.
        int tempNumber = Integer.parseInt(tempNumberStr)-1;
        if (16 <= tempNumber&&30>=tempNumber) {
            int address = selectNodeUnicastAddress;
            String vendorData = AIMeshUtils.getInstance().setAirConditioningTemperature(tempNumber);
            mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
        }else {
            ToastUtils.show("已设置最低温度");
        }
    }
    /****
     * 开启空调扫风
     */
    private void openAirConditioningSweeping() {
        int address = selectNodeUnicastAddress;
        String vendorData = AIMeshUtils.getInstance().setOpenAirConditioningSweeping();
        mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
    }
    /****
     * 关闭空调扫风
     */
    private void closeAirConditioningSweeping() {
        int address = selectNodeUnicastAddress;
        String vendorData = AIMeshUtils.getInstance().setCloseAirConditioningSweeping();
        mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
    }
    /***
     * 设置空调模式
     * @param type
     */
    private void setAirConditioningMode(int type) {
        int address = selectNodeUnicastAddress;
        // type follows the mapping given at the mode listeners.
        String vendorData = AIMeshUtils.getInstance().setAirConditioningMode(type);
        mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
    }
    /***
     * 1-低档风；2-中档风；3-高档风；0-自动风。
     * @param type
     */
    private void setVelocityType(int type) {
        int address = selectNodeUnicastAddress;
        // type is one of 0..3, as listed in the method comment.
        String vendorData = AIMeshUtils.getInstance().setAirConditioningVelocityType(type);
        mViewModel.sendPduData(new SendMeshPduBean(address, vendorData), 107);
    }
}
