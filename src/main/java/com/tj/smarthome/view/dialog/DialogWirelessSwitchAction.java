/*
 * Shows a dialog where each key of a wireless switch is set to start a scene or to control devices
 * picked by main location, sub-location and type. The constructor takes the key configs, scenes,
 * main locations and device records, builds the dropdown lists once, and reads the control type
 * from the first key. onViewCreated sizes the window, wires the buttons and sets up a RecyclerView
 * with one row per key. Each row writes every spinner choice straight into that key's
 * SwitchKeyConfigInfo. Confirm checks the choices, fills in defaults on every key and passes the
 * same list back through the listener.
 */
package com.tj.smarthome.view.dialog;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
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
 * Edits the caller's SwitchKeyConfigInfo objects in place, so the list given to onConfirmed is the
 * one that was passed in, not a copy.
 */
public class DialogWirelessSwitchAction extends DialogFragment {
    private TextView tvTitleContent;
    private MySpinnerView spinnerDeviceLocation;  //设备位置
    private RecyclerView recyclerView;   //按键设置
    private Button btnCancel;
    private Button btnConfirm;

    /**
     * Device records used to derive every location and type list below; the records are matched by
     * main location name, not by value.
     */
    private List<DeviceOptionAttrInfo> mDeviceOptionList;
    private List<DeviceOptionNameInfo> mDeviceTypeList;
    /**
     * Rebuilt for one row at a time by initTwoLocationList just before that row's sub-location
     * popup opens, so it only holds the entries for the row that opened last.
     */
    private List<DeviceOptionNameInfo> mTwoLocationList; //当前主要位置下的附属位置
    /**
     * Device types of the row whose type popup opened last, rebuilt by initTypeNameList; it stays
     * empty until a type popup has been opened once.
     */
    private List<DeviceOptionNameInfo> allDeviceTypeList;
    /**
     * Every distinct sub-location across all devices, headed by the "未配置"/"FF" entry; rows show
     * this list first so a stored value can be displayed before any filtering.
     */
    private List<DeviceOptionNameInfo> allTwoLocationList;
    private List<DeviceOptionNameInfo> mMainLocationList;
    /**
     * Scene entries built from the scene list; each value is the scene id followed by the scene
     * location id, which is what a key's sceneValue is matched against.
     */
    private List<DeviceOptionNameInfo> mScenesList;
    private List<SwitchKeyConfigInfo> switchKeyConfigList;
    private SmartSwitchRepository smartSwitchRepository;
    /**
     * Taken from the first key in the constructor and applied to every row; 1 shows the scene
     * spinner and any other value shows the device spinners.
     */
    private int mKeyControlType = 1; //1:场景
    /**
     * Starts empty and stays empty unless the given main location value matches an entry, which
     * makes confirm stop with a prompt.
     */
    private String selectMainLocName = "";
    private String selectMainLocValue;

    private DialogWirelessSwitchActionListener mListener;

    public interface DialogWirelessSwitchActionListener {
        void onConfirmed(String mainLocName, String mainLocValue, List<SwitchKeyConfigInfo> switchKeyConfigList);
    }

    /**
     * The arguments bundle is left empty; all data lives in the fields set by the constructor.
     */
    public static DialogWirelessSwitchAction newInstance(String selectMainLocValue, List<SwitchKeyConfigInfo> switchKeyConfigList, List<Scene> sceneList, List<DeviceOptionNameInfo> mainLocationList, List<DeviceOptionAttrInfo> deviceInfoList, DialogWirelessSwitchActionListener listener) {
        Bundle args = new Bundle();
        DialogWirelessSwitchAction fragment = new DialogWirelessSwitchAction(selectMainLocValue, switchKeyConfigList, sceneList, mainLocationList, deviceInfoList, listener);
        fragment.setArguments(args);
        return fragment;
    }

    public DialogWirelessSwitchAction(String selectMainLocValue, List<SwitchKeyConfigInfo> switchKeyConfigList, List<Scene> sceneList, List<DeviceOptionNameInfo> mainLocationList, List<DeviceOptionAttrInfo> deviceInfoList, DialogWirelessSwitchActionListener listener) {
        this.selectMainLocValue = selectMainLocValue;
        this.mMainLocationList = mainLocationList;
        this.mDeviceOptionList = deviceInfoList;
        this.mListener = listener;
        this.switchKeyConfigList = switchKeyConfigList;
        // The key list must hold at least one entry, otherwise get(0) throws
        // IndexOutOfBoundsException before the dialog is built.
        mKeyControlType = switchKeyConfigList.get(0).getKeyType();
        mTwoLocationList = new ArrayList<>();
        mDeviceTypeList = new ArrayList<>();
        mScenesList = new ArrayList<>();
        allTwoLocationList = new ArrayList<>();
        allDeviceTypeList = new ArrayList<>();

        // Finds the display name for the preselected main location value; the first match wins and
        // the loop stops there.
        for (DeviceOptionNameInfo nameInfo:mainLocationList) {
            if(selectMainLocValue.equals(nameInfo.getValue())){
                selectMainLocName = nameInfo.getName();
                break;
            }
        }

        // Builds the scene, sub-location and device type lists once here, so they exist before any
        // view is bound.
        initAllListData(sceneList);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        Window window = mDialog.getWindow();
        // Clearing these two flags lets the dialog window take focus and show the soft keyboard,
        // which SOFT_INPUT_STATE_VISIBLE then asks to open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the size comes from the window attributes
        // set in onViewCreated rather than from layout params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wireless_switch_action, null, false);
        initFindView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The window is sized from the screen; for example, a 1080×2340 display gives a 972×1404
        // dialog (90% of the width, 60% of the height, truncated to int).
        int dialogWidth = (int) (display.getWidth() * 0.9);
        int dialogHeight = (int) (display.getHeight() * 0.6);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current attributes first so that only width and height change and the other
        // window settings stay as they are.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = dialogWidth;
        params.height = dialogHeight;
        getDialog().getWindow().setAttributes(params);

        // Created before initPageData sets the adapter, because onBindViewHolder calls the
        // repository to name each key.
        smartSwitchRepository = new SmartSwitchRepository();

        initViewListener();
        initPageData();
    }

    private void initFindView(@NonNull View view) {
        tvTitleContent = view.findViewById(R.id.tv_title_content);
        spinnerDeviceLocation = view.findViewById(R.id.spinner_device_location);
        recyclerView = view.findViewById(R.id.recycler_view_key);
        btnCancel = view.findViewById(R.id.btn_cancel_dwsa);
        btnConfirm = view.findViewById(R.id.btn_confirm_dwsa);

    }

    private void initViewListener() {
        btnCancel.setOnClickListener(v -> dismiss());

        btnConfirm.setOnClickListener(v -> {
            // Returns early when GeneralUtils refuses the click, so a burst of taps can't send the
            // result more than once.
            if(!GeneralUtils.getInstence().onClickEnable()) return;

            if (TextUtils.isEmpty(selectMainLocName)) {
                ToastUtils.show("请选择设备安装位置");
                return;
            }

            // Confirm is allowed only when the list behind the chosen control type has entries;
            // any type other than 1, 2 or 3 is refused.
            switch (mKeyControlType) {
                case 1:
                    if (mScenesList.isEmpty()) {
                        ToastUtils.show("请先配置设备场景");
                        return;
                    }
                    break;
                case 3:
                    if (allDeviceTypeList.isEmpty()) {
                        ToastUtils.show("请先配置设备类型");
                        return;
                    }
                    break;
                case 2:
                    if (mMainLocationList.isEmpty()) {
                        ToastUtils.show("请先配置设备主要位置");
                        return;
                    }
                    break;
                default:
                    ToastUtils.show("请选择控制类型");
                    return;
            }

            // Runs only after every check has passed. An empty sub-location becomes "FF", the same
            // value as the "未配置" entry, and every key gets the same fixed action name and value.
            for (SwitchKeyConfigInfo keyInfo:switchKeyConfigList) {
                if(TextUtils.isEmpty(keyInfo.getTwoLocValue())){
                    keyInfo.setTwoLocValue("FF");
                }

                keyInfo.setActionName("开启/关闭");
                keyInfo.setActionValue("0001");
            }

            // Passes the dialog-level main location along with the edited keys; dismiss follows,
            // so the listener runs while the dialog is still showing.
            mListener.onConfirmed(selectMainLocName, selectMainLocValue, switchKeyConfigList);
            dismiss();
        });
    }

    private void initPageData(){
        if(mKeyControlType== 1){
            tvTitleContent.setText("场景控制");
        }else{
            tvTitleContent.setText("设备控制");
        }

        // Preselects the constructor's main location; the code treats a -1 result as no match.
        int selectIndex = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, selectMainLocValue, -1);
        spinnerDeviceLocation.setListBean(mMainLocationList);
        spinnerDeviceLocation.setSelectedIndex(selectIndex);
        spinnerDeviceLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, int newPosition, String itemValue) {
                // Updates only the dialog-level main location; the per-key main locations chosen
                // in the rows are not touched.
                DeviceOptionNameInfo nameInfo = mMainLocationList.get(newPosition);
                selectMainLocName = nameInfo.getName();
                selectMainLocValue = nameInfo.getValue();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        // Each row reads the fields above when it is bound, so the lists must be filled before the
        // adapter is attached.
        DialogWirelessSwitchAction.MyAdapter mAdapter = new DialogWirelessSwitchAction.MyAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化所以可以下拉的数据
     * @param sceneList
     */
    private void initAllListData(List<Scene> sceneList) {
        // Scenes numbered 2302 are left out. Each remaining scene gets a suffix: "(全屋)" for
        // location id FE, otherwise the name of each main location whose id matches, ignoring
        // case. There is no break, so two matches would add two suffixes.
        for (Scene scene : sceneList) {
            if(scene.getNumber()==2302){
                continue;
            }
            String sceneName = scene.getName();
            String sceneLocationId = scene.getSceneLocationId();
            if("FE".equalsIgnoreCase(sceneLocationId)){
                sceneName += "(全屋)";
            }else{
                for (DeviceLocationCode locationCode: LocationTypeConvertUtils.getInstence().getMainLocationList()) {
                    if(sceneLocationId.equalsIgnoreCase(locationCode.getLocationId())){
                        sceneName += ("(" + locationCode.getLocationName() + ")");
                    }
                }
            }
            // Joins the scene id and location id into one value; for example, scene id A at
            // location FE gives the value AFE.
            DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(sceneName, scene.getSceneId() + scene.getSceneLocationId());
            mScenesList.add(nameInfo);
        }

        // The placeholder goes first, so index 0 always means "未配置" with value "FF". Later entries
        // are deduplicated by value, and the first name seen for a value is kept.
        allTwoLocationList.add(new DeviceOptionNameInfo("未配置", "FF"));
        for (DeviceOptionAttrInfo localAttrInfo : mDeviceOptionList) {

            if(!TextUtils.isEmpty(localAttrInfo.getTwoLocationValue())
                    && !LocationTypeConvertUtils.getInstence().isContainValue(allTwoLocationList, localAttrInfo.getTwoLocationValue())){
                allTwoLocationList.add(new DeviceOptionNameInfo(localAttrInfo.getTwoLocationName(), localAttrInfo.getTwoLocationValue()));
            }

            // Device types are deduplicated by value across all devices, whatever their location;
            // records with an empty type value are skipped.
            if(!TextUtils.isEmpty(localAttrInfo.getTypeValue())
                    && !LocationTypeConvertUtils.getInstence().isContainValue(allDeviceTypeList, localAttrInfo.getTypeValue())){
                allDeviceTypeList.add(new DeviceOptionNameInfo(localAttrInfo.getTypeName(), localAttrInfo.getTypeValue()));
            }
        }


    }
    /**
     * 通过主要位置获取对应的附属位置
     * @param localName 主要位置的名称
     */
    private void initTwoLocationList(String localName) {
        // Clears the list and puts the placeholder back at index 0. This matches the reset in the
        // main-location listener, which selects index 0 and stores "未配置"/"FF".
        mTwoLocationList.clear();

        mTwoLocationList.add(new DeviceOptionNameInfo("未配置", "FF"));
        for (DeviceOptionAttrInfo localAttrInfo : mDeviceOptionList) {
            // Matches on the main location name, so two main locations that share a name would
            // merge their sub-locations.
            if (!localAttrInfo.getMainLocationName().equals(localName)) {
                continue;
            }

            if (TextUtils.isEmpty(localAttrInfo.getTwoLocationName())) {
                continue;
            }

            // Devices whose sub-location is named "未配置" are skipped because the placeholder entry
            // already stands for them.
            if (localAttrInfo.getTwoLocationName().equals("未配置")) {
                continue;
            }

            if (LocationTypeConvertUtils.getInstence().isContainValue(mTwoLocationList, localAttrInfo.getTwoLocationValue())) {
                continue;
            }

            DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(localAttrInfo.getTwoLocationName(), localAttrInfo.getTwoLocationValue());
            mTwoLocationList.add(nameInfo);
        }
    }

    /**
     * Lists the distinct device types of devices under the given main location name and
     * sub-location name. The list can come out empty, which the type spinner's listener then
     * reports with a toast.
     */
    private void initTypeNameList(String localMainName, String localTwoName) {
        mDeviceTypeList.clear();
        for (DeviceOptionAttrInfo localAttrInfo : mDeviceOptionList) {
            if (!localAttrInfo.getMainLocationName().equals(localMainName)) {
                continue;
            }

            // "未配置" covers devices with no sub-location name and devices whose sub-location is
            // literally named "未配置"; the continue stops them from reaching the exact-name match
            // below.
            if (localTwoName.equals("未配置")) {
                if (TextUtils.isEmpty(localAttrInfo.getTwoLocationName())) {
                    if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, localAttrInfo.getTypeValue())) {
                        DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(localAttrInfo.getTypeName(), localAttrInfo.getTypeValue());
                        mDeviceTypeList.add(nameInfo);
                    }
                }

                if (!TextUtils.isEmpty(localAttrInfo.getTwoLocationName()) && localAttrInfo.getTwoLocationName().equals("未配置")) {
                    if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, localAttrInfo.getTypeValue())) {
                        DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(localAttrInfo.getTypeName(), localAttrInfo.getTypeValue());
                        mDeviceTypeList.add(nameInfo);
                    }
                }
                continue;
            }

            if (TextUtils.isEmpty(localAttrInfo.getTwoLocationName())) {
                continue;
            }

            // Only devices whose sub-location name is exactly the same as the chosen one count
            // here.
            if (!localTwoName.equals(localAttrInfo.getTwoLocationName())) {
                continue;
            }

            if (!LocationTypeConvertUtils.getInstence().isContainValue(mDeviceTypeList, localAttrInfo.getTypeValue())) {
                DeviceOptionNameInfo nameInfo = new DeviceOptionNameInfo(localAttrInfo.getTypeName(), localAttrInfo.getTypeValue());
                mDeviceTypeList.add(nameInfo);
            }
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wireless_switch_key_setting, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The key label comes from the repository and depends on both the total key count and
            // the row position, so the same position can get a different name on a switch with
            // another number of keys.
            holder.tvKeyName.setText("按键" + smartSwitchRepository.getPositionToKeyName(switchKeyConfigList.size(), position));
            SwitchKeyConfigInfo itemKeyInfo = switchKeyConfigList.get(position);

            if(mKeyControlType== 1){
                holder.llScene.setVisibility(View.VISIBLE);
                holder.llDevice.setVisibility(View.GONE);

                holder.spinnerSceneMode.setListBean(mScenesList);
                // When the stored scene value matches an entry, the name and value are written
                // back, so the key carries the scene's current display name even if the user never
                // opens the spinner.
                int sceneValueIndex = GeneralUtils.getInstence().getValueSelectIndex(mScenesList, itemKeyInfo.getSceneValue(), -1);
                if(sceneValueIndex!=-1){
                    DeviceOptionNameInfo sceneInfo = mScenesList.get(sceneValueIndex);
                    itemKeyInfo.setSceneName(sceneInfo.getName());
                    itemKeyInfo.setSceneValue(sceneInfo.getValue());
                }
                holder.spinnerSceneMode.setSelectedIndex(sceneValueIndex);

                holder.spinnerSceneMode.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, int newPosition, String itemValue) {
                        if(newPosition!=-1){
                            DeviceOptionNameInfo nameInfo = mScenesList.get(newPosition);
                            itemKeyInfo.setSceneName(nameInfo.getName());
                            itemKeyInfo.setSceneValue(nameInfo.getValue());
                        }else{
                            ToastUtils.show("请先配置设备场景");
                        }

                    }
                });
            }else{
                holder.llScene.setVisibility(View.GONE);
                holder.llDevice.setVisibility(View.VISIBLE);

                // Row-level main location, kept per key and separate from the dialog-level
                // spinner; -1 leaves nothing selected when the stored value is not in the list.
                int locationValueIndex = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                holder.spinnerMainLocation.setListBean(mMainLocationList);
                holder.spinnerMainLocation.setSelectedIndex(locationValueIndex);
                holder.spinnerMainLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, int newPosition, String itemValue) {
                        if(newPosition!=-1){
                            DeviceOptionNameInfo nameInfo = mMainLocationList.get(newPosition);
                            // Choosing the same main location again keeps the current sub-location
                            // and type. A different one resets the sub-location to the placeholder
                            // and clears the type, because both depend on the main location.
                            if(!nameInfo.getValue().equals(itemKeyInfo.getMainLocValue())){ //如果选择的不是同一个位置，则进行清空操作
                                itemKeyInfo.setMainLocName(nameInfo.getName());
                                itemKeyInfo.setMainLocValue(nameInfo.getValue());

                                holder.spinnerTwoLocation.setSelectedIndex(0);
                                itemKeyInfo.setTwoLocName("未配置");
                                itemKeyInfo.setTwoLocValue("FF");

                                holder.spinnerTypeName.setSelectedIndex(-1);
                                itemKeyInfo.setTypeName("");
                                itemKeyInfo.setTypeValue("");
                            }
                        }else{
                            ToastUtils.show("请先配置设备位置");
                        }
                    }
                });

                // Runs in place of opening the popup directly. It needs a main location that
                // resolves, rebuilds the shared sub-location list for that name, reselects the
                // stored value and only then opens the popup.
                holder.spinnerTwoLocation.setOnInterceptorListener(()->{
                    int locationValueIndex1 = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                    if(locationValueIndex1==-1){
                        ToastUtils.show("请先选择主要位置");
                        return;
                    }

                    String mainLocName = mMainLocationList.get(locationValueIndex1).getName();
                    initTwoLocationList(mainLocName);

                    int twoValueIndex = GeneralUtils.getInstence().getValueSelectIndex(mTwoLocationList, itemKeyInfo.getTwoLocValue(), 0);
                    holder.spinnerTwoLocation.setListBean(mTwoLocationList);
                    holder.spinnerTwoLocation.setSelectedIndex(twoValueIndex);

                    holder.spinnerTwoLocation.showSelectPopup();
                });
                // Until the interceptor runs, the spinner shows the full list so any stored value
                // can be displayed. The index is passed 0 as its fallback, and any index other
                // than -1 is written back into the key, so the stored name always matches a list
                // entry.
                int twoValueIndex = GeneralUtils.getInstence().getValueSelectIndex(allTwoLocationList, itemKeyInfo.getTwoLocValue(), 0);
                holder.spinnerTwoLocation.setListBean(allTwoLocationList);
                holder.spinnerTwoLocation.setSelectedIndex(twoValueIndex);
                if(twoValueIndex!=-1){
                    itemKeyInfo.setTwoLocName(allTwoLocationList.get(twoValueIndex).getName());
                    itemKeyInfo.setTwoLocValue(allTwoLocationList.get(twoValueIndex).getValue());
                }
                holder.spinnerTwoLocation.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, int newPosition, String itemValue) {
                        if(newPosition!=-1){
                            // Indexes mTwoLocationList, not the full list on display at bind time;
                            // this relies on the interceptor having rebuilt the list for this row
                            // just before the popup opened.
                            DeviceOptionNameInfo nameInfo = mTwoLocationList.get(newPosition);
                            if(!nameInfo.getValue().equals(itemKeyInfo.getTwoLocValue())){ //如果选择的不是同一个位置，则进行清空操作
                                itemKeyInfo.setTwoLocName(nameInfo.getName());
                                itemKeyInfo.setTwoLocValue(nameInfo.getValue());

                                holder.spinnerTypeName.setSelectedIndex(-1);
                                itemKeyInfo.setTypeName("");
                                itemKeyInfo.setTypeValue("");
                            }
                        }else{
                            // A -1 position is read as an empty list. The toast names the main
                            // location when it resolves, and otherwise asks for device types to be
                            // set up.
                            int mainLocIndex = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                            if(mainLocIndex!=-1){
                                String mainName = mMainLocationList.get(mainLocIndex).getName();
                                ToastUtils.show(mainName+"下没有可选择设备");
                            }else{
                                ToastUtils.show("请先配置设备类型");
                            }
                        }
                    }
                });

                // Both locations must resolve before types are listed. The sub-location name comes
                // from the full list, by the key's stored value, and it is the name, not the
                // value, that initTypeNameList filters on.
                holder.spinnerTypeName.setOnInterceptorListener(()->{
                    int mainLocIndex = GeneralUtils.getInstence().getValueSelectIndex(mMainLocationList, itemKeyInfo.getMainLocValue(), -1);
                    if(mainLocIndex==-1){
                        ToastUtils.show("请先选择主要位置");
                        return;
                    }
                    String mainName = mMainLocationList.get(mainLocIndex).getName();

                    int twoLocIndex = GeneralUtils.getInstence().getValueSelectIndex(allTwoLocationList, itemKeyInfo.getTwoLocValue(), -1);
                    if(twoLocIndex==-1){
                        ToastUtils.show("请先选择附属位置");
                        return;
                    }
                    String twoName = allTwoLocationList.get(twoLocIndex).getName();

                    initTypeNameList(mainName, twoName);

                    int typeValueIndex = GeneralUtils.getInstence().getValueSelectIndex(mDeviceTypeList, itemKeyInfo.getTypeValue(), -1);
                    holder.spinnerTypeName.setListBean(mDeviceTypeList);
                    holder.spinnerTypeName.setSelectedIndex(typeValueIndex);

                    holder.spinnerTypeName.showSelectPopup();
                });
                // As with the sub-location, the full type list is used only to show the stored
                // type until the interceptor swaps in the filtered list.
                int typeValueIndex = GeneralUtils.getInstence().getValueSelectIndex(allDeviceTypeList, itemKeyInfo.getTypeValue(), -1);
                holder.spinnerTypeName.setListBean(allDeviceTypeList);
                holder.spinnerTypeName.setSelectedIndex(typeValueIndex);
                holder.spinnerTypeName.setOnItemSelectedListener(new MySpinnerView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, int newPosition, String itemValue) {
                        // Also checks that the list has entries, because mDeviceTypeList is empty
                        // until a type popup has been rebuilt and can stay empty after filtering.
                        if(newPosition!=-1 && mDeviceTypeList.size()!=0){
                            DeviceOptionNameInfo nameInfo = mDeviceTypeList.get(newPosition);
                            itemKeyInfo.setTypeName(nameInfo.getName());
                            itemKeyInfo.setTypeValue(nameInfo.getValue());
                        }else{
                            ToastUtils.show("请先配置设备类型");
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per key, so rows and keys share the same index.
            return switchKeyConfigList.size();
        }
    }

    /**
     * Holds both the scene layout and the device layout of a row; binding shows one and hides the
     * other according to the control type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKeyName;
        public LinearLayout llScene;  //场景模式
        public LinearLayout llDevice; //设备模式
        public MySpinnerView spinnerSceneMode;
        public MySpinnerView spinnerMainLocation;
        public MySpinnerView spinnerTwoLocation;
        public MySpinnerView spinnerTypeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvKeyName = itemView.findViewById(R.id.tv_key_name);
            this.llScene = itemView.findViewById(R.id.item_ll_scene);
            this.llDevice = itemView.findViewById(R.id.item_ll_device);
            this.spinnerSceneMode = itemView.findViewById(R.id.spinner_scene_mode);
            this.spinnerMainLocation = itemView.findViewById(R.id.spinner_main_location);
            this.spinnerTwoLocation = itemView.findViewById(R.id.spinner_two_location);
            this.spinnerTypeName = itemView.findViewById(R.id.spinner_type_name);
        }
    }



}
