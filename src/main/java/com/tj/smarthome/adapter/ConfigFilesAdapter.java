/*
 * Lists downloadable configuration files and drives their downloads through the hosting activity.
 * Each bind sets the name and progress look from the item's status. It attaches a click handler
 * that asks the activity to download, after a confirm dialog when the file is already on disk. It
 * also registers a listener for that position with the activity, whose callbacks update the same
 * holder's percent text, bar and name colour.
 */
package com.tj.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.callback.OnDownloadListaner;
import com.tj.smarthome.databinding.ItemConfigFileLayoutBinding;
import com.tj.smarthome.view.activity.DownloadConfigActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;

import java.io.File;
import java.util.List;

public class ConfigFilesAdapter extends RecyclerView.Adapter<ConfigFilesAdapter.MyViewHolder> {
    private List<FileConfigInfo> fileConfigList;
    private DownloadConfigActivity mActivity;

    /**
     * Opaque ARGB text colours: red-toned for failed downloads, orange-toned for files already
     * present, dark grey for normal rows.
     */
    private int errorColor = 0xFFF24646;
    private int tipColor = 0xFFDE7545;
    private int normalColor = 0xFF333333;

    public ConfigFilesAdapter(DownloadConfigActivity activity, List<FileConfigInfo> fileList) {
        this.fileConfigList = fileList;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_file_layout, parent, false);
        return new ConfigFilesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        FileConfigInfo fileConfigInfo = fileConfigList.get(position);

        // Reset to 0% on every bind, since holders are reused across rows.
        holder.itemBind.tvProgress.setText("0%");
        // Status 1 marks a file that already exists: its name is shown in the tip colour with a
        // note to tap for re-download, and the percent text is hidden.
        if (fileConfigInfo.getStatus() == 1) {
            holder.itemBind.tvFileName.setTextColor(tipColor);
            holder.itemBind.tvFileName.setText(fileConfigInfo.getShowName() + "(文件已存在，点击重新下载)");
            holder.itemBind.tvProgress.setVisibility(View.GONE);
        } else {
            holder.itemBind.tvFileName.setTextColor(normalColor);
            holder.itemBind.tvFileName.setText(fileConfigInfo.getShowName());
            holder.itemBind.tvProgress.setVisibility(View.VISIBLE);

        }

        // Existence is checked on disk at tap time, not from the bound status, so the confirm
        // dialog appears whenever the file is present when tapped. Both paths show the percent
        // text and pass this row's position to the activity.
        holder.itemView.setOnClickListener(view -> {
            File file = new File(fileConfigInfo.getFilePath());
            String url = fileConfigInfo.getUrl();
            if (file.exists()) {
                // 重新下载
                new CommonAllDialog.Builder(mActivity)
                        .setTitleContent("重新下载")
                        .setDescContent("重新下载会覆盖当前文件，覆盖后当前文件已保存数据会恢复默认，是否确定？")
                        .setOnConfirmListener(() -> {
                            holder.itemBind.tvProgress.setVisibility(View.VISIBLE);
                            mActivity.downloadFile(position, file, url, 1);
                        })
                        .build();
            } else {
                holder.itemBind.tvProgress.setVisibility(View.VISIBLE);
                mActivity.downloadFile(position, file, url, 1);
            }
        });

        // Registered again on every bind; the listener captures this holder and this row's item,
        // so its callbacks write to the views it was bound with.
        mActivity.setOnDownloadListaner(position, new OnDownloadListaner() {
            @Override
            public void onProgress(int currentSize) {
                mActivity.runOnUiThread(() -> {
                    // Integer percent of the item's size: 512 of 2048 gives 25. Multiplying before
                    // dividing keeps the result from collapsing to 0 for partial progress.
                    int progress = currentSize * 100 / fileConfigInfo.getSize();
                    holder.itemBind.tvProgress.setText(progress + "%");
                    holder.itemBind.progressBar.setProgress(progress);
                });
            }

            @Override
            public void onFinish(int status) {
                holder.itemBind.progressBar.setProgress(100);
                holder.itemBind.tvProgress.setText("100%");
                holder.itemBind.tvProgress.setVisibility(View.VISIBLE);
                holder.itemBind.tvFileName.setTextColor(normalColor);
                holder.itemBind.tvFileName.setText(fileConfigInfo.getShowName());

                // Only status 1 shows the completion toast; any other status still sets the row to
                // 100%.
                if (status == 1) {
                    ToastUtils.show("下载完成");
                }
            }

            @Override
            public void onError(String msg) {
                // On failure the name takes the error colour and a retry note, the percent text is
                // hidden, and bar and text rewind to zero so a retry starts from scratch.
                mActivity.runOnUiThread(() -> {
                    holder.itemBind.tvFileName.setTextColor(errorColor);
                    holder.itemBind.tvFileName.setText(fileConfigInfo.getShowName() + "(下载出错，请重试)");
                    holder.itemBind.tvProgress.setVisibility(View.GONE);

                    holder.itemBind.progressBar.setProgress(0);
                    holder.itemBind.tvProgress.setText("0%");
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileConfigList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ItemConfigFileLayoutBinding itemBind;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            itemBind = ItemConfigFileLayoutBinding.bind(itemView);
        }
    }
}
