/*
 * Edits one mesh scene. The screen shows the scene's name, its whole-house or room attribute, its
 * location, its delay and a swipeable list of devices with their actions, and it saves the scene
 * to the mesh network. The scene comes in as a parcelable extra and is changed in place in
 * currentSceneInfo. The device list lives in a view-model LiveData that feeds the adapter. Adding
 * devices and choosing an action both open other activities through one result launcher, and the
 * device list is passed back and forth through the application's shared-data slot. Saving hands
 * the list to the view model and shows a progress popup, then marks each device as failed or done
 * from the tasks left incomplete.
 */
package com.tj.smarthome.view.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.SceneDeviceConfigAdapter;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.SceneConfigMessageInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivitySceneEditBinding;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.message.ScenesTabDataMessage;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.view.dialog.SceneDelayedConfigDialog;
import com.tj.smarthome.view.dialog.SceneSaveProgressDialog;
import com.tj.smarthome.viewmodels.SceneEditViewModel;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.Scene;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the adapter's listener, so a row tap opens action selection and a row switch
 * sends an on/off message straight to that device.
 */
@AndroidEntryPoint
public class SceneEditActivity extends Hilt_SceneEditActivity implements SceneDeviceConfigAdapter.DeviceSecondaryAdapterListener {
    /**
     * Set in getViewBinding; every view access below goes through it, so it is null until that
     * hook has run.
     */
    private ActivitySceneEditBinding mBinding;
    /**
     * Set in initViewMode; initData reads its repository and LiveData, so it has to be set before
     * initData runs.
     */
    private SceneEditViewModel mViewModel;
    /**
     * Created in initData; the LiveData observer checks it for null because a list value may
     * arrive before the adapter exists.
     */
    private SceneDeviceConfigAdapter mSceneDeviceConfigListAdapter;
    /**
     * Built on first use and then reused; its data, selection and listener are set again each time
     * it opens.
     */
    private MyCommonPickerDialog<DeviceOptionNameInfo> sceneSelectLocationDialog;
    /**
     * Built on first use and then reused like the location picker; only the two attribute labels
     * are ever put in it.
     */
    private MyCommonPickerDialog<String> sceneSelectModeDialog;
    /**
     * The scene being edited; the pickers and the delay dialog change it directly, and the delete
     * and save calls pass this same object to the view model.
     */
    private Scene currentSceneInfo;
    /**
     * Holds either title_edit_scenes_6 or title_edit_scenes_7; onFooterViewClick compares it with
     * the latter to decide whether a room must be picked before devices are added.
     */
    private String sceneModeName;
    /**
     * Location label shown on screen and passed to the add-device screen; "请选择" ("please choose")
     * stands for no location yet.
     */
    private String sceneLocationName;
    /**
     * Created anew on each save; the save callbacks and sceneSaveComplete all work on this one
     * instance.
     */
    private SceneSaveProgressDialog sceneSaveProgressDialog;

    /**
     * One launcher serves both child screens, and each result is routed by the class name in the
     * returned intent's component.
     */
    public final ActivityResultLauncher<Intent> mResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled results are ignored, so the list stays as it was.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Routing depends on the child screen returning an intent whose component
                        // names its own class.
                        String name = intent.getComponent().getClassName();
                        if (name.equals(SceneAddDeviceActivity.class.getName())) {
                            boolean refresh = intent.getBooleanExtra("select_device_status", false);
                            if (refresh) {
                                // The add-device screen hands back the whole new list through the
                                // application's shared-data slot rather than the intent; setting
                                // it on the LiveData lets the observer in initViewMode push it
                                // into the adapter.
                                List<SceneAdapterDeviceInfo> mSceneAdapterDeviceList = (List<SceneAdapterDeviceInfo>) MyApplication.getMyApp().getShareData();
                                mViewModel.getDeviceListLivedata().setValue(mSceneAdapterDeviceList);
                                // Cleared after reading, so a later read of the slot does not pick
                                // up this list again.
                                MyApplication.getMyApp().setShareData(null);
                            }
                        } else if (name.equals(SceneActionSelectionActivity.class.getName())) {
                            // The device with its newly chosen action, returned under
                            // SceneActionSelectionActivity.EXTRA1.
                            SceneAdapterDeviceInfo info = result.getData().getParcelableExtra(SceneActionSelectionActivity.EXTRA1);
                            // Echoes the "position" extra that onItemOnClickListener put on the
                            // request; -1 means it was missing, and then nothing is replaced.
                            int position = intent.getIntExtra("position", -1);
                            if (position != -1) {
                                updateAddDevice(position, info);
                            }
                        }
                    }
                }
            }
    );


    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivitySceneEditBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // Scoped to this activity through ViewModelProvider, so the same instance is returned for
        // as long as the activity's view-model store lives.
        mViewModel = new ViewModelProvider(this).get(SceneEditViewModel.class);
        initConnectStatusListener(mViewModel);
        // Each new list value, whether from initPageData or from the add-device result, replaces
        // the adapter's whole list.
        mViewModel.getDeviceListLivedata().observe(this, (deviceInfoDataList) -> {
            if (mSceneDeviceConfigListAdapter != null) {
                mSceneDeviceConfigListAdapter.setSceneDeviceList(deviceInfoDataList);
            }
        });
    }

    @Override
    protected void initData() {
        // The caller must pass the scene under "select_scene_info"; every line after this reads
        // from it.
        currentSceneInfo = getIntent().getParcelableExtra("select_scene_info");
        mBinding.tvSceneName.setText(currentSceneInfo.getName());
        // An empty id and "FF" both mean no location yet; any other id is turned into a display
        // name by LocationTypeConvertUtils.
        if (TextUtils.isEmpty(currentSceneInfo.getSceneLocationId()) || currentSceneInfo.getSceneLocationId().equals("FF")) {
            sceneLocationName = "请选择";
        } else {
            sceneLocationName = LocationTypeConvertUtils.getInstence().getLocationName(currentSceneInfo.getSceneLocationId());
        }
        //设置场景属性配置文案
        if ("FE".equals(currentSceneInfo.getSceneLocationId())) {
            // Location id "FE" pairs with the title_edit_scenes_6 attribute and any other id with
            // title_edit_scenes_7, the same pairing selectSceneAttribute and updataSceneConfig
            // use.
            sceneModeName = getString(R.string.title_edit_scenes_6);
        } else {
            sceneModeName = getString(R.string.title_edit_scenes_7);
        }
        //设置设备列表
        mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        //设置侧滑删除菜单
        mBinding.rvDeviceList.setSwipeMenuCreator(mSwipeMenuCreator);
        //设置Footer(该Footer是添加设备按钮)
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_scene_config_footer_layout, mBinding.rvDeviceList, false);
        // The footer is the add-device row and stays after every device item.
        mBinding.rvDeviceList.addFooterView(footerView);
        footerView.setOnClickListener(v -> {
            //判断场景的位置选择了全屋还是房间
            onFooterViewClick();
        });
        //设置侧滑删除点击事件
        mBinding.rvDeviceList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The swiped menu is closed before the dialog opens, so the row is not left open
                // behind it.
                menuBridge.closeMenu();
                showDeleteDeviceDialog(position);
            }
        });
        //设置适配器
        mSceneDeviceConfigListAdapter = new SceneDeviceConfigAdapter(this, this);
        // Gives the adapter the view model's repository, the same one that formats the delay
        // labels here.
        mSceneDeviceConfigListAdapter.setSceneConfigDataRepository(mViewModel.getSceneConfigDataRepository());
        mBinding.rvDeviceList.setAdapter(mSceneDeviceConfigListAdapter);
        //更新配置信息
        updataSceneConfig();
        //设置延时时长
        int sceneTime = currentSceneInfo.getDelayedTime();
        // The delay is kept as one number of minutes and split for the label: 90 gives 90 / 60 = 1
        // hour and 90 % 60 = 30 minutes.
        mBinding.tvDelayedExecution.setText(mViewModel.getSceneConfigDataRepository().getDelayedTimeName(sceneTime / 60, sceneTime % 60));

        //场景类型为0时初始化页面数据
        if (currentSceneInfo.getSceneType() == 0) {
            // Only type-0 scenes load their page data here, together with the resolved location
            // name; other types start from what the user adds.
            mViewModel.initPageData(currentSceneInfo, sceneLocationName);
        }
    }

    @Override
    protected void initListener() {
        mBinding.llSceneAttrLayout.setOnClickListener(v -> {
            //仅场景类型为1时可修改
            if (currentSceneInfo.getSceneType() != 1) {
                ToastUtils.show("不可更改");
                return;
            }
            selectSceneAttribute();
        });
        mBinding.llSceneLocationLayout.setOnClickListener(v -> {
            //场景类型为0或者选择的是全屋位置时都是不可改的
            if ("FE".equals(currentSceneInfo.getSceneLocationId()) || currentSceneInfo.getSceneType() == 0) {
                ToastUtils.show("不可更改");
                return;
            }
            selectSceneLocation();
        });
        mBinding.llDelayedExecutionLayout.setOnClickListener(v -> {
            // The dialog opens at the scene's current delay in minutes.
            SceneDelayedConfigDialog delayedConfigDialog = new SceneDelayedConfigDialog(this,
                    currentSceneInfo.getDelayedTime(),
                    new SceneDelayedConfigDialog.OnSelectTimeListener() {
                        @Override
                        public void setSeletTime(int hour, int min) {
                            // Example: 1 hour and 30 minutes gives 1 * 60 + 30 = 90, the same
                            // number initData splits back with / 60 and % 60.
                            int time = hour * 60 + min;
                            currentSceneInfo.setDelayedTime(time);
                            String timeName = mViewModel.getSceneConfigDataRepository().getDelayedTimeName(hour, min);
                            mBinding.tvDelayedExecution.setText(timeName);
                            List<SceneAdapterDeviceInfo> deviceList = mSceneDeviceConfigListAdapter.getSceneDeviceList();
                            if (!deviceList.isEmpty()) {
                                for (SceneAdapterDeviceInfo info : deviceList) {
                                    //之前执行时间不为-1的都修改为此时间
                                    if (info.getDelayedTime() != -1) {
                                        info.setDelayedTime(time);
                                    }
                                }
                            }
                            // A full refresh, because any row may have changed.
                            mSceneDeviceConfigListAdapter.notifyDataSetChanged();
                        }
                    });
            new XPopup.Builder(this).asCustom(delayedConfigDialog).show();
        });
        mBinding.btnSaveScene.setOnClickListener(v -> {
            startConfigAndSaveScene();
        });
    }

    //删除添加设备
    private void showDeleteDeviceDialog(int itemPosition) {
        // Nothing leaves the list until the view model reports the delete as complete.
        new CommonAllDialog.Builder(this)
                .setIsShowTitle(false)
                .setDescContent("确认删除此设备？")
                .setOnConfirmListener(() -> {
                    // The row is read when the user confirms, using the position captured when the
                    // menu item was tapped.
                    SceneAdapterDeviceInfo adapterDeviceInfo = mSceneDeviceConfigListAdapter.getSceneDeviceList().get(itemPosition);
                    // deleteDevice reports progress, errors and the result through this listener;
                    // an error only shows a toast and leaves the list as it was.
                    mViewModel.deleteDevice(currentSceneInfo, adapterDeviceInfo, new OnLoaddingStatusListener<Boolean>() {
                        @Override
                        public void showLoadding() {
                            showLoading("正在删除...", 10);
                        }

                        @Override
                        public void dismissLoadding() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(String throwable) {
                            ToastUtils.show(throwable);
                        }

                        @Override
                        public void onComplete(Boolean data) {
                            //删除成功后移除列表中的设备
                            runOnUiThread(() -> {
                                // Runs through runOnUiThread because onComplete may be called off
                                // the main thread; the row is then removed at the captured
                                // position and the scene is saved to the database with the removed
                                // device.
                                mSceneDeviceConfigListAdapter.getSceneDeviceList().remove(itemPosition);
                                mSceneDeviceConfigListAdapter.notifyDataSetChanged();
                                //保存该场景到数据库
                                mViewModel.saveSceneToDatabase2(currentSceneInfo, adapterDeviceInfo);
                            });
                        }
                    });
                }).build();
    }

    //选择添加设备
    private void onFooterViewClick() {
        //判断场景的位置选择了全屋还是房间
        if (sceneModeName.equals(getString(R.string.title_edit_scenes_7))
                && (TextUtils.isEmpty(currentSceneInfo.getSceneLocationId()) || currentSceneInfo.getSceneLocationId().equals("FF"))) {
            // A room scene with no location cannot take devices yet, so the location picker opens
            // instead of the add screen.
            ToastUtils.show("请先选择场景位置");
            selectSceneLocation();
        } else {
            Intent intent = new Intent(SceneEditActivity.this, SceneAddDeviceActivity.class);
            // The add screen gets the current location id and name.
            intent.putExtra("scene_location_id", currentSceneInfo.getSceneLocationId());
            intent.putExtra("scene_location_name", sceneLocationName);
            // The cast requires the adapter's list to be an ArrayList.
            ArrayList<SceneAdapterDeviceInfo> sceneList = (ArrayList<SceneAdapterDeviceInfo>) mSceneDeviceConfigListAdapter.getSceneDeviceList();
            // The current list goes out through the shared-data slot; the result handler reads the
            // new list back from the same slot and clears it.
            MyApplication.getMyApp().setShareData(sceneList);
            mResultLauncher.launch(intent);
        }
    }

    @Override
    public void onItemOnClickListener(SceneAdapterDeviceInfo info, int checkState) {
        Intent intent = new Intent(this, SceneActionSelectionActivity.class);
        intent.putExtra("SCENE_ADAPTER_DEVICE_INFO", info);
        // The adapter's second argument is sent as "position", and the result handler uses it as
        // the index of the row to replace.
        intent.putExtra("position", checkState);
        mResultLauncher.launch(intent);
    }

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu width is 80 dp converted to pixels for this screen.
            int width = SizeUtils.dp2px(80);
            //增加删除菜单
            SwipeMenuItem menuItem_delete = new SwipeMenuItem(SceneEditActivity.this)
                    .setBackgroundColor(getColor(R.color.switch_close_status_color))
                    .setImage(R.drawable.icon_item_side_delete_mark)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The same delete item goes on both sides, so a swipe either way shows delete, and
            // both reach showDeleteDeviceDialog through the item-menu listener.
            leftMenu.addMenuItem(menuItem_delete);
            rightMenu.addMenuItem(menuItem_delete);
        }
    };

    // 选择场景属性（全屋配置和房间配置）
    private void selectSceneAttribute() {
        // The attribute and the location are both locked while any device is in the list.
        if (mSceneDeviceConfigListAdapter.getSceneDeviceList().size() != 0) {
            ToastUtils.show("已有设备不能更改");
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.title_edit_scenes_6));
        list.add(getString(R.string.title_edit_scenes_7));
        //添加已选模式的选中项
        String currentSingleStr = mBinding.tvSceneAttr.getText().toString();
        int selectItem = 0;
        if (!TextUtils.isEmpty(currentSingleStr)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equalsIgnoreCase(currentSingleStr)) {
                    selectItem = i;
                    break;
                }
            }
        }
        if (sceneSelectModeDialog == null) {
            sceneSelectModeDialog = new MyCommonPickerDialog<>(SceneEditActivity.this);
        }
        sceneSelectModeDialog.setTitleName("场景类型")
                .setPickerData(list)
                .setCurrentItem(selectItem);
        sceneSelectModeDialog.setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<String>() {
            @Override
            public void onSelectResult(int index, String data) {
                // Index 0 is title_edit_scenes_6, which sets the whole house with id "FE"; index 1
                // resets the scene to "FF" and "请选择", so a room has to be chosen next.
                sceneModeName = data;
                if (index == 0) {
                    sceneLocationName = "全屋";
                    currentSceneInfo.setSceneLocationId("FE");
                } else {
                    sceneLocationName = "请选择";
                    currentSceneInfo.setSceneLocationId("FF");
                }
                // Refreshes both labels from the new location id.
                updataSceneConfig();
            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(sceneSelectModeDialog)
                .show();
    }

    //设置场景位置（全屋，除了已选择的以外的位置）
    private void selectSceneLocation() {
        if (mSceneDeviceConfigListAdapter.getSceneDeviceList().size() != 0) {
            ToastUtils.show("已有设备不能更改");
            return;
        }
        // Collects the location ids of the network scenes that have the same id and name as this
        // scene; those locations are left out of the picker.
        List<Scene> sceneList = mViewModel.getNetworkLiveData().getScenes();
        List<String> existLocationIds = new ArrayList<>();
        for (Scene scene : sceneList) {
            if (currentSceneInfo.getSceneId().equals(scene.getSceneId()) && currentSceneInfo.getName().equals(scene.getName())) {
                existLocationIds.add(scene.getSceneLocationId());
            }
        }
        List<DeviceOptionNameInfo> options = new ArrayList<>();
        List<DeviceLocationCode> typeList = LocationTypeConvertUtils.getInstence().getMainLocationList();
        for (DeviceLocationCode locationType : typeList) {
            String locationId = locationType.getLocationId();
            // An empty id and "FF" mark no location, so they are never offered.
            if (TextUtils.isEmpty(locationId) || "FF".equals(locationId)) {
                continue;
            }
            boolean exist = false;
            for (String id : existLocationIds) {
                if (locationId.equals(id)) {
                    exist = true;
                }
            }
            if (!exist) {
                // Each option keeps the label and the id; the id is written back to the scene when
                // the option is picked.
                options.add(new DeviceOptionNameInfo(locationType.getLocationName(), locationType.getLocationId()));
            }
        }
        //选中位置
        int selectItem = 0;
        // The option whose name matches the shown label is preselected; the first option is kept
        // when the label is "请选择" or matches nothing.
        String currentSingleStr = mBinding.tvSceneLocation.getText().toString();
        if (!TextUtils.isEmpty(currentSingleStr)) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getName().equalsIgnoreCase(currentSingleStr)) {
                    selectItem = i;
                    break;
                }
            }
        }
        if (sceneSelectLocationDialog == null) {
            sceneSelectLocationDialog = new MyCommonPickerDialog<>(SceneEditActivity.this);
        }
        sceneSelectLocationDialog.setTitleName("场景位置").setPickerData(options).setCurrentItem(selectItem);
        sceneSelectLocationDialog.setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DeviceOptionNameInfo>() {
            @Override
            public void onSelectResult(int index, DeviceOptionNameInfo info) {
                // The name and the id are stored together, then updataSceneConfig redraws both
                // labels.
                sceneLocationName = info.getName();
                currentSceneInfo.setSceneLocationId(info.getValue());
                updataSceneConfig();
            }
        });
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(sceneSelectLocationDialog)
                .show();
    }

    //更新配置信息
    private void updataSceneConfig() {
        // With "FE" both labels show the whole house; otherwise the room attribute is shown with
        // the stored name, falling back to "请选择" when the name is empty or "未配置" ("not
        // configured").
        if ("FE".equals(currentSceneInfo.getSceneLocationId())) {
            mBinding.tvSceneAttr.setText(getString(R.string.title_edit_scenes_6));
            mBinding.tvSceneLocation.setText("全屋");
        } else {
            mBinding.tvSceneAttr.setText(getString(R.string.title_edit_scenes_7));
            if (!TextUtils.isEmpty(sceneLocationName) && !sceneLocationName.equals("未配置")) {
                mBinding.tvSceneLocation.setText(sceneLocationName);
            } else {
                mBinding.tvSceneLocation.setText("请选择");
            }
        }
    }

    /**
     * Replaces one row in place; position must be a valid index, because List.set throws
     * otherwise.
     */
    private void updateAddDevice(int position, SceneAdapterDeviceInfo data) {
        LogUtils.d("更新", position, data);
        List<SceneAdapterDeviceInfo> sceneAdapters = mSceneDeviceConfigListAdapter.getSceneDeviceList();
        sceneAdapters.set(position, data);
        // Passes payload 1, so only that row is notified rather than the whole list.
        mSceneDeviceConfigListAdapter.notifyItemChanged(position, 1);
    }

    @Override
    public void onSwitchToggle(boolean isOpen, int meshAddress) {
        //发送控制pdu
        String pduMessage = AIMeshUtils.getInstance().setDeviceOnOff(isOpen);
        mViewModel.createUnicastMeshPdu(meshAddress, pduMessage);
    }

    /*
     * 配置场景信息并保存
     */
    private void startConfigAndSaveScene() {
        //判断APP是否连接到设备
        Boolean isConnectProxy = mViewModel.isConnectedToProxy().getValue();
        if (isConnectProxy == null || !isConnectProxy) {
            ToastUtils.show("设备未连接");
            return;
        }
        //设备为空时，不让创建场景
        List<SceneAdapterDeviceInfo> deviceInfoList = mSceneDeviceConfigListAdapter.getSceneDeviceList();
        // An empty list ends here with a toast, so the view model never starts a run with no
        // devices.
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            ToastUtils.show("请选择设备");
            return;
        }
        //如果有场景配置准备就开始进行配置
        sceneSaveProgressDialog = new SceneSaveProgressDialog(SceneEditActivity.this, mViewModel.getSceneConfigProgressLiveData());
        // The view model calls back onThrowable when no device has an action to run, onStartConfig
        // to show progress, and onComplete when the run ends.
        mViewModel.startConfigSceneInfo(deviceInfoList, currentSceneInfo, new SceneEditViewModel.SceneConfigStatusListener() {
            @Override
            public void onThrowable() {
                // The progress popup is closed before the explanation dialog opens.
                sceneSaveProgressDialog.dismiss();
                new CommonAllDialog.Builder(SceneEditActivity.this)
                        .setTitleContent("无法场景保存")
                        .setDescContent("场景中的设备均没有可执行动作，请在场景中给设备配置执行动作")
                        .setIsSingleButton(true)
                        .build();
            }

            @Override
            public void onStartConfig() {
                //弹出场景配置状态列表
                new XPopup.Builder(SceneEditActivity.this)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public boolean onBackPressed(BasePopupView popupView) {
                                // While the type is 0, the back press is consumed and a "saving,
                                // please don't leave" toast is shown.
                                if (sceneSaveProgressDialog.getType() == 0) {
                                    ToastUtils.show("正在保存中，请勿退出");
                                    return true;
                                }
                                return super.onBackPressed(popupView);
                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView) {
                                // Outside taps are ignored while the type is 0; otherwise they
                                // close the popup.
                                if (sceneSaveProgressDialog.getType() == 0) {
                                    return;
                                }
                                sceneSaveProgressDialog.dismiss();
                                super.onClickOutside(popupView);
                            }
                        })
                        .asCustom(sceneSaveProgressDialog)
                        .show();
            }

            @Override
            public void onComplete() {
                LogUtils.d("场景保存完成");
                // Handed to the main thread because sceneSaveComplete updates views and the
                // dialog.
                runOnUiThread(() -> sceneSaveComplete());
            }
        });
    }

    private void sceneSaveComplete() {
        //更新设备配置信息
        mViewModel.updatePhoneDeviceInfo();
        // Tasks still marked incomplete after the run decide which devices failed.
        List<SceneConfigMessageInfo> configBeanList = mViewModel.getReadyTaskList();
        List<SceneAdapterDeviceInfo> devices = mSceneDeviceConfigListAdapter.getSceneDeviceList();
        //判断设备执行是成功还是失败
        int failDeviceCount = 0;
        for (SceneAdapterDeviceInfo sceneInfo : devices) {
            //存在未完成且地址匹配的任务时，该设备记为失败
            //VRF空调面板需要主地址和子地址都匹配
            boolean deviceStatus = false;
            // Common lamps are checked the same way as VRF panels. Example: an incomplete task at
            // unicast 5 with child 2 fails only the device at 5 and 2, while for other products
            // any incomplete task at unicast 5 fails the device there.
            if (sceneInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                for (SceneConfigMessageInfo task : configBeanList) {
                    if (task.isComplete()) {
                        continue;
                    }
                    int configUnicastAddress = task.getUnicastAddress();
                    int childAddress = task.getChildAddress();
                    if (sceneInfo.getUnicastAddress() == configUnicastAddress && sceneInfo.getChildAddress() == childAddress) {
                        deviceStatus = true;
                        failDeviceCount++;
                        break;
                    }
                }
                // Status 0 marks a device with an incomplete task and 1 one with none; the break
                // makes each device count at most once.
                sceneInfo.setStatus(deviceStatus ? 0 : 1);
            } else if (sceneInfo.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                for (SceneConfigMessageInfo task : configBeanList) {
                    if (task.isComplete()) {
                        continue;
                    }
                    int configUnicastAddress = task.getUnicastAddress();
                    int childAddress = task.getChildAddress();
                    if (sceneInfo.getUnicastAddress() == configUnicastAddress && sceneInfo.getChildAddress() == childAddress) {
                        deviceStatus = true;
                        failDeviceCount++;
                        break;
                    }
                }
                sceneInfo.setStatus(deviceStatus ? 0 : 1);
            } else {
                int address = sceneInfo.getUnicastAddress();
                for (SceneConfigMessageInfo task : configBeanList) {
                    //其他设备只比较主地址
                    if (task.isComplete()) {
                        continue;
                    }
                    int configUnicastAddress = task.getUnicastAddress();
                    if (address == configUnicastAddress) {
                        failDeviceCount++;
                        deviceStatus = true;
                        break;
                    }
                }
                sceneInfo.setStatus(deviceStatus ? 0 : 1);
            }
        }
        // With no failures the success view is shown and the screen closes; tapping success also
        // calls finish.
        if (failDeviceCount == 0) {
            sceneSaveProgressDialog.showSuccessView();
            sceneSaveProgressDialog.setOnClickSuccess(() -> finish());
            sceneSaveProgressDialog.dismiss();
            //延时
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isDestroyed()) {
                    sceneSaveProgressDialog.dismiss();
                    finish();
                }
            }, 300);
        } else {
            // Redraws the rows so that failed devices show their new status, and the message gives
            // the number of failed devices.
            mSceneDeviceConfigListAdapter.notifyDataSetChanged();
            sceneSaveProgressDialog.setErrorMessage("失败设备数量:" + failDeviceCount);
            //设置重试按钮行为
            sceneSaveProgressDialog.showErrorView(() -> {
                mViewModel.sendSceneMessagePduList();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Each destroy posts ScenesTabDataMessage on the default EventBus, whether or not the
        // scene was saved.
        super.onDestroy();
        //通知场景列表页刷新
        EventBus.getDefault().post(new ScenesTabDataMessage());
    }
}
