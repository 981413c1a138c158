/*
 * Shows a list of custom location names, each with a delete icon whose image and click behavior
 * depend on whether that entry may be deleted. The adapter keeps the list passed to its
 * constructor as a reference, so changes made by the owner show up once the owner notifies the
 * adapter. Clicks on a deletable entry are reported through the listener set with
 * setOnItemClickListener, which must be set before such a click happens.
 */
package com.tj.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ItemLocationNameNanagerLayoutBinding;

import java.util.List;

public class LocationNameManagerAdapter extends RecyclerView.Adapter<LocationNameManagerAdapter.MyViewHolder> {
    private List<CustomLocationSceneInfo> customLocationList;
    private OnItemClickListener listener;

    public LocationNameManagerAdapter(List<CustomLocationSceneInfo> customLocationList) {
        this.customLocationList = customLocationList;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_name_nanager_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CustomLocationSceneInfo item = customLocationList.get(position);
        holder.itemBind.tvLocationName.setText(item.getName());

        //删除按钮
        if (item.isAvaiDelete()) {
            // The icon is set in both branches because holders are recycled; setting only one case
            // would leave a reused row showing the previous entry's icon.
            holder.itemBind.ivNameDelete.setImageResource(R.mipmap.location_name_delete_select_icon);
        } else {
            holder.itemBind.ivNameDelete.setImageResource(R.mipmap.location_name_delete_normal_icon);
        }

        //删除按钮
        holder.itemBind.ivNameDelete.setOnClickListener(v -> {
            // The flag is read again at click time from the bound item. The position comes from
            // getBindingAdapterPosition, so it follows the adapter's current order rather than the
            // position at bind time. Entries that cannot be deleted only show a toast.
            if (item.isAvaiDelete()) {
                listener.onItemClick(holder.getBindingAdapterPosition());
            } else {
                ToastUtils.show("不可删除");
            }
        });


    }

    @Override
    public int getItemCount() {
        return customLocationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemLocationNameNanagerLayoutBinding itemBind;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemBind = ItemLocationNameNanagerLayoutBinding.bind(itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
