/*
 * Tells DiffUtil whether two HomeDeviceDataInfo items match. Both checks use equals, so an edited
 * item appears as a removal plus an insertion, never as an in-place change.
 */
package com.tj.smarthome.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.tj.smarthome.bean.HomeDeviceDataInfo;

public class NodeDiffCallback extends DiffUtil.ItemCallback<HomeDeviceDataInfo> {

    @Override
    public boolean areItemsTheSame(@NonNull HomeDeviceDataInfo oldItem, @NonNull HomeDeviceDataInfo newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull HomeDeviceDataInfo oldItem, @NonNull HomeDeviceDataInfo newItem) {
        return oldItem.equals(newItem);
    }
}
