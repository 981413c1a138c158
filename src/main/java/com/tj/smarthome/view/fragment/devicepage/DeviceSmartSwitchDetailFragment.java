/*
 * Shows one smart-switch mesh node. It picks the key count and key kind (on/off switch or scene
 * keys) from the product id, lists each key's configured target and on/off state, and lets the
 * user toggle one key, switch all keys, or open countdown and timer pages for a key. initView has
 * to run before initData, because it creates the view model that initData and the adapter use.
 * initData fills the node's key list, which the adapter reads when initAdapter builds it. The view
 * model then pushes key lists that the adapter re-renders, and loading states that drive the
 * activity's loading dialog. Editing goes through an attribute dialog that opens after an
 * asynchronous location query; closing it, or returning from either key activity, redraws the
 * list.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.SmartSwitchTaskInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ViewSmartSwitchTypeLayoutBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.activity.SmartSwitchKeyExchangeActivity;
import com.tj.smarthome.view.activity.SwitchKeyConfigActivity;
import com.tj.smarthome.view.dialog.SmartSwitchAttrDialog;
import com.tj.smarthome.view.dialog.SwitchSelectKeyTimerDialog;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceSmartSwitchViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;

/**
 * 智能开关界面
 */
public class DeviceSmartSwitchDetailFragment extends Hilt_DeviceSmartSwitchDetailFragment {

    private ViewSmartSwitchTypeLayoutBinding mBinding;
    /**
     * Set from the product id in initData. It stays 0 for a product that none of the branches
     * match, which hides the all-on and all-off buttons.
     */
    private int keyNumber = 0; //按键数量
    /**
     * Also set in initData. Value 2 shows the per-key switch icons and the countdown and timer
     * rows, and 1 hides them. An unmatched product keeps the default of 2.
     */
    private int keyDeviceType = 2; //设备类型 2.开关类型 1.场景类型
    private DeviceSmartSwitchViewModel smartSwitchViewModel;
    /**
     * Null until initAdapter runs, so the activity-result and dialog-dismiss callbacks check it
     * before notifying.
     */
    private MyAdapter myAdapter = null;
    /**
     * One list reused each time the attribute dialog opens: it is cleared, refilled from the
     * location query result and handed to the dialog.
     */
    private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList<>();
    private SmartSwitchRepository smartSwitchRepository;

    @NonNull
    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container. The binding is kept so initView, initData
        // and the listeners can reach the views.
        mBinding = ViewSmartSwitchTypeLayoutBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        super.initView();
        // The view model is scoped to this fragment, and initViewModel is called before anything
        // observes or queries it.
        smartSwitchViewModel = new ViewModelProvider(this).get(DeviceSmartSwitchViewModel.class);
        smartSwitchViewModel.initViewModel();
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed. Each state either shows the loading dialog with its text or ends it according
        // to the status.
        smartSwitchViewModel.getLoadingStatusLiveData().observe(getViewLifecycleOwner(), loadingStatusInfo -> {
            if (loadingStatusInfo.isShowLoading()) {
                baseActivity.showLoading(loadingStatusInfo.getContent(), 15);
            } else {
                // Status 1002 shows the success indicator and then calls updatePhoneDeviceInfo on
                // the shared view model.
                if (loadingStatusInfo.getStatus() == 1002) {
                    baseActivity.showSuccess(); //显示成功
                    mViewModel.updatePhoneDeviceInfo();
                } else if (loadingStatusInfo.getStatus() == 1003) {
                    //设置失败
                    if (!TextUtils.isEmpty(loadingStatusInfo.getContent())) {
                        baseActivity.dismissLoadingDialog();
                        ToastUtils.show(loadingStatusInfo.getContent());
                    } else {
                        baseActivity.showFail(loadingStatusInfo.getContent());
                    }
                } else {
                    // Any other status closes the dialog. A message is toasted; otherwise a
                    // pending request flag may open the config-info dialog.
                    baseActivity.dismissLoadingDialog(); //隐藏等待框
                    if (!TextUtils.isEmpty(loadingStatusInfo.getContent())) {
                        ToastUtils.show(loadingStatusInfo.getContent());
                    } else {
                        if (mViewModel.isShowConfigInfoDialog()) {
                            //显示配置属性框
                            mViewModel.setShowConfigInfoDialog(false);
                            checkShowConfigInfoDialog();
                        }
                    }
                }
            }
        });

        // canScrollVertically returns false, so the key list never scrolls on its own.
        LinearLayoutManager translationManager = new LinearLayoutManager(baseActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;  //是否可以竖向滚动
            }
        };
        mBinding.rvKeysEdit.setLayoutManager(translationManager); //设置垂直布局


    }

    @Override
    protected void initData() {
        smartSwitchRepository = new SmartSwitchRepository();
        // Product ids are compared ignoring case. Key 1–3 products are on/off switches (type 2),
        // and 4- and 6-key wireless products are scene switches (type 1).
        if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())) {
            keyNumber = 1;
            keyDeviceType = 2;
            mBinding.ivSamplePreviewPicture.setImageResource(R.mipmap.device_type_8_1);
            mBinding.tvProductName.setText(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductName());
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId())) {
            keyNumber = 2;
            keyDeviceType = 2; //设备类型
            mBinding.tvProductName.setText(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductName());
            mBinding.ivSamplePreviewPicture.setImageResource(R.mipmap.device_type_8_2);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {
            keyNumber = 3;
            keyDeviceType = 2;
            mBinding.tvProductName.setText(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductName());
            mBinding.ivSamplePreviewPicture.setImageResource(R.mipmap.device_type_8_3);
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY4.getProductId())) {
            keyNumber = 4;
            keyDeviceType = 1; //设备类型
            mBinding.ivSamplePreviewPicture.setImageResource(R.mipmap.device_type_8_4);
            mBinding.tvProductName.setText(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY4.getProductName());
        } else if (deviceProductId.equalsIgnoreCase(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY6.getProductId())) {
            keyNumber = 6;
            keyDeviceType = 1; //设备类型
            mBinding.ivSamplePreviewPicture.setImageResource(R.mipmap.device_type_8_6);
            mBinding.tvProductName.setText(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY6.getProductName());
        }

        //全部开和全部关 只有多键开关类型才显示
        if (keyNumber > 1) {
            if (keyDeviceType == 2) {
                //全部开 和 全部关功能
                mBinding.btnAllDeviceOpen.setVisibility(View.VISIBLE);
                mBinding.btnAllDeviceClose.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnAllDeviceOpen.setVisibility(View.GONE);
                mBinding.btnAllDeviceClose.setVisibility(View.GONE);
            }
        } else {
            mBinding.btnAllDeviceOpen.setVisibility(View.GONE);
            mBinding.btnAllDeviceClose.setVisibility(View.GONE);
        }

        // Countdown and timer rows follow the key kind alone, so a one-key switch still shows
        // them.
        if (keyDeviceType == 2) {
            //倒计时 和 定时任务
            mBinding.llCountdownTask.setVisibility(View.VISIBLE);
            mBinding.llTimerTask.setVisibility(View.VISIBLE);
        } else {
            mBinding.llCountdownTask.setVisibility(View.GONE);
            mBinding.llTimerTask.setVisibility(View.GONE);
        }

        List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        // A node with no key config gets default entries built by the view model from the product
        // id, stored back on the node. Otherwise scene keys have their scene config checked and
        // switch keys have their status queried with true.
        if (keyConfigList == null || keyConfigList.size() == 0) {
            List<SwitchKeyConfigInfo> infoList = smartSwitchViewModel.initSwitchKeyData(deviceProductId);
            mProvisionedMeshNode.setSwitchKeyConfigList(infoList);
        } else {
            if (keyDeviceType == 1) {
                smartSwitchViewModel.checkKeySceneConfig();
            } else {
                //判断状态并查询
                smartSwitchViewModel.checkKeySwitchStatus(true);
            }
        }
        // Runs after the key list is seeded, because the adapter constructor reads the node's list
        // once, when it is built.
        initAdapter();
        super.initData();
    }

    @Override
    public void clickDeviceSwitch() {
        List<SwitchKeyConfigInfo> keyConfigInfos = mProvisionedMeshNode.getSwitchKeyConfigList();
        if (keyConfigInfos != null && keyConfigInfos.size() != 0) {
            int onSize = 0;
            int offSize = 0;
            for (SwitchKeyConfigInfo info : keyConfigInfos) {
                if (info.isSwitchStatus()) {
                    onSize++;
                } else {
                    offSize++;
                }
            }
            if (onSize >= offSize) {
                smartSwitchViewModel.startAllSwitch(false);
            } else {
                smartSwitchViewModel.startAllSwitch(true);
            }
        }
    }

    protected void initAdapter() {
        // Built with the view lifecycle owner, so the adapter's key-list observer ends with the
        // view.
        myAdapter = new MyAdapter(getViewLifecycleOwner());
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is not used: the attribute dialog edits every key of the
                // device together.
                showSmartSwitchDialog(keyNumber, keyDeviceType);
            }
        });
        mBinding.rvKeysEdit.setAdapter(myAdapter);
    }

    @Override
    protected void initListener() {
        // Tapping the preview picture opens the key exchange page. On return, the launcher only
        // redraws the list.
        mBinding.ivSamplePreviewPicture.setOnClickListener(v -> keyConfigLauncher.launch(new Intent(baseActivity, SmartSwitchKeyExchangeActivity.class)));
        mBinding.btnAllDeviceClose.setOnClickListener(v -> {
            //全部关
            smartSwitchViewModel.startAllSwitch(false);
        });
        mBinding.btnAllDeviceOpen.setOnClickListener(v -> {
            //全部开
            smartSwitchViewModel.startAllSwitch(true);
        });

        // With one key the countdown page opens directly; with several keys a picker lists them
        // first. A null or empty key list only shows a toast asking to configure location and type
        // first.
        mBinding.llCountdownTask.setOnClickListener(v -> {
            //倒计时任务
            List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
            if (keyConfigList != null && keyConfigList.size() != 0) {
                if (keyConfigList.size() == 1) {
                    SwitchKeyConfigInfo info = keyConfigList.get(0);
                    //获取名称
                    String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                    // The key name is compared with the unconfigured label. Unconfigured keys get
                    // the same configure-first toast instead of a page.
                    if (!deviceKeyNameNoFF.equals("未配置")) {
                        // The key value is the main location, then the second location ("FF" when
                        // empty), then the type, then "00", then "01" for on or "00" for off. For
                        // example, main "01", empty second, type "02", switched on gives
                        // "01FF020001".
                        StringBuffer keyLocationValue = new StringBuffer();
                        String mainLocationValue = info.getMainLocValue();
                        String twoLocationValue = TextUtils.isEmpty(info.getTwoLocValue()) ? "FF" : info.getTwoLocValue();
                        String switchTypeValue = info.getTypeValue();
                        String switchStatus = info.isSwitchStatus() ? "01" : "00";
                        keyLocationValue.append(mainLocationValue);
                        keyLocationValue.append(twoLocationValue);
                        keyLocationValue.append(switchTypeValue);
                        keyLocationValue.append("00");
                        keyLocationValue.append(switchStatus);

                        // The single-key path passes 0 as the last argument, while the picker path
                        // below passes the key's unicast address.
                        startCountdownPage(deviceKeyNameNoFF, keyLocationValue.toString(), 0);
                    } else {
                        ToastUtils.show("请先给按键配置位置和类型");
                    }
                } else {
                    // One picker row is built per key, in list order, so a picked position indexes
                    // keyConfigList directly.
                    ArrayList<SmartSwitchTaskInfo> switchTaskList = new ArrayList<>();
                    List<TimerTaskNodeInfo> delayedTaskList = mProvisionedMeshNode.getDelayedTaskList();
                    for (int i = 0; i < keyConfigList.size(); i++) {
                        SwitchKeyConfigInfo info = keyConfigList.get(i);
                        //获取名称
                        String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                        // The row label uses getPositionToKeyName with 0 as its first argument,
                        // followed by the common space string and the key's name.
                        String keyPosition = smartSwitchRepository.getPositionToKeyName(0, i);
                        SmartSwitchTaskInfo taskInfo = new SmartSwitchTaskInfo();
                        taskInfo.setKeyName("按键" + keyPosition + getString(R.string.common_kong_ge) + deviceKeyNameNoFF);
                        taskInfo.setType(1);
                        if (delayedTaskList == null || delayedTaskList.size() == 0) {
                            taskInfo.setExist(false); //没有任务
                        } else {
                            for (TimerTaskNodeInfo taskNode : delayedTaskList) {
                                // A delayed task belongs to a key when its task id minus one
                                // equals the key's unicast address. For example, a key at address
                                // 5 matches task id 6, which marks the row as having a countdown.
                                if ((taskNode.getTaskId() - 1) == info.getUnicastAddress()) {
                                    //已存在任务
                                    taskInfo.setExist(true);
                                    break;
                                }
                            }
                        }
                        switchTaskList.add(taskInfo);
                    }

                    SwitchSelectKeyTimerDialog switchKeysDialog = new SwitchSelectKeyTimerDialog(switchTaskList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position comes from the picker rows, which were built in
                            // keyConfigList order.
                            SwitchKeyConfigInfo info = keyConfigList.get(position);
                            //获取名称
                            String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                            if (!deviceKeyNameNoFF.equals("未配置")) {
                                StringBuffer keyLocationValue = new StringBuffer();
                                String mainLocationValue = info.getMainLocValue();
                                String twoLocationValue = TextUtils.isEmpty(info.getTwoLocValue()) ? "FF" : info.getTwoLocValue();
                                String switchTypeValue = info.getTypeValue();
                                String switchStatus = info.isSwitchStatus() ? "01" : "00";
                                keyLocationValue.append(mainLocationValue);
                                keyLocationValue.append(twoLocationValue);
                                keyLocationValue.append(switchTypeValue);
                                keyLocationValue.append("00");
                                keyLocationValue.append(switchStatus);

                                startCountdownPage(deviceKeyNameNoFF, keyLocationValue.toString(), info.getUnicastAddress());
                            } else {
                                ToastUtils.show("请先给按键配置位置和类型");
                            }
                        }
                    });
                    switchKeysDialog.show(getParentFragmentManager(), "switchSelectKeyTimerDialog");
                }
            } else {
                ToastUtils.show("请先给按键配置位置和类型");
            }
        });
        // Follows the same single-key and picker flow as the countdown row, but the key value has
        // only three parts and no key address is passed.
        mBinding.llTimerTask.setOnClickListener(v -> {
            //定时任务
            List<SwitchKeyConfigInfo> keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
            if (keyConfigList != null && keyConfigList.size() != 0) {
                if (keyConfigList.size() == 1) {
                    SwitchKeyConfigInfo info = keyConfigList.get(0);
                    //获取名称
                    String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                    if (!deviceKeyNameNoFF.equals("未配置")) {
                        // Main location, then second location ("FF" when empty), then type. For
                        // example, main "01", empty second and type "02" gives "01FF02".
                        StringBuffer keyLocationValue = new StringBuffer();
                        String mainLocationValue = info.getMainLocValue();
                        String twoLocationValue = TextUtils.isEmpty(info.getTwoLocValue()) ? "FF" : info.getTwoLocValue();
                        String switchTypeValue = info.getTypeValue();
                        keyLocationValue.append(mainLocationValue);
                        keyLocationValue.append(twoLocationValue);
                        keyLocationValue.append(switchTypeValue);
                        startTimerTaskPage(deviceKeyNameNoFF, keyLocationValue.toString());
                    } else {
                        ToastUtils.show("请先给按键配置位置和类型");
                    }
                } else {
                    ArrayList<SmartSwitchTaskInfo> switchTaskList = new ArrayList<>();
                    List<TimerTaskNodeInfo> timerTaskList = mProvisionedMeshNode.getTimerTaskList();
                    // Read once before the loop, so every row is compared against the same moment.
                    long currentTimestamp = System.currentTimeMillis();
                    for (int i = 0; i < keyConfigList.size(); i++) {
                        SwitchKeyConfigInfo info = keyConfigList.get(i);
                        //获取名称
                        String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                        String keyPosition = smartSwitchRepository.getPositionToKeyName(0, i);
                        SmartSwitchTaskInfo taskInfo = new SmartSwitchTaskInfo();
                        taskInfo.setKeyName("按键" + keyPosition + getString(R.string.common_kong_ge) + deviceKeyNameNoFF);
                        taskInfo.setType(2);
                        if (timerTaskList == null || timerTaskList.size() == 0) {
                            taskInfo.setExist(false); //没有任务
                        } else {
                            for (TimerTaskNodeInfo taskNode : timerTaskList) {
                                // A timer task is matched to a key by name: the row label must
                                // contain the task title with "/常用灯" removed, and the task must be
                                // enabled. Several tasks can match, and any one match marks the
                                // row.
                                if (taskInfo.getKeyName().contains(taskNode.getTitileName().replace("/常用灯", ""))
                                        && taskNode.isEnableStatus()) {
                                    // Repeat value "00" counts only while its execute timestamp is
                                    // non-zero and still later than now. For example, a timestamp
                                    // one minute ahead counts, and a past or zero one does not.
                                    // Any other repeat value counts whenever the task is enabled.
                                    if (taskNode.getRepeatValue().equals("00")) {
                                        //单次任务未过期
                                        if (taskNode.getExecuteTimestamp() != 0
                                                && currentTimestamp < taskNode.getExecuteTimestamp()) {
                                            taskInfo.setExist(true);
                                        }
                                    } else {
                                        taskInfo.setExist(true);
                                    }
                                }
                            }
                        }
                        switchTaskList.add(taskInfo);
                    }

                    SwitchSelectKeyTimerDialog switchKeysDialog = new SwitchSelectKeyTimerDialog(switchTaskList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Builds the same three-part value as the single-key path, for the
                            // picked key.
                            SwitchKeyConfigInfo info = keyConfigList.get(position);
                            //获取名称
                            String deviceKeyNameNoFF = smartSwitchViewModel.getDeviceKeyName(info, false);
                            if (!deviceKeyNameNoFF.equals("未配置")) {
                                StringBuffer keyLocationValue = new StringBuffer();
                                String mainLocationValue = info.getMainLocValue();
                                String twoLocationValue = TextUtils.isEmpty(info.getTwoLocValue()) ? "FF" : info.getTwoLocValue();
                                String switchTypeValue = info.getTypeValue();
                                keyLocationValue.append(mainLocationValue);
                                keyLocationValue.append(twoLocationValue);
                                keyLocationValue.append(switchTypeValue);
                                startTimerTaskPage(deviceKeyNameNoFF, keyLocationValue.toString());
                            } else {
                                ToastUtils.show("请先给按键配置位置和类型");
                            }
                        }
                    });
                    switchKeysDialog.show(getParentFragmentManager(), "switchSelectKeyTimerDialog");
                }
            } else {
                ToastUtils.show("请先给按键配置位置和类型");
            }
        });
    }

    @Override
    public void refreshEventPage() {
        if (keyDeviceType == 2) {
            //判断状态并查询
            smartSwitchViewModel.checkKeySwitchStatus(false);
        }
    }

    /**
     * Registered in a field initializer, since registerForActivityResult must be called while the
     * fragment is being created. The result code is ignored, and any return from the two key pages
     * redraws the list.
     */
    private final ActivityResultLauncher<Intent> keyConfigLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
    );

    /**
     * 显示编辑窗体
     *
     * @param keyCount   按键数量
     * @param deviceType 设备类型
     */
    private void showSmartSwitchDialog(int keyCount, int deviceType) {
        // Builds the scene options first, then waits for the location query before opening the
        // attribute dialog with both lists and the node's key list.
        MeshNetwork meshNetwork = mViewModel.getMeshManagerApi().getMeshNetwork();
        List<Scene> sceneList = meshNetwork.getSceneList();
        List<DeviceOptionNameInfo> sceneNameList = new ArrayList<>();
        // The two fixed options always come first, ahead of the network's scenes.
        sceneNameList.add(new DeviceOptionNameInfo("未配置", "FFFE"));
        sceneNameList.add(new DeviceOptionNameInfo("呼救模式(全屋)", "08FE"));
        for (Scene scene : sceneList) {
            // The scene numbered 2302 is skipped and never becomes an option.
            if (scene.getNumber() == 2302) {
                continue; //编号2302的场景不显示
            }
            String sceneName = scene.getName();
            String sceneLocationId = scene.getSceneLocationId();
            // Location "FE" adds a whole-house suffix. Otherwise each main location whose id
            // matches, ignoring case, adds its name in brackets. A scene with no matching location
            // keeps its bare name.
            if ("FE".equalsIgnoreCase(sceneLocationId)) {
                sceneName = sceneName + "(全屋)";
            } else {
                for (DeviceLocationCode locationInfo : LocationTypeConvertUtils.getInstence().getMainLocationList()) {
                    //location 位置转换
                    String locationId = locationInfo.getLocationId();
                    if (sceneLocationId.equalsIgnoreCase(locationId)) {
                        //相等
                        sceneName = sceneName + "(" + locationInfo.getLocationName() + ")";
                    }
                }
            }
            // The option value is the scene id followed directly by its location id.
            DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(sceneName, scene.getSceneId() + scene.getSceneLocationId());
            sceneNameList.add(nameInfo);
        }

        // Taken before the asynchronous query, so the dialog receives this list instance and edits
        // it in place.
        List<SwitchKeyConfigInfo> switchKeyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();

        //查询位置后显示位置和类型弹窗
        mViewModel.queryLocationList(mProvisionedMeshNode.getBleSoftwareVersion(), new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
            @Override
            public void showLoadding() {
                baseActivity.showLoading("请稍等...", 10);
            }

            @Override
            public void dismissLoadding() {
                baseActivity.dismissLoadingDialog();
            }

            @Override
            public void onComplete(List<CustomLocationSceneInfo> result) {
                // Cleared on every completion, so results from an earlier opening never carry
                // over. A null or empty result leaves the list empty, and the dialog still opens.
                customLocationList.clear();
                if (result != null && result.size() != 0) {
                    customLocationList.addAll(result);
                }
                SmartSwitchAttrDialog attrDialog = new SmartSwitchAttrDialog(baseActivity, customLocationList, switchKeyConfigList, sceneNameList);
                // The dialog also gets the node's unicast address, the product id and the product
                // name currently shown.
                attrDialog.setData(mProvisionedMeshNode.getUnicastAddress(), deviceProductId, mBinding.tvProductName.getText().toString());
                attrDialog.setOnDismissListener(new SmartSwitchAttrDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(boolean isChanged) {
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        if (isChanged) {
                            mViewModel.addOrUpdateDeviceInfo();
                            mViewModel.updatePhoneDeviceInfo();
                        }
                    }
                });
                attrDialog.show(getParentFragmentManager(), "SmartSwitchAttrDialog");
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Shows one row per key config entry. It starts from the node's list and swaps in each list
     * the view model's key-config LiveData emits.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private List<SwitchKeyConfigInfo> keyConfigList;
        private OnItemClickListener listener;

        public MyAdapter(LifecycleOwner lifecycleOwner) {
            // Read once here. Later changes reach the adapter only through the LiveData, setList
            // or an explicit notify.
            keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
            smartSwitchViewModel.getKeyConfigLiveData().observe(lifecycleOwner, keyConfigInfos -> {
                // The emitted list replaces the current one outright, and then every row is
                // rebound.
                keyConfigList = keyConfigInfos;
                notifyDataSetChanged();
            });
        }

        @NonNull
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_switch_keys_layout, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.MyViewHolder holder, int i) {
            // The row label uses getPositionToKeyName with keyNumber as its first argument, unlike
            // the 0 used for the task-picker labels.
            holder.tvKeyName.setText("按键" + smartSwitchRepository.getPositionToKeyName(keyNumber, i));

            // The divider is hidden on row keyNumber minus one, which is the last row when the
            // list has exactly keyNumber entries.
            if (i == keyNumber - 1) {
                holder.viewBottomLine.setVisibility(View.GONE);
            } else {
                holder.viewBottomLine.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(v -> {
                // The listener set in initAdapter receives the position captured at bind time.
                listener.onItemClick(i);
            });
            holder.itemView.setOnLongClickListener(v -> {
                // A long press opens the key config page, and its return redraws the list through
                // keyConfigLauncher.
                keyConfigLauncher.launch(new Intent(baseActivity, SwitchKeyConfigActivity.class));
                return true;
            });

            SwitchKeyConfigInfo info = keyConfigList.get(i);
            //获取名称
            String deviceKeyName = smartSwitchViewModel.getDeviceKeyName(info, true);
            holder.tvDeviceName.setText(deviceKeyName);
            // Scene keys make the icon INVISIBLE rather than GONE, so the row keeps its layout
            // space.
            if (keyDeviceType == 1) {
                //场景类型
                holder.ivDeviceSwitch.setVisibility(View.INVISIBLE);
            } else {
                holder.ivDeviceSwitch.setVisibility(View.VISIBLE);
                if (info.isSwitchStatus()) {
                    //开启
                    holder.ivDeviceSwitch.setImageResource(R.drawable.icon_switch_track_on);
                } else {
                    //关闭
                    holder.ivDeviceSwitch.setImageResource(R.drawable.icon_smart_switch_off);
                }
            }


            // Taps toggle this row's key through the view model. The icon itself changes only when
            // the row is bound again.
            holder.ivDeviceSwitch.setOnClickListener(v -> smartSwitchViewModel.startSwitchDevice(info));
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0 rows, so onBindViewHolder never reads from a null list.
            if (keyConfigList == null || keyConfigList.size() == 0) {
                return 0;
            }
            return keyConfigList.size();
        }

        public void setList(List<SwitchKeyConfigInfo> keyConfigList) {
            // Replaces the list without notifying, so the caller must notify the adapter
            // afterwards.
            this.keyConfigList = keyConfigList;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Holds the four row views, looked up once by id when the holder is created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvKeyName, tvDeviceName;
            View viewBottomLine;
            ImageView ivDeviceSwitch;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvKeyName = itemView.findViewById(R.id.tv_key_name);
                tvDeviceName = itemView.findViewById(R.id.tv_device_name);
                viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
                ivDeviceSwitch = itemView.findViewById(R.id.iv_device_switch);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
