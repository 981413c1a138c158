/*
 * Shows one row per device being added to a mesh network, fed by a live data source. The
 * constructor subscribes to that source, and each emission swaps in a fresh list and redraws.
 * onBindViewHolder turns each entry into a row: its state string becomes a status icon or spinner
 * with error text, its signal strength becomes a label, and its advertised name gives the product
 * name. Until the first emission the list is null and the adapter reports no rows.
 */
package com.tj.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.smarthome.R;
import com.tj.smarthome.databinding.ItemBleMatchMeshLayoutBinding;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.MatchBleMeshBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.viewmodels.ProvisionerLiveData;

import java.util.List;

public class BleMatchMeshAdapter extends RecyclerView.Adapter<BleMatchMeshAdapter.MyViewHolder> {

    /**
     * Used to fetch the localized state strings that each entry's state is compared against.
     */
    private Context mContext;
    /**
     * Null until the live data first emits; getItemCount guards against that.
     */
    private List<MatchBleMeshBean> scanMatchDeviceList;


    public BleMatchMeshAdapter(ComponentActivity context, ProvisionerLiveData provisionerLiveData) {
        this.mContext = context;

        // The observer follows the activity's lifecycle. Each emission replaces the list reference
        // and redraws every row, since posted updates can merge and the list can change size.
        provisionerLiveData.observe(context, provisionerData -> {
            scanMatchDeviceList = provisionerData.getMatchBleMeshList();
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_match_mesh_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Serial numbers are one-based, so position 0 shows "1".
        holder.tvSerialNumber.setText(String.valueOf(position + 1));


        MatchBleMeshBean meshBean = scanMatchDeviceList.get(position);
        ExtendedBluetoothDevice bluetoothDevice = meshBean.getDevice();
        holder.tvBluetoothName.setText(bluetoothDevice.getBleName());


        // Spinner hidden and icon shown as the default, because a recycled holder may still carry
        // the previous row's waiting or loading look; the branches below override only what
        // differs.
        holder.progressBar.setVisibility(View.GONE);
        holder.ivMatchMeshState.setVisibility(View.VISIBLE);
        String status = scanMatchDeviceList.get(position).getState();
        // The state is matched against resource strings, so it must equal one of those texts
        // exactly. Waiting and loading look the same, with a spinner in place of the icon. Any
        // unmatched state keeps the default icon with an empty, hidden error line.
        if (status.equals(mContext.getString(R.string.mesh_waiting))) {
            holder.ivMatchMeshState.setImageResource(R.drawable.icon_ble_status_success);
            holder.ivMatchMeshState.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tvErrorMessage.setVisibility(View.INVISIBLE);
        } else if (status.equals(mContext.getString(R.string.mesh_loading))) {
            holder.ivMatchMeshState.setImageResource(R.drawable.icon_ble_status_success);
            holder.ivMatchMeshState.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tvErrorMessage.setVisibility(View.INVISIBLE);
        } else if (status.equals(mContext.getString(R.string.mesh_success))) {
            holder.ivMatchMeshState.setImageResource(R.drawable.icon_ble_status_success);
            holder.tvErrorMessage.setVisibility(View.INVISIBLE);
        } else if (status.equals(mContext.getString(R.string.mesh_failure))) {
            holder.ivMatchMeshState.setImageResource(R.drawable.icon_ble_status_failure);
            holder.tvErrorMessage.setText(meshBean.getErrorMessage());
            holder.tvErrorMessage.setVisibility(View.VISIBLE);
        } else {
            holder.tvErrorMessage.setText("");
            holder.tvErrorMessage.setVisibility(View.INVISIBLE);
        }

        holder.tvDeviceRssi.setText(getRssiName(meshBean.getRssi()));
        // Characters 2 through 9 of the advertised name, eight in all, are the product id looked
        // up for the display name; a name shorter than ten characters makes substring throw.
        String productId = bluetoothDevice.getBleName().substring(2, 10);
        holder.tvProductName.setText(ProductTypeCode.getProductName(productId));
    }

    /**
     * Builds a two-line signal label from an RSSI in dBm. An RSSI of 0 yields an empty label;
     * otherwise the percentage is 120 plus the RSSI, capped at 100. The band is strong at −55 and
     * above, middle from −79 to −56, and weak at −80 and below. For example, −60 gives middle at
     * 60%, and −85 gives weak at 35%.
     */
    private String getRssiName(int rssi) {
        if(rssi == 0){
            return "";
        }
        int rssiPercent = 120 + rssi;
        if (rssiPercent > 100) rssiPercent = 100;
        if (rssi >= -55) {
            return "信号强\n" + rssiPercent + "%";
        } else if (rssi < -55 && rssi > -80) {
            return "信号中\n" + rssiPercent + "%";
        } else {
            return "信号弱\n" + rssiPercent + "%";
        }
    }

    @Override
    public int getItemCount() {
        if (scanMatchDeviceList == null || scanMatchDeviceList.size() == 0) {
            return 0;
        }
        return scanMatchDeviceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSerialNumber;
        private TextView tvDeviceRssi;
        private ImageView ivMatchMeshState;
        private TextView tvProductName;
        private TextView tvBluetoothName;
        private TextView tvErrorMessage;
        private ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            ItemBleMatchMeshLayoutBinding binding = ItemBleMatchMeshLayoutBinding.bind(itemView);
            tvSerialNumber = binding.tvSerialNumber;
            tvBluetoothName = binding.tvBluetoothName;
            tvProductName = binding.tvProductName;
            ivMatchMeshState = binding.ivMatchMeshState;
            tvErrorMessage = binding.tvErrorMessage;
            progressBar = binding.progressBar;
            tvDeviceRssi = binding.tvDeviceRssi;
        }
    }
}
