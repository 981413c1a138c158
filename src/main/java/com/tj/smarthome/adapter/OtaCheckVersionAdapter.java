/*
 * Lists products that have a new firmware version, showing each one's icon, name, version, time
 * and release notes, with a checkbox the user toggles by tapping the row. The owner supplies the
 * list through setAvaiUpdateProductList and reads it back with getAvaiUpdateProductList. A tap
 * flips the checkBox flag stored in the bean itself, so the returned list carries the user's
 * selection. Entries whose isAvaiUpdate is false hide the checkbox, ignore taps and get a colored
 * suffix after the name.
 */
package com.tj.smarthome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tj.smarthome.R;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.ImageIconLoaderRepository;

import java.util.List;

public class OtaCheckVersionAdapter extends RecyclerView.Adapter<OtaCheckVersionAdapter.MyViewHolder> {
    private Context mContext;
    private ImageIconLoaderRepository imageIconLoaderRepository;
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE) //设置缓存策略为 DiskCacheStrategy.NONE，表示不进行磁盘缓存。
            .skipMemoryCache(true); //跳过内存缓存，再次请求时不会使用内存缓存


    private List<OtaProductVersionBean> avaiUpdateProductList;

    public OtaCheckVersionAdapter(Context context) {
        this.mContext = context;
        imageIconLoaderRepository = new ImageIconLoaderRepository();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ota_check_version_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OtaProductVersionBean item = avaiUpdateProductList.get(position);
        //logo图片
        int otaCheckLogoUrl = imageIconLoaderRepository.getOtaCheckLogoUrl(item.getProductId());
        // The int from the repository is handed to Glide, which treats an Integer model as a
        // resource id; the options above turn off caching for this request.
        Glide.with(mContext)
                .load(otaCheckLogoUrl)
                .apply(options)
                .into(holder.ivProductIcon);

        String productName = ProductTypeCode.getProductName(item.getProductId());
        if (item.isAvaiUpdate()) {
            holder.tvProductName.setText(productName);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            String strInfo = "(请升级App)";
            // Joins the name and the suffix and colors only the suffix. For a four-character name
            // the span covers characters 4 to 12, because the suffix is 8 characters long.
            SpannableStringBuilder richText = getRichText(productName + strInfo, strInfo);
            holder.tvProductName.setText(richText);
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.tvVersionName.setText("V" + item.getVersion());
        holder.tvVersionTime.setText(item.getCreateTime());
        holder.tvVersionInfo.setText(item.getReleaseNote());
        // setChecked runs on every bind because holders are recycled; without it a reused row
        // would show the previous item's check state.
        holder.checkBox.setChecked(item.isCheckBox());


        // The tap toggles the bean's flag and asks for this row to be rebound; the rebind then
        // pushes the new flag into the checkbox through setChecked.
        holder.itemView.setOnClickListener(v -> {
            if (item.isAvaiUpdate()) {
                //状态取反
                item.setCheckBox(!item.isCheckBox());

                // 通知数据发生了变化
                notifyItemChanged(position);
            }
        });

    }


    /**
     * Returns sourceText with the first occurrence of strSecondColor colored. If that text does
     * not occur, the result comes back unstyled. With INCLUSIVE_EXCLUSIVE, text inserted at the
     * span start would take the color and text inserted at its end would not.
     */
    private SpannableStringBuilder getRichText(String sourceText, String strSecondColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(sourceText);

        int firstColorLen = strSecondColor.length();
        // 设置指定文字的颜色
        int indexOfFirstStrStart = sourceText.indexOf(strSecondColor);
        if (indexOfFirstStrStart != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E38B2D"));
            ssb.setSpan(colorSpan, indexOfFirstStrStart, firstColorLen + indexOfFirstStrStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @Override
    public int getItemCount() {
        // A list that was never set yields zero rows, so the adapter can be attached before any
        // data arrives.
        if (avaiUpdateProductList == null || avaiUpdateProductList.size() == 0) {
            return 0;
        } else {
            return avaiUpdateProductList.size();
        }
    }


    public List<OtaProductVersionBean> getAvaiUpdateProductList() {
        return avaiUpdateProductList;
    }

    /**
     * Only stores the reference; the caller has to notify the adapter for the new list to appear.
     */
    public void setAvaiUpdateProductList(List<OtaProductVersionBean> avaiUpdateProductList) {
        this.avaiUpdateProductList = avaiUpdateProductList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProductIcon;
        private TextView tvProductName;
        private TextView tvVersionName;
        private TextView tvVersionTime;
        private TextView tvVersionInfo;
        private CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivProductIcon = itemView.findViewById(R.id.iv_product_icon);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvVersionName = itemView.findViewById(R.id.tv_version_name);
            tvVersionTime = itemView.findViewById(R.id.tv_version_time);
            tvVersionInfo = itemView.findViewById(R.id.tv_version_info);
            checkBox = itemView.findViewById(R.id.check_box);
        }

    }
}
