/*
 * Shows a plain list of option names, one TextView per row, and reports taps by position through
 * OnItemClickListener. The list passed to the constructor is kept by reference, not copied. Each
 * bind hides the bottom divider on the last row only.
 */
package com.tj.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;

import java.util.List;

public class SceneSelectAdapter extends RecyclerView.Adapter<SceneSelectAdapter.MyViewHolder> {

    private List<DeviceOptionNameInfo> sceneNameList;
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list itself, so changes to it show once the adapter is notified; a null
     * list gives zero rows.
     */
    public SceneSelectAdapter(List<DeviceOptionNameInfo> sceneNameList) {
        this.sceneNameList = sceneNameList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_select_layout, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DeviceOptionNameInfo deviceOptionNameInfo = sceneNameList.get(position);
        holder.tvSceneName.setText(deviceOptionNameInfo.getName());
        // Only the final row drops its divider; with three names, row 2 hides it while rows 0 and
        // 1 show it. Visibility is set in both branches because recycled rows keep the visibility
        // from their last bind.
        if (position == sceneNameList.size() - 1) {
            holder.viewBottomLine.setVisibility(View.GONE);
        } else {
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Uses the holder's position at tap time, which is -1 if the row has no valid
                // position at that moment.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sceneNameList != null ? sceneNameList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSceneName;
        View viewBottomLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }
}
