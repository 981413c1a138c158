/*
 * Implements a dialog that configures each key of one smart switch node: for each key, either its
 * scene or its location, device type and "often lamp" flag. The constructor builds the location
 * option lists, setData supplies the target address, title and device-type options, and
 * onViewCreated binds one adapter row per SwitchKeyConfigInfo. A selection stores its pending
 * values in the shared tempLocationTypeBean, and createMessage turns them into mesh PDUs for
 * ConfigSmartSwitchViewModel.sendPduListData. The view model's result callback copies the pending
 * values into the key entry on success and saves the whole list. On dismiss, the listener learns
 * whether any result arrived, and the view model's timer is cancelled.
 */
package com.tj.smarthome.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.LocationConfigInfo;
import com.tj.smarthome.databinding.DialogSmartSwitchAttrBinding;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.view.customize.MySpinnerView;
import com.tj.smarthome.view.customize.SwitchButton;
import com.tj.smarthome.viewmodels.myviewmodel.ConfigSmartSwitchViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

/**
 * One instance serves one switch node; tempLocationTypeBean is shared by all rows and holds the
 * most recent selection until its result callback applies it.
 */
public class SmartSwitchAttrDialog extends Hilt_SmartSwitchAttrDialog {
    private OnDismissListener listener;
    private String productName;
    /**
     * Every key PDU built here is addressed to this node; -1 marks a node that can no longer be
     * controlled, and 0 stays in place until setData runs.
     */
    private int targetUnicastAddress;
    /**
     * Reused for each send: createMessage clears it and then refills it before handing it to the
     * view model.
     */
    private ArrayList<SendMeshPduBean> sendPduList = new ArrayList<>();
    /**
     * Filled in onViewCreated with display names "1".."n" and values "0".."n-1"; for three keys
     * that gives ("1","0"), ("2","1"), ("3","2").
     */
    private ArrayList<DeviceOptionNameInfo> relayList = new ArrayList<>();
    private MyAdapter myAdapter;
    private DialogSmartSwitchAttrBinding mBinding;
    private ConfigSmartSwitchViewModel mViewModel;
    private BaseActivity baseActivity;
    /**
     * Kept by reference rather than copied, so the setters applied in the result callback change
     * the caller's list, and saveChildInfoDatabase persists that same list; adapter positions
     * index it directly.
     */
    private List<SwitchKeyConfigInfo> switchKeyConfigList;
    private List<DeviceOptionNameInfo> scenesList;
    private List<DeviceOptionNameInfo> deviceTypeList;
    private List<LocationConfigInfo> selectAllLocationList;
    private List<LocationConfigInfo> selectMainLocationList;
    private SmartSwitchRepository smartSwitchRepository;
    /**
     * This type value is left out of the device-type options built in setData.
     */
    private String oftenLampValue = "01A0";
    /**
     * Holds the pending scene, location, type or lamp values between a user selection and its
     * result callback.
     */
    private DeviceOptionAttrInfo tempLocationTypeBean = new DeviceOptionAttrInfo(false);
    /**
     * Set on any result, success or failure, and reported to the dismiss listener.
     */
    private boolean isChangeConfig = false;

    /**
     * Custom locations go first in both location lists, followed by the predefined codes for that
     * list. With 2 custom locations and 5 all-location codes, selectAllLocationList has 7 entries,
     * and indices 0 and 1 are the custom ones in both lists.
     */
    public SmartSwitchAttrDialog(BaseActivity baseActivity,
                                 List<CustomLocationSceneInfo> customLocationList,
                                 List<SwitchKeyConfigInfo> switchKeyConfigList,
                                 List<DeviceOptionNameInfo> scenesList) {
        this.baseActivity = baseActivity;
        this.switchKeyConfigList = switchKeyConfigList;
        // The scene list is copied, while the key list is stored as given.
        this.scenesList = new ArrayList<>(scenesList);
        this.deviceTypeList = new ArrayList<>();
        selectAllLocationList = new ArrayList<>();
        selectMainLocationList = new ArrayList<>();

        // A null or empty custom list just leaves both location lists with the predefined codes
        // only.
        if (customLocationList != null && customLocationList.size() != 0) {
            for (CustomLocationSceneInfo customLocationSceneInfo : customLocationList) {
                LocationConfigInfo locationConfigInfo = new LocationConfigInfo(customLocationSceneInfo.getName(), customLocationSceneInfo.getLocationId(), 1);
                selectAllLocationList.add(locationConfigInfo);
                // The same LocationConfigInfo object is added to both lists.
                selectMainLocationList.add(locationConfigInfo);
            }
        }
        for (DeviceLocationCode deviceLocationCode : LocationTypeConvertUtils.getInstence().getSelectAllLocationList()) {
            selectAllLocationList.add(new LocationConfigInfo(deviceLocationCode));
        }
        for (DeviceLocationCode deviceLocationCode : LocationTypeConvertUtils.getInstence().getSelectMainLocationList()) {
            selectMainLocationList.add(new LocationConfigInfo(deviceLocationCode));
        }
    }

    /**
     * Call this before the view is created, because onViewCreated reads productName for the title
     * and the adapter reads deviceTypeList. Each call appends to deviceTypeList without clearing
     * it, so calling it twice lists each type twice.
     */
    public void setData(int targetAddress, String productType, String productName) {
        this.targetUnicastAddress = targetAddress;
        this.productName = productName;

        // This local list shadows the field of the same name; only the filtered entries reach the
        // field.
        List<NodeTypeInfo> deviceTypeList = LocationTypeConvertUtils.getInstence().getProductTypeList(productType);
        // With no product types, deviceTypeList stays empty, and the type spinner then shows the
        // "configure device type first" toast.
        if (deviceTypeList == null || deviceTypeList.size() == 0) {
            return;
        }
        for (NodeTypeInfo nodeTypeBean : deviceTypeList) {
            if (nodeTypeBean.getTypeValue().equals(oftenLampValue)) {
                continue;
            }
            this.deviceTypeList.add(new DeviceOptionNameInfo(nodeTypeBean.getTypeName(), nodeTypeBean.getTypeValue()));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        //输入法弹出时不遮挡dialog(上推dialog)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //设置dialog阴影变成透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogSmartSwitchAttrBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window is sized from the display: on a 1080x2340 screen the dialog gets 972x1404.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int dialogWidth = (int) (display.getWidth() * 0.9);
        int dialogHeight = (int) (display.getHeight() * 0.6);
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

        // The view model is scoped to this dialog fragment, so its result listener and timer
        // belong to this dialog.
        mViewModel = new ViewModelProvider(this).get(ConfigSmartSwitchViewModel.class);
        smartSwitchRepository = new SmartSwitchRepository();
        mBinding.tvTitleContent.setText(productName);
        // Confirm only closes the dialog, because each change has already been sent when it was
        // selected.
        mBinding.alertConfirm.setOnClickListener(view1 -> dismiss());

        // Appends on each view creation, one entry per key.
        for (int i = 0; i < switchKeyConfigList.size(); i++) {
            relayList.add(new DeviceOptionNameInfo(String.valueOf((i + 1)), String.valueOf(i)));
        }

        mBinding.rvKeyList.setLayoutManager(new LinearLayoutManager(getContext()));
        myAdapter = new MyAdapter();
        // Spinner selections for scene, location and device type all go through createMessage,
        // which reads the values the row has already put in tempLocationTypeBean.
        myAdapter.setOnItemCallback(new OnItemCallback() {
            @Override
            public void setClickResult(int position, SpinnerType spinnerType) {
                createMessage(position, spinnerType);
            }
        });
        // Toggling the lamp switch bypasses createMessage and sends a single device-type PDU that
        // carries the new flag.
        myAdapter.setOnSwitchCheckedListener(new OnSwitchCheckedListener() {
            @Override
            public void setResult(int position, boolean checked) {
                SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(position);
                int deviceTypeSelectIndex = GeneralUtils.getInstence().getValueSelectIndex(deviceTypeList, switchKeyConfigInfo.getTypeValue(), -1);
                int allLocationSelectIndex = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList, switchKeyConfigInfo.getMainLocValue(), -1);
                // If the key's type or main location is not in the option lists, or the node is
                // unreachable, only the local flag changes; nothing is sent or saved.
                if (deviceTypeSelectIndex == -1 || allLocationSelectIndex == -1 || targetUnicastAddress == -1) {
                    switchKeyConfigInfo.setKeyOftenLamp(checked);
                    return;
                }
                baseActivity.showLoading("配置中...", 10);

                ArrayList<SendMeshPduBean> pduList = new ArrayList<>();
                String nodeKeyTypeSetpdu = AIMeshUtils.getInstance().getChildNodeDeviceType(switchKeyConfigInfo.getUnicastAddress(), switchKeyConfigInfo.getTypeValue(), checked);
                pduList.add(new SendMeshPduBean(targetUnicastAddress, nodeKeyTypeSetpdu));
                // Staged so the SWITCH_LAMP result branch applies the flag only after the node
                // acknowledges it.
                tempLocationTypeBean.setOftenLamp(checked);
                mViewModel.sendPduListData(pduList, position, SpinnerType.SWITCH_LAMP);
            }
        });
        mBinding.rvKeyList.setAdapter(myAdapter);

        // The result may arrive off the main thread, so all view and list updates are posted to
        // the UI thread.
        mViewModel.setOnResultListener(new ConfigSmartSwitchViewModel.OnResultListener() {
            @Override
            public void setResult(boolean success, int position, SpinnerType spinnerType) {
                baseActivity.runOnUiThread(() -> {
                    //只要有修改，就代表修改过
                    isChangeConfig = true;
                    baseActivity.dismissLoadingDialog();
                    SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(position);
                    if (spinnerType == SpinnerType.MAIN_LOCATOIN) {
                        if (success) {
                            ToastUtils.show("成功");
                            switchKeyConfigInfo.setMainLocName(tempLocationTypeBean.getMainLocationName());
                            switchKeyConfigInfo.setMainLocValue(tempLocationTypeBean.getMainLocationValue());
                            switchKeyConfigInfo.setTwoLocName(tempLocationTypeBean.getTwoLocationName());
                            switchKeyConfigInfo.setTwoLocValue(tempLocationTypeBean.getTwoLocationValue());
                            // The whole key list is persisted, not just the changed entry.
                            mViewModel.saveChildInfoDatabase(switchKeyConfigList);
                        } else {
                            ToastUtils.show("失败");
                        }
                        // Rebinding the row on failure too puts the spinner text back to the
                        // stored values.
                        myAdapter.notifyItemChanged(position);
                    } else if (spinnerType == SpinnerType.DEVICE_TYPE) {
                        if (success) {
                            ToastUtils.show("成功");
                            switchKeyConfigInfo.setTypeName(tempLocationTypeBean.getTypeName());
                            switchKeyConfigInfo.setTypeValue(tempLocationTypeBean.getTypeValue());
                            mViewModel.saveChildInfoDatabase(switchKeyConfigList);
                        } else {
                            ToastUtils.show("失败");
                        }
                        myAdapter.notifyItemChanged(position);
                    } else if (spinnerType == SpinnerType.SCENE) {
                        if (success) {
                            ToastUtils.show("成功");
                            switchKeyConfigInfo.setSceneName(tempLocationTypeBean.getSceneName());
                            switchKeyConfigInfo.setSceneValue(tempLocationTypeBean.getSceneValue());
                            mViewModel.saveChildInfoDatabase(switchKeyConfigList);
                        } else {
                            ToastUtils.show("失败");
                        }
                        myAdapter.notifyItemChanged(position);
                    } else if (spinnerType == SpinnerType.SWITCH_LAMP) {
                        if (success) {
                            ToastUtils.show("成功");
                            switchKeyConfigInfo.setKeyOftenLamp(tempLocationTypeBean.isOftenLamp());
                            mViewModel.saveChildInfoDatabase(switchKeyConfigList);
                        } else {
                            ToastUtils.show("失败");
                            myAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the PDU batch for one key from the pending values in tempLocationTypeBean, then sends
     * it with the key position and type, so the result callback knows what to apply. Requires that
     * the adapter row has already staged the matching fields.
     */
    private void createMessage(int position, SpinnerType spinnerType) {
        if (targetUnicastAddress == -1) {
            ToastUtils.show("设备已无法控制，请删除");
            return;
        }
        // The loading indicator opened here is closed by the result callback, or by the final else
        // branch when nothing is sent.
        baseActivity.showLoading("配置中...", 10);

        SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(position);

        // Clearing first keeps PDUs from an earlier selection out of this batch.
        sendPduList.clear();
        // For a location change, the batch always starts with the location PDU, a
        // secondary-location PDU ("FF" when no two-level value is staged) and keystroke PDUs for
        // both key values, followed by extra secondary-location PDUs chosen by the main value.
        if (spinnerType == SpinnerType.MAIN_LOCATOIN) {
            String mainLocValue = tempLocationTypeBean.getMainLocationValue();
            String twoLocValue = tempLocationTypeBean.getTwoLocationValue();
            String nodeLocationPDU = AIMeshUtils.getInstance().getChildNodeDeviceLocation(switchKeyConfigInfo.getUnicastAddress(), mainLocValue);
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, nodeLocationPDU));
            String nodeTwoLocationPDU = AIMeshUtils.getInstance().getChildNodeTwoLocation(switchKeyConfigInfo.getUnicastAddress(), TextUtils.isEmpty(twoLocValue) ? "FF" : twoLocValue);
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, nodeTwoLocationPDU));

            String pdu1 = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyConfigInfo.getUnicastAddress(), switchKeyConfigInfo.getKeyValue1(), switchKeyConfigInfo.getKeyType(), switchKeyConfigInfo.getSceneValue()
                    , mainLocValue, switchKeyConfigInfo.getTypeValue(), twoLocValue, switchKeyConfigInfo.isKeyOftenLamp());
            String pdu2_press = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyConfigInfo.getUnicastAddress(), switchKeyConfigInfo.getKeyValue2(), switchKeyConfigInfo.getKeyType(), switchKeyConfigInfo.getSceneValue()
                    , mainLocValue, switchKeyConfigInfo.getTypeValue(), twoLocValue, switchKeyConfigInfo.isKeyOftenLamp());
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu1));
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu2_press));

            // Example: with a main value containing "FD" and no two-level value, the batch has 4
            // PDUs. With a main value without "FD" and no two-level value, the reset PDU below
            // makes 5.
            if (mainLocValue.contains("FD")) {
                if (!TextUtils.isEmpty(twoLocValue) && !twoLocValue.equals("FF")) {
                    String sceneValue = mViewModel.getCommonLocationValue(twoLocValue, "");
                    // The secondary-location PDU is only added when the computed value has at
                    // least two characters.
                    if (sceneValue.length() >= 2) {
                        String wordLocPDU = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(switchKeyConfigInfo.getUnicastAddress(), sceneValue);
                        sendPduList.add(new SendMeshPduBean(targetUnicastAddress, wordLocPDU));
                    }
                }
            } else {
                // Outside the "FD" case, the key's secondary location is first sent as empty.
                String remoteWorldLocPDU = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(switchKeyConfigInfo.getUnicastAddress(), "");
                sendPduList.add(new SendMeshPduBean(targetUnicastAddress, remoteWorldLocPDU));
                if (!TextUtils.isEmpty(twoLocValue) && !twoLocValue.equals("FF")) {
                    // When a two-level room is set, every node listed as sharing it is re-sent the
                    // common location value, which can add several PDUs to other addresses.
                    List<DeviceOptionAttrInfo> commonNodeList = mViewModel.getCommonNodeList(twoLocValue);
                    if (!commonNodeList.isEmpty()) {
                        String commonLocationValue = mViewModel.getCommonLocationValue(twoLocValue, mainLocValue);
                        if (!TextUtils.isEmpty(commonLocationValue)) {
                            for (DeviceOptionAttrInfo deviceLocationBean : commonNodeList) {
                                if (targetUnicastAddress == deviceLocationBean.getMainAddress() && deviceLocationBean.getChildAddress() == switchKeyConfigInfo.getUnicastAddress()) {
                                    //本身的地址不用重新修改
                                    continue;
                                }
                                // Main devices get a device-level PDU at their own address, while
                                // child nodes get a child PDU routed through their main device's
                                // address.
                                if (deviceLocationBean.isMainDeviceType()) {
                                    String sceneValue = AIMeshUtils.getInstance().setDeviceSecondaryLocation(commonLocationValue);
                                    sendPduList.add(new SendMeshPduBean(deviceLocationBean.getMainAddress(), sceneValue));
                                } else {
                                    String wordLocPDU = AIMeshUtils.getInstance().getChildNodeSecondaryLocation(deviceLocationBean.getChildAddress(), commonLocationValue);
                                    sendPduList.add(new SendMeshPduBean(deviceLocationBean.getMainAddress(), wordLocPDU));
                                }
                            }
                        }
                    }
                }
            }
            mViewModel.sendPduListData(sendPduList, position, spinnerType);
        } else if (spinnerType == SpinnerType.DEVICE_TYPE) {
            // For type "0200" the lamp flag is turned off locally before the PDUs are built, so
            // all three PDUs carry false; this local change stays even if the send fails. The
            // adapter also disables the switch for this type.
            if (tempLocationTypeBean.getTypeValue().equals("0200")) {
                switchKeyConfigInfo.setKeyOftenLamp(false);
            }
            // The type PDU is followed by keystroke PDUs for both key values, using the new type
            // and the stored locations and scene.
            String pdu0 = AIMeshUtils.getInstance().getChildNodeDeviceType(switchKeyConfigInfo.getUnicastAddress(), tempLocationTypeBean.getTypeValue(), switchKeyConfigInfo.isKeyOftenLamp());
            String pdu1 = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyConfigInfo.getUnicastAddress(), switchKeyConfigInfo.getKeyValue1(), switchKeyConfigInfo.getKeyType(), switchKeyConfigInfo.getSceneValue()
                    , switchKeyConfigInfo.getMainLocValue(), tempLocationTypeBean.getTypeValue(), switchKeyConfigInfo.getTwoLocValue(), switchKeyConfigInfo.isKeyOftenLamp());
            String pdu2_press = AIMeshUtils.getInstance().getChildKeyStrokePdu(switchKeyConfigInfo.getUnicastAddress(), switchKeyConfigInfo.getKeyValue2(), switchKeyConfigInfo.getKeyType(), switchKeyConfigInfo.getSceneValue()
                    , switchKeyConfigInfo.getMainLocValue(), tempLocationTypeBean.getTypeValue(), switchKeyConfigInfo.getTwoLocValue(), switchKeyConfigInfo.isKeyOftenLamp());
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu0));
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu1));
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu2_press));
            mViewModel.sendPduListData(sendPduList, position, spinnerType);
        } else if (spinnerType == SpinnerType.SCENE) {
            // Scene keys need only one keystroke PDU for the first key value, built with the
            // pending scene value.
            String pdu1 = AIMeshUtils.getInstance().getChildKeyStrokePdu(8, switchKeyConfigInfo.getKeyValue1(), switchKeyConfigInfo.getKeyType(), tempLocationTypeBean.getSceneValue()
                    , switchKeyConfigInfo.getMainLocValue(), switchKeyConfigInfo.getTypeValue(), switchKeyConfigInfo.getTwoLocValue(), switchKeyConfigInfo.isKeyOftenLamp());
            sendPduList.add(new SendMeshPduBean(targetUnicastAddress, pdu1));
            mViewModel.sendPduListData(sendPduList, position, spinnerType);
        } else {
            // SWITCH_LAMP is sent by the switch listener instead, so this branch only closes the
            // loading indicator opened above.
            baseActivity.dismissLoadingDialog();
        }
    }

    /**
     * Gives the adapter's lamp-switch changes to the dialog, with the key position.
     */
    public interface OnSwitchCheckedListener {
        void setResult(int position, boolean checked);
    }

    /**
     * Gives the adapter's spinner selections to the dialog, with the key position and the kind of
     * change.
     */
    public interface OnItemCallback {
        void setClickResult(int position, SpinnerType spinnerType);
    }

    /**
     * Builds one row per entry in switchKeyConfigList; rows show either a scene picker or the
     * location, type and lamp controls, depending on the key type.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        private OnItemCallback callback;
        private OnSwitchCheckedListener mSwitchListener;

        @NonNull
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_switch_key_arrt, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The key label comes from the repository, based on the total key count and this
            // position.
            holder.tvKeyName.setText("按键" + smartSwitchRepository.getPositionToKeyName(switchKeyConfigList.size(), position));
            SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(position);
            // Key type 1 marks a scene key; any other type shows the device controls instead.
            if (switchKeyConfigInfo.getKeyType() == 1) {
                holder.llDeviceLayout.setVisibility(View.GONE);
                holder.llOftenLampLayout.setVisibility(View.GONE);
                holder.llSceneLayout.setVisibility(View.VISIBLE);

                holder.spinnerScene.setListBean(scenesList);
                // A scene value not found in the list falls back to the first entry.
                int selectSceneIndex = GeneralUtils.getInstence().getValueSelectIndex(scenesList, switchKeyConfigInfo.getSceneValue(), 0);
                holder.spinnerScene.setSelectedIndex(selectSceneIndex);

                // The listeners capture the position at bind time; this matches the item only
                // while the key list keeps its order.
                holder.spinnerScene.setOnItemSelectedListener((view1, position1, id) -> {
                    if (position1 != -1) {
                        DeviceOptionNameInfo param = scenesList.get(position1);
                        tempLocationTypeBean.setSceneName(param.getName());
                        tempLocationTypeBean.setSceneValue(param.getValue());
                        callback.setClickResult(position, SpinnerType.SCENE);
                    }else {
                        ToastUtils.show("请先配置执行场景");
                    }
                });
            } else {
                holder.llSceneLayout.setVisibility(View.GONE);
                holder.llDeviceLayout.setVisibility(View.VISIBLE);
                holder.llDeviceLayout.setVisibility(View.VISIBLE);
                holder.llOftenLampLayout.setVisibility(View.VISIBLE);

                holder.spinnerAllLocation.setListBean(selectAllLocationList);
                holder.spinnerMainLocation.setListBean(selectMainLocationList);
                holder.spinnerTypeName.setListBean(deviceTypeList);
                // The main-location spinner stays hidden until a two-level room is chosen in the
                // all-location spinner.
                holder.spinnerMainLocation.setVisibility(View.GONE);

                String mainLocName = switchKeyConfigInfo.getMainLocName();
                String twoLocName = switchKeyConfigInfo.getTwoLocName();
                // Text is set only when names are non-empty and not the unconfigured placeholder.
                // When both are set it reads "main - two", and any two-level name containing the
                // bathroom word shows only that word.
                if (!TextUtils.isEmpty(mainLocName) && !mainLocName.equals("未配置") && !TextUtils.isEmpty(twoLocName) && !twoLocName.equals("未配置")) {
                    //都不为空
                    if (twoLocName.contains("卫生间")) {
                        holder.spinnerAllLocation.setText(mainLocName + " - 卫生间");
                    } else {
                        holder.spinnerAllLocation.setText(mainLocName + " - " + twoLocName);
                    }
                } else if (!TextUtils.isEmpty(mainLocName) && !mainLocName.equals("未配置")) {
                    int selectIndex = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList, switchKeyConfigInfo.getMainLocValue(), -1);
                    holder.spinnerAllLocation.setSelectedIndex(selectIndex);
                    holder.spinnerAllLocation.setText(mainLocName);
                }
                // A two-level room (location type 2) is a first step: it stages the room, clears
                // the main values and reveals the main spinner without sending. A main room stages
                // itself, clears the two-level values and sends at once.
                holder.spinnerAllLocation.setOnItemSelectedListener((view1, position1, id) -> {
                    if (position1 != -1) {
                        LocationConfigInfo param = selectAllLocationList.get(position1);
                        if (param.getLocationType() == 2) {
                            //选择的是二级房间
                            holder.spinnerMainLocation.setVisibility(View.VISIBLE);
                            tempLocationTypeBean.setTwoLocationName(param.getLocationName());
                            tempLocationTypeBean.setTwoLocationValue(param.getLocationId());
                            tempLocationTypeBean.setMainLocationName("");
                            tempLocationTypeBean.setMainLocationValue("");
                        } else {
                            //选择的是主房间
                            holder.spinnerMainLocation.setVisibility(View.GONE);
                            tempLocationTypeBean.setMainLocationName(param.getLocationName());
                            tempLocationTypeBean.setMainLocationValue(param.getLocationId());
                            tempLocationTypeBean.setTwoLocationName("");
                            tempLocationTypeBean.setTwoLocationValue("");
                            callback.setClickResult(position, SpinnerType.MAIN_LOCATOIN);
                        }
                    }
                });
                // Finishes the two-step choice. For example, picking two-level room X and then
                // main room Y shows "Y - X" and sends a MAIN_LOCATOIN change carrying both values.
                // Both spinners are reset, and the main spinner is hidden again for the next
                // choice.
                holder.spinnerMainLocation.setOnItemSelectedListener((view1, position1, id) -> {
                    if (position1 != -1) {
                        holder.spinnerAllLocation.setSelectedIndex(-1);
                        LocationConfigInfo param = selectMainLocationList.get(position1);
                        holder.spinnerAllLocation.setText(param.getLocationName() + " - " + tempLocationTypeBean.getTwoLocationName());
                        tempLocationTypeBean.setMainLocationName(param.getLocationName());
                        tempLocationTypeBean.setMainLocationValue(param.getLocationId());
                        holder.spinnerMainLocation.setSelectedIndex(-1);
                        holder.spinnerMainLocation.setVisibility(View.GONE);
                        callback.setClickResult(position, SpinnerType.MAIN_LOCATOIN);
                    }
                });

                // A type value not in deviceTypeList gives index -1, so nothing is shown as
                // selected.
                int selectTypeNameIndex = GeneralUtils.getInstence().getValueSelectIndex(deviceTypeList, switchKeyConfigInfo.getTypeValue(), -1);
                holder.spinnerTypeName.setSelectedIndex(selectTypeNameIndex);
                holder.spinnerTypeName.setOnItemSelectedListener((view1, position1, id) -> {
                    if (position1 != -1) {
                        // Guards the get below when no device types were supplied by setData.
                        if (deviceTypeList.size() == 0) {
                            ToastUtils.show("请先配置设备类型");
                            return;
                        }
                        DeviceOptionNameInfo param = deviceTypeList.get(position1);
                        tempLocationTypeBean.setTypeName(param.getName());
                        tempLocationTypeBean.setTypeValue(param.getValue());
                        callback.setClickResult(position, SpinnerType.DEVICE_TYPE);
                    } else {
                        ToastUtils.show("请先配置设备类型");
                    }
                });
                // The switch is set from the stored flag before its listener is attached.
                holder.switchOftenLamp.setChecked(switchKeyConfigInfo.isKeyOftenLamp(), false);
                holder.switchOftenLamp.setOnCheckedChangeListener((buttonView, isChecked) -> mSwitchListener.setResult(position, isChecked));
                // Matches the "0200" rule in createMessage, where that type forces the lamp flag
                // off.
                if (switchKeyConfigInfo.getTypeValue().equals("0200")){
                    holder.switchOftenLamp.setEnabled(false);
                }else {
                    holder.switchOftenLamp.setEnabled(true);
                }
            }

        }

        @Override
        public int getItemCount() {
            return switchKeyConfigList.size();
        }

        public void setOnItemCallback(OnItemCallback callback) {
            this.callback = callback;
        }

        public void setOnSwitchCheckedListener(OnSwitchCheckedListener switchListener) {
            this.mSwitchListener = switchListener;
        }

        /**
         * Looks up the row's views once so that rebinding can reuse them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvKeyName;
            MySpinnerView spinnerScene;
            MySpinnerView spinnerAllLocation;
            MySpinnerView spinnerMainLocation;
            MySpinnerView spinnerTypeName;
            LinearLayout llSceneLayout;
            LinearLayout llDeviceLayout;
            LinearLayout llOftenLampLayout;
            SwitchButton switchOftenLamp;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvKeyName = itemView.findViewById(R.id.tv_key_name);
                spinnerScene = itemView.findViewById(R.id.spinner_scene);
                spinnerAllLocation = itemView.findViewById(R.id.spinner_all_location);
                spinnerMainLocation = itemView.findViewById(R.id.spinner_main_location);
                spinnerTypeName = itemView.findViewById(R.id.spinner_device_type);
                llSceneLayout = itemView.findViewById(R.id.ll_scene_layout);
                llDeviceLayout = itemView.findViewById(R.id.ll_device_layout);
                llOftenLampLayout = itemView.findViewById(R.id.ll_often_lamp_layout);
                switchOftenLamp = itemView.findViewById(R.id.switch_often_lamp);
            }
        }
    }

    /**
     * The dismiss listener must be set before the dialog closes, because it is called without a
     * check. It receives whether any configuration result arrived during this dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onDismiss(isChangeConfig);
        mViewModel.cancelTimerTask();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(boolean isChangeConfig);
    }

    /**
     * Tells which setting a selection or result concerns, and selects the matching branch in both
     * createMessage and the result callback.
     */
    public enum SpinnerType {SCENE, MAIN_LOCATOIN, DEVICE_TYPE, SWITCH_LAMP}
}
