/*
 * Lists device option names, each with a checkbox reflecting the item's selected flag, and
 * forwards row taps by position to the supplied listener. Toggling selection is left to the
 * listener's owner, which can reach the same list through getDeviceControlTypeList and must
 * refresh the adapter.
 */
package com.tj.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;

import java.util.List;

public class DeviceConfigTypeAdapter extends RecyclerView.Adapter<DeviceConfigTypeAdapter.MyViewHolder> {

    private List<DeviceOptionNameInfo> controlTypeList;
    private OnItemClickListener listener;

    public DeviceConfigTypeAdapter(List<DeviceOptionNameInfo> deviceControlTypeList, OnItemClickListener onItemClickListener) {
        this.controlTypeList = deviceControlTypeList;
        this.listener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_config_type_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DeviceOptionNameInfo controlTypeBean = controlTypeList.get(position);
        holder.tvDeviceTypeName.setText(controlTypeBean.getName());
        holder.cbTypeStatus.setChecked(controlTypeBean.isSelect());

        // The tap only reports the bound position; the checkbox is not toggled here, so it changes
        // on screen only after the item's flag changes and the row is rebound.
        holder.itemView.setOnClickListener(view -> {

            listener.onItemClick(position);
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return controlTypeList != null ? controlTypeList.size() : 0;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show on the next
     * rebind.
     */
    public List<DeviceOptionNameInfo> getDeviceControlTypeList() {
        return controlTypeList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDeviceTypeName;
        private CheckBox cbTypeStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDeviceTypeName = itemView.findViewById(R.id.tv_device_type_name);

            cbTypeStatus = itemView.findViewById(R.id.cb_type_status);
        }
    }
}
