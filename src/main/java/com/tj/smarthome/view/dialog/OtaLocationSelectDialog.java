/*
 * Centred popup that lists location options as checkboxes for OTA selection. An inner RecyclerView
 * adapter shows the caller's list of CommonOptionNameInfo. Tapping a row flips that item's select
 * flag in place, so the caller's own objects carry the result. Confirm requires at least one
 * selected item, then dismisses and calls onConfirm, which takes no arguments, so the caller reads
 * the choices back from the list it passed. With nothing selected, a toast asks for a selection
 * and the dialog stays open.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.databinding.DialogOtaLocationSelectBinding;
import com.tj.smarthome.databinding.ItemOtaLocationSelectLayoutBinding;

import java.util.List;

public class OtaLocationSelectDialog extends CenterPopupView {

    private OnConfirmListener listener;
    private DialogOtaLocationSelectBinding mBinding;
    /**
     * This list is shared with the caller and changed by row clicks; it must not be null, since
     * both the adapter and confirm iterate it.
     */
    private List<CommonOptionNameInfo> list;

    public OtaLocationSelectDialog(@NonNull Context context, List<CommonOptionNameInfo> list,
                                   OnConfirmListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogOtaLocationSelectBinding.bind(contentView);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyLocationAdapter locationAdapter = new MyLocationAdapter();
        mBinding.recyclerView.setAdapter(locationAdapter);
        mBinding.stvConfirm.setOnClickListener(v -> {
            boolean isSelect = false;
            // The loop stops at the first selected item; an empty list never sets isSelect and so
            // always shows the toast.
            for (CommonOptionNameInfo info : list) {
                if (info.isSelect()) {
                    isSelect = true;
                    break;
                }
            }
            if (isSelect) {
                dismiss();
                listener.onConfirm();
            } else {
                ToastUtils.show("至少选择一个位置");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ota_location_select;
    }

    private class MyLocationAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ota_location_select_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            CommonOptionNameInfo mInfo = list.get(position);
            holder.itemBind.checkBox.setChecked(mInfo.isSelect());
            // Each row reads as the name followed by the value in parentheses, for example
            // "Kitchen(2)".
            holder.itemBind.tvLocationName.setText(mInfo.getName() + "(" + mInfo.getValue() + ")");
            holder.itemView.setOnClickListener(v -> {
                // The click toggles the model and then rebinds just this row, so the checkbox
                // follows the flag; position is the one captured at bind time.
                mInfo.setSelect(!mInfo.isSelect());
                notifyItemChanged(position);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the checkbox and label directly.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        ItemOtaLocationSelectLayoutBinding itemBind;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBind = ItemOtaLocationSelectLayoutBinding.bind(itemView);
        }
    }
}
