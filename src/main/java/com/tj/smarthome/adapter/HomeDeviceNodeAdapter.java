/*
 * Shows home-screen device cards built from HomeDeviceDataInfo: title, description, a logo picked
 * by product id, and open/close buttons shown only for some product types. setDeviceList copies
 * the entries into the adapter's own list and redraws every row. Open or close taps play a ripple,
 * then report the device, its current adapter position and true or false to
 * OnItemClickListener.onConfigureClicked, but only when GeneralUtils.onClickEnable allows it. A
 * tap on the card reports onDeviceClicked. setDataSwitchStatus changes a model flag without
 * redrawing.
 */
package com.tj.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.HomeDeviceDataInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.ImageIconLoaderRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.view.customize.RippleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeDeviceNodeAdapter extends RecyclerView.Adapter<HomeDeviceNodeAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Owned by the adapter: setDeviceList clears it and adds the caller's entries, so later
     * changes to the caller's list do not reach the shown rows.
     */
    private  List<HomeDeviceDataInfo> showDeviceList = new ArrayList<>();
    private ImageIconLoaderRepository imageIconLoaderRepository;
    /**
     * Glide request options that turn off both disk and memory caching.
     */
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);

    public HomeDeviceNodeAdapter(Context context) {
        mContext = context;
        imageIconLoaderRepository = new ImageIconLoaderRepository();
    }

    public void setDeviceList(List<HomeDeviceDataInfo> list){
        showDeviceList.clear();
        showDeviceList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_device_info_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HomeDeviceDataInfo homeDeviceDataInfo = showDeviceList.get(position);
        String productId = homeDeviceDataInfo.getProductId();
        holder.tvTitleName.setText(homeDeviceDataInfo.getTitleName());
        // Despite the name, the repository returns a drawable resource id, which is applied
        // directly with setImageResource.
        int logoUrl = imageIconLoaderRepository.getHomeDeviceLogoUrl(productId);
        holder.ivProductLogo.setImageResource(logoUrl);
        homeDeviceDataInfo.isConnectStatus();
        // The link indicator is hidden on every bind whatever the connection status.
        holder.ivLinkStatus.setVisibility(View.GONE);
        holder.tvDeviceType.setText(homeDeviceDataInfo.getDescName());
        // Switch products (the smart and wireless switch checks), the VRF controller, the Wi-Fi
        // alarm and the curtain hide the open/close buttons. The VRF panel, the wall socket and
        // every product not listed show them. Each branch sets visibility explicitly because
        // holders are recycled.
        if (GeneralUtils.getInstence().isTjSmartSwitch(productId) || GeneralUtils.getInstence().isLinptechWirelessSwitch(productId)) {
            holder.llSwitchLayout.setVisibility(View.GONE);
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            holder.llSwitchLayout.setVisibility(View.GONE);
        } else if (productId.equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
            holder.llSwitchLayout.setVisibility(View.GONE);
        } else if (productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
            holder.llSwitchLayout.setVisibility(View.VISIBLE);
        } else if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
            holder.llSwitchLayout.setVisibility(View.VISIBLE);
        } else if (productId.equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
            holder.llSwitchLayout.setVisibility(View.GONE);
        } else {
            holder.llSwitchLayout.setVisibility(View.VISIBLE);
        }
        // getBindingAdapterPosition is read when the click happens, not at bind time, so it
        // follows moved rows; it is RecyclerView.NO_POSITION if the item has been removed.
        holder.ivSwitchOpen.setOnClickListener(view -> {
            holder.ivSwitchOpen.startRipple();
            if (mOnItemClickListener != null && GeneralUtils.getInstence().onClickEnable()) {
                mOnItemClickListener.onConfigureClicked(homeDeviceDataInfo, holder.getBindingAdapterPosition(), true);
            }
        });
        holder.ivSwitchClose.setOnClickListener(view -> {
            holder.ivSwitchClose.startRipple();
            if (mOnItemClickListener != null && GeneralUtils.getInstence().onClickEnable()) {
                mOnItemClickListener.onConfigureClicked(homeDeviceDataInfo, holder.getBindingAdapterPosition(), false);
            }
        });
        // Card taps are not gated by onClickEnable, unlike the open and close buttons.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeviceClicked(homeDeviceDataInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showDeviceList.size();
    }

    /**
     * Only updates the stored model flag and ignores positions past the end or an empty list; no
     * redraw is requested.
     */
    public void setDataSwitchStatus(int position,boolean switchStatus){
        if(!showDeviceList.isEmpty() && position < showDeviceList.size()){
            showDeviceList.get(position).setSwitchStatus(switchStatus);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleName;
        TextView tvDeviceType;
        ImageView ivProductLogo;
        ImageView ivLinkStatus;
        LinearLayout llSwitchLayout;
        RippleImageView ivSwitchOpen;
        RippleImageView ivSwitchClose;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitleName = itemView.findViewById(R.id.tv_title_name);
            tvDeviceType = itemView.findViewById(R.id.tv_device_type);
            ivProductLogo = itemView.findViewById(R.id.iv_product_logo);
            ivLinkStatus = itemView.findViewById(R.id.iv_link_status);
            llSwitchLayout = itemView.findViewById(R.id.ll_switch_layout);
            ivSwitchOpen = itemView.findViewById(R.id.iv_switch_open);
            ivSwitchClose = itemView.findViewById(R.id.iv_switch_close);
        }
    }


    /**
     * The host sets this through setOnItemClickListener; every call is skipped while it is null.
     */
    public interface OnItemClickListener {
        void onConfigureClicked(HomeDeviceDataInfo info, int position, boolean isOpen);

        void onDeviceClicked(HomeDeviceDataInfo info);

    }

    public void setOnItemClickListener(OnItemClickListener deviceListener) {
        this.mOnItemClickListener = deviceListener;
    }
}
