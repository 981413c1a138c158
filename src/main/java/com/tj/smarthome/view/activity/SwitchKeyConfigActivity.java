/*
 * Shows one mesh switch node's keys in a list, lets the user test a key or pick a location for it,
 * and applies a picked location locally only after the view model reports success. initData reads
 * the selected node and its key list and builds the adapter, whose row clicks call back into the
 * activity's test and location methods. A location choice waits in tempLocationTypeBean and
 * currentConfigKeyPosition until the loading-status observer sees status 1002 with event code
 * 0x72; it is then copied onto the key, saved through the view model and redrawn. initListener and
 * initData both dereference mViewModel, so initViewMode has to have run before them.
 */
package com.tj.smarthome.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivitySwitchKeyConfigBinding;
import com.tj.smarthome.databinding.ItemSwitchKeyConfigAttrBinding;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.view.customize.MyItemDecoration;
import com.tj.smarthome.view.dialog.DeviceConfigAllLocationDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SwitchKeyConfigViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

@AndroidEntryPoint
public class SwitchKeyConfigActivity extends Hilt_SwitchKeyConfigActivity<ActivitySwitchKeyConfigBinding> {

    //页面部分操作逻辑全放到View模型，View进行调用操作
    private SwitchKeyConfigViewModel mViewModel;

    /**
     * Read from the view model in initData; supplies the unicast address, product id, software
     * version and key list used throughout this screen.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    /**
     * The node's own key list. The adapter reads rows straight from it, and a confirmed location
     * is written into its elements before the whole list is saved.
     */
    private List<SwitchKeyConfigInfo> keyConfigList;

    //中转修改的实体类
    private DeviceOptionAttrInfo tempLocationTypeBean = new DeviceOptionAttrInfo(false);
    //当前配置按键的项的下标
    private int currentConfigKeyPosition = -1;
    //记录自定义的场景和位置列表信息
    private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList<>();

    private ActivitySwitchKeyConfigBinding mBinding;

    private SwitchKeyConfigAdapter switchKeyConfigAdapter;

    private SmartSwitchRepository smartSwitchRepository;

    @Override
    protected ActivitySwitchKeyConfigBinding getViewBinding() {
        // Stores the inflated binding in mBinding as well as returning it, so initData can reach
        // rvKeyList later.
        return mBinding = ActivitySwitchKeyConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SwitchKeyConfigViewModel.class);
        initConnectStatusListener(mViewModel);
    }

    @Override
    protected void initListener() {

        //接受Mesh透传数据消息,可以作为回调通知使用
        mViewModel.getAimeshMessageLiveData().observe(this, new Observer<MeshMessageDataBean>() {
            @Override
            public void onChanged(MeshMessageDataBean bean) {
                // Reacts only to messages from source port 1 with code "02", opcode "22" and a
                // non-empty parameter.
                if (bean.getSrcPort() == 1
                        && bean.getCode().equals("02")
                        && bean.getOpCode().equals("22")
                        && !TextUtils.isEmpty(bean.getParameter())) {
                    bean.getParameter().length();
                }
            }
        });

        mViewModel.getLoadingStatusLiveData().observe(this, new Observer<LoadingStatusInfo>() {
            @Override
            public void onChanged(LoadingStatusInfo info) {
                //控制Loading状态
                if (info.isShowLoading()) {
                    showLoading(info.getContent(), 15);
                } else {
                    if (info.getStatus() == 1002) {
                        showSuccess();
                        // Only status 1002 together with event code 0x72 commits the location
                        // parked by showLocationConfigDialog; any other success just shows the
                        // success state.
                        if (info.getEventCode() == 0x72) {
                            // A value of -1 means no location edit is pending, for example after a
                            // key test, so nothing is copied.
                            if (currentConfigKeyPosition >= 0) {
                                SwitchKeyConfigInfo keyConfigInfo = keyConfigList.get(currentConfigKeyPosition);
                                keyConfigInfo.setMainLocName(tempLocationTypeBean.getMainLocationName());
                                keyConfigInfo.setMainLocValue(tempLocationTypeBean.getMainLocationValue());
                                keyConfigInfo.setTwoLocName(tempLocationTypeBean.getTwoLocationName());
                                keyConfigInfo.setTwoLocValue(tempLocationTypeBean.getTwoLocationValue());
                                // Saves the whole list, not just the edited key.
                                mViewModel.saveChildInfoDatabase(keyConfigList);

                                if (switchKeyConfigAdapter != null) {
                                    // Redraws every row, which re-runs the location text rules in
                                    // onBindViewHolder for the edited key.
                                    switchKeyConfigAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (info.getStatus() == 1003) {
                        //有错误文案时用Toast提示，否则展示失败状态
                        if (!TextUtils.isEmpty(info.getContent())) {
                            dismissLoadingDialog();
                            ToastUtils.show(info.getContent());
                        } else {
                            showFail(info.getContent());
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                    // Reset after every finished status, whether success, failure or other, so a
                    // later event code 0x72 cannot apply a stale choice to an old position.
                    currentConfigKeyPosition = -1;
                }
            }
        });
    }

    @Override
    protected void initData() {
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        // The adapter is backed by this same list object, so changes to its elements appear once
        // the adapter is notified.
        keyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        smartSwitchRepository = new SmartSwitchRepository();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.rvKeyList.setLayoutManager(layoutManager);

        // Row spacing of 15dp, converted to pixels for the decoration.
        mBinding.rvKeyList.addItemDecoration(new MyItemDecoration(SizeUtils.dp2px(15)));
        // Created only after keyConfigList and smartSwitchRepository are set, because
        // onBindViewHolder and getItemCount use both.
        switchKeyConfigAdapter = new SwitchKeyConfigAdapter(this);
        mBinding.rvKeyList.setAdapter(switchKeyConfigAdapter);

        //查询自定义位置信息
        mViewModel.queryLocationList(mProvisionedMeshNode.getBleSoftwareVersion(),
                new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...", 10);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete(List<CustomLocationSceneInfo> result) {
                        // Cleared first so a repeated query replaces the list instead of
                        // appending; a null or empty result leaves it empty, and the dialog then
                        // receives no custom locations.
                        customLocationList.clear();
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        customLocationList.addAll(result);
                    }

                    @Override
                    public void onError(String errorStr) {

                    }
                });
    }

    /**
     * 点击按键的状态测试
     *
     * @param position
     */
    private void clickKeySwitchStatus(int position) {
        // The position comes from getBindingAdapterPosition at click time; the key's info and the
        // node's unicast address go to the view model to drive that key for a test.
        SwitchKeyConfigInfo info = keyConfigList.get(position);
        mViewModel.startSwitchDevice(mProvisionedMeshNode.getUnicastAddress(), info);
    }

    /**
     * 配置在位置配置的弹窗
     *
     * @param adapterPosition
     */
    private void showLocationConfigDialog(int adapterPosition) {
        // Captured when the dialog opens and passed unchanged to startConfigLocationInfo, so the
        // request targets the key that was tapped.
        SwitchKeyConfigInfo keyConfigInfo = keyConfigList.get(adapterPosition);
        DeviceConfigAllLocationDialog deviceConfigAllLocationDialog = new DeviceConfigAllLocationDialog(this);
        // Seeds the dialog with the key's current main and secondary location so it can show the
        // existing selection, along with the custom locations loaded in initData.
        deviceConfigAllLocationDialog.setAllLocationList(mProvisionedMeshNode.getProductId(),
                customLocationList,
                keyConfigInfo.getMainLocName(),
                keyConfigInfo.getMainLocValue(),
                keyConfigInfo.getTwoLocName(),
                keyConfigInfo.getTwoLocValue());
        deviceConfigAllLocationDialog.setOnResultListener(new DeviceConfigAllLocationDialog.OnResultListener() {
            @Override
            public void setResult(String mainLocationName, String mainLocationValue
                    , String twoLocationName, String twoLocationValue) {
                //保存用户选择的配置
                currentConfigKeyPosition = adapterPosition;
                tempLocationTypeBean.setMainLocationName(mainLocationName);
                tempLocationTypeBean.setMainLocationValue(mainLocationValue);
                tempLocationTypeBean.setTwoLocationName(twoLocationName);
                tempLocationTypeBean.setTwoLocationValue(twoLocationValue);

                // Only the location values are sent; the names are kept for display and saving
                // once the device confirms.
                mViewModel.startConfigLocationInfo(mProvisionedMeshNode.getUnicastAddress(),
                        keyConfigInfo,
                        mainLocationValue,
                        twoLocationValue);

            }
        });

        new XPopup.Builder(SwitchKeyConfigActivity.this)
                .isDestroyOnDismiss(true) //默认false，isDestroyOnDismiss： 对于只使用一次的弹窗，推荐设置true
                .isLightStatusBar(true) //设置浅色状态栏 - 即状态栏里面的字是暗色的
                .asCustom(deviceConfigAllLocationDialog)
                .show();
    }

    /**
     * Binds the item layout once per holder so onBindViewHolder reaches the row's views through
     * itemBind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ItemSwitchKeyConfigAttrBinding itemBind;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBind = ItemSwitchKeyConfigAttrBinding.bind(itemView);
        }
    }

    /**
     * 按键配置列表适配器
     */
    private class SwitchKeyConfigAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context mContext;

        public SwitchKeyConfigAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_switch_key_config_attr, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SwitchKeyConfigInfo info = keyConfigList.get(position);

            // Passes the list size along with the position so the repository can name the key.
            String keyText = "按键" + smartSwitchRepository
                    .getPositionToKeyName(keyConfigList.size(), position);

            holder.itemBind.tvKeyName.setText(keyText);

            String mainLocName = info.getMainLocName();
            String twoLocName = info.getTwoLocName();

            // Text rules: when both names are set and neither is "未配置", it shows "main - two", for
            // example main "客厅" and two "灯" gives "客厅 - 灯"; when only main is set, it shows main
            // alone; otherwise it shows "未配置".
            if (!TextUtils.isEmpty(mainLocName)
                    && !mainLocName.equals("未配置")
                    && !TextUtils.isEmpty(twoLocName)
                    && !twoLocName.equals("未配置")
            ) {
                holder.itemBind.tvKeyLocationName.setText(mainLocName + " - " + twoLocName);
            } else if (!TextUtils.isEmpty(mainLocName)
                    && !mainLocName.equals("未配置")) {
                holder.itemBind.tvKeyLocationName.setText(info.getMainLocName());
            } else {
                holder.itemBind.tvKeyLocationName.setText("未配置");
            }

            String switchKeyTypeName = smartSwitchRepository.getSwitchKeyTypeName(info, true);
            holder.itemBind.tvKeyTypeName.setText(switchKeyTypeName);

            holder.itemBind.stvTestSwitchStatus.setOnClickListener(view -> {
                // Reads the position when the click happens rather than capturing the bound
                // position, so the handler still targets the right key after rows move.
                int adapterPosition = holder.getBindingAdapterPosition();
                clickKeySwitchStatus(adapterPosition);
            });

            holder.itemBind.llLocationLayout.setOnClickListener(view -> {
                int adapterPosition = holder.getBindingAdapterPosition();
                showLocationConfigDialog(adapterPosition);
            });

            holder.itemBind.llTypeLayout.setOnClickListener(view -> {
                ToastUtils.show("类型" + holder.getBindingAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the node's key list directly, so any change to that list needs
            // a notify.
            return keyConfigList.size();
        }
    }

}
