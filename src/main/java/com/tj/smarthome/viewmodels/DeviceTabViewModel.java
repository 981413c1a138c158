/*
 * Builds the device list shown for a selected tab, and sends queued mesh PDUs one at a time,
 * waiting for each reply. filterTabInDevicelist reads the provisioned node list on a pool thread,
 * adds switch-key children and air-conditioner panels, drops repeated lamp titles, sorts the
 * result and posts it to showDevicesLiveData. sendPduData or sendPduListData fills myPduList,
 * registers the BLE listener and calls handlerNextMessage. Each reply in handlerReceiveResult, or
 * a second 1500 ms timeout in requestTimeoutFail, moves sendPduIndex on and sends the next PDU.
 * Replies become a shared ResultInfo tagged with selectItemPosition and are posted to
 * aimeshMessageLiveData; handlerReceiveResult, requestTimeoutFail and the timer task all lock this
 * instance.
 */
package com.tj.smarthome.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.HomeDeviceDataInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class DeviceTabViewModel extends BaseViewModel {

    /**
     * Holds the last posted list. createHomeDeviceDataInfo and createChildDeviceDataInfo look up
     * entries in it, so a rebuild reuses and mutates the same HomeDeviceDataInfo objects rather
     * than making new ones.
     */
    private MutableLiveData<List<HomeDeviceDataInfo>> showDevicesLiveData = new MutableLiveData<>();

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Only 0 and 1 occur: requestTimeoutFail sets 1 on a first timeout, and every reply or move to
     * the next PDU sets it back to 0.
     */
    private int retryCount = 0;//等待最终结果重试次数，最多一次
    /**
     * Index into myPduList of the PDU now awaiting a reply; both send methods reset it to 0, and
     * it rises by one on each reply or abandoned timeout.
     */
    private int sendPduIndex = 0;
    /**
     * Send queue. handlerReceiveResult also reads its first element's parameter as the MAC name
     * when saving a child node's switch state, so replacing the queue changes which stored node is
     * updated.
     */
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    private SingleLiveEvent<ResultInfo> aimeshMessageLiveData = new SingleLiveEvent<>();
    /**
     * One instance is reused for every post: each reply overwrites position and switchStatus
     * before posting it again, so observers see whatever values the fields hold when the post is
     * delivered.
     */
    private ResultInfo resultInfo = new ResultInfo();
    /**
     * Stays -1 until setSelectItemPosition is called; it is copied into every posted ResultInfo,
     * so callers set it before sending to tie replies to a list row.
     */
    private int selectItemPosition = -1;
    /**
     * The send methods register this with mNrfMeshRepository and onCleared clears it; it forwards
     * each received message to handlerReceiveResult.
     */
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageDataBeanReceive) {
            handlerReceiveResult(meshMessageDataBeanReceive);
        }
    };

    private SmartSwitchRepository smartSwitchRepository;

    @Inject
    DeviceTabViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
        // Created here rather than injected; it supplies switch-key and panel titles and answers
        // the other-control queries.
        smartSwitchRepository = new SmartSwitchRepository();
    }

    /**
     * 处理收到的上报消息，通知界面刷新开关状态，然后继续发送下一条消息
     *
     * @param meshMessageDataBeanReceive
     */
    private synchronized void handlerReceiveResult(MeshMessageDataBean meshMessageDataBeanReceive) {
        // For code 00A0 the parameter length picks the format. With four characters, 0100 posts
        // switchStatus true, 0101 posts false, and any other value posts nothing. With six
        // characters, the first two are a hex address and the last two are the state.
        if (meshMessageDataBeanReceive.getCode().equals("00A0")) {
            String parameter = meshMessageDataBeanReceive.getParameter();
            if (!TextUtils.isEmpty(parameter)) {
                if (parameter.length() == 4) {
                    if (parameter.equals("0100")) {
                        resultInfo.position = this.selectItemPosition;
                        resultInfo.switchStatus = true;
                        aimeshMessageLiveData.postValue(resultInfo);
                    } else if (parameter.equals("0101")) {
                        resultInfo.position = this.selectItemPosition;
                        resultInfo.switchStatus = false;
                        aimeshMessageLiveData.postValue(resultInfo);
                    }
                } else if (parameter.length() == 6) {
                    //数据地址 + 状态
                    String dataAddress = parameter.substring(0, 2);
                    // The two middle characters are skipped. For 0A0100 the address is 0x0A = 10
                    // and the state 00 gives isOpen true; any other state gives false.
                    String switchStatus = parameter.substring(4);
                    // The address byte is parsed as hex.
                    int unicastAddress = Integer.parseInt(dataAddress, 16);
                    boolean isOpen = "00".equals(switchStatus);
                    resultInfo.position = this.selectItemPosition;
                    resultInfo.switchStatus = isOpen;
                    aimeshMessageLiveData.postValue(resultInfo);
                    //数据保存至数据库
                    if (myPduList.size() > 0) {
                        SendMeshPduBean sendMeshPduBean = myPduList.get(0);
                        String macName = sendMeshPduBean.getParameter();
                        if (!TextUtils.isEmpty(macName)) {
                            DbChildNodeInfo dbChildNodeInfo = mNrfMeshRepository.queryChildNodeInfo(macName, unicastAddress);
                            if (dbChildNodeInfo != null) {
                                dbChildNodeInfo.setSwitchStatus(isOpen);
                                mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                            }
                        }
                    }
                }
            }
        } else if (meshMessageDataBeanReceive.getSrcPort() == 1) {
            if (meshMessageDataBeanReceive.getCode().equals("05")) {
                String switchStatus = meshMessageDataBeanReceive.getParameter();
                if (!TextUtils.isEmpty(switchStatus) && switchStatus.length() == 2) {
                    boolean isOpen = "01".equals(switchStatus);
                    resultInfo.position = this.selectItemPosition;
                    resultInfo.switchStatus = isOpen;
                    aimeshMessageLiveData.postValue(resultInfo);
                }
            }
        } else if (meshMessageDataBeanReceive.getSrcPort() == 2) {
            if (meshMessageDataBeanReceive.getCode().equals("05")) {
                String switchStatus = meshMessageDataBeanReceive.getParameter();
                if (!TextUtils.isEmpty(switchStatus) && switchStatus.length() == 4) {
                    boolean isOpen = "01".equals(switchStatus.substring(2));
                    resultInfo.position = this.selectItemPosition;
                    resultInfo.switchStatus = isOpen;
                    aimeshMessageLiveData.postValue(resultInfo);
                }
            }
        }
        // Reached for every received message, matched or not, so any report ends the wait for the
        // current PDU and sends the next one.
        retryCount = 0;
        sendPduIndex++;
        handlerNextMessage();
    }

    /**
     * Replaces any pending queue with this single PDU and restarts at index 0. When the proxy
     * LiveData value is not TRUE (null counts as not connected), a toast is shown instead, and
     * neither the listener nor the send happens.
     */
    public void sendPduData(SendMeshPduBean sendMeshPduBean) {
        myPduList.clear();
        myPduList.add(sendMeshPduBean);
        sendPduIndex = 0;
        boolean isConnected = Boolean.TRUE.equals(isConnectedToProxy().getValue());
        if (isConnected) {
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            ToastUtils.show("设备未连接");
        }
    }

    /**
     * Same flow as sendPduData, but for a whole list. When connected, an empty list only registers
     * the listener, and handlerNextMessage then just resets the retry count and cancels the timer.
     */
    public void sendPduListData(List<SendMeshPduBean> pduList) {
        this.myPduList.clear();
        this.myPduList.addAll(pduList);
        sendPduIndex = 0;
        if (Boolean.TRUE.equals(isConnectedToProxy().getValue())) {
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        } else {
            ToastUtils.show("设备未连接");
        }
    }

    /**
     * Sends the PDU at sendPduIndex and arms the reply timer only if createUnicastMeshPdu returns
     * true. On false no new timer is armed, so this PDU stays current until a report arrives or
     * requestTimeoutFail is called.
     */
    private void handlerNextMessage() {
        if (sendPduIndex < myPduList.size()) {
            SendMeshPduBean sendMeshPduBean = myPduList.get(sendPduIndex);
            boolean result = createUnicastMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMeshPduBean.getPduData());
            if (result) {
                startWaitResultTimer();
            }
            return;
        }
        retryCount = 0;
        cancelTimerTask();
    }

    /**
     * The timer calls this with true. On the first timeout it sets retryCount to 1 and resends the
     * same PDU; a second timeout, or a call with false, resets the count and moves on. For
     * example, PDU 0 timing out twice is sent twice, and then PDU 1 is sent.
     */
    public synchronized void requestTimeoutFail(boolean setSwitchStatus) {
        if (retryCount == 0 && setSwitchStatus) {//进行重试
            retryCount = 1;
        } else {//重试一次依然失败或者接口调用失败
            retryCount = 0;
            sendPduIndex++;
        }
        // Cancelling first means a failed resend leaves no old timer running, while a successful
        // one arms a fresh timer in handlerNextMessage.
        cancelTimerTask();
        handlerNextMessage();
    }

    /**
     * Tab names are matched literally. 全屋 lists every node, and 未配置 lists nodes whose location
     * name is empty or 未配置. 中央空调 lists only VRF controllers, and any other name lists nodes whose
     * main location equals it. The node list is read when the pooled task runs, and the result is
     * published with postValue.
     */
    public void filterTabInDevicelist(final String itemTabName) {
        ThreadUtils.getCachedPool().execute(() -> {
            List<ProvisionedMeshNode> meshNodeList = (List) getNodeListLiveData().getValue();
            List<HomeDeviceDataInfo> showDeviceList = new ArrayList<>();
            ArrayList<String> lampNameList = new ArrayList<>();
            for (ProvisionedMeshNode meshNode : meshNodeList) {
                String key = meshNode.getMainLocName();
                if ("全屋".equals(itemTabName)) {//全屋列表的子设备对象,直接展示
                    HomeDeviceDataInfo homeDeviceDataInfo = getHomeDeviceDataInfo(meshNode);
                    showDeviceList.add(homeDeviceDataInfo);
                    // Nodes whose product id starts with 4153030 get their switch-key entries
                    // right after them. The empty tab name passed here makes
                    // getSwitchKeyConfigList keep keys from every location.
                    if (homeDeviceDataInfo.getProductId().startsWith("4153030")) {//按键子设备加在其后
                        List<HomeDeviceDataInfo> switchKeyList = getSwitchKeyConfigList(meshNode, "");
                        showDeviceList.addAll(switchKeyList);
                    }
                } else if ("未配置".equals(itemTabName)) {
                    HomeDeviceDataInfo homeDeviceDataInfo = getHomeDeviceDataInfo(meshNode);
                    if (TextUtils.isEmpty(key) || "未配置".equalsIgnoreCase(key)) {
                        showDeviceList.add(homeDeviceDataInfo);
                    }
                } else if ("中央空调".equals(itemTabName)) {
                    if (meshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                        HomeDeviceDataInfo homeDeviceDataInfo = getHomeDeviceDataInfo(meshNode);
                        showDeviceList.add(homeDeviceDataInfo);
                    }
                } else if (key != null && key.equals(itemTabName) && !"未配置".equals(itemTabName)) {//某个label属性分类
                    HomeDeviceDataInfo homeDeviceDataInfo = getHomeDeviceDataInfo(meshNode);
                    showDeviceList.add(homeDeviceDataInfo);
                    if (homeDeviceDataInfo.getProductId().startsWith("4153030")) {//按键子设备加在其后
                        // Keys are reached only through a parent switch in this tab, and are then
                        // kept only if their own location name equals the tab as well.
                        List<HomeDeviceDataInfo> switchKeyList = getSwitchKeyConfigList(meshNode, itemTabName);
                        showDeviceList.addAll(switchKeyList);
                    }
                }

                // Runs for every tab, outside the branches above. Each VRF controller node adds
                // panel entries: filtered by location for named tabs, including 未配置, and
                // unfiltered for 全屋 and 中央空调. Panels come from the whole child table, so each
                // controller node adds its own copy, tagged with its MAC.
                if (meshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                    //添加空调小模板
                    if (!"全屋".equals(itemTabName) && !itemTabName.equals("中央空调")) {//某个label属性分类下的添加
                        List<HomeDeviceDataInfo> airPanelList = getVrfAirConditionPanel(meshNode, itemTabName);
                        showDeviceList.addAll(airPanelList);
                    } else {
                        //全屋列表下的添加，直接展示
                        List<HomeDeviceDataInfo> airPanelList = getVrfAirConditionPanel(meshNode, "");
                        showDeviceList.addAll(airPanelList);
                    }
                }
            }
            // Keeps only the first SMART_COMMON_LAMP entry per title, and switch-key entries share
            // that product id. For example, two keys both titled Hall leave only the first.
            // Entries of other products are never removed.
            if (!showDeviceList.isEmpty()) {
                Iterator<HomeDeviceDataInfo> iterator = showDeviceList.iterator();
                while (iterator.hasNext()) {
                    HomeDeviceDataInfo next = iterator.next();
                    if (next.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                        if (lampNameList.contains(next.getTitleName())) {
                            iterator.remove();
                        } else {
                            lampNameList.add(next.getTitleName());
                        }
                    }
                }
            }
            // Orders by product type index, then by location index; entries with no match carry
            // 500. Collections.sort is stable, so entries with equal indexes keep their build
            // order.
            Collections.sort(showDeviceList, new Comparator<HomeDeviceDataInfo>() {
                @Override
                public int compare(HomeDeviceDataInfo o1, HomeDeviceDataInfo o2) {
                    int result = Integer.compare(o1.getSortTypeIndex(), o2.getSortTypeIndex());
                    if (result != 0) {
                        return result;
                    }
                    return Integer.compare(o1.getSortLocationIndex(), o2.getSortLocationIndex());
                }
            });
            showDevicesLiveData.postValue(showDeviceList);
        });
    }

    /**
     * Reuses the shown entry with the same MAC and unicast address when one exists. Switch status
     * is true only when the node reports 1. Unknown locations or product ids get sort index 500. A
     * known product sets its default type as the description, and the device type titles joined
     * with / replace it when non-empty. A reused entry with neither keeps its old description.
     */
    private HomeDeviceDataInfo getHomeDeviceDataInfo(ProvisionedMeshNode meshNode) {
        HomeDeviceDataInfo homeDeviceDataInfo = createHomeDeviceDataInfo(meshNode);
        homeDeviceDataInfo.setProductId(meshNode.getProductId());
        homeDeviceDataInfo.setMacAddress(meshNode.getMacAddress());
        homeDeviceDataInfo.setUnicastAddress(meshNode.getUnicastAddress());
        homeDeviceDataInfo.setConnectStatus(meshNode.isConnectStatus());
        homeDeviceDataInfo.setSwitchStatus(meshNode.getSwitchStatus() == 1);
        DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(meshNode.getMainLocValue());
        if (locationInfo != null) {
            homeDeviceDataInfo.setSortLocationIndex(locationInfo.getIndex());
        } else {
            homeDeviceDataInfo.setSortLocationIndex(500);
        }
        ProductTypeCode productTypeCode = ProductTypeCode.getProductInfo(meshNode.getProductId());
        if (productTypeCode != null) {
            homeDeviceDataInfo.setSortTypeIndex(productTypeCode.getIndex());
            homeDeviceDataInfo.setDescName(productTypeCode.getDefaultType());
        } else {
            homeDeviceDataInfo.setSortTypeIndex(500);
        }
        homeDeviceDataInfo.setTitleName(GeneralUtils.getInstence().getShowNodeTitle(meshNode));

        // Air-conditioner wall sockets show the stored brand name or an empty description, never
        // the product default type.
        if (meshNode.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            homeDeviceDataInfo.setDescName("");
            DeviceAttrDetailInfo attrDetailInfo = meshNode.getAttrDetailInfo();
            if (attrDetailInfo != null) {
                String airConditionBrandName = attrDetailInfo.getAirConditionBrandName();
                if (!TextUtils.isEmpty(airConditionBrandName)) {
                    homeDeviceDataInfo.setDescName(airConditionBrandName);
                }
            }
        } else {
            String deviceTypes = GeneralUtils.getInstence().getShowDeviceTypeTitle(meshNode.getDeviceTypeList(), meshNode.getOftenLampType(), "/");
            if (!TextUtils.isEmpty(deviceTypes)) {
                homeDeviceDataInfo.setDescName(deviceTypes);
            }
        }
        return homeDeviceDataInfo;
    }

    /**
     * Builds one lamp-typed child entry per switch key, addressed by the key's unicast address
     * under the parent's MAC and marked not connected. A null or empty key list yields an empty
     * list. An empty tab name keeps every key; otherwise only keys with a matching location name
     * are kept. Keys titled 未配置 are always left out.
     */
    private List<HomeDeviceDataInfo> getSwitchKeyConfigList(ProvisionedMeshNode meshNode, String itemTabName) {
        ArrayList<HomeDeviceDataInfo> homeDeviceDataInfos = new ArrayList<>();
        List<SwitchKeyConfigInfo> switchKeyConfigInfos = meshNode.getSwitchKeyConfigList();
        if (switchKeyConfigInfos != null && switchKeyConfigInfos.size() != 0) {
            for (SwitchKeyConfigInfo switchKeyConfigInfo : switchKeyConfigInfos) {
                HomeDeviceDataInfo hddInfo = createChildDeviceDataInfo(ProductTypeCode.SMART_COMMON_LAMP.getProductId(), meshNode.getMacAddress(), switchKeyConfigInfo.getUnicastAddress());
                hddInfo.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());
                hddInfo.setMacAddress(meshNode.getMacAddress());
                hddInfo.setUnicastAddress(switchKeyConfigInfo.getUnicastAddress());
                hddInfo.setConnectStatus(false);
                hddInfo.setSwitchStatus(switchKeyConfigInfo.isSwitchStatus());
                hddInfo.setSortTypeIndex(ProductTypeCode.SMART_COMMON_LAMP.getIndex());
                hddInfo.setSwitchKeyConfigInfo(switchKeyConfigInfo);
                String mainLocName = switchKeyConfigInfo.getMainLocName();

                hddInfo.setTitleName(smartSwitchRepository.getSwitchKeyTitleName(switchKeyConfigInfo));
                hddInfo.setDescName("");

                DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(switchKeyConfigInfo.getMainLocValue());
                if (locationInfo != null) {
                    hddInfo.setSortLocationIndex(locationInfo.getIndex());
                } else {
                    hddInfo.setSortLocationIndex(500);//order排序，最后
                }
                if (TextUtils.isEmpty(itemTabName) || itemTabName.equals(mainLocName)) {//全屋模式下的添加,普通子设备列表添加
                    if (!hddInfo.getTitleName().equals("未配置")) {
                        homeDeviceDataInfos.add(hddInfo);
                    }
                }
            }
        }
        return homeDeviceDataInfos;
    }

    /**
     * Returns the enabled child rows as VRF panel entries under this node's MAC. The tab filter
     * works as for switch keys but uses the child's main location name, and no title is excluded.
     */
    private List<HomeDeviceDataInfo> getVrfAirConditionPanel(ProvisionedMeshNode meshNode, String itemTabName) {
        ArrayList<HomeDeviceDataInfo> homeDeviceDataInfos = new ArrayList<>();
        // Panels come from the stored child node table (as the tabs do), not from this node. Only
        // entries with enable status 1 are used.
        List<DbChildNodeInfo> DbChildNodeInfos = mNrfMeshRepository.queryDbAllChildNodeList();
        for (DbChildNodeInfo dbChildNodeInfo : DbChildNodeInfos) {
            if (dbChildNodeInfo.getEnableStatus() == 1) {//能使用的
                HomeDeviceDataInfo hddInfo = createChildDeviceDataInfo(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId(), meshNode.getMacAddress(), dbChildNodeInfo.getChildNodeAddress());
                hddInfo.setProductId(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId());
                hddInfo.setMacAddress(meshNode.getMacAddress());
                hddInfo.setUnicastAddress(dbChildNodeInfo.getChildNodeAddress());
                hddInfo.setConnectStatus(false);
                hddInfo.setSwitchStatus(dbChildNodeInfo.isSwitchStatus());
                hddInfo.setSortTypeIndex(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getIndex());
                hddInfo.setTitleName(smartSwitchRepository.getChildTitleName(dbChildNodeInfo));
                hddInfo.setDescName("");

                DeviceLocationCode locationInfo = LocationTypeConvertUtils.getInstence().getLocationInfo(dbChildNodeInfo.getMainLocationValue());
                if (locationInfo != null) {
                    hddInfo.setSortLocationIndex(locationInfo.getIndex());
                } else {
                    hddInfo.setSortLocationIndex(500);//order排序，最后
                }
                if (TextUtils.isEmpty(itemTabName) || itemTabName.equals(dbChildNodeInfo.getMainLocationName())) {//全屋模式下的添加，普通子设备列表添加
                    homeDeviceDataInfos.add(hddInfo);
                }
            }
        }
        return homeDeviceDataInfos;
    }

    /**
     * Returns the first node whose MAC equals the entry's, or null when none matches. Key and
     * panel entries carry their parent's MAC, so they resolve to the parent node.
     */
    public ProvisionedMeshNode getMeshNodeInfo(HomeDeviceDataInfo homeDeviceDataInfo) {
        List<ProvisionedMeshNode> nodeList = (List) getNodeListLiveData().getValue();
        for (ProvisionedMeshNode provisionedMeshNode : nodeList) {
            if (homeDeviceDataInfo.getMacAddress().equals(provisionedMeshNode.getMacAddress())) {
                return provisionedMeshNode;
            }
        }
        return null;
    }

    /**
     * Finds the previously shown entry by MAC and unicast address, so rebuilds update the same
     * object. An unset or empty list, or no match, gives a new object.
     */
    private HomeDeviceDataInfo createHomeDeviceDataInfo(ProvisionedMeshNode meshNode) {
        List<HomeDeviceDataInfo> homeDeviceDataInfos = showDevicesLiveData.getValue();
        if (homeDeviceDataInfos == null || homeDeviceDataInfos.size() == 0) {
            return new HomeDeviceDataInfo();
        }
        for (HomeDeviceDataInfo hdd : homeDeviceDataInfos) {
            if (meshNode.getMacAddress().equals(hdd.getMacAddress()) && meshNode.getUnicastAddress() == hdd.getUnicastAddress()) {
                return hdd;
            }
        }
        return new HomeDeviceDataInfo();
    }

    /**
     * Same lookup for child entries, but it also matches the product id, because key and panel
     * children share the parent's MAC and differ only by product and child address.
     */
    private HomeDeviceDataInfo createChildDeviceDataInfo(String productId, String macAddress, int childAddress) {
        List<HomeDeviceDataInfo> homeDeviceDataInfos = showDevicesLiveData.getValue();
        if (homeDeviceDataInfos == null || homeDeviceDataInfos.size() == 0) {
            return new HomeDeviceDataInfo();
        }
        for (HomeDeviceDataInfo hdd : homeDeviceDataInfos) {
            if (productId.equals(hdd.getProductId()) && macAddress.equals(hdd.getMacAddress()) && childAddress == hdd.getUnicastAddress()) {
                return hdd;
            }
        }
        return new HomeDeviceDataInfo();
    }

    /**
     * Both overloads pass the current node list from LiveData to the repository and return its
     * result unchanged.
     */
    public List<DeviceOptionAttrInfo> qureyOtherControlDevice(ProvisionedMeshNode meshNode) {
        List<ProvisionedMeshNode> list = (List) getNodeListLiveData().getValue();
        List<DeviceOptionAttrInfo> showStateList = smartSwitchRepository.qureyOtherControlDevice(meshNode, list);
        return showStateList;
    }

    public List<DeviceOptionAttrInfo> qureyOtherControlDevice(ProvisionedMeshNode meshNode, SwitchKeyConfigInfo switchKeyConfigInfo) {
        List<ProvisionedMeshNode> list = (List) getNodeListLiveData().getValue();
        List<DeviceOptionAttrInfo> showStateList = smartSwitchRepository.qureyOtherControlDevice(meshNode, list, switchKeyConfigInfo);
        return showStateList;
    }

    public void setSelectItemPosition(int position) {
        this.selectItemPosition = position;
    }

    public class ResultInfo {
        public int position;
        public boolean switchStatus;
    }

    public SingleLiveEvent<ResultInfo> getAimeshMessageLiveData() {
        return aimeshMessageLiveData;
    }

    //开始计时器等待最终结果
    private void startWaitResultTimer() {
        // Cancels any earlier wait first, so at most one task is pending. A new Timer is made
        // because a cancelled Timer cannot schedule again.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceTabViewModel.this) {
                    // The check runs under the same lock as handlerReceiveResult and
                    // requestTimeoutFail. If a newer wait was started, or the wait was cancelled
                    // after this task fired, timerTask no longer refers to it and the timeout is
                    // ignored.
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        timer.schedule(timerTask, 1500);
    }

    //计时器取消
    public void cancelTimerTask() {
        // Stops the task and the Timer's thread and clears both fields; with nothing pending it
        // does nothing.
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unhooks the reply listener and stops any pending timeout when the ViewModel is
        // discarded.
        mNrfMeshRepository.clearBleReceiveResultListener();
        cancelTimerTask();
    }

    public LiveData<List<HomeDeviceDataInfo>> getShowDevicesLiveData() {
        return showDevicesLiveData;
    }

}
