/*
 * Shows a popup attached to an anchor view that lists home schemes and marks the current one. The
 * user can pick a scheme, tap the header, or ask for a scheme's QR code. The constructor keeps the
 * current file name and the FileConfigInfo list, and onCreate fills a RecyclerView through the
 * inner adapter, which reads those outer fields directly. Selections go to OnItemClickListener as
 * an adapter position, or -2 for the header. QR requests read the scheme file, parse it as JSON
 * and pass its order id and display name to OnItemClickQrcodeListener. Both listeners are set
 * through setters after construction.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ItemHomeSchemeNameLayoutBinding;
import com.tj.smarthome.utils.StreamUtils;

import java.util.List;

public class HomeSchemeTitleDialog extends AttachPopupView {


    /**
     * Compared with each item's file name to choose the bold, checked row; it must be non-null
     * because equals is called on it.
     */
    private String currentHomeFileName;
    private RelativeLayout rlHeadLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener listener;
    private OnItemClickQrcodeListener qrcodeListener;

    /**
     * The adapter reads its rows and its item count straight from this list.
     */
    private List<FileConfigInfo> fileConfigList;
    public HomeSchemeTitleDialog(@NonNull Context context, String currentHomeFileName, List<FileConfigInfo> homeFileList) {
        super(context);
        this.currentHomeFileName = currentHomeFileName;
        this.fileConfigList = homeFileList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rlHeadLayout = findViewById(R.id.rl_head_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Without a listener the header tap does nothing and the popup stays open; with one, -2 is
        // reported before dismissing, a value that differs from every row index and from
        // RecyclerView.NO_POSITION (-1).
        rlHeadLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(-2);
                dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyHomeSchemeAdapter mAdapter = new MyHomeSchemeAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_scheme_title;
    }

    @Override
    protected int getMaxWidth() {
        // Both caps use 80% of the app screen width, so a 1080 px wide screen gives 864 px for
        // width and height alike.
        return (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickQrcodeListener(OnItemClickQrcodeListener qrcodeListener) {
        this.qrcodeListener = qrcodeListener;
    }

    public class MyHomeSchemeAdapter extends RecyclerView.Adapter<MyHomeSchemeAdapter.MyViewHolder>{

        @NonNull
        @Override
        public MyHomeSchemeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_scheme_name_layout, parent, false);
            return new MyHomeSchemeAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHomeSchemeAdapter.MyViewHolder holder, int position) {
            FileConfigInfo fileConfigInfo = fileConfigList.get(position);
            holder.itemBinding.tvHomeName.setText(fileConfigInfo.getShowName());
            // Both branches set the typeface and the icon visibility, because recycled holders
            // keep the state of the row they showed before; INVISIBLE keeps the icon's space so
            // names stay aligned.
            if (currentHomeFileName.equals(fileConfigInfo.getFileName())) {
                holder.itemBinding.tvHomeName.setTypeface(null, Typeface.BOLD);
                holder.itemBinding.ivSelectStatus.setVisibility(VISIBLE);
            }else {
                holder.itemBinding.tvHomeName.setTypeface(null, Typeface.NORMAL);
                holder.itemBinding.ivSelectStatus.setVisibility(INVISIBLE);
            }

            // Only the last row hides its bottom divider; with 4 schemes, only position 3 does.
            if (position == fileConfigList.size() - 1) {
                holder.itemBinding.viewBottomLine.setVisibility(GONE);
            }else {
                holder.itemBinding.viewBottomLine.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // matches the holder's current place in the list.
                    listener.onItemClick(holder.getBindingAdapterPosition());
                    dismiss();
                }
            });

            holder.itemBinding.ivSampleQrcode.setOnClickListener(view -> {
                // Looked up by the holder's current position at click time, for the same reason as
                // the row click.
                FileConfigInfo fileConfigData = fileConfigList.get(holder.getBindingAdapterPosition());
                // An empty file path leaves no scheme file to read, so sharing is refused with a
                // toast.
                if (TextUtils.isEmpty(fileConfigData.getFilePath())) {
                    ToastUtils.show("该家庭方案不支持二维码分享");
                    return;
                }
                // The file is read and parsed as JSON on every tap, and the result decides whether
                // the scheme can be shared.
                String currentContent = StreamUtils.readTextContent(fileConfigData.getFilePath());
                FileMeshNetworkInfo fileMeshNetworkInfo = GsonFactory.getSingletonGson().fromJson(currentContent, FileMeshNetworkInfo.class);
                // Sharing needs a nonzero order id and a registered QR listener; otherwise the
                // same toast is shown and the popup stays open.
                if (fileMeshNetworkInfo.getOrderId() == 0 || qrcodeListener == null) {
                    ToastUtils.show("该家庭方案不支持二维码分享");
                    return;
                }
                // The popup closes before the QR listener is asked to show the code.
                dismiss();
                qrcodeListener.showQrcodeContent(fileMeshNetworkInfo.getOrderId(),fileConfigData.getShowName());
            });
        }

        @Override
        public int getItemCount() {
            return fileConfigList.size();
        }

        /**
         * Binds the item layout once per holder, so onBindViewHolder can reach its views without
         * further lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ItemHomeSchemeNameLayoutBinding itemBinding;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                itemBinding = ItemHomeSchemeNameLayoutBinding.bind(itemView);
            }
        }
    }


    /**
     * Receives the order id from the parsed scheme file and the scheme's display name.
     */
    public interface OnItemClickQrcodeListener{
        void showQrcodeContent(long orderId,String showName);
    }

}
