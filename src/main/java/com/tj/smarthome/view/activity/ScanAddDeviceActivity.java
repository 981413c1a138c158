/*
 * Scans a device QR code with the HMS scan kit and adds the wireless switch it describes to the
 * mesh node list, after checking or requesting camera permission. onActivityResult reads the
 * serial number and MAC from the code's JSON, normalises the MAC and derives a product id and a
 * name-based UUID. handlerScanResult builds a new ProvisionedMeshNode, rejects a MAC that is
 * already listed, and collects location and device-type options from the existing nodes for
 * DialogWirelessSwitchAdd. When the dialog is confirmed, handlerWirelessSwitchResult fills each
 * key's bound addresses and getWirelessSwitchPduList turns them into PDUs.
 * sendWirelessSwitchResult sends those PDUs on a background thread and saves the node, and most
 * paths then finish the activity.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.databinding.ActivityScanAddDeviceBinding;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.DialogWirelessSwitchAdd;
import com.tj.smarthome.viewmodels.myviewmodel.MainMineViewModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class ScanAddDeviceActivity extends Hilt_ScanAddDeviceActivity {

    /**
     * Assigned in getViewBinding; the permission-cancel path uses it to show tvPermTip.
     */
    private ActivityScanAddDeviceBinding mBinding;
    /**
     * Created in initData. The scan is launched from there, so this is set before
     * handlerScanResult can use it.
     */
    private SmartSwitchRepository smartSwitchRepository;
    /**
     * Supplies the mesh network, the current node list, the proxy-connection state and the PDU
     * sender that the scan flow depends on.
     */
    private MainMineViewModel mViewModel;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityScanAddDeviceBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(MainMineViewModel.class);
    }

    @Override
    protected void initData() {
        // Must be created before the scan starts, because handlerScanResult reads the key layout
        // from this repository.
        smartSwitchRepository = new SmartSwitchRepository();

        //先检查相机权限，检测有没有相机权限，需要检测是否拥有相机权限
        if (PermissionsUtil.getInstence().checkPermission(this, Manifest.permission.CAMERA)) {
            //开启相机扫描
            HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                    .setViewType(1)
                    .setErrorCheck(true)
                    .create();

            // 调用startScan接口，即可启动扫描
            ScanUtil.startScan(this, 10100, options);

        } else {
            //请求摄像头权限弹窗
            new CommonAllDialog.Builder(this)
                    .setTitleContent("相机权限")
                    .setDescContent("扫描设备二维码需要开启相机权限,，没有相机权限无法使用相机扫描二维码")
                    .setLeftButtonText("暂不开启").setRightButtonText("开启权限")
                    .setOnConfirmListener(() -> {
                        // Requests the permission at runtime and starts the scan only if it is
                        // granted; otherwise it opens the settings page.
                        openCameraPermissions();
                    }).setOnCancelListener(() -> {
                        // Declining leaves the activity open and shows a tip instead of scanning.
                        mBinding.tvPermTip.setVisibility(View.VISIBLE);
                    }).build();
        }

    }

    private void openCameraPermissions() {
        PermissionsUtil.getInstence().checkAndRequestPermission(this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int rest) {
                // A result of 101 is treated as granted and starts a scan with the same options
                // and request code 10100 as initData, so onActivityResult handles both paths the
                // same way.
                if (rest == 101) {
                    //开启相机扫描
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                            .setViewType(1)
                            .setErrorCheck(true)
                            .create();

                    // 调用startScan接口，即可启动扫描
                    ScanUtil.startScan(ScanAddDeviceActivity.this, 10100, options);
                } else {
                    //去设置页面开启权限
                    OpenSettingUtil.openSettingPage(ScanAddDeviceActivity.this, 0);
                }
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 处理扫描二维码
     */
    private void handlerScanResult(UUID deviceUUID, String pid, String mac, String sn) {
        //判断产品名称，判断图片
        String productName = ProductTypeCode.getProductName(pid);

        //创建默认的MeshNode对象
        ProvisionedMeshNode meshNode = new ProvisionedMeshNode();
        // The MAC arrives here uppercase and colon-separated (see onActivityResult), and it is the
        // key for the duplicate check below.
        meshNode.setMacAddress(mac);
        meshNode.setTitleName(productName);
        String newMac = mac.replaceAll(":", "");
        // The BLE name is "AM", then the pid, then the last four hex digits of the MAC without
        // colons; e.g. pid "P1" and MAC "A1:B2:C3:D4:E5:F6" give "AMP1E5F6".
        String bleName = "AM" + pid + newMac.substring(newMac.length() - 4);
        meshNode.setBleName(bleName);
        meshNode.setProductId(pid);
        meshNode.setUuid(deviceUUID.toString().toUpperCase());
        // A new switch starts with its second location set to "FF" and labelled as not configured.
        meshNode.setTwoLocValue("FF");
        meshNode.setTwoLocName("未配置");
        // The scene list is passed to the dialog, so scene keys can be chosen from the existing
        // scenes.
        List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
        //获取所有已经添加的设备
        List<ProvisionedMeshNode> nodeList = mViewModel.getNodeListLiveData().getValue();
        //先判断扫描的设备是否已经被添加过了，判断对应的地址
        List<DeviceOptionAttrInfo> deviceList = new ArrayList<>();
        // Main locations with no duplicate names (checked with isContainName), offered as floor
        // choices in the dialog.
        List<DeviceOptionNameInfo> floorList = new ArrayList<>();
        // One pass does two jobs: it rejects a duplicate MAC and collects options. Options
        // gathered before a duplicate is found are discarded by the return.
        for (ProvisionedMeshNode node : nodeList) {
            //如果当前扫描的设备之前存在，提示用户
            if (mac.equalsIgnoreCase(node.getMacAddress())) {
                // The MAC comparison ignores case. A duplicate stops the flow, and confirming the
                // dialog closes the activity.
                new CommonAllDialog.Builder(this).setDescContent("该无线开关在列表中已存在，请勿重复添加")
                        .setIsSingleButton(true).setOnConfirmListener(this::finish).build();
                return;
            }
            // Each node lands in one of four branches: skipped product types, ids starting with
            // 4153030 (per-key data), linptech wireless switches (location only), and all other
            // devices (per-type data).
            String nodePid = node.getProductId();
            //过滤窗帘、空调插座和VRF空调控制器，不做处理
            if (nodePid.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId()) ||
                    nodePid.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
                    nodePid.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                continue;
            }

            //产品ID以4153030开头的做过滤处理，只获取按键的位置信息，数据信息
            if (nodePid.startsWith("4153030")) {
                //获取地址对应的列表
                List<SwitchKeyConfigInfo> configList = node.getSwitchKeyConfigList();
                // A node with no key configuration adds neither its location nor any options.
                if (configList == null || configList.size() == 0) {
                    continue;
                }
                // The node's own main location is added even if none of its keys turns out to be
                // usable.
                if (!LocationTypeConvertUtils.getInstence().isContainName(floorList, node.getMainLocName())) {
                    //不存在主位置信息就需要存储当前位置信息
                    floorList.add(new DeviceOptionNameInfo(node.getMainLocName(), node.getMainLocValue()));
                }
                for (SwitchKeyConfigInfo config : configList) {
                    //获取按键的主位置名称
                    String mainName = config.getMainLocName();
                    //获取类型名称
                    String typeName = config.getTypeName();
                    //判断如果主位置不存在或者没有配置，直接过滤
                    if (TextUtils.isEmpty(mainName) || mainName.equals("未配置")) {
                        continue;
                    }
                    //如果位置类型为空，直接过滤
                    if (TextUtils.isEmpty(typeName)) {
                        continue;
                    }
                    // Entries built from key configuration are created with false and carry the
                    // key's child address; entries from device types below use true and carry only
                    // the node address.
                    DeviceOptionAttrInfo info = new DeviceOptionAttrInfo(false);
                    info.setMainAddress(node.getUnicastAddress());
                    info.setChildAddress(config.getUnicastAddress());
                    info.setMainLocationName(mainName);
                    info.setMainLocationValue(config.getMainLocValue());
                    info.setTwoLocationName(config.getTwoLocName());
                    info.setTwoLocationValue(config.getTwoLocValue());
                    info.setTypeName(typeName);
                    info.setTypeValue(config.getTypeValue());
                    deviceList.add(info);
                    if (!LocationTypeConvertUtils.getInstence().isContainName(floorList, mainName)) {
                        //不存在主位置信息就需要存储当前位置信息
                        floorList.add(new DeviceOptionNameInfo(mainName, config.getMainLocValue()));
                    }
                }
                // The 4153030 nodes never reach the generic device-type handling below.
                continue;
            }
            //无线开关只获取已配置的主位置信息
            if (GeneralUtils.getInstence().isLinptechWirelessSwitch(nodePid)) {
                // Wireless switches only add a floor choice. They add no device options, so they
                // cannot be binding targets.
                String mainLocationName = node.getMainLocName();
                if (!TextUtils.isEmpty(mainLocationName) && !mainLocationName.equals("未配置")) {
                    if (!LocationTypeConvertUtils.getInstence().isContainName(floorList, mainLocationName)) {
                        //不存在主位置信息就需要存储当前位置信息
                        floorList.add(new DeviceOptionNameInfo(mainLocationName, node.getMainLocValue()));
                    }
                }
                continue;
            }
            // Other devices need a configured main location; if it is empty or "未配置", the node
            // adds neither options nor a floor.
            String mainName = node.getMainLocName();
            if (TextUtils.isEmpty(mainName) || mainName.equals("未配置")) {
                //如果主位置不存在或者未配置就过滤
                continue;
            }
            List<NodeTypeInfo> typeList = node.getDeviceTypeList();
            if (typeList == null || typeList.size() == 0) {
                continue;
            }

            for (NodeTypeInfo config : typeList) {
                if (TextUtils.isEmpty(config.getTypeName())) {
                    continue;
                }
                // One option per named device type, all sharing the node's location values, so a
                // node with several types appears several times under the same main address.
                DeviceOptionAttrInfo info = new DeviceOptionAttrInfo(true);
                info.setMainAddress(node.getUnicastAddress());
                info.setMainLocationName(mainName);
                info.setMainLocationValue(node.getMainLocValue());
                info.setTwoLocationName(node.getTwoLocName());
                info.setTwoLocationValue(node.getTwoLocValue());
                info.setTypeName(config.getTypeName());
                info.setTypeValue(config.getTypeValue());
                deviceList.add(info);
            }
            //判断位置数据列表是否存在该位置信息，如果不存在就添加
            if (!LocationTypeConvertUtils.getInstence().isContainName(floorList, mainName)) {
                //不存在主位置信息就需要存储当前位置信息
                floorList.add(new DeviceOptionNameInfo(mainName, node.getMainLocValue()));
            }
        }

        //创建及配置的数据信息
        int[] keyValueArr = smartSwitchRepository.getLinptechWirelessSwitchKeyArr(pid);
        // One config per physical key, numbered from 1, with keyValue1 taken from the repository's
        // array; e.g. an array of length 3 gives configs 1, 2 and 3.
        List<SwitchKeyConfigInfo> configList = new ArrayList<>();
        for (int i = 0; i < keyValueArr.length; i++) {
            SwitchKeyConfigInfo configInfo = new SwitchKeyConfigInfo(i + 1);
            configInfo.setKeyValue1(keyValueArr[i]);
            configList.add(configInfo);
        }

        //判断是否连接了代理节点
        if (mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue()) {
            //需要配置数据
            if (floorList.isEmpty() || deviceList.isEmpty()) {
                //没有数据，提示用户先去完善设备的位置信息和设备类型
                new CommonAllDialog.Builder(this)
                        .setDescContent("设备列表中的设备还没有完成配置[位置/类型]信息，请先完成设备信息配置")
                        .setIsSingleButton(true)
                        .setOnConfirmListener(this::finish).build();
                // Without any location or device option there is nothing to bind, so the dialog is
                // not shown and the activity closes on confirm.
                return;
            }

            //弹出配置弹窗
            DialogWirelessSwitchAdd.newInstance(configList, sceneList, floorList, deviceList, new DialogWirelessSwitchAdd.DialogWirelessSwitchAddListener() {
                // The proxy check is repeated on confirm because the connection can drop while the
                // dialog is open.
                @Override
                public void onConfirmed(String mainLocationName, String mainLocationValue, List<SwitchKeyConfigInfo> configList) {
                    //点击配置，需要先对数据进行处理
                    List<SwitchKeyConfigInfo> newList = handlerWirelessSwitchResult(deviceList, configList);
                    if (mViewModel.isConnectedToProxy().getValue() != null && mViewModel.isConnectedToProxy().getValue()) {
                        //添加到无线开关表中
                        sendWirelessSwitchResult(mainLocationName, mainLocationValue, meshNode, newList);
                    } else {
                        //提示用户代理节点断开连接，提示用户先连接代理设备再配置无线开关
                        new CommonAllDialog.Builder(ScanAddDeviceActivity.this)
                                .setDescContent("检测到您当前没有连接可被控制的设备，请先连接设备在进行操作")
                                .setIsSingleButton(true).
                                setOnConfirmListener(ScanAddDeviceActivity.this::finish).build();
                    }
                }

                @Override
                public void onCancelled() {
                    //点击取消直接退出
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Closes the activity 200 ms after the dialog is cancelled.
                    handler.postDelayed(ScanAddDeviceActivity.this::finish, 200);
                }

                @Override
                public void onDismissListener(DialogInterface dialog) {

                }
            }).show(getSupportFragmentManager(), "key0");
        } else {
            //提示用户代理节点断开连接，提示用户先连接代理设备再配置无线开关
            new CommonAllDialog.Builder(this)
                    .setDescContent("检测到您当前没有连接可被控制的设备，请先连接设备在进行操作")
                    .setIsSingleButton(true).setOnConfirmListener(this::finish).build();
        }


    }

    /**
     * 发送协议配置到无线开关表，更新相关数据
     */
    private void sendWirelessSwitchResult(String locationName, String locationValue, ProvisionedMeshNode node, List<SwitchKeyConfigInfo> configList) {
        //发送路由表数据
        List<SendMeshPduBean> dataList = getWirelessSwitchPduList(node, configList);
        // An empty list means no commands were built, so nothing is sent and the activity stays
        // open.
        if (!dataList.isEmpty()) {
            // The second argument to showLoading is the number of PDUs plus ten.
            int size = dataList.size() + 10;
            showLoading("配置中...", size);
            // The chosen location is written to the node before sending, and the node is stored
            // only if sending succeeds.
            node.setMainLocName(locationName);
            node.setMainLocValue(locationValue);
            //启动线程池
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    // The result is true if at least one PDU was sent; later failures do not reset
                    // it.
                    boolean success = false;
                    for (SendMeshPduBean pduBean : dataList) {
                        // Runs off the main thread; each PDU goes to its own unicast address.
                        boolean isSendSuccess = mViewModel.createUnicastMeshPdu(pduBean.getUnicastAddress(), pduBean.getPduData());
                        if (isSendSuccess) {
                            //发送成功后等待再发下一条
                            Thread.sleep(500);
                            success = true;
                        }
                    }
                    return success;
                }

                @Override
                public void onSuccess(Boolean result) {
                    // onSuccess runs on the main thread under ThreadUtils, so the UI and
                    // view-model calls here are on that thread.
                    if (result != null && result) {
                        showSuccess();
                        //配置成功，刷新数据
                        //需要先将配置信息存储到数据库中。
                        node.setSwitchKeyConfigList(configList);
                        mViewModel.getMeshManagerApi().addMeshNode(node);
                        mViewModel.addOrUpdateSwitchConfig(node);
                        //更新手机端的设备信息
                        mViewModel.updatePhoneDeviceInfo();
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Success and failure both close the activity after 700 ms, which leaves
                        // the result indicator visible briefly.
                        handler.postDelayed(ScanAddDeviceActivity.this::finish, 700);
                    } else {
                        showFail();
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(ScanAddDeviceActivity.this::finish, 700);
                    }
                }
            });
        } else {
            ToastUtils.show("数据为空，配置失败");
        }
    }

    /**
     * 构建无线开关发送数据
     */
    private List<SendMeshPduBean> getWirelessSwitchPduList(ProvisionedMeshNode meshNode, List<SwitchKeyConfigInfo> configList) {
        // For each key, in order: one delete command, then the action commands for its bound
        // devices.
        List<SendMeshPduBean> dataList = new ArrayList<>();
        for (SwitchKeyConfigInfo config : configList) {
            //先获取删除的命令
            String deleteComd = AIMeshUtils.getInstance().getWirelessSwitchDeleteKeyIndex(meshNode.getMacAddress(), config.getKeyValue1());
            // The delete command is queued for every key, even one with no bound devices, and is
            // addressed to 0xEFFF rather than to a device.
            dataList.add(new SendMeshPduBean(0xEFFF, deleteComd));
            //获取对应的设备
            String devList = config.getBindDeviceList();
            // bindDeviceList is the comma-separated hex address string built by
            // handlerWirelessSwitchResult.
            if (TextUtils.isEmpty(devList)) {
                //没有绑定设备，只发送删除命令
                continue;
            }
            String[] devArr = devList.split(",");
            for (String address : devArr) {
                if (TextUtils.isEmpty(address)) {
                    continue;
                }
                // Empty scene, location or type values are replaced with fixed defaults ("FFFE"
                // for the scene, "FF" for the others) before the parameter is built.
                String actionData = AIMeshUtils.getInstance().getWirelessSwitchActionParameter(meshNode.getMacAddress(),
                        config.getKeyValue1(),
                        config.getKeyType(),
                        TextUtils.isEmpty(config.getSceneValue()) ? "FFFE" : config.getSceneValue(),
                        TextUtils.isEmpty(config.getMainLocValue()) ? "FF" : config.getMainLocValue(),
                        TextUtils.isEmpty(config.getTwoLocValue()) ? "FF" : config.getTwoLocValue(),
                        TextUtils.isEmpty(config.getTypeValue()) ? "FF" : config.getTypeValue(),
                        "00",
                        config.getActionValue());
                // Each address is parsed as hex, so a non-hex entry throws NumberFormatException.
                // The same action PDU is added twice, so each bound device is sent it twice.
                dataList.add(new SendMeshPduBean(Integer.parseInt(address, 16), actionData));
                dataList.add(new SendMeshPduBean(Integer.parseInt(address, 16), actionData));
            }
        }
        // Example: two keys, where key 1 has "0012,0034" and key 2 has none, give 1 + 2×2 + 1 = 6
        // PDUs.
        return dataList;
    }

    /**
     * 处理无线开关配置信息，获取设备地址,重新赋值新的数据
     */
    private List<SwitchKeyConfigInfo> handlerWirelessSwitchResult(List<DeviceOptionAttrInfo> deviceList, List<SwitchKeyConfigInfo> configList) {
        //循环遍历key对应的数据
        List<Integer> bindList = new ArrayList<>();
        // bindList is shared by all keys and cleared at the start of each one, so addresses never
        // carry over from one key to the next.
        for (int i = 0; i < configList.size(); i++) {
            bindList.clear();
            //绑定设备字符串
            StringBuffer sBuffer = new StringBuffer();
            //获取每条对应的数据
            SwitchKeyConfigInfo config = configList.get(i);
            //按键类型，1=场景类型
            if (config.getKeyType() == 1) {
                //判断如果是场景情况下，需要查找用户是否已经配置了设备列表
                List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
                // Holds the device-list JSON of the scene whose id and location id, joined as a
                // string, equal the key's scene value.
                String scedodings = "";
                for (Scene scene : sceneList) {
                    //场景ID与场景位置ID组成的标识
                    String sTag = scene.getSceneId() + scene.getSceneLocationId();
                    if (!config.getSceneValue().equals(sTag)) {
                        continue;
                    }
                    scedodings = scene.getDeviceList();
                    break;
                }
                // If no scene matches, or the matched scene has no devices, the key is left as it
                // was.
                if (TextUtils.isEmpty(scedodings)) {
                    continue;
                }
                //判断获取到的设备是否存在
                List<SceneDeviceConfigInfo> sceneDeviceList = new Gson().fromJson(scedodings, new TypeToken<List<SceneDeviceConfigInfo>>() {
                }.getType());
                //如果为空，直接过滤
                if (sceneDeviceList == null || sceneDeviceList.size() == 0) {
                    //没有获取到对应设备列表
                } else {
                    // At most the first three scene devices are used; e.g. five devices bind only
                    // the first three.
                    int length = sceneDeviceList.size() > 3 ? 3 : sceneDeviceList.size();
                    for (int j = 0; j < length; j++) {
                        SceneDeviceConfigInfo configInfo = sceneDeviceList.get(j);
                        // A device with no unicast address and no old mesh address is skipped; if
                        // only the unicast address is 0, the old mesh address is used.
                        if (configInfo.getUnicastAddress() == 0 && configInfo.getOldMeshAddress() == 0) {
                            continue;
                        }
                        //执行循环将所有设备遍历出来，并且判断是否已经存在，不存在才添加
                        int address = configInfo.getUnicastAddress();
                        if (address == 0) {
                            address = configInfo.getOldMeshAddress();
                        }
                        if (!bindList.contains(address)) {
                            //不存在才添加
                            bindList.add(address);
                        }
                    }
                }
                // If no address was found, setBindDeviceList is not called, so any existing value
                // is kept.
                if (bindList.size() != 0) {
                    for (int j = 0; j < bindList.size(); j++) {
                        int address = bindList.get(j);
                        if (j == bindList.size() - 1) {
                            // Addresses are joined with commas and there is no comma after the
                            // last one, e.g. three addresses give two commas.
                            sBuffer.append(HexUtils.toHex(4, address));
                        } else {
                            sBuffer.append(HexUtils.toHex(4, address)).append(",");
                        }
                    }
                    //进行绑定
                    config.setBindDeviceList(sBuffer.toString());
                }
            } else {
                //主位置信息
                String mainLocationValue = config.getMainLocValue();
                //副位置信息
                String twoLocationValue = config.getTwoLocValue();
                //设备类型
                String typeValue = config.getTypeValue();
                //通过主位置和设备类型来过滤设备类型
                for (DeviceOptionAttrInfo infoAttr : deviceList) {
                    //判断如果主位置或类型为空直接过滤
                    if (TextUtils.isEmpty(mainLocationValue) || TextUtils.isEmpty(typeValue)) {
                        // With an empty main location or type on the key, no option matches and
                        // the key is not bound.
                        continue;
                    }
                    // Options share a main address when a node has several types, so this check
                    // binds each node only once.
                    if (bindList.contains(infoAttr.getMainAddress())) {
                        continue;
                    }
                    if (!mainLocationValue.equals(infoAttr.getMainLocationValue())) {
                        continue;
                    }
                    if (!typeValue.equals(infoAttr.getTypeValue())) {
                        continue;
                    }
                    //判断副位置
                    if (twoLocationValue.equals("FF")) {
                        //等于0xFF，需要将设备的0xFF也存入
                        if (TextUtils.isEmpty(infoAttr.getTwoLocationValue()) || infoAttr.getTwoLocationValue().equals("FF")) {
                            bindList.add(infoAttr.getMainAddress());
                        }
                    } else {
                        if (twoLocationValue.equals(infoAttr.getTwoLocationValue())) {
                            bindList.add(infoAttr.getMainAddress());
                        }
                    }
                }
                // Same joining as for scene keys; again, an empty result leaves the earlier bind
                // list in place.
                if (bindList.size() != 0) {
                    for (int j = 0; j < bindList.size(); j++) {
                        int address = bindList.get(j);
                        if (j == bindList.size() - 1) {
                            sBuffer.append(HexUtils.toHex(4, address));
                        } else {
                            sBuffer.append(HexUtils.toHex(4, address)).append(",");
                        }
                    }
                    //进行绑定
                    config.setBindDeviceList(sBuffer.toString());
                }
            }

        }
        return configList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10100 is the request code passed to startScan; any other request code closes the
        // activity.
        if (requestCode == 10100) {
            //解析扫描的二维码信息
            if (null != data) {
                int scanCode = data.getIntExtra("SCAN_RESULT_CODE", 0);
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                // The scan is used only when a result object is present and SCAN_RESULT_CODE is 0;
                // otherwise the activity closes.
                if (obj != null && scanCode == 0) {
                    HmsScan hmsScan = (HmsScan) obj;
                    String code = hmsScan.getOriginalValue();
                    try {
                        JSONObject object = new JSONObject(code);
                        String sn = object.optString("sn");
                        // "MAC" is read first and "mac" is the fallback; both are uppercased, and
                        // a missing key gives an empty string.
                        String mac = object.optString("MAC").toUpperCase();
                        if (TextUtils.isEmpty(mac)) {
                            mac = object.optString("mac").toUpperCase();
                        }

                        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(mac)) {
                            ToastUtils.show("二维码无效");
                            finish();
                            return;
                        }
                        //字符串添加分割符
                        if (!mac.contains(":")) {
                            if (mac.length() < 12) {
                                ToastUtils.show("二维码无效");
                                finish();
                                return;
                            }
                            mac = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" +
                                    mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
                        }
                        // The pid is the uppercased part of the serial number before the first
                        // "-", e.g. "ab12-0001" gives "AB12"; with no "-" the whole serial is
                        // used.
                        String pid = sn.split("-")[0].toUpperCase();
                        // 根据Mac地址算出设备Uuid
                        UUID deviceUUID = UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.UTF_8));
                        //启动判断与操作
                        handlerScanResult(deviceUUID, pid, mac, sn);

                    } catch (JSONException e) {
                        // Text that is not a JSON object is rejected the same way as a code with
                        // missing fields.
                        ToastUtils.show("二维码无效");
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


}
