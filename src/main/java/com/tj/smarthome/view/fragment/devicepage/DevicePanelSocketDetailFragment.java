/*
 * Shows a wall-socket device page with its on/off state, current power, today's energy use and, on
 * tap, a seven-entry energy history. initView sets the switch icon and registers a LiveData
 * observer that passes 32-character mesh parameters to ElectricityQuantityPowerRepository. It also
 * shows the energy panel only for certain BLE firmware versions. queryDeviceSwitchStatus batches
 * an on/off query, plus an energy query while that panel is visible, and sends them through the
 * shared view model. Replies come back through the observer and through updateObserveUi; the
 * history list is filled by the parser callback and read by the energy panel's click handler.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.databinding.FragmentDevicePanelSocketDetailBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.ElectricityQuantityPowerRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.view.activity.DeviceElectricityQuantityActivity;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DevicePanelSocketDetailFragment extends BaseDeviceFragment {
    private FragmentDevicePanelSocketDetailBinding mBinding;
    /**
     * Holds the latest history from the parser; the energy panel opens the history page only when
     * this list has exactly seven entries.
     */
    private ArrayList<String> electricityQuantityList = new ArrayList<>();

    private ElectricityQuantityPowerRepository electricityQuantityPowerRepository;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        mBinding = FragmentDevicePanelSocketDetailBinding.inflate(inflater, viewGroup, false);

        return mBinding;
    }


    @Override
    protected void initView() {
        super.initView();
        boolean isOn = mProvisionedMeshNode.getSwitchStatus() == 1;
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);

        electricityQuantityPowerRepository = new ElectricityQuantityPowerRepository();

        mViewModel.getAimeshMessageLiveData().observe(this, messageDataBean -> {
            // Replies with an empty parameter, or one that is not exactly 32 characters, are
            // dropped before parsing, so other messages on this shared stream never reach the
            // parser.
            if (TextUtils.isEmpty(messageDataBean.getParameter()) || messageDataBean.getParameter().length() != 32) {
                return;
            }
            electricityQuantityPowerRepository.parseElectricityQuantityParameter(messageDataBean.getParameter(),
                    new ElectricityQuantityPowerRepository.OnPowerConsumptionListener() {
                @Override
                public void setResult(int power, String todayQuantity, List<String> quantityList) {
                    mBinding.tvDevicePower.setText(power + "W");
                    mBinding.tvTodayElectricityQuantity.setText(todayQuantity + "度");
                    // The list is cleared before addAll, so entries from an earlier reply never
                    // mix with new ones; a power of 15 is shown as "15W".
                    electricityQuantityList.clear();
                    electricityQuantityList.addAll(quantityList);
                }
            });
        });

        // The energy panel is visible only when the node reports a BLE version and
        // isDiffUpdateVersion returns true for it against the fixed reference version string; an
        // empty version hides the panel.
        String bleVersion = mProvisionedMeshNode.getBleSoftwareVersion();
        if (!TextUtils.isEmpty(bleVersion)) {
            if (GeneralUtils.getInstence().isDiffUpdateVersion("1.3.2.32_30_10", bleVersion)) {
                mBinding.sllDianliangTongji.setVisibility(View.VISIBLE);
            } else {
                mBinding.sllDianliangTongji.setVisibility(View.GONE);
            }
        } else {
            mBinding.sllDianliangTongji.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        queryDeviceSwitchStatus(true);
    }

    @Override
    public void clickDeviceSwitch() {
        ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
        // Toggles from the node held by the view model: a status of 1 sends off, and any other
        // value sends on.
        boolean turnOn = meshNode.getSwitchStatus() != 1;
        setDeviceSwitchStatus(turnOn);
    }

    @Override
    public void refreshEventPage() {
        queryDeviceSwitchStatus(false);
    }



    /**
     * Clears the base class send list first, so it holds only this call's requests. The panel
     * visibility check relies on initView having already run. 101 is passed when loading is
     * requested (first load or a retry from the energy panel), and 0 for refreshes.
     */
    private void queryDeviceSwitchStatus(boolean isShowLoading) {
        sendPduList.clear();
        int unicastAddress = mProvisionedMeshNode.getUnicastAddress();
        String pduData = AIMeshUtils.getInstance().getDeviceOnOff();
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, pduData);
        sendPduList.add(sendMeshPduBean);


        if (mBinding.sllDianliangTongji.getVisibility() == View.VISIBLE) {
            String data = AIMeshUtils.getInstance().queryPanelSocketElectricityQuantity();
            SendMeshPduBean powerSendMeshPduBean = new SendMeshPduBean(unicastAddress, data);
            sendPduList.add(powerSendMeshPduBean);
        }

        if (isShowLoading) {
            mViewModel.sendPduListData(sendPduList, 101);
        } else {
            mViewModel.sendPduListData(sendPduList, 0);
        }
    }

    /**
     * When the main location is the "not configured" placeholder or no group name is given, the
     * product name becomes the device title. Otherwise the product name is shown separately, and
     * the title joins the main location, the second location formatted with parentheses, and the
     * group name after " - ".
     */
    @Override
    protected void updateObserveUi(ProvisionedMeshNode provisionedMeshNode, String groupAddrName) {
        // 刷新主界面，试图信息
        if (mProvisionedMeshNode.getMainLocName().equals("未配置") || TextUtils.isEmpty(groupAddrName)) {
            mBinding.tvProductName.setVisibility(View.GONE);
            mBinding.tvDeviceName.setText(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductName());
        } else {
            mBinding.tvProductName.setVisibility(View.VISIBLE);
            mBinding.tvProductName.setText(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductName());

            String result = GeneralUtils.getInstence().formatTwoLocationName(mProvisionedMeshNode.getTwoLocName(), "(", ")");

            String mainLocName = mProvisionedMeshNode.getMainLocName();
            if (!TextUtils.isEmpty(mainLocName)) {
                if (!TextUtils.isEmpty(groupAddrName)) {
                    mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + result + " - " + groupAddrName);
                }else{
                    mBinding.tvDeviceName.setText(mProvisionedMeshNode.getMainLocName() + result);
                }
            }

        }

        // The switch icon follows the node passed in by the observer, while the names above are
        // read from mProvisionedMeshNode.
        boolean isOn = provisionedMeshNode.getSwitchStatus() == 1;
        setImageSwitchStatus(mBinding.ivSwitchOnOff, isOn);

        super.updateObserveUi(provisionedMeshNode, groupAddrName);
    }

    @Override
    protected void initListener() {
        // Uses the same toggle rule as clickDeviceSwitch and reads the view model's selected node
        // at the moment of the click.
        mBinding.llSwitchOnOff.setOnClickListener((v) -> {
            ProvisionedMeshNode meshNode = mViewModel.getSelectOperateMeshNode().getValue();
            boolean turnOn = meshNode.getSwitchStatus() != 1;
            setDeviceSwitchStatus(turnOn);
        });

        mBinding.llCountdownTask.setOnClickListener((v) -> {
            startCountdownPage("", "", 0);
        });

        mBinding.llTimerTask.setOnClickListener((v) -> {
            startTimerTaskPage("", "");
        });

        mBinding.clElectricityQuantityLayout.setOnClickListener(view -> {
            // Taps are ignored while onClickEnable returns false. Until seven history entries have
            // arrived, a tap re-sends the queries with loading so the list can fill.
            if (!GeneralUtils.getInstence().onClickEnable()) {
                return;
            }
            if (electricityQuantityList.size() == 7) {
                Intent intent = new Intent(getContext(), DeviceElectricityQuantityActivity.class);
                intent.putExtra("ELECTRICITY_QUANTITY_LIST", electricityQuantityList);
                startActivity(intent);
            } else {
                queryDeviceSwitchStatus(true);
            }
        });
    }
}
