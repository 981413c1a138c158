/*
 * Shows the keys of one wireless switch mesh node and lets the user bind each key to a scene or to
 * a location-and-type target. initData first collects candidate targets and locations from the
 * other nodes in the network. It then checks the stored key configuration against the current
 * scenes or targets and resets entries that no longer match. When anything was reset and the proxy
 * is connected, it resends the configuration. Sending resolves each key to destination addresses
 * (handlerWirelessSwitchResult), builds PDUs from them (getWirelessSwitchPduList), sends those on
 * a worker thread 500 ms apart, and on success saves the node and rebuilds the list.
 * deviceOptionList, mainLocationList and loadingContent are shared state: they must be filled or
 * set before the reconciliation, the dialog or a send reads them.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.FragmentDeviceWirelessSwitchDetailBinding;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.dialog.DialogWirelessSwitchAction;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * Detail page for the node held in mProvisionedMeshNode; the view model, baseActivity and
 * deviceProductId come from BaseDeviceFragment.
 */
public class DeviceWirelessSwitchDetailFragment extends BaseDeviceFragment {

    private FragmentDeviceWirelessSwitchDetailBinding mBinding;

    private SmartSwitchRepository smartSwitchRepository;
    /**
     * Number of keys, set in initView from the product id; it stays 0 when no listed product id
     * matches, and MyAdapter passes it to getPositionToKeyName to label rows.
     */
    private int mKeySize = 0;
    /**
     * One entry per bindable location-and-type target found on other nodes; initDeviceDataList
     * clears and rebuilds it, and reconciliation, address resolution and the dialog all read it.
     */
    private ArrayList<DeviceOptionAttrInfo> deviceOptionList = new ArrayList<>();
    /**
     * Distinct main locations, deduplicated by name so the first value seen for a name wins;
     * passed to the dialog as the location choices.
     */
    private ArrayList<DeviceOptionNameInfo> mainLocationList = new ArrayList<>();
    /**
     * Text for the loading dialog in sendWirelessSwitch; initData sets "更新中..." for automatic
     * updates and the dialog path sets it back to "配置中...", so it must be set before every send.
     */
    private String loadingContent = "配置中...";

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the base class receives the binding and
        // this class keeps it to reach its views.
        mBinding = FragmentDeviceWirelessSwitchDetailBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();
        // The product id is matched case-insensitively against each known switch variant in order,
        // and it sets the key count, the title and the image.
        if (deviceProductId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY1.getProductId())) {
            mKeySize = 1;
            mBinding.deviceType.setText(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY1.getProductName());
            mBinding.deviceView.setImageResource(R.mipmap.device_type_linptech_key1_icon);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY2.getProductId())) {
            mKeySize = 2;
            mBinding.deviceType.setText(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY2.getProductName());
            mBinding.deviceView.setImageResource(R.mipmap.device_type_linptech_key2_icon);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY3.getProductId())) {
            mKeySize = 3;
            mBinding.deviceType.setText(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY3.getProductName());
            mBinding.deviceView.setImageResource(R.mipmap.device_type_linptech_key3_icon);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY4.getProductId())) {
            mKeySize = 4;
            mBinding.deviceType.setText(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY4.getProductName());
            mBinding.deviceView.setImageResource(R.mipmap.device_type_linptech_key2_icon);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY6.getProductId())) {
            mKeySize = 6;
            mBinding.deviceType.setText(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY6.getProductName());
            mBinding.deviceView.setImageResource(R.mipmap.device_type_linptech_key3_icon);
        }

        // Vertical scrolling is turned off, so the key list never scrolls on its own and shows all
        // its rows at full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.rvKeysEdit.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListener() {
        // Clearing sends one delete PDU per stored key; the key list held in memory is left as it
        // is.
        mBinding.btnClearKeyInfo.setOnClickListener(v -> {
            // 清除配置操作，下发删除指令
            baseActivity.showLoading();
            // The PDU list is built on the UI thread before the background task starts, so the
            // task only reads a finished list.
            List<SendMeshPduBean> clearKeyPduList = getClearKeyPduList(mProvisionedMeshNode.getSwitchKeyConfigList());
            // The sends run on the IO pool. onSuccess shows success once the loop completes,
            // whatever each createUnicastMeshPdu call returns.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    for (SendMeshPduBean meshPduBean : clearKeyPduList) {
                        mViewModel.createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData());
                        // A 500 ms gap separates consecutive PDUs, which the configuration send
                        // also uses.
                        Thread.sleep(500L);
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object o) {
                    baseActivity.showSuccess();
                }
            });
        });
    }

    @Override
    protected void initData() {
        // Must run first, because the location/type reconciliation below and
        // handlerWirelessSwitchResult match keys against deviceOptionList.
        initDeviceDataList();

        List<SwitchKeyConfigInfo> switchKeyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        // Becomes true when any key is reset. The final save check also reads it, to decide
        // whether this method or the send callback stores the node.
        boolean isClear = false;
        if (switchKeyConfigList != null && switchKeyConfigList.size() != 0) {
            // The first key's type picks the branch for all keys: type 1 checks keys against mesh
            // scenes, and any other type checks them against deviceOptionList.
            int keyType = switchKeyConfigList.get(0).getKeyType();
            if (keyType == 1) {
                // 判断当前配置的场景数据中场景对应的位置id是否能对应上
                List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
                for (SwitchKeyConfigInfo keyConfigInfo : switchKeyConfigList) {
                    String sceneName = keyConfigInfo.getSceneName();
                    if (!TextUtils.isEmpty(sceneName) && !sceneName.equals("未配置")) {
                        // Dropping the first two characters of sceneValue leaves the location id,
                        // which matches the id-plus-location format compared in
                        // handlerWirelessSwitchResult; for example "01A3" gives "A3".
                        String locationId = keyConfigInfo.getSceneValue().substring(2);
                        if (!TextUtils.isEmpty(locationId)) {
                            // A key whose sceneValue is exactly "08FE" keeps its configuration
                            // without a scene lookup.
                            if (keyConfigInfo.getSceneValue().equals("08FE")) {
                                continue;
                            }
                            boolean hasScene = false;
                            // A scene counts as present when the stored name contains the scene's
                            // name and the location ids are equal; a name match in another
                            // location does not count.
                            for (Scene scene : sceneList) {
                                if (sceneName.contains(scene.getName())) {
                                    // 判断位置id是否是相同的
                                    if (locationId.equals(scene.getSceneLocationId())) {
                                        hasScene = true;
                                        break;
                                    }
                                }
                            }
                            // The key falls back to the same "FFFE" scene value that
                            // getWirelessSwitchPduList uses when sceneValue is empty.
                            if (!hasScene) {
                                // 更换状态
                                keyConfigInfo.setSceneName("未配置");
                                keyConfigInfo.setSceneValue("FFFE");
                                isClear = true;
                            }
                        }
                    }
                }

                // 如果有不一致的数据存在
                if (isClear) {
                    // 配置无线开关
                    List<SwitchKeyConfigInfo> keyConfigInfos = handlerWirelessSwitchResult(deviceOptionList, switchKeyConfigList);
                    // Addresses are recomputed from the edited list, and the send only starts if
                    // the proxy LiveData is true; a null value counts as not connected. The node's
                    // current location is passed back so that it stays unchanged.
                    if (mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue()) {

                        // Sets the loading text for this automatic update before
                        // sendWirelessSwitch reads it.
                        loadingContent = "更新中...";
                        sendWirelessSwitch(mProvisionedMeshNode.getMainLocName(), mProvisionedMeshNode.getMainLocValue(), keyConfigInfos);
                    }
                }
            } else {
                // Location/type mode: only keys whose main location and type are both set and not
                // "FF" are checked.
                for (SwitchKeyConfigInfo keyConfigInfo : switchKeyConfigList) {
                    if (!TextUtils.isEmpty(keyConfigInfo.getMainLocValue()) && !TextUtils.isEmpty(keyConfigInfo.getTypeValue())
                            && !keyConfigInfo.getMainLocValue().equals("FF") && !keyConfigInfo.getTypeValue().equals("FF")) {

                        // A key matches an option when main location and type are equal and the
                        // second locations agree, either both empty or "FF", or equal. For
                        // example, key ("05", "FF", "02") matches option ("05", "", "02") but not
                        // ("05", "03", "02").
                        boolean hasScene = false;
                        for (DeviceOptionAttrInfo optionAttrInfo : deviceOptionList) {
                            if (optionAttrInfo.getMainLocationValue().equals(keyConfigInfo.getMainLocValue())
                                    && optionAttrInfo.getTypeValue().equals(keyConfigInfo.getTypeValue())) {
                                String twoLocValue = keyConfigInfo.getTwoLocValue();
                                if (TextUtils.isEmpty(twoLocValue) || twoLocValue.equals("FF")) {
                                    if (TextUtils.isEmpty(optionAttrInfo.getTwoLocationValue()) || optionAttrInfo.getTwoLocationValue().equals("FF")) {
                                        hasScene = true;
                                        break;
                                    }
                                } else {
                                    if (twoLocValue.equals(optionAttrInfo.getTwoLocationValue())) {
                                        hasScene = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // An unmatched key is set to "未配置" with main location "FF" and every other
                        // descriptive field emptied; its bindDeviceList is not touched here.
                        if (!hasScene) {
                            keyConfigInfo.setMainLocName("未配置");
                            keyConfigInfo.setMainLocValue("FF");
                            keyConfigInfo.setTwoLocName("");
                            keyConfigInfo.setTwoLocValue("");
                            keyConfigInfo.setTypeName("");
                            keyConfigInfo.setTypeValue("");
                            keyConfigInfo.setActionName("");
                            keyConfigInfo.setActionValue("");
                            isClear = true;
                        }
                    }
                }

                // 如果有不一致的数据存在
                if (isClear) {
                    // 配置无线开关
                    List<SwitchKeyConfigInfo> keyConfigInfos = handlerWirelessSwitchResult(deviceOptionList, switchKeyConfigList);
                    // Same resend rule as the scene branch: recompute addresses, then send only
                    // while connected to a proxy.
                    if (mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue()) {

                        loadingContent = "更新中...";
                        sendWirelessSwitch(mProvisionedMeshNode.getMainLocName(), mProvisionedMeshNode.getMainLocValue(), keyConfigInfos);
                    }
                }
            }
        }

        // Created before the adapter, because onBindViewHolder asks it for key names.
        smartSwitchRepository = new SmartSwitchRepository();

        // The adapter shows the list that was just reconciled, since the resets edited the node's
        // own SwitchKeyConfigInfo objects in place.
        initMyAdapter(switchKeyConfigList);

        // 未触发配置更新时直接保存设备信息
        if (mProvisionedMeshNode.getNodeId() == 0 && (!isClear || !Boolean.TRUE.equals(mViewModel.isConnectedToProxy().getValue()))) {
            mViewModel.addOrUpdateDeviceInfo();
        }
    }

    private void initMyAdapter(List<SwitchKeyConfigInfo> switchKeyConfigList) {
        // A new adapter is made on every call; the send callback also calls this to refresh the
        // rows after a successful send.
        MyAdapter myAdapter = new MyAdapter(switchKeyConfigList);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every row opens the same dialog with the fixed arguments (1, 1), and the dialog
                // receives the whole key list rather than the tapped row.
                showWirelessSwitchDialog(1, 1);
            }
        });
        mBinding.rvKeysEdit.setAdapter(myAdapter);
    }

    private void initDeviceDataList() {
        // Uses the current value of the node LiveData and walks all nodes, sorting each into one
        // of four cases by product id.
        List<ProvisionedMeshNode> nodeList = mViewModel.getNodeListLiveData().getValue();
        deviceOptionList.clear();
        mainLocationList.clear();
        for (ProvisionedMeshNode node : nodeList) {
            String productId = node.getProductId();
            // Nodes of these three product ids add neither targets nor locations.
            if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())
                    || productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())
                    || productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                // 这些设备不作为可选项
            } else if (productId.startsWith("4153030")) {
                // Nodes whose product id has this prefix contribute their configured keys as
                // targets, with the node address as main address and the key's own address as
                // child address. A node without key configuration is skipped entirely.
                if (node.getSwitchKeyConfigList() == null || node.getSwitchKeyConfigList().size() == 0) {
                    continue;
                }
                // 先添加位置
                if (!LocationTypeConvertUtils.getInstence().isContainName(mainLocationList, node.getMainLocName())) {
                    mainLocationList.add(new DeviceOptionNameInfo(node.getMainLocName(), node.getMainLocValue()));
                }

                for (SwitchKeyConfigInfo keyConfigInfo : node.getSwitchKeyConfigList()) {
                    String mainLocName = keyConfigInfo.getMainLocName();
                    String typeName = keyConfigInfo.getTypeName();
                    // Only keys with a real main location (not empty, not "未配置") and a type name
                    // become options.
                    if (!TextUtils.isEmpty(mainLocName) && !mainLocName.equals("未配置") && !TextUtils.isEmpty(typeName)) {
                        DeviceOptionAttrInfo optionAttrInfo = new DeviceOptionAttrInfo(false);
                        optionAttrInfo.setMainAddress(node.getUnicastAddress());
                        optionAttrInfo.setChildAddress(keyConfigInfo.getUnicastAddress());
                        optionAttrInfo.setMainLocationName(mainLocName);
                        optionAttrInfo.setMainLocationValue(keyConfigInfo.getMainLocValue());
                        optionAttrInfo.setTwoLocationName(keyConfigInfo.getTwoLocName());
                        optionAttrInfo.setTwoLocationValue(keyConfigInfo.getTwoLocValue());
                        optionAttrInfo.setTypeName(typeName);
                        optionAttrInfo.setTypeValue(keyConfigInfo.getTypeValue());
                        deviceOptionList.add(optionAttrInfo);
                        // 添加位置信息
                        if (!LocationTypeConvertUtils.getInstence().isContainName(mainLocationList, mainLocName)) {
                            mainLocationList.add(new DeviceOptionNameInfo(mainLocName, keyConfigInfo.getMainLocValue()));
                        }
                    }
                }

            } else if (GeneralUtils.getInstence().isLinptechWirelessSwitch(productId)) {
                // 只解析位置信息
                String mainLocName = node.getMainLocName();
                // For Linptech wireless switches only the node's main location is used, so other
                // switches add locations but no targets.
                if (!TextUtils.isEmpty(mainLocName) && !mainLocName.equals("未配置")) {
                    // 添加位置信息
                    if (!LocationTypeConvertUtils.getInstence().isContainName(mainLocationList, mainLocName)) {
                        mainLocationList.add(new DeviceOptionNameInfo(mainLocName, node.getMainLocValue()));
                    }
                }
            } else {
                // Any other node with a real main location adds one option per named device type,
                // all sharing the node's address and locations. A node with no type list adds
                // nothing, not even its location.
                String mainLocName = node.getMainLocName();
                if (!TextUtils.isEmpty(mainLocName) && !mainLocName.equals("未配置")) {
                    List<NodeTypeInfo> nodeTypeInfoList = node.getDeviceTypeList();
                    if (nodeTypeInfoList == null || nodeTypeInfoList.size() == 0) {
                        continue;
                    }
                    for (NodeTypeInfo nodeTypeInfo : nodeTypeInfoList) {
                        if (TextUtils.isEmpty(nodeTypeInfo.getTypeName())) {
                            continue;
                        }
                        DeviceOptionAttrInfo optionAttrInfo = new DeviceOptionAttrInfo(true);
                        optionAttrInfo.setMainAddress(node.getUnicastAddress());
                        optionAttrInfo.setMainLocationName(mainLocName);
                        optionAttrInfo.setMainLocationValue(node.getMainLocValue());
                        optionAttrInfo.setTwoLocationName(node.getTwoLocName());
                        optionAttrInfo.setTwoLocationValue(node.getTwoLocValue());
                        optionAttrInfo.setTypeName(nodeTypeInfo.getTypeName());
                        optionAttrInfo.setTypeValue(nodeTypeInfo.getTypeValue());
                        deviceOptionList.add(optionAttrInfo);
                    }

                    // 添加位置信息
                    if (!LocationTypeConvertUtils.getInstence().isContainName(mainLocationList, mainLocName)) {
                        mainLocationList.add(new DeviceOptionNameInfo(mainLocName, node.getMainLocValue()));
                    }
                }
            }
        }
    }

    /**
     * keySize only forms the fragment tag "key" + keySize passed to show().
     */
    private void showWirelessSwitchDialog(int type, int keySize) {
        List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
        List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        // The dialog starts from the node's current main location and the live key list, and gets
        // the scenes, location choices and targets gathered above.
        DialogWirelessSwitchAction.newInstance(mProvisionedMeshNode.getMainLocValue(), keyConfigList, sceneList, mainLocationList, deviceOptionList, new DialogWirelessSwitchAction.DialogWirelessSwitchActionListener() {
            @Override
            public void onConfirmed(String locationName, String locationValue, List<SwitchKeyConfigInfo> switchKeyConfigInfoList) {

                // Destination addresses are filled into the confirmed list before it is turned
                // into PDUs.
                List<SwitchKeyConfigInfo> switchKeyConfigInfos = handlerWirelessSwitchResult(deviceOptionList, switchKeyConfigInfoList);

                if (mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue()) {

                    // Resets the text, because initData may have left "更新中..." in loadingContent.
                    loadingContent = "配置中...";
                    sendWirelessSwitch(locationName, locationValue, switchKeyConfigInfos);
                } else {
                    ToastUtils.show("没有连接设备，配置失败");
                }
            }
        }).show(getParentFragmentManager(), "key" + keySize);
    }

    private void sendWirelessSwitch(String locationName, String locationValue, List<SwitchKeyConfigInfo> switchKeyConfigInfos) {
        // The PDUs are built on the calling thread; an empty list ends in a toast and leaves the
        // node untouched.
        List<SendMeshPduBean> wirelessSwitchPduList = getWirelessSwitchPduList(switchKeyConfigInfos);
        if (!wirelessSwitchPduList.isEmpty()) {
            // The loading dialog gets the content text and the PDU count plus 10.
            baseActivity.showLoading(loadingContent, wirelessSwitchPduList.size() + 10);

            // The node's location is changed in memory before any PDU goes out, so it already
            // holds the new value whether or not the send works.
            mProvisionedMeshNode.setMainLocName(locationName);
            mProvisionedMeshNode.setMainLocValue(locationValue);
            // The sends run on the cached pool, and the 500 ms pause follows only sends that
            // createUnicastMeshPdu accepts. The result is true if at least one send was accepted;
            // for example, three PDUs where only the first fails still give true.
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    boolean isSuccess = false;
                    for (SendMeshPduBean meshPduBean : wirelessSwitchPduList) {
                        if (mViewModel.createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData())) {
                            Thread.sleep(500);
                            isSuccess = true;
                        }
                    }
                    return isSuccess;
                }

                @Override
                public void onSuccess(Boolean isSuccess) {
                    // On success the order is: close the loading dialog, update the in-memory
                    // node, save to the database, sync to the server, then rebuild the rows. On
                    // failure there is only a toast.
                    if (isSuccess != null && isSuccess) {
                        baseActivity.dismissLoadingDialog();
                        // 更新内存数据
                        mViewModel.updateOperateMeshNode(mProvisionedMeshNode, true);
                        // 存数据库
                        mViewModel.addOrUpdateDeviceInfo();
                        // 同步到后端
                        mViewModel.updatePhoneDeviceInfo();
                        // 刷新列表
                        initMyAdapter(switchKeyConfigInfos);
                    } else {
                        ToastUtils.show("配置失败");
                    }
                }
            });
        } else {
            ToastUtils.show("数据为空，配置失败");
        }
    }

    // 处理开关的配置，生成数据
    private List<SendMeshPduBean> getWirelessSwitchPduList(List<SwitchKeyConfigInfo> switchKeyConfigList) {
        // Each key adds one delete PDU to 0xEFFF, then the same action PDU twice for each bound
        // address. For example, bindDeviceList "0003,0010" gives 5 PDUs in this order: 0xEFFF,
        // 0x0003, 0x0003, 0x0010, 0x0010. A key with an empty bind list adds only its delete PDU.
        ArrayList<SendMeshPduBean> pduList = new ArrayList<>();
        for (SwitchKeyConfigInfo keyConfigInfo : switchKeyConfigList) {

            // step 1 清除之前的配置数据
            // 删除该按键原有配置的指令
            String deleteKeyPdu = AIMeshUtils.getInstance().getWirelessSwitchDeleteKeyIndex(mProvisionedMeshNode.getMacAddress(), keyConfigInfo.getKeyValue1());
            pduList.add(new SendMeshPduBean(0xEFFF, deleteKeyPdu));

            // step2 分别配置每一个灯控驱动器
            String bindDeviceList = keyConfigInfo.getBindDeviceList();
            if (TextUtils.isEmpty(bindDeviceList)) {
                continue;
            }
            String[] addressList = bindDeviceList.split(",");
            // Empty tokens, such as those from a trailing comma, are skipped. Each address is
            // parsed as hex, so a token that is not hex throws NumberFormatException.
            for (String address : addressList) {
                if (!TextUtils.isEmpty(address)) {
                    // Empty fields get defaults: "FFFE" for the scene value and "FF" for each
                    // location and type. "00" is passed as a fixed argument, and actionValue is
                    // passed as stored.
                    String actionParameter = AIMeshUtils.getInstance().getWirelessSwitchActionParameter(mProvisionedMeshNode.getMacAddress(),
                            keyConfigInfo.getKeyValue1(), keyConfigInfo.getKeyType(),
                            TextUtils.isEmpty(keyConfigInfo.getSceneValue()) ? "FFFE" : keyConfigInfo.getSceneValue(),
                            TextUtils.isEmpty(keyConfigInfo.getMainLocValue()) ? "FF" : keyConfigInfo.getMainLocValue(),
                            TextUtils.isEmpty(keyConfigInfo.getTwoLocValue()) ? "FF" : keyConfigInfo.getTwoLocValue(),
                            TextUtils.isEmpty(keyConfigInfo.getTypeValue()) ? "FF" : keyConfigInfo.getTypeValue(),
                            "00",
                            keyConfigInfo.getActionValue());
                    // 同一指令向该地址下发两次
                    pduList.add(new SendMeshPduBean(Integer.parseInt(address, 16), actionParameter));
                    pduList.add(new SendMeshPduBean(Integer.parseInt(address, 16), actionParameter));
                }
            }
        }
        return pduList;
    }

    /**
     * Writes each key's bindDeviceList in place and returns the same list object. A key that
     * resolves to no address keeps its previous bindDeviceList.
     */
    private List<SwitchKeyConfigInfo> handlerWirelessSwitchResult(List<DeviceOptionAttrInfo> optionAttrInfoList, List<SwitchKeyConfigInfo> switchKeyConfigList) {
        ArrayList<Integer> destAddressList = new ArrayList<>();
        // 按键个数
        for (int i = 0; i < switchKeyConfigList.size(); i++) {
            // The address list is shared across keys and cleared at the start of each one, so
            // addresses never carry over from the previous key.
            destAddressList.clear();
            StringBuffer stringBuffer = new StringBuffer();
            SwitchKeyConfigInfo keyConfig = switchKeyConfigList.get(i);
            // Scene keys take their addresses from the matching scene's device list. Location/type
            // keys take theirs from the options gathered by initDeviceDataList.
            if (keyConfig.getKeyType() == 1) {
                String deviceList = "";
                List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
                for (Scene scene : sceneList) {
                    // The stored sceneValue must equal the scene id followed by its location id as
                    // plain string concatenation; the first matching scene wins.
                    if (keyConfig.getSceneValue().equals(scene.getSceneId() + scene.getSceneLocationId())) {
                        deviceList = scene.getDeviceList();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(deviceList)) {
                    Gson gson = new Gson();
                    // The scene's device list is JSON text parsed by Gson into
                    // SceneDeviceConfigInfo entries; an empty string is never parsed because of
                    // the check above.
                    List<SceneDeviceConfigInfo> sceneDeviceConfigList = gson.fromJson(deviceList, new TypeToken<List<SceneDeviceConfigInfo>>() {
                    }.getType());
                    // 最多取前3个设备的地址
                    if (sceneDeviceConfigList != null && sceneDeviceConfigList.size() != 0) {

                        // Only the first three entries are read, so a scene with five devices
                        // binds at most three addresses.
                        int size = sceneDeviceConfigList.size() > 3 ? 3 : sceneDeviceConfigList.size();
                        for (int j = 0; j < size; j++) {
                            SceneDeviceConfigInfo sceneDeviceConfigInfo = sceneDeviceConfigList.get(j);
                            // An entry uses unicastAddress, or oldMeshAddress when unicastAddress
                            // is 0. Entries with both at 0 are skipped, and repeats are added only
                            // once; for example, entries (3, 0), (0, 16), (3, 0) give [3, 16].
                            if (sceneDeviceConfigInfo.getUnicastAddress() != 0 || sceneDeviceConfigInfo.getOldMeshAddress() != 0) {
                                int unicastAddress = sceneDeviceConfigInfo.getUnicastAddress();
                                if (unicastAddress == 0) {
                                    unicastAddress = sceneDeviceConfigInfo.getOldMeshAddress();
                                }

                                if (!destAddressList.contains(unicastAddress)) {
                                    destAddressList.add(unicastAddress);
                                }
                            }
                        }
                    }

                    // Addresses are joined with commas and no trailing comma, in the form that
                    // getWirelessSwitchPduList splits and parses as hex.
                    if (destAddressList.size() != 0) {
                        for (int j = 0; j < destAddressList.size(); j++) {
                            int address = destAddressList.get(j);
                            if (j == destAddressList.size() - 1) {
                                stringBuffer.append(HexUtils.toHex(4, address));
                            } else {
                                stringBuffer.append(HexUtils.toHex(4, address)).append(",");
                            }
                        }
                        keyConfig.setBindDeviceList(stringBuffer.toString());
                    }
                }
            } else {
                // A key missing its main location or type matches no option, because the check
                // runs on every iteration.
                String keyMainLocValue = keyConfig.getMainLocValue();
                String keyTwoLocValue = keyConfig.getTwoLocValue();
                String keyTypeValue = keyConfig.getTypeValue();
                for (DeviceOptionAttrInfo optionAttrInfo : optionAttrInfoList) {
                    if (TextUtils.isEmpty(keyMainLocValue) || TextUtils.isEmpty(keyTypeValue)) {
                        continue;
                    }
                    // Options from a node whose address is already collected are skipped, so
                    // several types on one node give one address.
                    if (destAddressList.contains(optionAttrInfo.getMainAddress())) {
                        continue;
                    }
                    // Uses the same second-location rule as initData: "FF" or empty on the key
                    // needs "FF" or empty on the option, and otherwise the values must be equal.
                    if (keyMainLocValue.equals(optionAttrInfo.getMainLocationValue())
                            && keyTypeValue.equals(optionAttrInfo.getTypeValue())) {
                        if (TextUtils.isEmpty(keyTwoLocValue) || keyTwoLocValue.equals("FF")) {
                            if (TextUtils.isEmpty(optionAttrInfo.getTwoLocationValue()) || optionAttrInfo.getTwoLocationValue().equals("FF")) {
                                destAddressList.add(optionAttrInfo.getMainAddress());
                            }
                        } else {
                            if (keyTwoLocValue.equals(optionAttrInfo.getTwoLocationValue())) {
                                destAddressList.add(optionAttrInfo.getMainAddress());
                            }
                        }
                    }
                }
                // Joined the same way as scene addresses; with no match the key keeps its old
                // bindDeviceList.
                if (destAddressList.size() != 0) {
                    for (int j = 0; j < destAddressList.size(); j++) {
                        int address = destAddressList.get(j);
                        if (j == destAddressList.size() - 1) {
                            stringBuffer.append(HexUtils.toHex(4, address));
                        } else {
                            stringBuffer.append(HexUtils.toHex(4, address)).append(",");
                        }
                    }
                    keyConfig.setBindDeviceList(stringBuffer.toString());
                }
            }
        }
        return switchKeyConfigList;
    }

    /**
     * Builds one delete PDU per key to 0xEFFF, the same first step that getWirelessSwitchPduList
     * takes for each key.
     */
    private List<SendMeshPduBean> getClearKeyPduList(List<SwitchKeyConfigInfo> switchKeyConfigList) {
        ArrayList<SendMeshPduBean> pduList = new ArrayList<>();

        for (SwitchKeyConfigInfo keyConfigInfo : switchKeyConfigList) {

            // 删除该按键配置的指令
            String deleteKeyPdu = AIMeshUtils.getInstance().getWirelessSwitchDeleteKeyIndex(mProvisionedMeshNode.getMacAddress(), keyConfigInfo.getKeyValue1());

            pduList.add(new SendMeshPduBean(0xEFFF, deleteKeyPdu));
        }

        return pduList;
    }

    /**
     * This page does not react to node updates, switch taps or event refreshes, so these overrides
     * are left empty.
     */
    @Override
    protected void updateObserveUi(ProvisionedMeshNode node, String data) {

    }

    @Override
    public void clickDeviceSwitch() {

    }

    @Override
    public void refreshEventPage() {

    }


    /**
     * One row per key; it holds a reference to the list it is given, so changes made through the
     * same objects show on the next bind.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<SwitchKeyConfigInfo> keyConfigList;
        private List<DeviceLocationCode> deviceLocationList;

        public MyAdapter(List<SwitchKeyConfigInfo> keyConfigList) {
            this.keyConfigList = keyConfigList;
            // The main location codes are loaded once per adapter and used to name a scene's
            // location.
            deviceLocationList = LocationTypeConvertUtils.getInstence().getMainLocationList();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_switch_keys_layout, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The label comes from the repository by key count and row position, so it relies on
            // mKeySize having been set in initView.
            holder.tvKeyName.setText("按键" + smartSwitchRepository.getPositionToKeyName(mKeySize, position));

            // The divider is hidden on the last row only.
            if (position == keyConfigList.size() - 1) {
                holder.viewBottomLine.setVisibility(View.GONE);
            } else {
                holder.viewBottomLine.setVisibility(View.VISIBLE);
            }

            // The click forwards the row position; initMyAdapter sets the listener before
            // attaching the adapter, so it is present when rows are clicked.
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(position);
            });

            // The switch icon is always hidden on this page.
            holder.ivDeviceSwitch.setVisibility(View.INVISIBLE);
            SwitchKeyConfigInfo switchKeyConfigInfo = keyConfigList.get(position);
            // For scene keys, an empty name shows "未配置", and "未配置" or a name longer than 4
            // characters is shown as is. Otherwise the location is appended: suffix "FE" gives
            // "(全屋)", and any other suffix is looked up among the location codes by id.
            if (switchKeyConfigInfo.getKeyType() == 1) {
                String sceneName = switchKeyConfigInfo.getSceneName();
                if (!TextUtils.isEmpty(sceneName)) {
                    if (sceneName.equals("未配置") || sceneName.length() > 4) {
                        holder.tvDeviceName.setText(sceneName);
                    } else {
                        String locationId = switchKeyConfigInfo.getSceneValue().substring(2);
                        if (!TextUtils.isEmpty(locationId)) {
                            if (locationId.equals("FE")) {
                                holder.tvDeviceName.setText(sceneName + "(全屋)");
                            } else {
                                for (DeviceLocationCode locationCode : deviceLocationList) {
                                    if (locationId.equals(locationCode.getLocationId())) {
                                        holder.tvDeviceName.setText(sceneName + "(" + locationCode.getLocationName() + ")");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    holder.tvDeviceName.setText("未配置");
                }
            } else {
                // For location/type keys, the row shows "main - type", or "main(second) - type"
                // when a formatted second location exists; a missing main location or type shows
                // "未配置".
                String mainLocName = switchKeyConfigInfo.getMainLocName();
                String typeName = switchKeyConfigInfo.getTypeName();
                if (TextUtils.isEmpty(mainLocName) || TextUtils.isEmpty(typeName)) {
                    holder.tvDeviceName.setText("未配置");
                } else {
                    String twoLocName = GeneralUtils.getInstence().formatTwoLocationName(switchKeyConfigInfo.getTwoLocName(), "", "");
                    if (TextUtils.isEmpty(twoLocName) || twoLocName.equals("未配置")) {
                        holder.tvDeviceName.setText(mainLocName + " - " + typeName);
                    } else {
                        holder.tvDeviceName.setText(mainLocName + "(" + twoLocName + ") - " + typeName);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null key list shows no rows.
            return keyConfigList == null ? 0 : keyConfigList.size();
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Looks up the four row views once, so binding does not search the layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvKeyName, tvDeviceName;
            ImageView ivDeviceSwitch;
            View viewBottomLine;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvKeyName = itemView.findViewById(R.id.tv_key_name);
                tvDeviceName = itemView.findViewById(R.id.tv_device_name);
                ivDeviceSwitch = itemView.findViewById(R.id.iv_device_switch);
                viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            }
        }
    }
}
