/*
 * Shows a dialog listing a switch's key task entries, lets the user pick one, and on confirm hands
 * the chosen index to the listener given to the constructor. The dialog window is transparent and
 * sized to 90% of the screen width, and a RecyclerView adapter draws one row per entry in
 * keyTaskList. The adapter alone holds the current selection, starting at -1 for none. Confirm
 * reads that selection, and rows whose key name contains "未配置" (not configured) can never become
 * selected.
 */
package com.tj.smarthome.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.SmartSwitchTaskInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.DialogSwitchSelectKeyTimerBinding;
import com.tj.smarthome.databinding.ItemSwitchSelectKeyTimerBinding;
import com.tj.smarthome.view.customize.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SwitchSelectKeyTimerDialog extends DialogFragment {
    private DialogSwitchSelectKeyTimerBinding mBinding;
    /**
     * The adapter reads rows from this list by position, so the index reported on confirm is a
     * position in this same list.
     */
    private List<SmartSwitchTaskInfo> keyTaskList;
    private OnItemClickListener listener;

    /**
     * With this constructor the list is empty, so the adapter shows no rows and no listener is
     * set.
     */
    public SwitchSelectKeyTimerDialog(){
        this.keyTaskList = new ArrayList<>();
    }

    /**
     * The caller's list is kept by reference, and the listener here receives the confirmed row
     * index.
     */
    public SwitchSelectKeyTimerDialog(ArrayList<SmartSwitchTaskInfo> keyTaskList, OnItemClickListener listener){
        this.keyTaskList = keyTaskList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take focus
        // and work with the soft keyboard, which is then asked to show.
        Window window = dialog.getWindow();
        // 清除flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogSwitchSelectKeyTimerBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int width = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        // Example: a 1080 px wide display gives a dialog width of 972 px.
        int limitWidth = (int) (width * 0.9);
        // 设置背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything else the window already has, so
        // only the width changes.
        params.copyFrom(getDialog().getWindow().getAttributes());
        // 宽度
        params.width = limitWidth;
        getDialog().getWindow().setAttributes(params);


        mBinding.rvKeyList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 10 dp gap between rows, converted to pixels for the current screen density.
        mBinding.rvKeyList.addItemDecoration(new MyItemDecoration(SizeUtils.dp2px(10)));
        MySelectKeyAdapter adapter = new MySelectKeyAdapter();
        mBinding.rvKeyList.setAdapter(adapter);
        mBinding.btnAlertCancel.setOnClickListener(view1 -> {
            dismiss();
        });
        mBinding.btnAlertConfirm.setOnClickListener(view1 -> {
            // A value of -1 means no row was picked, so the dialog stays open with a prompt
            // instead of calling the listener.
            int selectPosition = adapter.getSelectPosition();
            if(selectPosition != -1){
                listener.onItemClick(selectPosition);
                dismiss();
            } else {
                ToastUtils.show("请选择控制按键");
            }
        });
    }


    public class MySelectKeyAdapter extends RecyclerView.Adapter<MySelectKeyAdapter.MyViewHolder> {

        /**
         * Index of the checked row in keyTaskList, or -1 while nothing is selected; it changes
         * only through a row click.
         */
        private int selectPosition = -1;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_select_key_timer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SmartSwitchTaskInfo info = keyTaskList.get(position);
            holder.itemBinding.tvTitleName.setText(info.getKeyName());
            // Both branches set the checkbox because recycled holders keep their old state, and
            // leaving the else branch out would leave stale checks on reused rows.
            if(selectPosition == position)
                holder.itemBinding.cbSelectStatus.setChecked(true);
            else holder.itemBinding.cbSelectStatus.setChecked(false);
            // The timer icon shows only for entries whose isExist() is true.
            if(info.isExist()){
                holder.itemBinding.ivTimeTask.setVisibility(View.VISIBLE);
            } else {
                holder.itemBinding.ivTimeTask.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time rather than captured at bind time, so it
                // matches the row as it is now; clicking the row that is already selected does
                // nothing, so there is no way to deselect.
                if(selectPosition != holder.getBindingAdapterPosition()){

                    // An entry whose key name contains "未配置" is refused with a toast, and the
                    // previous selection is kept.
                    if (!keyTaskList.get(holder.getBindingAdapterPosition()).getKeyName().contains("未配置")) {
                        selectPosition = holder.getBindingAdapterPosition();
                        // Rebinding every row unchecks the old row and checks the new one in a
                        // single pass.
                        notifyDataSetChanged();
                    }else{
                        ToastUtils.show("未配置按键不可选择");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return keyTaskList.size();
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            public ItemSwitchSelectKeyTimerBinding itemBinding;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemBinding = ItemSwitchSelectKeyTimerBinding.bind(itemView);
            }
        }
    }
}
