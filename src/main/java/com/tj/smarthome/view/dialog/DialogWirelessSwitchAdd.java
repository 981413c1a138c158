/*
 * Shows a dialog where the user gives each key of a wireless switch either a scene or a device
 * target (main location, sub-location, device type). It edits the caller's SwitchKeyConfigInfo
 * list in place and hands it back through DialogWirelessSwitchAddListener. The constructor builds
 * the scene list and the full sub-location and type lists once. onViewCreated then sizes the
 * window, wires the listeners and fills the page, and MyAdapter binds one row per key, showing
 * either the scene spinner or the three device spinners for the current key type. Confirm checks
 * the input, stamps every key with a fixed action and reports the list; cancel and the back key
 * dismiss and call onCancelled.
 */
package com.tj.smarthome.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.customize.MySpinnerView;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

/**
 * 无线开关按键设置弹出窗口
 */
public class DialogWirelessSwitchAdd extends DialogFragment {
    /**
     * Set only by the dialog-level location spinner. An empty value means nothing has been picked
     * yet, and confirm refuses to proceed.
     */
    private String deviceMainLocName = "";
    private String deviceMainLocValue = "";
    /**
     * 1 means scene control and 2 device control. It starts from the key count, then follows the
     * radio buttons, and it picks the branch of the confirm check.
     */
    private int mKeyControlType = 1;
    private List<DeviceOptionNameInfo> mMainLocationList;
    private List<DeviceOptionAttrInfo> mDeviceOptionList;

    /**
     * Shared by every row and rebuilt from mDeviceOptionList each time a row's sub-location
     * spinner is tapped. That spinner's selection listener reads it, so a selected position refers
     * to the last rebuilt list.
     */
    private List<DeviceOptionNameInfo> mTwoLocationList;
    /**
     * Shared by all rows in the same way as mTwoLocationList. It is rebuilt on each tap of a type
     * spinner from that row's main location and sub-location.
     */
    private List<DeviceOptionNameInfo> mDeviceTypeList;
    /**
     * Each entry holds the scene name with its location name appended. Its value is the scene id
     * joined with the scene location id.
     */
    private List<DeviceOptionNameInfo> mScenesList;

    /**
     * Unfiltered lists built once in the constructor. Rows bind against them so a stored value can
     * be shown before any filtering. This list starts with the 未配置/FF entry at index 0.
     */
    private List<DeviceOptionNameInfo> allTwoLocationList;
    private List<DeviceOptionNameInfo> allDeviceTypeList;

    private DialogWirelessSwitchAddListener mListener;
    /**
     * The caller's own list. The row spinners and confirm edit it in place, and it is passed back
     * as is.
     */
    private List<SwitchKeyConfigInfo> switchKeyConfigList;

    /**
     * Created in onViewCreated. onBindViewHolder needs it for key labels, so no row may bind
     * before it exists.
     */
    private SmartSwitchRepository smartSwitchRepository;

    private RadioButton rbControlScene;    // 控制场景
    private RadioButton rbControlDevice;   // 控制设备
    private MySpinnerView spinnerDeviceLocation;  // 设备主要位置

    private RecyclerView listView;         // 按键列表

    private Button btnConfirm;
    private Button btnCancel;

    private MyAdapter myAdapter;

    /**
     * Keeps references to the caller's lists and prebuilds the option lists. With more than 3 keys
     * the dialog starts in scene mode, otherwise in device mode; for example 4 keys gives 1 and 2
     * keys gives 2.
     */
    public DialogWirelessSwitchAdd(List<SwitchKeyConfigInfo> switchKeyConfigs, List<Scene> allScenesList, List<DeviceOptionNameInfo> mainLocationList,
            List<DeviceOptionAttrInfo> deviceOptionList, DialogWirelessSwitchAddListener listener) {
        mMainLocationList = mainLocationList;
        mDeviceOptionList = deviceOptionList;
        mListener = listener;

        switchKeyConfigList = switchKeyConfigs;
        if (switchKeyConfigList.size() > 3) {
            mKeyControlType = 1;
        } else {
            mKeyControlType = 2;
        }

        mTwoLocationList = new ArrayList<>();
        mDeviceTypeList = new ArrayList<>();
        mScenesList = new ArrayList<>();

        allTwoLocationList = new ArrayList<>();
        allDeviceTypeList = new ArrayList<>();

        // Must come last, because it reads mDeviceOptionList and appends to allTwoLocationList and
        // allDeviceTypeList, which are only set above.
        initAllListData(allScenesList);
    }

    /**
     * The argument Bundle stays empty; all data reaches the fragment through the constructor.
     */
    public static DialogWirelessSwitchAdd newInstance(List<SwitchKeyConfigInfo> switchKeyConfigs, List<Scene> allScenesList, List<DeviceOptionNameInfo> mainLocationList,
            List<DeviceOptionAttrInfo> deviceOptionList, DialogWirelessSwitchAddListener listener) {
        Bundle args = new Bundle();
        DialogWirelessSwitchAdd fragment = new DialogWirelessSwitchAdd(switchKeyConfigs, allScenesList, mainLocationList, deviceOptionList, listener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adjusts the base dialog's window so it is focusable for input, has a transparent background
     * and does not close on outside taps. It also routes the back key to dismiss plus onCancelled.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // 允许窗口获取焦点并与输入法交互
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(0));

        dialog.setCanceledOnTouchOutside(false);

        // Dialog返回键分发
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // On the back key it dismisses and reports cancel. Returning false leaves the
                // event unconsumed, so the dialog's default key handling still runs.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        DialogWirelessSwitchAdd.this.dismiss();
                        mListener.onCancelled();
                        break;
                }
                return false;
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the window size is set afterwards in onViewCreated.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wireless_switch_add, null, false);
        initFindView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Display displayMetricsRT = getActivity().getWindowManager().getDefaultDisplay();
        // For example, a 1080 x 2340 display gives a 972 x 1404 dialog, with the fractional parts
        // dropped by the int casts.
        int dialogWidth = (int) (displayMetricsRT.getWidth() * 0.9);      // 设置宽度为屏宽的 0.9
        int dialogHeight = (int) (displayMetricsRT.getHeight() * 0.6);    // 设置高度为屏高的 0.6

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams dialogLayoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height change.
        dialogLayoutParams.copyFrom(getDialog().getWindow().getAttributes());
        dialogLayoutParams.width = dialogWidth;
        dialogLayoutParams.height = dialogHeight;
        getDialog().getWindow().setAttributes(dialogLayoutParams);

        smartSwitchRepository = new SmartSwitchRepository();
        // Listeners are attached before initPageData so its setChecked calls can reach
        // switchKeyType and write the key type into each config.
        initViewListener();

        initPageData();
    }

    // 从布局文件中获取控制实例
    private void initFindView(View view) {
        rbControlScene = (RadioButton) view.findViewById(R.id.rb_control_scene);
        rbControlDevice = (RadioButton) view.findViewById(R.id.rb_control_device);
        spinnerDeviceLocation = (MySpinnerView) view.findViewById(R.id.spinner_device_location);

        listView = (RecyclerView) view.findViewById(R.id.list_view_key);

        btnConfirm = (Button) view.findViewById(R.id.btn_confirm_dwsa);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel_dwsa);
    }

    // 初始化界面监听事件
    private void initViewListener() {
        // Only the newly checked button acts; the callback for the button being unchecked, with
        // isChecked false, is ignored.
        rbControlScene.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchKeyType(1);
            }
        });

        rbControlDevice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                switchKeyType(2);
            }
        });

        // Cancel does not undo edits the row spinners already made to the key configs; it only
        // dismisses and calls onCancelled.
        btnCancel.setOnClickListener(v -> {
            DialogWirelessSwitchAdd.this.dismiss();
            mListener.onCancelled();
        });

        btnConfirm.setOnClickListener(v -> {
            // When the GeneralUtils click guard returns false, the tap is dropped.
            if (!GeneralUtils.getInstence().onClickEnable()) return;

            // The dialog-level main location must be picked from its spinner, which starts with no
            // selection.
            if (TextUtils.isEmpty(deviceMainLocName)) {
                ToastUtils.show("请选择设备安装位置");
                return;
            }
            // Checks only that the option list behind the current mode is non-empty, not that each
            // key has a choice.
            switch (mKeyControlType) {
                case 1:
                    if (mScenesList.isEmpty()) {
                        ToastUtils.show("请先配置设备场景");
                        return;
                    }
                    break;
                case 2:
                    if (mMainLocationList.isEmpty()) {
                        ToastUtils.show("请先配置设备主要位置");
                        return;
                    }
                    break;
                case 3:
                    if (mDeviceTypeList.isEmpty()) {
                        ToastUtils.show("请先配置设备类型");
                        return;
                    }
                    break;
                default:
                    ToastUtils.show("请选择控制类型");
                    return;
            }

            // Keys left without a sub-location get FF, the value paired with 未配置. Every key gets
            // the same fixed action name and value.
            for (SwitchKeyConfigInfo item : switchKeyConfigList) {
                if (TextUtils.isEmpty(item.getTwoLocValue())) {
                    item.setTwoLocValue("FF");
                }
                item.setActionName("开启/关闭");
                item.setActionValue("0001");
            }

            // The same list instance the caller passed in is returned, now edited.
            mListener.onConfirmed(deviceMainLocName, deviceMainLocValue, switchKeyConfigList);

            DialogWirelessSwitchAdd.this.dismiss();
        });
    }

    // 初始化页面数据
    private void initPageData() {
        // 根据操作类型，初始化默认选项
        if (mKeyControlType == 1) {
            rbControlScene.setChecked(true);
            rbControlDevice.setChecked(false);
        } else {
            rbControlScene.setChecked(false);
            rbControlDevice.setChecked(true);
        }

        // Starts with no selection, so confirm stays blocked until the user picks a location.
        spinnerDeviceLocation.setListBean(mMainLocationList);
        spinnerDeviceLocation.setSelectedIndex(-1);

        spinnerDeviceLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id, int position, String selectedString) {
                // The position indexes mMainLocationList, the same list given to setListBean
                // above.
                DeviceOptionNameInfo optionInfo = mMainLocationList.get(position);
                deviceMainLocName = optionInfo.getName();
                deviceMainLocValue = optionInfo.getValue();
            }
        });

        // 按键列表
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        listView.addItemDecoration(dividerItemDecoration);

        myAdapter = new MyAdapter();
        // The adapter is created after the radio buttons are set, so any switchKeyType call above
        // skipped it through its null check. The type is passed in here instead.
        myAdapter.setKeyType(mKeyControlType);
        listView.setAdapter(myAdapter);
    }

    // 切换按键类型
    private void switchKeyType(int keyType) {
        // Writes the type into every key config, then rebinds all rows through the adapter once it
        // exists.
        mKeyControlType = keyType;
        for (SwitchKeyConfigInfo item : switchKeyConfigList) {
            item.setKeyType(keyType);
        }

        if (myAdapter != null) {
            myAdapter.setKeyType(keyType);
        }
    }

    // 初始化所有列表数据
    private void initAllListData(List<Scene> allScenesList) {
        mScenesList = new ArrayList<>();
        for (Scene scene : allScenesList) {
            // 跳过编号为 2302 的场景
            if (scene.getNumber() == 2302) continue;
            String sceneName = scene.getName();
            String sceneLocationId = scene.getSceneLocationId();
            // Location id FE, compared ignoring case, gets the whole-house suffix. Any other id
            // gets the name of each matching main location code, or no suffix when none matches.
            if ("FE".equalsIgnoreCase(sceneLocationId)) {
                sceneName = sceneName + "(" + "全屋" + ")";
            } else {
                // 查找场景所在主要位置的名称
                List<DeviceLocationCode> locationCodeList = LocationTypeConvertUtils.getInstence().getMainLocationList();
                for (DeviceLocationCode item : locationCodeList) {
                    if (sceneLocationId.equalsIgnoreCase(item.getLocationId())) {
                        sceneName = sceneName + "(" + item.getLocationName() + ")";
                    }
                }
            }
            // The value is the scene id followed by the scene location id, the same form
            // getSelectIndex compares during binding.
            mScenesList.add(new DeviceOptionNameInfo(sceneName, scene.getSceneId() + scene.getSceneLocationId()));
        }

        // Index 0 is 未配置/FF; the row binding falls back to it when a stored sub-location is not
        // found.
        allTwoLocationList.add(new DeviceOptionNameInfo("未配置", "FF"));

        // Each attribute adds its sub-location and its type unless the value is empty or
        // isContainValue reports it already in the list.
        for (DeviceOptionAttrInfo attr : mDeviceOptionList) {
            // 同位置列表
            if (!TextUtils.isEmpty(attr.getTwoLocationValue())) {
                if (!LocationTypeConvertUtils.getInstence().isContainValue(allTwoLocationList, attr.getTwoLocationValue())) {
                    allTwoLocationList.add(new DeviceOptionNameInfo(attr.getTwoLocationName(), attr.getTwoLocationValue()));
                }
            }
            // 设备类型列表
            if (!TextUtils.isEmpty(attr.getTypeValue())) {
                if (!LocationTypeConvertUtils.getInstence().isContainValue(allDeviceTypeList, attr.getTypeValue())) {
                    allDeviceTypeList.add(new DeviceOptionNameInfo(attr.getTypeName(), attr.getTypeValue()));
                }
            }
        }
    }

    // 设备同位置列表
    private void initTwoLocationList(String mainLocationName) {
        // Rebuilt from scratch on every call, always starting with 未配置/FF. It then adds the named
        // sub-locations under the given main location, matched by name, skipping empty names, 未配置
        // and values already present.
        mTwoLocationList.clear();
        mTwoLocationList.add(new DeviceOptionNameInfo("未配置", "FF"));
        for (DeviceOptionAttrInfo attr : mDeviceOptionList) {
            if (attr.getMainLocationName().equals(mainLocationName)) {
                if (!TextUtils.isEmpty(attr.getTwoLocationName())) {
                    if (!attr.getTwoLocationName().equals("未配置")) {
                        if (!LocationTypeConvertUtils.getInstence().isContainValue(mTwoLocationList, attr.getTwoLocationValue())) {
                            DeviceOptionNameInfo twoLocationInfo = new DeviceOptionNameInfo(attr.getTwoLocationName(), attr.getTwoLocationValue());
                            mTwoLocationList.add(twoLocationInfo);
                        }
                    }
                }
            }
        }
    }

    // 设备类型列表
    private void initTypeNameList(String mainLocationName, String twoLocationName) {
        // Matched by main location name. For 未配置 it collects types whose sub-location name is
        // empty or 未配置; otherwise it collects those whose sub-location name equals the given one.
        // The result can be empty, and the type spinner's listener reports that case.
        mDeviceTypeList.clear();
        for (DeviceOptionAttrInfo attr : mDeviceOptionList) {
            if (attr.getMainLocationName().equals(mainLocationName)) {
                if (twoLocationName.equals("未配置")) {
                    // 添加主要位置下，同位置为空的设备类型
                    if (TextUtils.isEmpty(attr.getTwoLocationName())) {
                        if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, attr.getTypeValue())) {
                            mDeviceTypeList.add(new DeviceOptionNameInfo(attr.getTypeName(), attr.getTypeValue()));
                        }
                    }
                    // 添加主要位置下，同位置为未配置的设备类型
                    if (!TextUtils.isEmpty(attr.getTwoLocationName())) {
                        if (attr.getTwoLocationName().equals("未配置")) {
                            if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, attr.getTypeValue())) {
                                mDeviceTypeList.add(new DeviceOptionNameInfo(attr.getTypeName(), attr.getTypeValue()));
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(attr.getTwoLocationName())) {
                        if (twoLocationName.equals(attr.getTwoLocationName())) {
                            if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, attr.getTypeValue())) {
                                mDeviceTypeList.add(new DeviceOptionNameInfo(attr.getTypeName(), attr.getTypeValue()));
                            }
                        }
                    }
                }
            }
        }
    }

    // 获取已配置的选择项在列表中的位置
    private int getSelectIndex(List<DeviceOptionNameInfo> optionNameInfoList, String optionValue) {
        // Returns -1 for a null or empty list and the first index whose value equals optionValue.
        // When nothing matches it returns 0, so a key with no scene yet falls to the first scene.
        if (optionNameInfoList == null || optionNameInfoList.size() == 0) {
            return -1;
        }

        for (int i = 0; i < optionNameInfoList.size(); i++) {
            DeviceOptionNameInfo item = optionNameInfoList.get(i);
            if (item.getValue().equals(optionValue)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Holds one key row's label, the scene and device layouts and the four spinners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKeyName;           // 按键名称

        public LinearLayout llScene;        // 场景设置项布局
        public LinearLayout llDevice;       // 设备设置项布局

        public MySpinnerView spinnerSceneMode;    // 选择控制场景

        public MySpinnerView spinnerMainLocation; // 主要位置
        public MySpinnerView spinnerTwoLocation;  // 同位置
        public MySpinnerView spinnerTypeName;     // 设备类型

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvKeyName = (TextView) itemView.findViewById(R.id.tv_key_name);

            llScene = (LinearLayout) itemView.findViewById(R.id.item_ll_scene);
            llDevice = (LinearLayout) itemView.findViewById(R.id.item_ll_device);

            spinnerSceneMode = (MySpinnerView) itemView.findViewById(R.id.spinner_scene_mode);
            spinnerMainLocation = (MySpinnerView) itemView.findViewById(R.id.spinner_main_location);
            spinnerTwoLocation = (MySpinnerView) itemView.findViewById(R.id.spinner_two_location);
            spinnerTypeName = (MySpinnerView) itemView.findViewById(R.id.spinner_type_name);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * 1 shows the scene layout; any other value shows the device layout.
         */
        private int type = 1;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wireless_switch_key_setting, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The label text comes from the repository, using the key count and the row position.
            holder.tvKeyName.setText("按键" + smartSwitchRepository.getPositionToKeyName(switchKeyConfigList.size(), position));

            final SwitchKeyConfigInfo itemKeyInfo = switchKeyConfigList.get(position);

            if (type == 1) {
                holder.llScene.setVisibility(View.VISIBLE);
                holder.llDevice.setVisibility(View.GONE);

                holder.spinnerSceneMode.setListBean(mScenesList);
                // Returns -1 only when there are no scenes. Otherwise the found or first scene is
                // written back into the key config during binding.
                int sceneIndex = getSelectIndex(mScenesList, itemKeyInfo.getSceneValue());
                if (sceneIndex != -1) {
                    DeviceOptionNameInfo sceneInfo = mScenesList.get(sceneIndex);
                    itemKeyInfo.setSceneName(sceneInfo.getName());
                    itemKeyInfo.setSceneValue(sceneInfo.getValue());
                }
                holder.spinnerSceneMode.setSelectedIndex(sceneIndex);

                holder.spinnerSceneMode.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int id, int position, String selectedString) {
                        // A position of -1 leaves the key's scene unchanged and only shows a
                        // toast.
                        if (position != -1) {
                            DeviceOptionNameInfo sceneInfo = mScenesList.get(position);
                            itemKeyInfo.setSceneName(sceneInfo.getName());
                            itemKeyInfo.setSceneValue(sceneInfo.getValue());
                        } else {
                            ToastUtils.show("请先配置设备场景");
                        }
                    }
                });
            } else {
                holder.llScene.setVisibility(View.GONE);
                holder.llDevice.setVisibility(View.VISIBLE);

                int mainLocIndex = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                holder.spinnerMainLocation.setListBean(mMainLocationList);
                holder.spinnerMainLocation.setSelectedIndex(mainLocIndex);

                holder.spinnerMainLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int id, int position, String selectedString) {
                        if (position != -1) {
                            DeviceOptionNameInfo locationInfo = mMainLocationList.get(position);
                            // Picking the same main location again keeps the lower choices. A new
                            // one resets the sub-location to index 0 and 未配置/FF and clears the
                            // type.
                            if (!locationInfo.getValue().equals(itemKeyInfo.getMainLocValue())) {
                                itemKeyInfo.setMainLocName(locationInfo.getName());
                                itemKeyInfo.setMainLocValue(locationInfo.getValue());

                                holder.spinnerTwoLocation.setSelectedIndex(0);
                                itemKeyInfo.setTwoLocName("未配置");
                                itemKeyInfo.setTwoLocValue("FF");

                                holder.spinnerTypeName.setSelectedIndex(-1);
                                itemKeyInfo.setTypeName("");
                                itemKeyInfo.setTypeValue("");
                            }
                        } else {
                            ToastUtils.show("请先配置设备位置");
                        }

                    }
                });

                // On tap this rebuilds the shared sub-location list for this row's main location,
                // swaps it into the spinner and opens the popup itself. With no main location
                // found it only shows a toast.
                holder.spinnerTwoLocation.setOnInterceptorListener(() -> {
                    int mainLocIndex1 = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                    if (mainLocIndex1 == -1){
                        ToastUtils.show("请先选择主要位置");
                        return;
                    }
                    String locationName = mMainLocationList.get(mainLocIndex1).getName();
                    initTwoLocationList(locationName);
                    int twoLocIndex = GeneralUtils.getInstence().getValueSelectIndex(mTwoLocationList, itemKeyInfo.getTwoLocValue(), 0);
                    holder.spinnerTwoLocation.setListBean(mTwoLocationList);
                    holder.spinnerTwoLocation.setSelectedIndex(twoLocIndex);
                    holder.spinnerTwoLocation.showSelectPopup();
                });

                // At bind time the spinner shows the full list, and 0 is passed for the unmatched
                // case, index 0 being 未配置/FF. The entry found is written back, so an unknown
                // stored value becomes 未配置/FF.
                int twoLocIndex = GeneralUtils.getInstence().getValueSelectIndex(allTwoLocationList, itemKeyInfo.getTwoLocValue(), 0);
                holder.spinnerTwoLocation.setListBean(allTwoLocationList);
                holder.spinnerTwoLocation.setSelectedIndex(twoLocIndex);
                if (twoLocIndex != -1) {
                    itemKeyInfo.setTwoLocName(allTwoLocationList.get(twoLocIndex).getName());
                    itemKeyInfo.setTwoLocValue(allTwoLocationList.get(twoLocIndex).getValue());
                }

                holder.spinnerTwoLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int id, int position, String selectedString) {
                        if (position != -1) {
                            // Indexes mTwoLocationList, the filtered list the interceptor just
                            // installed, not allTwoLocationList used at bind time.
                            DeviceOptionNameInfo locationInfo = mTwoLocationList.get(position);
                            if (!locationInfo.getValue().equals(itemKeyInfo.getTwoLocValue())) {
                                itemKeyInfo.setTwoLocName(locationInfo.getName());
                                itemKeyInfo.setTwoLocValue(locationInfo.getValue());

                                holder.spinnerTypeName.setSelectedIndex(-1);
                                itemKeyInfo.setTypeName("");
                                itemKeyInfo.setTypeValue("");
                            }
                        } else {
                            ToastUtils.show("请先配置附属位置");
                        }
                    }
                });

                // Both a main location and a sub-location found in allTwoLocationList are required
                // before the type list is built from their names.
                holder.spinnerTypeName.setOnInterceptorListener(() -> {
                    int mainLocIndex2 = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                    if (mainLocIndex2 == -1){
                        ToastUtils.show("请先选择主要位置");
                        return;
                    }

                    String mainLocationName = mMainLocationList.get(mainLocIndex2).getName();

                    int twoLocIndex1 = GeneralUtils.getInstence().getValueSelectIndex(allTwoLocationList, itemKeyInfo.getTwoLocValue(), -1);
                    if (twoLocIndex1 == -1){
                        ToastUtils.show("请先选择附属位置");
                        return;
                    }
                    String twoLocationName = allTwoLocationList.get(twoLocIndex1).getName();

                    initTypeNameList(mainLocationName, twoLocationName);
                    int typeIndex = GeneralUtils.getInstence().getValueSelectIndex(mDeviceTypeList, itemKeyInfo.getTypeValue(), -1);
                    holder.spinnerTypeName.setListBean(mDeviceTypeList);
                    holder.spinnerTypeName.setSelectedIndex(typeIndex);
                    holder.spinnerTypeName.showSelectPopup();
                });

                // Binding shows the full type list. The selection listener reads mDeviceTypeList,
                // which the interceptor fills on tap.
                int typeIndex = GeneralUtils.getInstence().getValueSelectIndex(allDeviceTypeList, itemKeyInfo.getTypeValue(), -1);
                holder.spinnerTypeName.setListBean(allDeviceTypeList);
                holder.spinnerTypeName.setSelectedIndex(typeIndex);

                holder.spinnerTypeName.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int id, int position, String selectedString) {
                        // The size check covers a filtered list left empty for this location. The
                        // toast then names the main location when one is set.
                        if (position != -1  && mDeviceTypeList.size() != 0) {
                            DeviceOptionNameInfo typeInfo = mDeviceTypeList.get(position);
                            itemKeyInfo.setTypeName(typeInfo.getName());
                            itemKeyInfo.setTypeValue(typeInfo.getValue());
                        } else {
                            int mainLocIndex2 = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                            if (mainLocIndex2 != -1){
                                ToastUtils.show(mMainLocationList.get(mainLocIndex2).getName() + "下没有可选择设备");
                            } else {
                                ToastUtils.show("请先配置设备类型");
                            }

                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per key config.
            return switchKeyConfigList.size();
        }

        public void setKeyType(int keyType) {
            this.type = keyType;
            // Rebinds every row so each one switches between the scene and device layouts.
            notifyDataSetChanged();
        }
    }

    // 无线开关配置界面回调接口
    public interface DialogWirelessSwitchAddListener {

        /**
         * Called after confirm passes its checks, with the dialog's main location name and value
         * and the edited key list. The dialog dismisses itself right after this call.
         */
        void onConfirmed(String locationName, String locationValue, List<SwitchKeyConfigInfo> keyConfigInfoList);

        // 取消
        void onCancelled();

        // 关闭
        void onDismissListener(DialogInterface dialog);
    }

}
