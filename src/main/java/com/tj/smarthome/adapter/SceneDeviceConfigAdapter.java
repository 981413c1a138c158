/*
 * Lists the devices of a scene being configured and lets the user edit each device's on/off state
 * and delay. setSceneDeviceList keeps only the items whose isShow is true. Each bind fills a row
 * from one SceneAdapterDeviceInfo: the switch, an action summary built by getActionDetailStr, the
 * delay button or a tip when no delay is stored, and a success or failure icon. Switch toggles and
 * delay picks write straight into the bound item objects and then refresh that row, and the
 * listener is told of toggles and row taps. The repository from setSceneConfigDataRepository
 * formats the delay text, so it must be set before any row with a delay is bound.
 */
package com.tj.smarthome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.entity.SceneAdapterDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SceneConfigDataRepository;
import com.tj.smarthome.view.customize.SwitchButton;
import com.tj.smarthome.view.dialog.SceneDelayedConfigDialog;

import java.util.ArrayList;
import java.util.List;

// 场景设备配置列表
public class SceneDeviceConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, used as the context for the delay dialog and its popup.
     */
    private Activity mActivity;
    /**
     * Holds only the visible items and is the list the adapter indexes. The item objects are the
     * same ones the caller passed in, so edits made here also show in the caller's objects.
     */
    private List<SceneAdapterDeviceInfo> mSceneDeviceList = new ArrayList<>();
    private DeviceSecondaryAdapterListener mListener;
    private SceneConfigDataRepository sceneConfigDataRepository;

    public SceneDeviceConfigAdapter(Activity mActivity, DeviceSecondaryAdapterListener mListener) {
        this.mActivity = mActivity;
        this.mListener = mListener;
    }

    /**
     * Clears and refills the internal list rather than keeping the caller's list, so items with
     * isShow false are dropped; for example, five items of which two are hidden give a count of
     * three. The whole list is then redrawn.
     */
    public void setSceneDeviceList(List<SceneAdapterDeviceInfo> mSceneDeviceList) {
        this.mSceneDeviceList.clear();
        for (SceneAdapterDeviceInfo item : mSceneDeviceList) {
            if (item.isShow()) {   // 是否需要显示
                this.mSceneDeviceList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_config_device_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        SceneAdapterDeviceInfo item = mSceneDeviceList.get(position);
        boolean deviceSwitch = item.isDeviceSwitch();
        viewHolder.switchOnOff.setChecked(deviceSwitch, false); // 取消切换的回调，防止引起数据的变化
        viewHolder.tvTitleName.setText(item.getTitleName());
        viewHolder.tvDescName.setText(item.getDescName());

        // The delay is stored in minutes, and -1 means none is set; a value of 90 is shown by
        // asking the repository for 1 hour and 30 minutes. With -1 the delay button is hidden and
        // the tip view is shown in its place.
        int delayedTime = item.getDelayedTime();
        if (delayedTime != -1) {
            viewHolder.stvDelayedExecution.setVisibility(View.VISIBLE);
            viewHolder.tvUpdateVersionTip.setVisibility(View.GONE);
            viewHolder.stvDelayedExecution.setText(sceneConfigDataRepository.getDelayedTimeName(delayedTime / 60, delayedTime % 60));
        } else {
            viewHolder.tvUpdateVersionTip.setVisibility(View.VISIBLE);
            viewHolder.stvDelayedExecution.setVisibility(View.GONE);
        }

        // Reads the holder's current position at click time, so a row that has moved since binding
        // opens the dialog for the right item.
        viewHolder.stvDelayedExecution.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getBindingAdapterPosition();
            showSceneDelayedConfigDialog(adapterPosition);
        });

        // An enabled device shows its configured detail text, or 开启 when getActionDetailStr yields
        // nothing for its product; a disabled device always shows 关闭.
        if (item.isDeviceSwitch()) {
            String actionDetailStr = getActionDetailStr(item);
            if (!TextUtils.isEmpty(actionDetailStr)) {
                viewHolder.tvExecuteAction.setText(actionDetailStr);
            } else {
                viewHolder.tvExecuteAction.setText("开启");
            }
        } else {
            viewHolder.tvExecuteAction.setText("关闭");
        }
        // Status -1 hides the icon; 1 shows the success icon and any other value shows the failure
        // icon.
        if (item.getStatus() != -1) {
            viewHolder.ivConfigStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                viewHolder.ivConfigStatus.setImageResource(R.drawable.icon_ble_status_success);
            } else {
                viewHolder.ivConfigStatus.setImageResource(R.drawable.icon_ble_status_failure);
            }
        } else {
            viewHolder.ivConfigStatus.setVisibility(View.GONE);
        }

        // 点击开关状态
        viewHolder.switchOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes the new state into the item itself, so getSceneDeviceList reflects it without
            // any other call.
            item.setDeviceSwitch(isChecked);
            if (item.getProductId().equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) { // 窗帘开关状态改变时关闭轨道比例
                if (item.getSmartCurtainConfigInfo() != null) {
                    item.getSmartCurtainConfigInfo().setTrackScaleSwitch(false);
                }
            }
            if (mListener != null) {
                mListener.onSwitchToggle(isChecked, item.getUnicastAddress());
            }
            // Only the two-argument onBindViewHolder is overridden, so this rebind runs the full
            // bind and refreshes the action text. The non-empty payload lets the default item
            // animator reuse the same holder for the change.
            notifyItemChanged(position, 123); // 局部刷新面板更新
        });

        // 点击条目
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemOnClickListener(mSceneDeviceList.get(position), position);
            }
        });
    }

    /**
     * Builds the action summary from the product id, with parts joined by |. One-colour dimming
     * gives 亮度:80％, and two-colour dimming adds |色温:50％. Air conditioner panels give, for example,
     * 26°C, the mode and the fan speed, plus sweep when its name is not empty. The curtain gives
     * its track scale, such as 40%, only when the track scale switch is on. Any other product, or
     * missing dimming or curtain info, gives an empty string.
     */
    private String getActionDetailStr(SceneAdapterDeviceInfo item) {
        String productId = item.getProductId();
        StringBuilder detailBuilder = new StringBuilder();
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())) {  // 单色智能继电器-调光
            SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo = item.getSmartBirghtDimmingInfo();
            if (smartBirghtDimmingInfo != null) {
                int brightnessValue = smartBirghtDimmingInfo.getBrightnessValue();
                detailBuilder.append("亮度:").append(brightnessValue).append("％");
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) { // 双色智能继电器-调光
            SceneBaseDeviceInfo.SmartBirghtDimmingInfo smartBirghtDimmingInfo = item.getSmartBirghtDimmingInfo();
            if (smartBirghtDimmingInfo != null) {
                int brightnessValue = smartBirghtDimmingInfo.getBrightnessValue();
                int colorTemperatureValue = smartBirghtDimmingInfo.getColorTemperatureValue();
                detailBuilder.append("亮度:").append(brightnessValue).append("％")
                        .append("|色温:").append(colorTemperatureValue).append("％");
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
                productId.equalsIgnoreCase(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) { // 空调面板
            SceneBaseDeviceInfo.AirConditionWallSocketInfo airConditionWallSocketInfo = item.getAirConditionWallSocketInfo();
            detailBuilder.append(airConditionWallSocketInfo.getTempValue() + "°C")
                    .append("|").append(airConditionWallSocketInfo.getModeName())
                    .append("|").append(airConditionWallSocketInfo.getVelocityName());
            if (!TextUtils.isEmpty(airConditionWallSocketInfo.getSweepName())) { // 有扫风时显示扫风
                detailBuilder.append("|").append(airConditionWallSocketInfo.getSweepName());
            }
        } else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) { // 智能窗帘
            SceneBaseDeviceInfo.SmartCurtainConfigInfo smartCurtainConfigInfo = item.getSmartCurtainConfigInfo();
            if (smartCurtainConfigInfo != null) {
                if (smartCurtainConfigInfo.isTrackScaleSwitch()) { // 是否设置了轨道比例
                    detailBuilder.append(smartCurtainConfigInfo.getTrackScaleVal()).append("%");
                }
            }
        }
        return detailBuilder.toString();
    }

    /**
     * Ignores an empty list and positions outside it.
     */
    private void showSceneDelayedConfigDialog(int itemPosition) {
        if (mSceneDeviceList == null || mSceneDeviceList.size() == 0) {
            return;
        }
        // A position of -1, which getBindingAdapterPosition returns while the row has no valid
        // position, falls in this out-of-range case.
        if (itemPosition < 0 || itemPosition >= mSceneDeviceList.size()) {
            return;
        }
        SceneAdapterDeviceInfo sceneAdapterDeviceInfo = mSceneDeviceList.get(itemPosition);
        // The dialog opens at the item's current delay. The chosen hours and minutes are stored
        // back as total minutes, so 1 and 30 become 90, and only that row is refreshed.
        SceneDelayedConfigDialog sceneDelayedConfigDialog = new SceneDelayedConfigDialog(mActivity, sceneAdapterDeviceInfo.getDelayedTime(), new SceneDelayedConfigDialog.OnSelectTimeListener() {
            @Override
            public void setSeletTime(int hour, int minute) {
                sceneAdapterDeviceInfo.setDelayedTime(hour * 60 + minute);
                notifyItemChanged(itemPosition);
            }
        });
        // XPopup shows the custom dialog on top of the host activity.
        new XPopup.Builder(mActivity)
                .asCustom(sceneDelayedConfigDialog).show();
    }

    // 附加到窗口时显示开关
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fades the switch to full opacity over 300 ms each time a row comes on screen.
        if (holder instanceof LocationViewHolder) {
            ((LocationViewHolder) holder).switchOnOff.animate().alpha(1).setDuration(300).start();
        }
    }

    // 从窗口移除时清除动画
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any view animation on the switch when the row leaves the window.
        if (holder instanceof LocationViewHolder) {
            ((LocationViewHolder) holder).switchOnOff.clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return mSceneDeviceList != null ? mSceneDeviceList.size() : 0;
    }

    /**
     * Returns the internal filtered list itself, not a copy, with the switch and delay edits
     * already applied.
     */
    public List<SceneAdapterDeviceInfo> getSceneDeviceList() {
        return mSceneDeviceList;
    }

    public void setSceneConfigDataRepository(SceneConfigDataRepository sceneConfigDataRepository) {
        this.sceneConfigDataRepository = sceneConfigDataRepository;
    }


    /**
     * Caches the row's child views once per inflated row, so binding does no repeated view
     * lookups.
     */
    private static class LocationViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitleName;
        private TextView tvDescName;
        private SwitchButton switchOnOff;
        private TextView tvExecuteAction;
        private ShapeTextView stvDelayedExecution;
        private ImageView ivConfigStatus;
        private TextView tvUpdateVersionTip;


        public LocationViewHolder(View itemView) {
            super(itemView);
            tvTitleName = itemView.findViewById(R.id.tv_title_name);
            tvDescName = itemView.findViewById(R.id.tv_desc_name);
            switchOnOff = itemView.findViewById(R.id.switch_on_off);
            tvExecuteAction = itemView.findViewById(R.id.tv_execute_action);
            stvDelayedExecution = itemView.findViewById(R.id.stv_delayed_execution);
            ivConfigStatus = itemView.findViewById(R.id.iv_config_status);
            tvUpdateVersionTip = itemView.findViewById(R.id.tv_update_version_tip);
        }
    }

    /**
     * Callbacks for row events. onSwitchToggle receives the new state and the item's unicast
     * address after the item has been updated, and onItemOnClickListener receives the tapped item
     * and its position.
     */
    public interface DeviceSecondaryAdapterListener {
        // 开关
        void onSwitchToggle(boolean isChecked, int unicastAddress);

        // 点击条目
        void onItemOnClickListener(SceneAdapterDeviceInfo item, int adapterPosition);
    }

}
