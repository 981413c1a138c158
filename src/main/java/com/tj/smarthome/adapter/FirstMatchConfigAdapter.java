/*
 * Renders mesh network nodes read from a file as cards showing a serial number, product name,
 * location, a key or wiring summary (or control types), a BLE signal hint and a match-status
 * badge. setNodeConfigList installs the rows and rebuilds statusList, a parallel list of highlight
 * flags. setItemStatus, setItemNodeConfig and addNewNodeInfo then change single rows.
 * onBindViewHolder reads both lists by the same position, so they must stay the same length.
 * Tapping a row's scan icon passes that row's position to the OnItemClickListener given to the
 * constructor.
 */
package com.tj.smarthome.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ItemFirstMatchNodeLayoutBinding;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SmartSwitchRepository;
import com.tj.smarthome.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;

public class FirstMatchConfigAdapter extends RecyclerView.Adapter<FirstMatchConfigAdapter.MyViewHolder> {
    private OnItemClickListener listener;
    private List<FileMeshNetworkInfo.FileNodeProvisionedInfo> mNodeConfigList;
    /**
     * Highlight flag for each row, matched by index to mNodeConfigList; true draws the card with a
     * tinted fill instead of white.
     */
    private List<Boolean> statusList = new ArrayList<>();
    /**
     * Used only by getKeyConfigStr, to get the key count for a product id and the display name of
     * each key position.
     */
    private SmartSwitchRepository smartSwitchRepository = new SmartSwitchRepository();

    public FirstMatchConfigAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference, so setItemNodeConfig and addNewNodeInfo later change
     * that same list; a null list throws at list.size(). Every highlight flag starts false.
     */
    public void setNodeConfigList(List<FileMeshNetworkInfo.FileNodeProvisionedInfo> list) {
        this.mNodeConfigList = list;
        statusList.clear();
        for (int i = 0; i < list.size(); i++) {
            statusList.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_first_match_node_layout, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The serial number is the position plus one, so the first row shows "1".
        FileMeshNetworkInfo.FileNodeProvisionedInfo fileNodeProvisionedInfo = mNodeConfigList.get(position);
        holder.itemBinding.mtvSerialNumberValue.setText(String.valueOf(position + 1));
        String productId = fileNodeProvisionedInfo.getProductId();
        // With no known product name the text is set to empty rather than skipped, because a
        // recycled holder would otherwise keep the previous row's name.
        String productName = ProductTypeCode.getProductName(productId);
        if (!TextUtils.isEmpty(productName)) {
            holder.itemBinding.mtvDeviceNameValue.setText(productName);
        } else {
            holder.itemBinding.mtvDeviceNameValue.setText("");
        }

        // An RSSI of exactly 0 is read as "device not found". Any other value below -85, such as
        // -90, asks the user to move closer, while -70 reports good status. The text is only
        // visible in match status 2.
        if (fileNodeProvisionedInfo.getBleRssi() != 0) {
            if (fileNodeProvisionedInfo.getBleRssi() < -85) {
                holder.itemBinding.tvRssiNumber.setText("请靠近设备");
            } else {
                holder.itemBinding.tvRssiNumber.setText("设备状态良好");
            }
        } else {
            holder.itemBinding.tvRssiNumber.setText("未发现设备");
        }

        // The location is the main name, with the second-level name added in parentheses unless
        // that name is empty or the "未配置" placeholder, giving "main(second)".
        if (!TextUtils.isEmpty(fileNodeProvisionedInfo.getTwoLocName()) && !fileNodeProvisionedInfo.getTwoLocName().equals("未配置")) {
            holder.itemBinding.mtvDeviceLocationValue.setText(fileNodeProvisionedInfo.getMainLocName() + "(" + fileNodeProvisionedInfo.getTwoLocName() + ")");
        } else {
            holder.itemBinding.mtvDeviceLocationValue.setText(fileNodeProvisionedInfo.getMainLocName());
        }
        // Picks the label and value by product id: the 4153030 prefix labels the key summary as a
        // wiring method, while the wireless-switch check or the 4153000 prefix labels it as key
        // info. Every other product lists its device type names instead.
        if (productId.startsWith("4153030")) {
            holder.itemBinding.mtvDeviceTypeKey.setText("接线方法");
            String keyConfigStr = getKeyConfigStr(fileNodeProvisionedInfo);
            holder.itemBinding.mtvDeviceTypeValue.setText(keyConfigStr);
        } else if (GeneralUtils.getInstence().isLinptechWirelessSwitch(productId) || productId.startsWith("4153000")) {
            holder.itemBinding.mtvDeviceTypeKey.setText("按键信息");
            String keyConfigStr = getKeyConfigStr(fileNodeProvisionedInfo);
            holder.itemBinding.mtvDeviceTypeValue.setText(keyConfigStr);
        } else {
            holder.itemBinding.mtvDeviceTypeKey.setText("控制类型");
            holder.itemBinding.mtvDeviceTypeValue.setText(getDeviceTypeTitle(fileNodeProvisionedInfo.getDeviceTypeList()));
        }
        // Set on every bind, in both branches, so a recycled card never keeps another row's
        // highlight.
        if (statusList.get(position)) {
            holder.itemBinding.deviceView.setCardBackgroundColor(0xFFFFC4C4);
        } else {
            holder.itemBinding.deviceView.setCardBackgroundColor(0xFFFFFFFF);
        }
        // Status 1 to 4 each get their own text and drawable. -1 and any unlisted value fall into
        // the default "等待扫码" badge. Only status 2, while checking, shows the RSSI hint.
        switch (fileNodeProvisionedInfo.getMatchStatus()) {
            case -1:
            default:
                holder.itemBinding.tvDeviceStatus.setText("等待扫码");
                holder.itemBinding.tvDeviceStatus.setBackgroundResource(R.drawable.device_unbinding_status_indicator_shape);
                holder.itemBinding.tvRssiNumber.setVisibility(View.GONE);
                break;
            case 1:
                holder.itemBinding.tvDeviceStatus.setText("等待核验");
                holder.itemBinding.tvDeviceStatus.setBackgroundResource(R.drawable.device_unpair_status_indicator_shape);
                holder.itemBinding.tvRssiNumber.setVisibility(View.GONE);
                break;
            case 2:
                holder.itemBinding.tvDeviceStatus.setText("核验中...");
                holder.itemBinding.tvDeviceStatus.setBackgroundResource(R.drawable.device_startpair_status_indicator_shape);
                holder.itemBinding.tvRssiNumber.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.itemBinding.tvDeviceStatus.setText("核验完成");
                holder.itemBinding.tvDeviceStatus.setBackgroundResource(R.drawable.device_connect_status_indicator_shape);
                holder.itemBinding.tvRssiNumber.setVisibility(View.GONE);
                break;
            case 4:
                holder.itemBinding.tvDeviceStatus.setText("核验失败");
                holder.itemBinding.tvDeviceStatus.setBackgroundResource(R.drawable.device_fail_status_indicator_shape);
                holder.itemBinding.tvRssiNumber.setVisibility(View.GONE);
                break;
        }
        // The lambda captures the position at bind time, and the listener from the constructor is
        // called without a null check.
        holder.itemBinding.ivScanDevice.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // Before setNodeConfigList is called the list is null, and the adapter reports zero rows.
        return mNodeConfigList != null ? mNodeConfigList.size() : 0;
    }


    /**
     * Replaces the entry in place without notifying RecyclerView, so the visible row keeps its old
     * content until the caller triggers a redraw.
     */
    public void setItemNodeConfig(int position, FileMeshNetworkInfo.FileNodeProvisionedInfo fileNodeProvisionedInfo) {
        mNodeConfigList.set(position, fileNodeProvisionedInfo);
    }

    /**
     * Redraws only the changed row. A position outside statusList throws from List.set.
     */
    public void setItemStatus(int position, Boolean status) {
        statusList.set(position, status);
        notifyItemChanged(position);
    }

    /**
     * Appends to both lists so their indexes stay aligned. setNodeConfigList must have been called
     * first with a list that can grow.
     */
    public void addNewNodeInfo(FileMeshNetworkInfo.FileNodeProvisionedInfo fileNodeProvisionedInfo) {
        statusList.add(false);
        mNodeConfigList.add(fileNodeProvisionedInfo);
        notifyDataSetChanged();
    }

    /**
     * Builds one line per SwitchKeyConfigInfo, joined by "\r\n" with no trailing break. For
     * products passing isTjSmartSwitch, a scene key (keyType 1) becomes "按键<key name> <scene>",
     * and any other key becomes "L<i+1>接 <location>". For example, two entries, a scene "Home" and
     * then a configured location, give "按键<name> Home\r\nL2接 Main(Second)-Type". Other products
     * prefix every line with "按键<key name> ", and a null or empty list returns "".
     */
    private String getKeyConfigStr(FileMeshNetworkInfo.FileNodeProvisionedInfo nodeInfo) {
        StringBuffer buffer = new StringBuffer();
        String productId = nodeInfo.getProductId();
        int keySize = smartSwitchRepository.getKeySize(productId);
        if (GeneralUtils.getInstence().isTjSmartSwitch(productId)) {
            List<SwitchKeyConfigInfo> switchKeyConfigList = nodeInfo.getSwitchKeyConfigList();
            for (int i = 0; i < switchKeyConfigList.size(); i++) {
                SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(i);
                if (switchKeyConfigInfo.getKeyType() == 1) {
                    buffer.append("按键" + smartSwitchRepository.getPositionToKeyName(keySize, i)).append(" ");
                    String sceneName = switchKeyConfigInfo.getSceneName();
                    if (!TextUtils.isEmpty(sceneName)) {
                        buffer.append(sceneName);
                    } else {
                        buffer.append("未配置");
                    }
                } else {
                    buffer.append("L" + (i + 1)).append("接 ");
                    String mainLocName = switchKeyConfigInfo.getMainLocName();
                    String mainLocValue = switchKeyConfigInfo.getMainLocValue();
                    // A location counts as unconfigured when its name or value is empty or the
                    // value is "FF"; then only "未配置" is written.
                    if (TextUtils.isEmpty(mainLocName) || TextUtils.isEmpty(mainLocValue) || mainLocValue.equals("FF")) {
                        buffer.append("未配置");
                    } else {
                        buffer.append(mainLocName);
                        String twoLocName = switchKeyConfigInfo.getTwoLocName();
                        if (!TextUtils.isEmpty(twoLocName) && !twoLocName.equals("未配置")) {
                            buffer.append("(").append(twoLocName).append(")");
                        }
                        if (!TextUtils.isEmpty(switchKeyConfigInfo.getTypeName())) {
                            buffer.append("-");
                            buffer.append(switchKeyConfigInfo.getTypeName());
                        }
                    }
                }
                // The separator is added only between entries, so a single key gives a single
                // line.
                if (i != switchKeyConfigList.size() - 1) {
                    buffer.append("\r\n");
                }
            }
        } else {
            List<SwitchKeyConfigInfo> switchKeyConfigList = nodeInfo.getSwitchKeyConfigList();
            if (switchKeyConfigList == null || switchKeyConfigList.size() == 0) {
                return buffer.toString();
            }
            for (int i = 0; i < switchKeyConfigList.size(); i++) {
                SwitchKeyConfigInfo switchKeyConfigInfo = switchKeyConfigList.get(i);
                buffer.append("按键" + smartSwitchRepository.getPositionToKeyName(keySize, i)).append(" ");
                if (switchKeyConfigInfo.getKeyType() == 1) {
                    String sceneName = switchKeyConfigInfo.getSceneName();
                    if (!TextUtils.isEmpty(sceneName)) {
                        buffer.append(sceneName);
                    } else {
                        buffer.append("未配置");
                    }
                } else {
                    String mainLocName = switchKeyConfigInfo.getMainLocName();
                    String mainLocValue = switchKeyConfigInfo.getMainLocValue();
                    // Uses the same unconfigured rule as the first branch: an empty name, an empty
                    // value or the value "FF".
                    if (TextUtils.isEmpty(mainLocName) || TextUtils.isEmpty(mainLocValue) || mainLocValue.equals("FF")) {
                        buffer.append("未配置");
                    } else {
                        buffer.append(mainLocName);
                        String twoLocName = switchKeyConfigInfo.getTwoLocName();
                        if (!TextUtils.isEmpty(twoLocName) && !twoLocName.equals("未配置")) {
                            buffer.append("(").append(twoLocName).append(")");
                        }
                        String typeName = switchKeyConfigInfo.getTypeName();
                        if (!TextUtils.isEmpty(typeName)) {
                            buffer.append("-");
                            buffer.append(typeName);
                        }
                    }
                }
                if (i != switchKeyConfigList.size() - 1) {
                    buffer.append("\r\n");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Joins the type names with spaces and leaves out any entry named "常用灯". For example, [A, B]
     * gives "A B", and a null or empty list gives "".
     */
    private String getDeviceTypeTitle(List<NodeTypeInfo> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            NodeTypeInfo nodeTypeInfo = list.get(i);
            if (!nodeTypeInfo.getTypeName().equals("常用灯")) {
                buffer.append(nodeTypeInfo.getTypeName());
                if (i != list.size() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the adapter's live list, not a copy, so changes made through it affect the displayed
     * rows.
     */
    public List<FileMeshNetworkInfo.FileNodeProvisionedInfo> getDataList() {
        return mNodeConfigList;
    }

    /**
     * Binds the generated view binding once per inflated row view, so onBindViewHolder reaches
     * child views without repeated lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private ItemFirstMatchNodeLayoutBinding itemBinding;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemBinding = ItemFirstMatchNodeLayoutBinding.bind(itemView);
        }
    }

}
