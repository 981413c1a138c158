/*
 * Builds the list of devices a user can still add to a scene and returns the ones they pick. The
 * devices already in the scene arrive through the application's shared-data slot.
 * initSceneDeviceList walks the mesh nodes and keeps those in the scene's location, or in every
 * location when the id is "FE". A second pass expands multi-key switches and VRF air-conditioner
 * children. Common lamps whose title repeats are hidden and linked to the visible lamp with that
 * title. The add button collects the selected entries plus their linked hidden lamps and passes
 * them back through the same shared slot with RESULT_OK.
 */
package com.tj.smarthome.view.activity.scene;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.adapter.SceneAddDeviceAdapter;
import com.tj.smarthome.bean.HomeBindDeviceBean;
import com.tj.smarthome.databinding.ActivitySceneAddDeviceBinding;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SceneConfigDataRepository;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.viewmodels.SceneAddDeviceViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SceneAddDeviceActivity extends Hilt_SceneAddDeviceActivity implements SceneAddDeviceAdapter.AdapterListener {
    public static final String TAG = SceneAddDeviceActivity.class.getName();
    private ActivitySceneAddDeviceBinding mBinding;
    private SceneAddDeviceViewModel mViewModel;
    private SceneAddDeviceAdapter mSceneAddDeviceAdapter;
    //主界面传递过来的已经添加的设备
    private ArrayList<SceneAdapterDeviceInfo> mSceneAdapterDeviceList;
    /**
     * Titles of common-lamp entries seen so far in the duplicate pass; a title already here marks
     * the later entry as hidden.
     */
    private ArrayList<String> lampNameList = new ArrayList<String>();
    /**
     * Common-lamp entries hidden as duplicates. The add button pulls them back in when a selected
     * entry's bind list points at them. Cleared at the start of each initSceneDeviceList run.
     */
    private ArrayList<SceneAdapterDeviceInfo> deleteLampList = new ArrayList<>();

    /**
     * Location filter for every candidate. "FE" lets any location through; otherwise a device's
     * main location name must equal sceneLocationName.
     */
    private String sceneLocationId;
    private String sceneLocationName;
    private SceneConfigDataRepository sceneConfigDataRepository;
    private SmartSwitchRepository smartSwitchRepository;

    @Override
    protected ViewBinding getViewBinding() {
        // Stores the binding while returning it, so later code can reach the views through
        // mBinding.
        return mBinding = ActivitySceneAddDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        // The ViewModel is scoped to this activity, so it must exist before initData calls
        // initSceneDeviceList.
        mViewModel = new ViewModelProvider(this).get(SceneAddDeviceViewModel.class);
    }

    @Override
    protected void initData() {
        // If both extras are missing, the ids are null and no node, switch key or VRF child passes
        // the location filter.
        sceneLocationId = getIntent().getStringExtra("scene_location_id");
        sceneLocationName = getIntent().getStringExtra("scene_location_name");
        // Copies the list handed over through the shared slot, so entries appended here do not
        // grow the caller's list object. The elements themselves are shared. A recreated screen
        // finds the slot cleared and closes.
        if (MyApplication.getMyApp().getShareData() == null) {
            finish();
            return;
        }
        mSceneAdapterDeviceList = new ArrayList<>((ArrayList) MyApplication.getMyApp().getShareData());
        MyApplication.getMyApp().setShareData(null);
        // The activity is passed as the adapter's listener, so onItemSelect fires on each item
        // toggle.
        mSceneAddDeviceAdapter = new SceneAddDeviceAdapter(this);
        // Turning off change animations stops rows from cross-fading each time a selection change
        // redraws them.
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) mBinding.recyclerView.getItemAnimator();
        if (defaultItemAnimator != null) {
            defaultItemAnimator.setSupportsChangeAnimations(false);
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mSceneAddDeviceAdapter);
        sceneConfigDataRepository = new SceneConfigDataRepository();
        smartSwitchRepository = new SmartSwitchRepository();
        // Must run last, because it needs the repositories, the copied list and the attached
        // adapter.
        initSceneDeviceList(sceneLocationName, sceneLocationId);
    }

    @Override
    protected void initListener() {
        //全选
        mBinding.llSelectAllLayout.setOnClickListener(v -> {
            // Flips the box by hand and applies the new state to every adapter item, so the box
            // and the items stay in step.
            boolean isCheckBox = mBinding.checkBox.isChecked();
            mBinding.checkBox.setChecked(!isCheckBox);
            mSceneAddDeviceAdapter.setAllIsSelect(!isCheckBox);
        });
        //添加至情景
        mBinding.btnAddDevice.setOnClickListener(v -> {
            // Only entries the user ticked are returned. A hidden duplicate lamp cannot be ticked,
            // so it is only added through a visible lamp's bind list.
            List<SceneAdapterDeviceInfo> adapterList = mSceneAddDeviceAdapter.getSceneDeviceList();
            List<SceneAdapterDeviceInfo> ShareSceneAdapterDeviceList = new ArrayList<>();
            for (SceneAdapterDeviceInfo sceneAdapterDeviceInfo : adapterList) {
                if (sceneAdapterDeviceInfo.isSelect()) {
                    ShareSceneAdapterDeviceList.add(sceneAdapterDeviceInfo);
                    //查如果普通灯，存在普通灯在其他 子连灯
                    if (sceneAdapterDeviceInfo.getBindDeviceList() != null && sceneAdapterDeviceInfo.getBindDeviceList().size() != 0) {
                        // Example: lamps A and B share a title, so B is hidden and A's bind list
                        // holds B's mac, unicast and child address. Selecting A matches B here,
                        // and both are returned.
                        for (HomeBindDeviceBean homeBindDeviceBean : sceneAdapterDeviceInfo.getBindDeviceList()) {
                            for (SceneAdapterDeviceInfo sceneAdapterDeviceInfo1 : deleteLampList) {
                                // A hidden lamp counts as linked only when all three of unicast,
                                // child address and mac match the bean.
                                if (homeBindDeviceBean.getUnicastAddress() == sceneAdapterDeviceInfo1.getUnicastAddress()
                                        && homeBindDeviceBean.getChildAddress() == sceneAdapterDeviceInfo1.getChildAddress() && homeBindDeviceBean.getMacAddress().equals(sceneAdapterDeviceInfo1.getMacAddress())) {
                                    ShareSceneAdapterDeviceList.add(sceneAdapterDeviceInfo1);
                                }
                            }
                        }
                    }
                }
            }
            // Nothing ticked means nothing to return; the screen stays open with a prompt.
            if (ShareSceneAdapterDeviceList.size() == 0) {
                ToastUtils.show("请选择设备");
            } else {
                // The caller reads the chosen list from the shared slot, the same hand-off
                // initData uses on entry.
                MyApplication.getMyApp().setShareData(ShareSceneAdapterDeviceList);
                Intent intent = new Intent();
                intent.putExtra("select_device_status", true);
                intent.setClass(this, getClass());
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        });
    }

    @Override
    public void onItemSelect(int pos, boolean isSelect) {
        // Any single toggle can complete or break "all selected", so the select-all box is
        // recomputed from the whole list.
        updateAllCheckBoxStatus(mSceneAddDeviceAdapter.getSceneDeviceList());
    }

    /**
     * 初始化级数据
     *
     * @param sceneLocationName
     * @param sceneLocationId
     */
    public void initSceneDeviceList(String sceneLocationName, String sceneLocationId) {
        // Clearing both lists lets the duplicate-lamp pass start fresh on each run.
        lampNameList.clear();
        deleteLampList.clear();
        // Queried once up front and reused for every VRF controller in the second pass.
        List<DbChildNodeInfo> dbChildNodeInfoList = mViewModel.queryDbAllChildNodeList();
        ArrayList<ProvisionedMeshNode> vrfNodeList = new ArrayList<>();
        // LiveData may not hold a value yet; then no node is processed and only the entries from
        // the caller remain.
        List<ProvisionedMeshNode> nodeList = mViewModel.getNodeListLiveData().getValue();
        if (nodeList != null) {
            for (ProvisionedMeshNode myNodeInfo : nodeList) {
                String productId = myNodeInfo.getProductId();
                // These products are skipped outright: the Wi-Fi alarm, switches flagged by
                // isLinptechWirelessSwitch, and ids starting with "4153000".
                if (productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId()) || GeneralUtils.getInstence().isLinptechWirelessSwitch(productId) || productId.startsWith("4153000")) {
                    continue;
                }
                //1.多路开关和Vrf中央空调留到后面单独处理
                if (productId.startsWith("4153030") || productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                    // Ids starting with "4153030" and the VRF controller are set aside. Each of
                    // their keys or child units becomes its own entry, built after the plain
                    // nodes.
                    vrfNodeList.add(myNodeInfo);
                } else {
                    //2排除不一样的区域
                    if ("FE".equals(sceneLocationId) || myNodeInfo.getMainLocName().equals(sceneLocationName)) {
                        //3.排除主界面传递过来已经选择的
                        if (!sceneConfigDataRepository.isExistDevice(mSceneAdapterDeviceList, myNodeInfo.getMacAddress(), myNodeInfo.getUnicastAddress(), 0)) {
                            // Reached only for nodes in the scene's location that isExistDevice
                            // does not find in the list. Plain nodes are checked with child
                            // address 0.
                            SceneAdapterDeviceInfo sceneAdapterDeviceInfo = new SceneAdapterDeviceInfo();
                            sceneAdapterDeviceInfo.setUnicastAddress(myNodeInfo.getUnicastAddress());
                            sceneAdapterDeviceInfo.setMacAddress(myNodeInfo.getMacAddress());
                            sceneAdapterDeviceInfo.setProductId(myNodeInfo.getProductId());
                            sceneAdapterDeviceInfo.setSelect(false);
                            sceneAdapterDeviceInfo.setDeviceSwitch(false);
                            sceneAdapterDeviceInfo.setTitleName(GeneralUtils.getInstence().getShowNodeTitle(myNodeInfo));
                            sceneAdapterDeviceInfo.setMainLocName(myNodeInfo.getMainLocName());
                            sceneAdapterDeviceInfo.setMainLocValue(myNodeInfo.getMainLocValue());
                            sceneAdapterDeviceInfo.setTwoLocName(myNodeInfo.getTwoLocName());
                            sceneAdapterDeviceInfo.setTwoLocValue(myNodeInfo.getTwoLocValue());
                            sceneAdapterDeviceInfo.setDescName(GeneralUtils.getInstence().getShowDeviceTypeTitle(myNodeInfo.getDeviceTypeList(), myNodeInfo.getOftenLampType(), "/"));
                            //获取设备类型
                            NodeTypeInfo nodeTypeInfo = smartSwitchRepository.getNodeMainTypeInfo(myNodeInfo.getDeviceTypeList(), myNodeInfo.getOftenLampType());
                            sceneAdapterDeviceInfo.setTypeName(nodeTypeInfo.getTypeName());
                            sceneAdapterDeviceInfo.setTypeValue(nodeTypeInfo.getTypeValue());
                            //设置延时数据
                            int delayedTime = sceneConfigDataRepository.getDelayedTime(myNodeInfo.getProductId(), myNodeInfo.getBleSoftwareVersion(), 0);
                            // The delay comes from product id and BLE software version. Dimmer,
                            // curtain (position 100) and air-con socket products then get default
                            // config objects attached.
                            sceneAdapterDeviceInfo.setDelayedTime(delayedTime);
                            //配置面板单独判断
                            if (productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                                //智能调光
                                sceneAdapterDeviceInfo.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo());
                            } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                                //窗帘
                                sceneAdapterDeviceInfo.setSmartCurtainConfigInfo(new SceneBaseDeviceInfo.SmartCurtainConfigInfo(100));
                            } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                                //空调插座
                                sceneAdapterDeviceInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo());
                            }
                            //设置排序
                            DeviceLocationCode deviceLocationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(myNodeInfo.getMainLocValue());
                            // Rank 500 is used when the converter returns null for the location
                            // value.
                            if (deviceLocationCode != null) {
                                sceneAdapterDeviceInfo.setSortLocationIndex(deviceLocationCode.getIndex());
                            } else {
                                sceneAdapterDeviceInfo.setSortLocationIndex(500);
                            }
                            // An unknown product id likewise ranks 500 by type. Example: two
                            // entries at location rank 500 are ordered by their type ranks.
                            ProductTypeCode productTypeCode = ProductTypeCode.getProductInfo(myNodeInfo.getProductId());
                            if (productTypeCode != null) {
                                sceneAdapterDeviceInfo.setSortTypeIndex(productTypeCode.getIndex());
                            } else {
                                sceneAdapterDeviceInfo.setSortTypeIndex(500);
                            }
                            // Appended to the same list that holds the caller's entries, so the
                            // adapter shows both.
                            mSceneAdapterDeviceList.add(sceneAdapterDeviceInfo);
                        }
                    }
                }
            }
            //对剩下的多路开关和Vrf进行处理
            if (vrfNodeList.size() != 0) {
                // Second pass over the nodes set aside above, whatever their own location; each
                // key or child unit is filtered by location separately.
                for (ProvisionedMeshNode vrfNode : vrfNodeList) {
                    String productId = vrfNode.getProductId();
                    if (productId.startsWith("4153030")) {
                        //多路开关
                        List<SceneAdapterDeviceInfo> disList = addSwitchKeyConfigList(vrfNode);
                        if (disList.size() != 0) {
                            mSceneAdapterDeviceList.addAll(disList);
                        }
                    } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                        //Vrf中央空调
                        List<SceneAdapterDeviceInfo> disList = addVrfPanelConfigList(vrfNode, dbChildNodeInfoList);
                        if (disList.size() != 0) {
                            mSceneAdapterDeviceList.addAll(disList);
                        }
                    }
                }
            }
        }

        // Empty only when the caller passed nothing and no candidate was found; the adapter is
        // then never given a list.
        if (mSceneAdapterDeviceList.size() == 0) {
            ToastUtils.show("没有可添加设备");
        } else {
            //处理子连灯，如果子连灯有重复的
            if (!mSceneAdapterDeviceList.isEmpty()) {
                for (SceneAdapterDeviceInfo data : mSceneAdapterDeviceList) {
                    // Every entry, including those from the caller, is reset to visible before the
                    // duplicate check.
                    data.setShow(true);
                    if (data.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                        // The first common lamp with a title stays visible, and each later one
                        // with the same title is hidden. Which one survives follows insertion
                        // order: caller entries, then plain nodes, then switch keys and VRF units.
                        if (lampNameList.contains(data.getTitleName())) {
                            data.setShow(false);
                            deleteLampList.add(data);
                        } else {
                            lampNameList.add(data.getTitleName());
                        }
                    }
                }
            }
            //去除重复
            if (deleteLampList.size() != 0) {
                // Only visible entries collect binds, so each hidden lamp is linked to the visible
                // lamp with its product and title.
                for (SceneAdapterDeviceInfo adapterInfo : mSceneAdapterDeviceList) {
                    if (!adapterInfo.isShow()) {
                        continue;
                    }
                    for (SceneAdapterDeviceInfo deleteInfo : deleteLampList) {
                        if (adapterInfo.getProductId().equals(deleteInfo.getProductId()) && adapterInfo.getTitleName().equals(deleteInfo.getTitleName())) {
                            ArrayList<HomeBindDeviceBean> bindDeviceBeans = adapterInfo.getBindDeviceList();
                            HomeBindDeviceBean bean = new HomeBindDeviceBean();
                            bean.setMacAddress(deleteInfo.getMacAddress());//获取mac地址
                            bean.setUnicastAddress(deleteInfo.getUnicastAddress());//获取地址
                            bean.setChildAddress(deleteInfo.getChildAddress());//获取地址
                            // Avoids adding a second bean for the same hidden lamp. The bind list
                            // lives on the entry object, which can be shared with the caller.
                            if (!sceneConfigDataRepository.isContainbindDevice(bindDeviceBeans, bean)) {
                                bindDeviceBeans.add(bean);
                            }
                        }
                    }
                }
            }
            // Sorting runs after the duplicate pass, so it reorders rows but does not change which
            // lamp stays visible. Sorting keeps the relative order of equal keys.
            Collections.sort(mSceneAdapterDeviceList, new Comparator<SceneAdapterDeviceInfo>() {
                @Override
                public int compare(SceneAdapterDeviceInfo o1, SceneAdapterDeviceInfo o2) {
                    // 先按 sortLocationIndex 从小到大排序
                    int locationComparison = Integer.compare(o1.getSortLocationIndex(), o2.getSortLocationIndex());
                    // Example: location ranks 2 and 5 decide the order at once; on equal ranks the
                    // type ranks decide.
                    if (locationComparison != 0) {
                        return locationComparison;
                    }
                    // 再按 sortTypeIndex 从小到大排序
                    return Integer.compare(o1.getSortTypeIndex(), o2.getSortTypeIndex());
                }
            });
            // Entries are created unselected, so the box ends up checked only if every entry
            // passed in was already selected.
            updateAllCheckBoxStatus(mSceneAdapterDeviceList);
            mSceneAddDeviceAdapter.setSceneDeviceList(mSceneAdapterDeviceList);
        }
    }

    /**
     * 添加vrf面板
     *
     * @param vrfNode
     * @param dbChildNodeInfoList
     */
    private List<SceneAdapterDeviceInfo> addVrfPanelConfigList(ProvisionedMeshNode vrfNode, List<DbChildNodeInfo> dbChildNodeInfoList) {
        // Each DbChildNodeInfo is a unit under some controller, matched to this controller by
        // parent mac.
        List<SceneAdapterDeviceInfo> showDisList = new ArrayList<>();
        if (dbChildNodeInfoList != null && dbChildNodeInfoList.size() != 0) {
            for (int i = 0; i < dbChildNodeInfoList.size(); i++) {
                DbChildNodeInfo childNodeInfo = dbChildNodeInfoList.get(i);
                // Units already in the list, keyed by parent mac, parent unicast and child
                // address, are skipped before any other check.
                if (sceneConfigDataRepository.isExistDevice(mSceneAdapterDeviceList, childNodeInfo.getParentMac(), childNodeInfo.getParentUnicastAddress(), childNodeInfo.getChildNodeAddress())) {
                    continue;
                }
                if (childNodeInfo.getParentMac().equals(vrfNode.getMacAddress())) {
                    if (!TextUtils.isEmpty(childNodeInfo.getMainLocationName()) && !childNodeInfo.getMainLocationName().equals("未配置")
                            && ("FE".equals(sceneLocationId) || childNodeInfo.getMainLocationName().equals(sceneLocationName))) {
                        // Needs a non-empty location other than "未配置" that passes the scene's
                        // location filter.
                        SceneAdapterDeviceInfo sceneAdapterDeviceInfo = new SceneAdapterDeviceInfo();
                        // The entry carries the controller's unicast and mac with the unit's child
                        // address, and uses the panel product id.
                        sceneAdapterDeviceInfo.setUnicastAddress(vrfNode.getUnicastAddress());
                        sceneAdapterDeviceInfo.setChildAddress(childNodeInfo.getChildNodeAddress());
                        sceneAdapterDeviceInfo.setMacAddress(vrfNode.getMacAddress());
                        sceneAdapterDeviceInfo.setProductId(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId());
                        sceneAdapterDeviceInfo.setSelect(false);
                        sceneAdapterDeviceInfo.setDeviceSwitch(false);
                        // The delay is looked up with the controller's product id and version, not
                        // the panel's.
                        int delayedTime = sceneConfigDataRepository.getDelayedTime(vrfNode.getProductId(), vrfNode.getBleSoftwareVersion(), 0);
                        sceneAdapterDeviceInfo.setDelayedTime(delayedTime);
                        String titleName = smartSwitchRepository.getChildTitleName(childNodeInfo);
                        sceneAdapterDeviceInfo.setTitleName(titleName);
                        sceneAdapterDeviceInfo.setDescName("");
                        sceneAdapterDeviceInfo.setMainLocName(childNodeInfo.getMainLocationName());
                        sceneAdapterDeviceInfo.setMainLocValue(childNodeInfo.getMainLocationValue());
                        // Writes default air-con settings onto the child record before it is
                        // wrapped below, so the new entry starts from 26 degrees, the "000" mode
                        // and the "001" fan value.
                        childNodeInfo.setAirConditionTemperature(26);
                        childNodeInfo.setAirConditionModeName("制冷");
                        childNodeInfo.setAirConditionModeValue("000");
                        childNodeInfo.setAirConditionVelocityName("最小风");
                        childNodeInfo.setAirConditionVelocityValue("001");
                        //展示空调连接壁上插
                        sceneAdapterDeviceInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo(childNodeInfo));
                        //设置排序
                        DeviceLocationCode deviceLocationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(childNodeInfo.getMainLocationValue());
                        if (deviceLocationCode != null) {
                            sceneAdapterDeviceInfo.setSortLocationIndex(deviceLocationCode.getIndex());
                        } else {
                            sceneAdapterDeviceInfo.setSortLocationIndex(500);
                        }
                        sceneAdapterDeviceInfo.setSortTypeIndex(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getIndex());
                        // Added directly to the shared list, so isExistDevice checks on later
                        // units can see it.
                        mSceneAdapterDeviceList.add(sceneAdapterDeviceInfo);
                    }
                }
            }
        }
        return showDisList;
    }

    /**
     * 多路开关添加了
     *
     * @param node
     */
    private List<SceneAdapterDeviceInfo> addSwitchKeyConfigList(ProvisionedMeshNode node) {
        List<SceneAdapterDeviceInfo> showDisList = new ArrayList<>();
        // Each switch key becomes its own entry, keyed by the node's mac and unicast plus the
        // key's unicast address as the child address.
        for (SwitchKeyConfigInfo childNodeInfo : node.getSwitchKeyConfigList()) {
            //1.排除主界面传递过来已经选择的
            if (!sceneConfigDataRepository.isExistDevice(mSceneAdapterDeviceList, node.getMacAddress(), node.getUnicastAddress(), childNodeInfo.getUnicastAddress())) {
                //2.如果相同区域,存在的
                if ("FE".equals(sceneLocationId) || childNodeInfo.getMainLocName().equals(sceneLocationName)) {
                    // Reached only for keys that isExistDevice does not find and that pass the
                    // scene's location filter.
                    SceneAdapterDeviceInfo scDisBean = new SceneAdapterDeviceInfo();
                    scDisBean.setUnicastAddress(node.getUnicastAddress());
                    scDisBean.setChildAddress(childNodeInfo.getUnicastAddress());
                    scDisBean.setMacAddress(node.getMacAddress());
                    // Keys are presented as common lamps, so they also take part in the
                    // duplicate-title pass.
                    scDisBean.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());
                    scDisBean.setSelect(false);
                    scDisBean.setDeviceSwitch(false);
                    // The delay is looked up with the parent node's product id and version.
                    int delayedTime = sceneConfigDataRepository.getDelayedTime(node.getProductId(), node.getBleSoftwareVersion(), 0);
                    scDisBean.setDelayedTime(delayedTime);
                    String mainLocName = childNodeInfo.getMainLocName();
                    String titleName = smartSwitchRepository.getSwitchKeyTitleName(childNodeInfo);
                    scDisBean.setTitleName(titleName);
                    scDisBean.setMainLocName(mainLocName);
                    scDisBean.setMainLocValue(childNodeInfo.getMainLocValue());
                    scDisBean.setTwoLocName(childNodeInfo.getTwoLocName());
                    scDisBean.setTwoLocValue(childNodeInfo.getTwoLocValue());
                    scDisBean.setTypeName(childNodeInfo.getTypeName());
                    scDisBean.setTypeValue(childNodeInfo.getTypeValue());
                    // A key whose location is "未配置" gets an entry built but is not returned, so it
                    // never reaches the list.
                    if (!"未配置".equals(mainLocName)) {
                        showDisList.add(scDisBean);
                    }
                    //对其进行排序
                    DeviceLocationCode deviceLocationCode = LocationTypeConvertUtils.getInstence().getLocationInfo(childNodeInfo.getMainLocValue());
                    // Ranks are set after the entry is added to showDisList; the list holds the
                    // same object, so the ranks still apply.
                    if (deviceLocationCode != null) {
                        scDisBean.setSortLocationIndex(deviceLocationCode.getIndex());
                    } else {
                        scDisBean.setSortLocationIndex(500);
                    }
                    scDisBean.setSortTypeIndex(ProductTypeCode.SMART_COMMON_LAMP.getIndex());
                }
            }
        }
        return showDisList;
    }

    /**
     * Checked only when the list is non-null, non-empty, and every item is selected. Example:
     * three items with one unselected leave it unchecked.
     */
    public void updateAllCheckBoxStatus(List<SceneAdapterDeviceInfo> sceneDis) {
        boolean isSelect = false;
        if (sceneDis != null) {
            boolean allMatch = true;
            for (SceneAdapterDeviceInfo item : sceneDis) {
                if (!item.isSelect()) {
                    allMatch = false;
                    break;
                }
            }
            isSelect = sceneDis.size() != 0 && allMatch;
        }
        mBinding.checkBox.setChecked(isSelect);
    }
}
