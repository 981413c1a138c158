/*
 * Lets the user reorder the keys of a provisioned mesh switch node by picking one swap pattern
 * from a list of icons, then writes the resulting key map to the device. initData checks whether
 * the node's product id is the three-key switch; if so it offers three options in a three-column
 * grid, otherwise one option. It then backfills any zero key map values, reads the node's current
 * map and shows it. keyMapArr holds the three two-character key codes from the latest read or
 * write reply, and getKeyMap builds the new map from them. isSwitchKey3 decides both the options
 * and the label format. initViewMode must run before initData, because initData uses mViewModel.
 */
package com.tj.smarthome.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ActivitySmartSwitchKeyExchangeBinding;
import com.tj.smarthome.databinding.ItemSmartSwitchKeyExchangeLayoutBinding;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SmartSwitchKeyExchangeViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SmartSwitchKeyExchangeActivity extends Hilt_SmartSwitchKeyExchangeActivity {

    private ActivitySmartSwitchKeyExchangeBinding mBinding;
    private SmartSwitchKeyExchangeViewModel mViewModel;
    private ProvisionedMeshNode mProvisionedMeshNode;
    private MyKeyExchangeAdapter myKeyExchangeAdapter;
    /**
     * Icon resources for the swap options, one per adapter row; its size is the adapter's item
     * count, so it is 3 or 1.
     */
    private ArrayList<Integer> keyAttrList = new ArrayList<>();
    /**
     * Three key codes sliced from the latest successful reply; each stays null until a read or
     * write succeeds.
     */
    private String[] keyMapArr = new String[3];
    private boolean isSwitchKey3 = true;

    @Override
    protected ViewBinding getViewBinding() {
        return mBinding = ActivitySmartSwitchKeyExchangeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SmartSwitchKeyExchangeViewModel.class);
        mViewModel.initViewModel();
    }

    @Override
    protected void initData() {
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();
        keyAttrList.clear();
        if (mProvisionedMeshNode.getProductId().equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {
            isSwitchKey3 = true;
            keyAttrList.add(R.mipmap.switch_key3_change1_icon);
            keyAttrList.add(R.mipmap.switch_key3_change2_icon);
            keyAttrList.add(R.mipmap.switch_key3_change3_icon);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            mBinding.rvKeyData.setLayoutManager(gridLayoutManager);
        } else {
            isSwitchKey3 = false;
            keyAttrList.add(R.mipmap.switch_key2_change_icon);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            mBinding.rvKeyData.setLayoutManager(gridLayoutManager);
        }
        List<SwitchKeyConfigInfo> switchKeyConfigList = mProvisionedMeshNode.getSwitchKeyConfigList();
        boolean isUpdate = false;
        // Backfills unset key map values with their 1-based position, so configs holding 0, 2, 0
        // become 1, 2, 3; the node is persisted once afterwards, and only if at least one value
        // changed.
        for (int i = 0; i < switchKeyConfigList.size(); i++) {
            SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(i);
            if (switchKeyConfigInfo.getKeyMapValue() == 0) {
                isUpdate = true;
                switchKeyConfigInfo.setKeyMapValue(i + 1);
            }
        }
        if (isUpdate) {
            mViewModel.updateOperateMeshNode(mProvisionedMeshNode, true);
        }
        myKeyExchangeAdapter = new MyKeyExchangeAdapter();
        mBinding.rvKeyData.setAdapter(myKeyExchangeAdapter);
        showLoading("", 10);
        mViewModel.readKeyMapStatus(mProvisionedMeshNode.getUnicastAddress(), new SmartSwitchKeyExchangeViewModel.OnResultListener() {
            @Override
            public void setResult(boolean isSucceed, String rspDataStr) {
                // The result arrives through the listener, and all view work is posted with
                // runOnUiThread.
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    if (isSucceed && !TextUtils.isEmpty(rspDataStr)) {
                        // Slices the reply at fixed offsets: characters 12-13, characters 14-15,
                        // and everything from 16 on; the parsed ints build the label.
                        keyMapArr[0] = rspDataStr.substring(12, 14);
                        keyMapArr[1] = rspDataStr.substring(14, 16);
                        keyMapArr[2] = rspDataStr.substring(16);
                        int keyFrist = Integer.parseInt(keyMapArr[0]);
                        int keyMiddl = Integer.parseInt(keyMapArr[1]);
                        int keyLast = Integer.parseInt(keyMapArr[2]);
                        if (isSwitchKey3) {
                            mBinding.tvKeySerial.setText("当前键序：" + keyFrist + " - " + keyMiddl + " - " + keyLast);
                        } else {
                            // A two-key switch shows 1 - 2 only when the first code is 1 and the
                            // last is 3; any other pair is shown as 2 - 1.
                            if (keyFrist == 1 && keyLast == 3) {
                                mBinding.tvKeySerial.setText("当前键序：1 - 2");
                            } else {
                                mBinding.tvKeySerial.setText("当前键序：2 - 1");
                            }

                        }
                    } else {
                        mBinding.tvKeySerial.setText("获取键序失败");
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.btnResetSetting.setOnClickListener(v -> {
            new CommonAllDialog.Builder(this)
                    .setTitleContent("恢复默认键位")
                    .setDescContent("所有按键恢复为默认键序，已经调整的按键控制和语音控制将不再生效，确定要恢复吗？")
                    .setOnConfirmListener(() -> {
                        showLoading();
                        // The default map is the fixed 12-character prefix followed by codes 01,
                        // 02 and 03, which makes 18 characters in all.
                        String restDefaultKeyMap = "010203040506" + "01" + "02" + "03";
                        mViewModel.writeKeyMapData(mProvisionedMeshNode.getUnicastAddress(), restDefaultKeyMap, new SmartSwitchKeyExchangeViewModel.OnResultListener() {
                            @Override
                            public void setResult(boolean isSucceed, String rspDataStr) {
                                runOnUiThread(() -> {
                                    if (isSucceed && !TextUtils.isEmpty(rspDataStr)) {
                                        showSuccess();
                                        // keyMapArr is refreshed from the reply so the next swap
                                        // starts from it, while the label shows the default order
                                        // without reading those codes.
                                        keyMapArr[0] = rspDataStr.substring(12, 14);
                                        keyMapArr[1] = rspDataStr.substring(14, 16);
                                        keyMapArr[2] = rspDataStr.substring(16);
                                        if (isSwitchKey3) {
                                            mBinding.tvKeySerial.setText("当前键序：1 - 2 - 3");
                                        } else {
                                            mBinding.tvKeySerial.setText("当前键序：1 - 2");
                                        }
                                    } else {
                                        showFail();
                                    }
                                });
                            }
                        });
                    }).build();
        });

        mBinding.btnStartConfrim.setOnClickListener(v -> {
            // Builds the map from the checked option and the codes left by the last successful
            // read or write.
            String keyMap = getKeyMap(myKeyExchangeAdapter.getSelectPosition());
            // If nothing has succeeded yet, keyMapArr holds nulls and StringBuffer appends each as
            // "null". That makes the map 24 characters long, so it is rejected here instead of
            // being sent.
            if (TextUtils.isEmpty(keyMap) || keyMap.length() != 18) {
                ToastUtils.show("键位信息获取失败，请退出重试");
                return;
            }
            showLoading();
            mViewModel.writeKeyMapData(mProvisionedMeshNode.getUnicastAddress(), keyMap, new SmartSwitchKeyExchangeViewModel.OnResultListener() {
                @Override
                public void setResult(boolean isSucceed, String rspDataStr) {
                    runOnUiThread(() -> {
                        if (isSucceed && !TextUtils.isEmpty(rspDataStr)) {
                            showSuccess();
                            // On success the label is rebuilt from the codes in the write reply,
                            // the same way as after the initial read.
                            keyMapArr[0] = rspDataStr.substring(12, 14);
                            keyMapArr[1] = rspDataStr.substring(14, 16);
                            keyMapArr[2] = rspDataStr.substring(16);
                            int keyFrist = Integer.parseInt(keyMapArr[0]);
                            int keyMiddl = Integer.parseInt(keyMapArr[1]);
                            int keyLast = Integer.parseInt(keyMapArr[2]);
                            if (isSwitchKey3) {
                                mBinding.tvKeySerial.setText("当前键序：" + keyFrist + " - " + keyMiddl + " - " + keyLast);
                            } else {
                                if (keyFrist == 1 && keyLast == 3) {
                                    mBinding.tvKeySerial.setText("当前键序：1 - 2");
                                } else {
                                    mBinding.tvKeySerial.setText("当前键序：2 - 1");
                                }

                            }
                        } else {
                            showFail();
                        }
                    });
                }
            });
        });
    }

    /**
     * For a three-key switch, option 0 swaps the first two codes, option 1 the last two, and
     * option 2 the first and last; e.g. codes 01, 02, 03 with option 1 give the prefix plus
     * 010302. A two-key switch always swaps the first and last code, whatever is selected.
     */
    private String getKeyMap(int currentItem) {
        StringBuffer order = new StringBuffer();
        if (isSwitchKey3) {
            if (currentItem == 0) {
                order.append("010203040506").append(keyMapArr[1]).append(keyMapArr[0]).append(keyMapArr[2]);
            } else if (currentItem == 1) {
                order.append("010203040506").append(keyMapArr[0]).append(keyMapArr[2]).append(keyMapArr[1]);
            } else {
                order.append("010203040506").append(keyMapArr[2]).append(keyMapArr[1]).append(keyMapArr[0]);
            }
        } else {
            order.append("010203040506").append(keyMapArr[2]).append(keyMapArr[1]).append(keyMapArr[0]);
        }
        return order.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the view model's timer task once the screen is destroyed.
        mViewModel.cancelTimerTask();
    }

    /**
     * Single-choice list over keyAttrList; selectPosition starts at 0, so the first option is
     * checked until the user taps another.
     */
    public class MyKeyExchangeAdapter extends RecyclerView.Adapter<MyKeyExchangeAdapter.MyViewHolder> {

        private int selectPosition = 0;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_switch_key_exchange_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            int imageResource = keyAttrList.get(position);
            holder.itemBinding.ivShowIcon.setImageResource(imageResource);
            holder.itemBinding.cbCheckStatus.setChecked(selectPosition == position);
            // Reads the holder's current adapter position at click time rather than the bound
            // position, then rebinds every row so only the tapped one is checked.
            holder.itemView.setOnClickListener(v -> {
                selectPosition = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return keyAttrList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ItemSmartSwitchKeyExchangeLayoutBinding itemBinding;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemBinding = ItemSmartSwitchKeyExchangeLayoutBinding.bind(itemView);
            }
        }

        public int getSelectPosition() {
            return selectPosition;
        }
    }
}
