/*
 * Shows firmware update progress for each device that needs an update: title, Bluetooth name,
 * update type, expected time, version change, a log of messages and a status icon or spinner. The
 * list is never set from outside. The constructor subscribes to the given OtaUpdateLiveData for
 * the owner's lifecycle, and each non-null value with a non-empty need-update list replaces the
 * list and redraws every row. Each bind rebuilds the row from the item's current fields, so the
 * log area and status views follow the latest posted state.
 */
package com.tj.smarthome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ItemOtaVersionUpdateLayoutBinding;
import com.tj.smarthome.entity.OtaUpdateDeviceInfo;
import com.tj.smarthome.view.customize.MyScrollView;
import com.tj.smarthome.viewmodels.OtaUpdateLiveData;

import java.util.List;

public class OtaVersionUpdateAdapter extends RecyclerView.Adapter<OtaVersionUpdateAdapter.MyViewHolder> {
    private List<OtaUpdateDeviceInfo> mNeedUpdateNodeList;

    public OtaVersionUpdateAdapter(LifecycleOwner lifecycleOwner, OtaUpdateLiveData otaUpdateLiveData) {
        // The observer receives values only while the lifecycle owner is at least started, as
        // LiveData does. An update carrying an empty list is ignored, so the rows shown before
        // stay on screen.
        otaUpdateLiveData.observe(lifecycleOwner, otaUpdateDeviceInfo -> {
            if (otaUpdateDeviceInfo != null) {
                if (otaUpdateDeviceInfo.getNeedUpdateNodeList().size() > 0) {
                    mNeedUpdateNodeList = otaUpdateDeviceInfo.getNeedUpdateNodeList();
                    notifyDataSetChanged();
                }
            }


        });


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ota_version_update_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OtaUpdateDeviceInfo item = mNeedUpdateNodeList.get(position);

        holder.tvTitleName.setText(item.getTitleName());
        holder.tvBleName.setText(item.getBleName());
        holder.tvTypeName.setText(item.getTypeName());       //更新方式

        // The upgrade time is shown in seconds by appending an s; for example, 30 becomes 30s.
        String upgradeTime = item.getUpgradeTime() + "s";
        holder.tvUpdateTimeTip.setText(upgradeTime);        //更新时间


        //升级包名称
        if (item.getFileName() != null) {
            String fileName = item.getFileName();
        }


        Context context = holder.llShowLogcat.getContext();
        // Holders are recycled, so old log lines are cleared first; without this, each rebind
        // would append the whole log again below the previous copy.
        holder.llShowLogcat.removeAllViews();


        //升级日志
        List<String> upgradeLogList = item.getUpgradeLogList();
        // One small gray TextView is added for each log entry, in list order; an empty log leaves
        // the area blank.
        for (int i = 0; i < upgradeLogList.size(); i++) {
            String logInfo = upgradeLogList.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(12);
            textView.setText(logInfo);
            textView.setTextColor(Color.GRAY);
            holder.llShowLogcat.addView(textView);
        }

        // Scrolls to the end after the lines are added, so the newest entry is the one the user
        // sees.
        holder.mMyScrollView.fullScroll(View.FOCUS_DOWN);//滚动到底部


        //版本变更
        String versionError = "未知";
        // A missing old version is replaced by fallback text, so only an empty new version blanks
        // the line. For old 1.0 and new 1.1 the text reads v1.0 -> v1.1.
        String oldSoftwareVersion = TextUtils.isEmpty(item.getOldSoftwareVersion()) ? versionError : item.getOldSoftwareVersion();
        String newSoftwareVersion = item.getNewSoftwareVersion();
        if (!TextUtils.isEmpty(oldSoftwareVersion) && !TextUtils.isEmpty(newSoftwareVersion)) {
            String oldVersionTip = "v" + oldSoftwareVersion;
            String newVersionTip = "v" + newSoftwareVersion;
            holder.tvVersionInfo.setText(oldVersionTip + " -> " + newVersionTip);
        } else {
            holder.tvVersionInfo.setText("");
        }

        if (item.getPercent() != null) {
            String percent = item.getPercent();
        }


        //升级成功
        if (item.getUpgradingState() == 0) {
            // Each of the four states 0, -1, 1 and -2 sets the text, spinner and icon; any other
            // value leaves these views as a previous bind set them. The upgrading state hides the
            // icon with INVISIBLE, which keeps its space, while the other states hide the spinner
            // with GONE.
            holder.tvUpdateStatusTip.setText("升级成功");
            holder.pbUpdateProgress.setVisibility(View.GONE);
            holder.ivUpdateStatusTip.setVisibility(View.VISIBLE);
            holder.ivUpdateStatusTip.setImageResource(R.drawable.icon_ble_status_success);

        }
        //升级失败
        if (item.getUpgradingState() == -1) {
            holder.tvUpdateStatusTip.setText("升级失败");
            holder.pbUpdateProgress.setVisibility(View.GONE);
            holder.ivUpdateStatusTip.setVisibility(View.VISIBLE);
            holder.ivUpdateStatusTip.setImageResource(R.drawable.icon_ble_status_failure);

        }

        //升级中
        if (item.getUpgradingState() == 1) {
            holder.tvUpdateStatusTip.setText("升级中");
            holder.pbUpdateProgress.setVisibility(View.VISIBLE);
            holder.ivUpdateStatusTip.setVisibility(View.INVISIBLE);

        }

        //等待升级
        if (item.getUpgradingState() == -2) {
            holder.pbUpdateProgress.setVisibility(View.GONE);
            holder.ivUpdateStatusTip.setVisibility(View.VISIBLE);
            holder.ivUpdateStatusTip.setImageResource(R.drawable.icon_ota_update_prepare);
            holder.tvUpdateStatusTip.setText("等待升级");
        }

    }


    @Override
    public int getItemCount() {
        // Zero rows until the first non-empty update arrives through the observer.
        if (mNeedUpdateNodeList != null) {
            return mNeedUpdateNodeList.size();
        }
        return 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitleName;
        private TextView tvBleName;
        private TextView tvUpdateStatusTip;
        private ImageView ivUpdateStatusTip;
        private ProgressBar pbUpdateProgress;
        private LinearLayout llShowLogcat;
        private MyScrollView mMyScrollView;
        private TextView tvVersionInfo;
        private TextView tvUpdateTimeTip;
        private TextView tvTypeName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are read from the generated binding once and kept in fields, so each bind does
            // not look them up again.
            ItemOtaVersionUpdateLayoutBinding viewBind = ItemOtaVersionUpdateLayoutBinding.bind(itemView);
            tvTitleName = viewBind.tvTitleName;
            tvBleName = viewBind.tvBleName;
            tvUpdateStatusTip = viewBind.tvUpdateStatusTip;
            ivUpdateStatusTip = viewBind.ivUpdateStatusTip;
            pbUpdateProgress = viewBind.pbUpdateProgress;
            llShowLogcat = viewBind.llShowLogcat;
            mMyScrollView = viewBind.scrollview;
            tvVersionInfo = viewBind.tvVersionInfo;
            tvUpdateTimeTip = viewBind.tvUpdateTimeTip;
            tvTypeName = viewBind.tvTypeName;
        }

    }


}
