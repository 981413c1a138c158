/*
 * Shows a call-for-help screen that either triggers or cancels a mesh scene alarm, depending on
 * the SCENE_CALL_MODE intent extra. In trigger mode it lists call-help devices from the view
 * model. Toggling a row's switch, or picking an action in the config dialog, sends a config
 * message through the view model. The view model's result LiveData then updates that bean, saves
 * the whole list and redraws the row. The adapter, the observers and both listeners all read and
 * write the one shared callHelpDeviceList by position. The bottom button builds a vendor mesh
 * message whose payload depends on the mode and sends it through the proxy connection.
 */
package com.tj.smarthome.view.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ActivitySceneCallHelpBinding;
import com.tj.smarthome.databinding.ItemSceneCallHelpDeviceLayoutBinding;
import com.tj.smarthome.entity.CallHelpDeviceBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.repository.ImageIconLoaderRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.dialog.SceneCallHelpConfigDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SceneCallHelpViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public class SceneCallHelpActivity extends Hilt_SceneCallHelpActivity<ActivitySceneCallHelpBinding> {

    /**
     * Intent extra key that selects between trigger mode (true, the default) and cancel mode
     * (false).
     */
    private final static String SCENE_CALL_MODE = "SCENE_CALL_MODE";

    private ActivitySceneCallHelpBinding mBinding;
    private SceneCallHelpViewModel mViewModel;
    private MyDeviceAdapter myDeviceAdapter;
    /**
     * Backing list for the adapter; it is refilled in place so the adapter keeps a reference to
     * the same list object.
     */
    private ArrayList<CallHelpDeviceBean> callHelpDeviceList = new ArrayList<>();

    /**
     * True shows the device list and the trigger button; false hides the list and shows the cancel
     * tip.
     */
    private boolean sceneCallMode = true;


    @Override
    protected ActivitySceneCallHelpBinding getViewBinding() {
        mBinding = ActivitySceneCallHelpBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SceneCallHelpViewModel.class);
        // Copies each emitted list into the shared list. The adapter null check covers an emission
        // that arrives before initData has created the adapter.
        mViewModel.getCallHelpDeviceLivedate().observe(this, list -> {
            callHelpDeviceList.clear();
            callHelpDeviceList.addAll(list);
            if (myDeviceAdapter != null) {
                myDeviceAdapter.notifyDataSetChanged();
            }
        });

        // A loading flag shows a spinner with a 30 timeout argument. Otherwise status 1002
        // switches the dialog to the success state, and any other status just dismisses it.
        mViewModel.getLoadingStatusLiveData().observe(this, info -> {
            if (info.isShowLoading()) {
                showLoading(info.getContent(), 30);
            } else {
                if (info.getStatus() == 1002) {
                    showSuccess();
                } else {
                    dismissLoadingDialog();
                }
            }
        });

        // Handles the outcome of sendConfigEnableMessage. The position carried in the result
        // indexes the shared list, so it relies on the list not having been replaced between
        // request and reply.
        mViewModel.getResultLivedate().observe(this, info -> {
            dismissLoadingDialog();
            if (info.success) {
                CallHelpDeviceBean bean = callHelpDeviceList.get(info.position);
                bean.setEnableStatus(info.switchStatus);
                bean.setActionCode(info.actionType);
                // The whole list is saved on every successful change, not just the changed bean.
                mViewModel.saveCallHelpDeviceList(callHelpDeviceList);
            } else {
                // The failure toast depends on which way the switch was pushed: one message for a
                // failed enable or config, another for a failed disable.
                if (info.switchStatus) {
                    ToastUtils.show("配置失败，请检查设备状态");
                } else {
                    ToastUtils.show("禁用失败，请检查设备状态");
                }
            }
            // The row is redrawn in both cases, so on failure the switch returns to the bean's
            // stored enable state.
            myDeviceAdapter.notifyItemChanged(info.position);
        });
    }

    @Override
    protected void initData() {
        // A missing extra falls back to trigger mode.
        sceneCallMode = getIntent().getBooleanExtra(SCENE_CALL_MODE, true);

        if (sceneCallMode) {
            // In this mode the first step is to register the connection listener with the view
            // model.
            initConnectStatusListener(mViewModel);
            mBinding.btnStartCallHelp.setText("呼救报警");
            mBinding.btnStartCallHelp.setBackgroundColor(getColor(R.color.switch_close_status_color));
            mBinding.llCancelTip.setVisibility(View.GONE);

            List<SendMeshPduBean> list = mViewModel.checkAllDeviceVersionList();
            // Device versions are queried only when some devices need it and a connection exists;
            // otherwise the page loads straight from stored data.
            if (!list.isEmpty() && isConnectStatus) {
                mViewModel.initAllDeviceVersion(list);
            } else {
                mViewModel.initPageData();
            }
        } else {
            mBinding.btnStartCallHelp.setText("解除呼救报警");
            mBinding.btnStartCallHelp.setBackgroundColor(getColor(R.color.switch_open_status_color));
            mBinding.sflRvLayout.setVisibility(View.GONE);
            mBinding.llCancelTip.setVisibility(View.VISIBLE);
        }

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myDeviceAdapter = new MyDeviceAdapter(this);
        mBinding.recyclerView.setAdapter(myDeviceAdapter);
        // A switch flip shows loading and sends the new enable state, keeping the bean's current
        // action code.
        myDeviceAdapter.setOnCheckedChangeListener(new MyCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean enableStatus) {
                showLoading("请稍等...", 10);
                CallHelpDeviceBean bean = callHelpDeviceList.get(position);
                mViewModel.sendConfigEnableMessage(enableStatus, bean, position, bean.getActionCode());
            }
        });
    }

    @Override
    protected void initListener() {
        // Trigger mode sends the "08" scene code; cancel mode sends "0A".
        mBinding.btnStartCallHelp.setOnClickListener(v -> {
            if (sceneCallMode) {
                sendSceneMessage("08");
            } else {
                sendSceneMessage("0A");
            }
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        startActivity(new Intent(this, CallHelpSettingActivity.class));
    }


    /**
     * Builds a vendor message from the mode code plus "FE" and queues it as a mesh PDU. Success or
     * failure is shown only from whether the BLE manager reports the device ready, not from any
     * acknowledgement.
     */
    private void sendSceneMessage(String mode) {
        // getValue() is null before the LiveData's first emission, and null is treated as
        // disconnected.
        Boolean isConnectedToProxy = mViewModel.isConnectedToProxy().getValue();
        if (null != isConnectedToProxy && isConnectedToProxy) {
            showLoading();
            ApplicationKey applicationKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
            String customizationMsg = AIMeshUtils.getInstance()
                    .getAiMeshCustomizationMessage("1", HexUtils.toHex(2, 4L), mode + "FE");

            VendorModelMessageAcked vendorModelMessageAcked = new VendorModelMessageAcked(applicationKey,
                    0, 1, 0, MeshParserUtils.toByteArray(customizationMsg));

            mViewModel.getMeshManagerApi().createMeshPdu(61439, vendorModelMessageAcked);
            boolean deviceConnected = mViewModel.getBleMeshManager().isDeviceReady();
            if (deviceConnected) {
                showSuccess();
            } else {
                showFail();
            }
        } else {
            ToastUtils.show("设备未连接");
        }
    }


    /**
     * Renders each CallHelpDeviceBean as a row and forwards switch changes to the activity through
     * MyCheckedChangeListener.
     */
    class MyDeviceAdapter extends RecyclerView.Adapter<SceneCallHelpActivity.MyViewHolder> {
        private Context mContext;
        private RequestOptions options;
        private ImageIconLoaderRepository imageIconLoaderRepository;
        private MyCheckedChangeListener checkedChangeListener;

        public MyDeviceAdapter(Context context) {
            this.mContext = context;
            // Icon loads skip both disk and memory caches.
            this.options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            imageIconLoaderRepository = new ImageIconLoaderRepository();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_call_help_device_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            CallHelpDeviceBean itemInfo = callHelpDeviceList.get(position);
            holder.itemBind.tvTitleName.setText(itemInfo.getTitleName());
            holder.itemBind.tvDeviceDesc.setText(itemInfo.getDeviceDesc());
            holder.itemBind.sbEnableStatus.setChecked(itemInfo.isEnableStatus(), false);
            // An action label appears only when the device is enabled and supports action config.
            // Code 0x15 shows "开启", 0x16 shows "关闭", and any other code shows "闪烁".
            if (itemInfo.isEnableStatus() && itemInfo.isSupperConfigAction()) {
                holder.itemBind.tvEnableText.setText("启用");
                if (itemInfo.getActionCode() == 0x15) {
                    holder.itemBind.tvActionName.setText("开启");
                } else if (itemInfo.getActionCode() == 0x16) {
                    holder.itemBind.tvActionName.setText("关闭");
                } else {
                    holder.itemBind.tvActionName.setText("闪烁");
                }
                holder.itemBind.tvActionName.setTextColor(mContext.getColor(R.color.svg_them));
            } else {
                holder.itemBind.tvEnableText.setText("禁用");
                holder.itemBind.tvActionName.setText("无");
                // Grey text for the "无" placeholder in the disabled state.
                holder.itemBind.tvActionName.setTextColor(0xFFAEAEAE);
            }

            // The update-version tip is shown when the device lacks the function.
            if (itemInfo.isSupperFunction()) {
                holder.itemBind.tvUpdateVersionTip.setVisibility(View.GONE);
            } else {
                holder.itemBind.tvUpdateVersionTip.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(v -> {
                // Reads the position at click time, not bind time, so the click stays correct
                // after items move.
                int clickPosition = holder.getBindingAdapterPosition();
                showConfigActionDialog(clickPosition);
            });

            int iconResource = imageIconLoaderRepository.getCallHelpLogoUrl(itemInfo.getProductId());
            Glide.with(mContext)
                    .load(Integer.valueOf(iconResource))
                    .apply(options)
                    .into(holder.itemBind.ivLogoIcon);

            // The listener is attached after setChecked above, then reads the holder's current
            // position when it fires.
            holder.itemBind.sbEnableStatus.setOnCheckedChangeListener((buttonView, enableStatus) -> {
                int clickPosition = holder.getBindingAdapterPosition();
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(clickPosition, enableStatus);
                }
            });


            // The last row hides its divider; INVISIBLE keeps the row height the same as the
            // others.
            if (position == callHelpDeviceList.size() - 1) {
                holder.itemBind.viewBottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.itemBind.viewBottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows.
            if (null == callHelpDeviceList || callHelpDeviceList.size() == 0) {
                return 0;
            }
            return callHelpDeviceList.size();
        }

        private void setOnCheckedChangeListener(MyCheckedChangeListener checkedChangeListener) {
            this.checkedChangeListener = checkedChangeListener;
        }
    }

    /**
     * Holds the item view binding so onBindViewHolder can reach the row's views directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemSceneCallHelpDeviceLayoutBinding itemBind;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBind = ItemSceneCallHelpDeviceLayoutBinding.bind(itemView);
        }
    }

    /**
     * Callback from the adapter to the activity, carrying the row position and the switch's new
     * state.
     */
    interface MyCheckedChangeListener {
        public void onCheckedChanged(int position, boolean enableStatus);
    }


    /**
     * Opens the action picker only for devices that support action config. Choosing an action
     * sends an enable message with the picked value, and the result returns through the same
     * observer as a switch flip.
     */
    private void showConfigActionDialog(int position) {
        CallHelpDeviceBean bean = callHelpDeviceList.get(position);
        if (!bean.isSupperConfigAction()) {
            ToastUtils.show("该设备不支持配置动作");
            return;
        }
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new SceneCallHelpConfigDialog(this, bean.getTitleName(), bean.getProductId(),
                        bean.getActionCode(), itemInfo -> {
                    showLoading("请稍等...", 10);
                    mViewModel.sendConfigEnableMessage(true, bean, position, itemInfo.getValue());
                }))
                .show();
    }
}
