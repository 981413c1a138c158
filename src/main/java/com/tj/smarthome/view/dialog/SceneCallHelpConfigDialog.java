/*
 * Centered single-choice popup listing device actions, with a check mark on the selected row. The
 * constructor stores the title, product id, preset action code and result listener; onCreate
 * builds actionTypeList from the product id, sets selectPosition to the row whose value matches
 * the preset code, and attaches MySelectTypeAdapter, which reads and updates that same
 * selectPosition when a row is tapped. Confirm dismisses the popup and hands the
 * CommonOptionNameInfo at selectPosition to the listener; cancel only dismisses.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CommonOptionNameInfo;
import com.tj.smarthome.databinding.DialogSceneCallHelpConfigBinding;
import com.tj.smarthome.myenum.ProductTypeCode;

import java.util.ArrayList;

/**
 * 选择弹框
 */
public class SceneCallHelpConfigDialog extends CenterPopupView {

    private DialogSceneCallHelpConfigBinding mBinding;
    /**
     * Index into actionTypeList of the checked row; stays 0, the first option, when no option's
     * value matches selectActionCode.
     */
    private int selectPosition = 0;

    public interface OnSelectResultListener {
        void setSelectResult(CommonOptionNameInfo info);
    }

    private OnSelectResultListener listener;
    private int selectActionCode;
    private String titleName;
    private String productId;
    /**
     * Filled only in onCreate; it is the data source both for the adapter rows and for the confirm
     * result.
     */
    private ArrayList<CommonOptionNameInfo> actionTypeList=new ArrayList<>();

    public SceneCallHelpConfigDialog(Context context, String titleName,String productId, int selectActionCode, OnSelectResultListener listener) {
        super(context);
        this.listener = listener;
        this.selectActionCode = selectActionCode;
        this.titleName = titleName;
        this.productId=productId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBinding = DialogSceneCallHelpConfigBinding.bind(contentView);
        mBinding.tvDeviceName.setText(titleName);
        mBinding.rvSelectType.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.btnDialogCancel.setOnClickListener(v -> dismiss());
        mBinding.btnDialogConfirm.setOnClickListener(v -> {
            dismiss();
            listener.setSelectResult(actionTypeList.get(selectPosition));
        });
        // The relay product types listed here, plus any product id with this prefix, get an extra
        // blink option (20) ahead of on (21) and off (22); all other products get only on and off.
        // For example, preset code 22 gives selectPosition 2 for a matching product and 1 for any
        // other.
        if (productId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId())
                ||productId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId())
                ||productId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())
                ||productId.equals(ProductTypeCode.SMART_RELAY_WALL_SOCKET.getProductId())
                ||productId.startsWith("4153030")){
            actionTypeList.add(new CommonOptionNameInfo("闪烁",20));
            actionTypeList.add(new CommonOptionNameInfo("开启",21));
            actionTypeList.add(new CommonOptionNameInfo("关闭",22));
        }else{
            actionTypeList.add(new CommonOptionNameInfo("开启",21));
            actionTypeList.add(new CommonOptionNameInfo("关闭",22));
        }

        // Linear scan for the option whose value equals the preset code; break keeps the first
        // match.
        for (int i=0;i<actionTypeList.size();i++){
            if (actionTypeList.get(i).getValue()==selectActionCode){
                selectPosition=i;
                break;
            }
        }
        // The adapter is attached after the list and selectPosition are settled, so the first
        // layout shows the correct check mark.
        MySelectTypeAdapter adapter = new MySelectTypeAdapter();
        mBinding.rvSelectType.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_scene_call_help_config;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemIvSelectStatus;
        private TextView itemTvName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemIvSelectStatus = itemView.findViewById(R.id.iv_select_status_ichsal);
            itemTvName = itemView.findViewById(R.id.tv_name_ichsal);
        }

    }

    private class MySelectTypeAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_help_select_action_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            CommonOptionNameInfo info = actionTypeList.get(position);
            holder.itemTvName.setText(info.getName());
            // INVISIBLE rather than GONE keeps the icon's space, so the row text does not shift
            // between checked and unchecked rows.
            if (selectPosition == position) {
                holder.itemIvSelectStatus.setVisibility(View.VISIBLE);
            } else {
                holder.itemIvSelectStatus.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(v -> {
                // The position is read from the holder at click time rather than captured at bind
                // time, and every row is rebound so the previous check mark is hidden.
                if (selectPosition != holder.getBindingAdapterPosition()) {
                    selectPosition = holder.getBindingAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return actionTypeList.size();
        }

    }


}
