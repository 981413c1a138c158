/*
 * Shows a device's timer tasks, each with title, time, repeat days, action and an on/off switch. A
 * row looks disabled, with a grey background and the switch off, when the task is disabled or
 * passes the expiry test in onBindViewHolder. That test is judged against a time snapshot taken at
 * construction and on each setTaskList. Switch changes go to the supplied listener with the row
 * position and also recolour the row at once.
 */
package com.tj.smarthome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.tj.smarthome.R;
import com.tj.smarthome.view.customize.SwitchButton;

import java.util.List;

import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;

public class DeviceTimerTaskAdapter extends RecyclerView.Adapter<DeviceTimerTaskAdapter.MyViewHolder> {

    private List<TimerTaskNodeInfo> timerTaskList;
    /**
     * Wall-clock snapshot in milliseconds, refreshed only by the constructor and setTaskList.
     * Tasks whose time passes while the list is shown therefore keep their look until the list is
     * set again.
     */
    private long currentTime = 0;
    private OnSwitchCheckedListener listener;

    public DeviceTimerTaskAdapter(OnSwitchCheckedListener onSwitchCheckedListener) {

        this.listener = onSwitchCheckedListener;
        currentTime = System.currentTimeMillis();
    }

    /**
     * Stores the list reference and refreshes the time snapshot but does not redraw; the caller
     * must notify the adapter afterwards.
     */
    public void setTaskList(List<TimerTaskNodeInfo> timerTaskList) {
        this.timerTaskList = timerTaskList;
        currentTime = System.currentTimeMillis();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_timer_task_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TimerTaskNodeInfo taskNodeInfo = timerTaskList.get(position);
        if(!TextUtils.isEmpty(taskNodeInfo.getTitileName())){
            // Removes every occurrence of "/常用灯" from the title before display; the pattern has no
            // regex metacharacters, so it matches literally.
            holder.tvTitleName.setText(taskNodeInfo.getTitileName().replaceAll("/常用灯",""));

        } else {
            holder.tvTitleName.setText("");
        }
        holder.tvTimeName.setText(taskNodeInfo.getTimeName());
        // viewZhanwei is shown only alongside a non-empty repeat name.
        if (!TextUtils.isEmpty(taskNodeInfo.getRepeatName())) {
            holder.tvRepeatWeek.setText(taskNodeInfo.getRepeatName());
            holder.viewZhanwei.setVisibility(View.VISIBLE);
        } else {
            holder.tvRepeatWeek.setText("");
            holder.viewZhanwei.setVisibility(View.GONE);
        }

        holder.tvActionName.setText(taskNodeInfo.getActionName());
        // Greyed and switched off when disabled, or when the repeat value is "00", the execute
        // timestamp is non-zero and the snapshot is later than it. For example, an enabled "00"
        // task with timestamp 1000 and snapshot 2000 shows as off.
        if (!taskNodeInfo.isEnableStatus() || (taskNodeInfo.getRepeatValue().equals("00") && taskNodeInfo.getExecuteTimestamp() != 0 && currentTime > taskNodeInfo.getExecuteTimestamp())) {
            holder.itemlayout.getShapeDrawableBuilder().setSolidColor(0xFFF5F5F5).buildBackgroundDrawable();
            holder.switchOnOff.setChecked(false, false);
        } else {
            holder.itemlayout.getShapeDrawableBuilder().setSolidColor(0xFFFFFFFF).buildBackgroundDrawable();
            holder.switchOnOff.setChecked(true, false);
        }

        // Reports the new state with the bound position and recolours the background to match; the
        // task data itself is not changed here.
        holder.switchOnOff.setOnCheckedChangeListener((view, isChecked) -> {
            listener.setResult(position, isChecked);

            if (isChecked) {
                holder.itemlayout.getShapeDrawableBuilder().setSolidColor(0xFFFFFFFF).buildBackgroundDrawable();
            } else {
                holder.itemlayout.getShapeDrawableBuilder().setSolidColor(0xFFF5F5F5).buildBackgroundDrawable();

            }
        });
    }


    @Override
    public int getItemCount() {
        return timerTaskList != null ? timerTaskList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimeName;
        TextView tvTitleName;
        TextView tvRepeatWeek;
        TextView tvActionName;
        ShapeConstraintLayout itemlayout;
        SwitchButton switchOnOff;
        View viewZhanwei;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeName = itemView.findViewById(R.id.tv_time_name);
            tvTitleName = itemView.findViewById(R.id.tv_title_name);
            tvRepeatWeek = itemView.findViewById(R.id.tv_repeat_week);
            tvActionName = itemView.findViewById(R.id.tv_action_name);
            switchOnOff = itemView.findViewById(R.id.switch_on_off);
            viewZhanwei = itemView.findViewById(R.id.view_zhanwei_atti);

            itemlayout = itemView.findViewById(R.id.item_cll_timer_layout);
        }
    }

    public interface OnSwitchCheckedListener {
        void setResult(int position, boolean checked);
    }
}
