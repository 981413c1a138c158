/*
 * Lists the saved home-scheme files and lets the user create, rename, delete, or share one as a QR
 * code. The list comes from a directory the view model supplies, shown in reverse of the order the
 * view model returns it. Which file is current is stored under the MMKV key
 * "home_scheme_show_title", and the inner adapter highlights the row whose file name matches it.
 * Creating a scheme is split in two: the request sets isGenerateNewFileName and
 * tempHomeSchemeName, and the network LiveData observer later consumes them to name the new file,
 * make it current, and close the screen. initData and every dialog use mViewModel, so they depend
 * on initViewMode having run first.
 */
package com.tj.smarthome.view.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityHomeSchemeManagerBinding;
import com.tj.smarthome.databinding.ItemHomeSchemeManagerBinding;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.dialog.HomeSchemeDeleteDialog;
import com.tj.smarthome.view.dialog.HomeSchemeQrcodeDialog;
import com.tj.smarthome.view.dialog.HomeSchemeRenameDialog;
import com.tj.smarthome.viewmodels.MeshNetworkLiveData;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSchemeManagerViewModel;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class HomeSchemeManagerActivity extends Hilt_HomeSchemeManagerActivity {

    /**
     * Stays empty when the view model returns no directory; initData then builds no adapter and
     * the list stays blank.
     */
    private String homeSchemePath = "";
    private HomeSchemeManagerViewModel mViewModel;
    private HomeSchemeManagerAdapter myHomeSchemeAdapter;
    private ActivityHomeSchemeManagerBinding mBinding;
    /**
     * Appended to a mesh UUID to form the MMKV key holding a linked file path, for example uuid +
     * "filepath"; delete reads it to remove that second file.
     */
    private final String MESH_UUID_FILEPATH = "filepath";// mesh唯一uuid与文件路径的绑定key后缀
    /**
     * Set together with isGenerateNewFileName just before a new network is requested, and cleared
     * by the observer once the file name has been made.
     */
    private String tempHomeSchemeName = "";
    private boolean isGenerateNewFileName = false;

    @Override
    protected ViewBinding getViewBinding() {
        // The binding is kept in mBinding as well as returned, so later methods can reach views
        // through the typed binding.
        return mBinding = ActivityHomeSchemeManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(HomeSchemeManagerViewModel.class);
        // The LiveData can change for many reasons, so the flag check below lets only the first
        // change after a create request produce a file.
        mViewModel.getNetworkLiveData().observe(this, new Observer<MeshNetworkLiveData>() {
            @Override
            public void onChanged(MeshNetworkLiveData meshNetworkLiveData) {
                if (isGenerateNewFileName && !TextUtils.isEmpty(tempHomeSchemeName)) {
                    // Clearing the flag first makes any later emission of the same network a
                    // no-op.
                    isGenerateNewFileName = false;
                    mViewModel.disconnect(false);
                    String fileName = "";
                    // A null network still yields a file name, built with an empty UUID instead of
                    // the mesh UUID.
                    if (meshNetworkLiveData != null) {
                        String meshUUID = meshNetworkLiveData.getMeshNetwork().getMeshUUID();
                        fileName = mViewModel.generateNewFileName(tempHomeSchemeName, meshUUID);
                        MmkvUtil.putString("home_scheme_show_title", fileName);
                    } else {
                        fileName = mViewModel.generateNewFileName(tempHomeSchemeName, "");
                        MmkvUtil.putString("home_scheme_show_title", fileName);
                    }
                    tempHomeSchemeName = "";
                    // The new file becomes the current title before the screen closes.
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        File homeSchemeDir = mViewModel.getHomeSchemeDir(this);
        if (homeSchemeDir != null) {
            homeSchemePath = homeSchemeDir.getPath();
        }

        if (!TextUtils.isEmpty(homeSchemePath)) {
            // With the empty default no file name matches, so every row is drawn in the normal
            // style.
            String selectedFileName = MmkvUtil.getString("home_scheme_show_title", "");
            File dir = new File(homeSchemePath);
            List<FileConfigInfo> fileList = mViewModel.getFileConfigList(dir);
            Collections.reverse(fileList);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter keeps this same list object, and delete later removes entries from it
            // directly.
            myHomeSchemeAdapter = new HomeSchemeManagerAdapter(selectedFileName, fileList);
            mBinding.recyclerView.setAdapter(myHomeSchemeAdapter);
        }
    }

    @Override
    protected void initListener() {
        mBinding.stvTitleCreateHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty initial text, because a new home has no name yet.
                HomeSchemeRenameDialog dialog = new HomeSchemeRenameDialog(HomeSchemeManagerActivity.this, "");
                dialog.setListener(new HomeSchemeRenameDialog.OnHomeRenameListener() {
                    @Override
                    public void setHomeName(String homeName) {
                        // The flags must be set before the request, because the observer only acts
                        // when it sees them when the network changes.
                        isGenerateNewFileName = true;
                        tempHomeSchemeName = homeName;
                        mViewModel.requestNewMeshNetwork(homeName, new OnLoaddingStatusListener() {
                            @Override
                            public void showLoadding() {
                                showLoading("请稍等...",5);
                            }

                            @Override
                            public void dismissLoadding() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.show(errorMsg);
                            }

                            // Left empty because the observer in initViewMode finishes the work
                            // once the new network arrives.
                            @Override
                            public void onComplete(Object o) {
                            }
                        });
                    }
                });
                new XPopup.Builder(HomeSchemeManagerActivity.this)
                        .isDestroyOnDismiss(true)
                        .asCustom(dialog)
                        .show();
            }
        });
    }

    private void showQrcodeDialog(long orderId, String meshUuId, String title) {
        // Two calls in sequence: the remote-operate switch query runs first, and its callback
        // requests the QR content. The dialog appears only after both succeed, and without setup
        // info it shows no order number.
        mViewModel.queryOrderRemoteOperateSwitch(orderId, meshUuId, dbSetupInfo ->
                mViewModel.requestQrcodeContent(orderId, new OnLoaddingStatusListener<String>() {
                    @Override
                    public void showLoadding() {
                        showLoading("请稍等...",5);
                    }

                    @Override
                    public void dismissLoadding() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onComplete(String content) {
                        HomeSchemeQrcodeDialog dialog = new HomeSchemeQrcodeDialog(HomeSchemeManagerActivity.this, title, content);
                        if (dbSetupInfo != null) {// 设置订单号
                            dialog.setOrderNo(dbSetupInfo.getOrderNo());
                        }
                        new XPopup.Builder(HomeSchemeManagerActivity.this)
                                .isDestroyOnDismiss(true)
                                .asCustom(dialog)
                                .show();
                    }
                }));
    }

    /**
     * 显示家庭名称修改对话框
     */
    private void showRenameHomeFileDialog(int position, String selectedShowName, List<FileConfigInfo> myFileConfigList) {
        // The position comes from the row's adapter position at click time, so it indexes the
        // adapter's current list.
        FileConfigInfo fileConfigInfo = myFileConfigList.get(position);
        HomeSchemeRenameDialog dialog = new HomeSchemeRenameDialog(this, fileConfigInfo.getShowName());
        dialog.setListener(new HomeSchemeRenameDialog.OnHomeRenameListener() {
            @Override
            public void setHomeName(String newHomeName) {
                startReanmeHomeName(position, fileConfigInfo, selectedShowName, newHomeName);
            }
        });
        new XPopup.Builder(HomeSchemeManagerActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * Reads the scheme file to get its order id and asks the server to rename it; the file on disk
     * is renamed only after the server reports success.
     */
    private void startReanmeHomeName(int position, FileConfigInfo fileConfigInfo, String selectedShowName, String newHomeName) {
        FileMeshNetworkInfo fileMeshNetworkInfo = null;
        try {
            // Invalid JSON is swallowed and leaves the value null, which takes the failure path
            // below.
            fileMeshNetworkInfo = GsonFactory.getSingletonGson().fromJson(StreamUtils.readTextContent(fileConfigInfo.getFilePath()), FileMeshNetworkInfo.class);
        } catch (JsonSyntaxException e) {
        }
        if (fileMeshNetworkInfo == null) {
            ToastUtils.show("名称修改失败");
            return;
        }
        mViewModel.requestHomeRename(fileMeshNetworkInfo.getOrderId(), newHomeName, new OnLoaddingStatusListener() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...",5);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.show("名称修改失败");
            }

            @Override
            public void onComplete(Object o) {
                // Computed from the old file name, before the rename, so it reflects whether this
                // row was the current scheme.
                boolean isSelected = fileConfigInfo.getFileName().equals(selectedShowName) ? true : false;
                // Only the first occurrence, the leading show name, is replaced, and only the file
                // name part of the path changes. Example: show name "Home", file "Home_1.json",
                // new name "Flat" gives "Flat_1.json", and path "/dir/Home_1.json" becomes
                // "/dir/Flat_1.json".
                String newFileName = fileConfigInfo.getFileName().replaceFirst(Pattern.quote(fileConfigInfo.getShowName()), Matcher.quoteReplacement(newHomeName));
                // The parent directory is kept, so only the last path segment changes.
                String newFilePath = new File(new File(fileConfigInfo.getFilePath()).getParentFile(), newFileName).getPath();
                File oldFile = new File(fileConfigInfo.getFilePath());
                File newFile = new File(newFilePath);
                // renameTo reports failure by returning false, for example when the target cannot
                // be created. In that case the row data and the stored title are left unchanged.
                boolean renameRet = oldFile.renameTo(newFile);
                if (renameRet) {
                    // The adapter highlight and the stored title move together, so the current
                    // scheme stays the same after its file name changes.
                    if (isSelected) {
                        myHomeSchemeAdapter.setSelectFileName(newFileName);
                        MmkvUtil.putString("home_scheme_show_title", newFileName);
                    }
                    // The same object in the shared list is updated in place, so only this row
                    // needs redrawing.
                    fileConfigInfo.setShowName(newHomeName);
                    fileConfigInfo.setFileName(newFileName);
                    fileConfigInfo.setFilePath(newFilePath);

                    myHomeSchemeAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show("名称修改失败");
                }
            }
        });
    }

    /**
     * isDeleteSelectedFile is true when the row is the current scheme. In that case a successful
     * delete also switches to another scheme or creates a default one.
     */
    private void showDeleteHomeFileDialog(int position, List<FileConfigInfo> myFileConfigList, boolean isDeleteSelectedFile) {
        FileConfigInfo fileConfigInfo = myFileConfigList.get(position);
        String desText = "家庭内所有设备数据将全部删除并无法恢复，请谨慎删除，确定要删除名称为“" + fileConfigInfo.getShowName() + "”的家庭方案吗？";
        // This lambda runs only when the user confirms. Everything in it, including deleting the
        // file, runs only when the file has text.
        HomeSchemeDeleteDialog deleteDialog = new HomeSchemeDeleteDialog(HomeSchemeManagerActivity.this, "删除家庭", desText, () -> {
            String filePath = fileConfigInfo.getFilePath();
            String[] allKeys = MmkvUtil.getAllKeys();
            String textContent = StreamUtils.readTextContent(filePath);
            String needDeleteFilePath = "";
            if (!TextUtils.isEmpty(textContent)) {
                try {
                    FileMeshNetworkInfo myMeshInfo = GsonFactory.getSingletonGson().fromJson(textContent, FileMeshNetworkInfo.class);
                    if (myMeshInfo != null) {
                        String meshUuid = myMeshInfo.getMeshUuid();
                        if (!TextUtils.isEmpty(meshUuid)) {
                            // Every MMKV key containing the mesh UUID is removed. The linked file
                            // path is read on the first match, before any key, including the path
                            // key itself, is deleted.
                            for (String key : allKeys) {
                                if (key.contains(meshUuid)) {
                                    if (TextUtils.isEmpty(needDeleteFilePath)) {
                                        needDeleteFilePath = MmkvUtil.getString(meshUuid + MESH_UUID_FILEPATH, "");
                                    }
                                    MmkvUtil.deleteKey(key);
                                }
                            }
                        }
                        // 删除数据库中对应的订单配置
                        mViewModel.deleteOrderConfigInfo(myMeshInfo.getOrderId(),myMeshInfo.getMeshUuid());
                    }
                } catch (JsonSyntaxException e) {
                }
                File file = new File(filePath);
                boolean isDeleted = file.delete();
                if (isDeleted) {
                    ToastUtils.show("删除成功");
                    // Removes the entry from the list the adapter already holds. setFileConfigList
                    // then stores the same reference, and the full refresh redraws every row.
                    myFileConfigList.remove(position);
                    myHomeSchemeAdapter.setFileConfigList(myFileConfigList);
                    myHomeSchemeAdapter.notifyDataSetChanged();
                    // The linked file is removed only after the scheme file itself was deleted.
                    if (!TextUtils.isEmpty(needDeleteFilePath)) {
                        File needDeleteFile = new File(needDeleteFilePath);
                        if (needDeleteFile.exists()) {
                            needDeleteFile.delete();
                        }
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
                // This runs only when deleting the file succeeded.
                if (isDeleteSelectedFile && isDeleted) {
                    if (mViewModel != null) {
                        mViewModel.disconnect(false);
                    }
                    // When schemes remain, the first one in the displayed list is imported as the
                    // current network on a background thread. Its file name is stored as the title
                    // once that finishes.
                    if (myFileConfigList.size() != 0) {
                        FileConfigInfo importFile = myFileConfigList.get(0);
                        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
                            @Override
                            public Object doInBackground() throws Throwable {
                                String textContent = StreamUtils.readTextContent(importFile.getFilePath());
                                mViewModel.getMeshManagerApi().importMeshNetworkJson(textContent);
                                return null;
                            }

                            @Override
                            public void onSuccess(Object result) {
                                MmkvUtil.putString("home_scheme_show_title", importFile.getFileName());
                                finish();
                            }
                        });
                    } else {
                        // When no scheme remains, a default scheme named "我的家" is requested, and
                        // the initViewMode observer names its file and closes the screen.
                        isGenerateNewFileName = true;
                        tempHomeSchemeName = "我的家";
                        mViewModel.requestNewMeshNetwork(tempHomeSchemeName, new OnLoaddingStatusListener() {
                            @Override
                            public void showLoadding() {
                                showLoading("请稍等...",5);
                            }

                            @Override
                            public void dismissLoadding() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.show(errorMsg);
                            }

                            @Override
                            public void onComplete(Object o) {

                            }
                        });
                    }
                }
            }
        });
        new XPopup.Builder(HomeSchemeManagerActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(deleteDialog)
                .show();
    }

    /**
     * Holds the current file name and the shared list. Each row is highlighted by comparing its
     * file name, not its show name, against selectFileName.
     */
    public class HomeSchemeManagerAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private String selectFileName;
        private List<FileConfigInfo> fileConfigList;

        public HomeSchemeManagerAdapter(String selectShowName, List<FileConfigInfo> fileList) {
            // Despite the parameter name, this receives a file name, and onBindViewHolder compares
            // it with getFileName.
            selectFileName = selectShowName;
            fileConfigList = fileList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_scheme_manager, parent, false);
            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FileConfigInfo fileConfigInfo = fileConfigList.get(position);
            holder.itemBinding.tvHomeName.setText(fileConfigInfo.getShowName());
            // selectFileName must not be null here; initData passes the MMKV default "" rather
            // than null.
            if (selectFileName.equals(fileConfigInfo.getFileName())) {
                holder.itemBinding.tvHomeName.setTypeface(null, Typeface.BOLD);
                // The current scheme is shown bold with a highlight colour; other rows use normal
                // weight and a dark text colour.
                holder.itemBinding.tvHomeName.setTextColor(0xff4175c1);
            } else {
                holder.itemBinding.tvHomeName.setTypeface(null, Typeface.NORMAL);
                holder.itemBinding.tvHomeName.setTextColor(0xff333333);
            }
            holder.itemBinding.tvHomeRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getBindingAdapterPosition is read at click time, so the index stays correct
                    // after earlier rows were removed.
                    showRenameHomeFileDialog(holder.getBindingAdapterPosition(), selectFileName, fileConfigList);
                }
            });
            holder.itemBinding.tvHomeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete dialog is told whether this row is the current scheme, which
                    // decides what happens after a successful delete.
                    if (fileConfigList.get(holder.getBindingAdapterPosition()).getFileName().equals(selectFileName)) {
                        showDeleteHomeFileDialog(holder.getBindingAdapterPosition(), fileConfigList, true);
                    } else {
                        showDeleteHomeFileDialog(holder.getBindingAdapterPosition(), fileConfigList, false);
                    }
                }
            });
            // A row tap offers QR sharing only when the file parses and has a non-zero order id;
            // otherwise the same unsupported message is shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileConfigInfo fileConfigInfo = fileConfigList.get(holder.getBindingAdapterPosition());
                    if (!TextUtils.isEmpty(fileConfigInfo.getFilePath())) {
                        String textContent = StreamUtils.readTextContent(fileConfigInfo.getFilePath());
                        FileMeshNetworkInfo fileMeshNetworkInfo = null;
                        try {
                            fileMeshNetworkInfo = GsonFactory.getSingletonGson().fromJson(textContent, FileMeshNetworkInfo.class);
                        } catch (JsonSyntaxException e) {
                        }
                        if (fileMeshNetworkInfo != null && fileMeshNetworkInfo.getOrderId() != 0) {
                            showQrcodeDialog(fileMeshNetworkInfo.getOrderId(), fileMeshNetworkInfo.getMeshUuid(), fileConfigInfo.getShowName());
                        } else {
                            ToastUtils.show("该家庭方案不支持二维码分享");
                        }
                    } else {
                        ToastUtils.show("该家庭方案不支持二维码分享");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileConfigList.size();
        }

        public List<FileConfigInfo> getFileConfigList() {
            return fileConfigList;
        }

        public void setFileConfigList(List<FileConfigInfo> fileConfigList) {
            this.fileConfigList = fileConfigList;
        }

        /**
         * Does not refresh the list; the caller must notify the affected rows itself.
         */
        public void setSelectFileName(String selectFileName) {
            this.selectFileName = selectFileName;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound once per holder and reused for every row it later shows.
         */
        private ItemHomeSchemeManagerBinding itemBinding;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemBinding = ItemHomeSchemeManagerBinding.bind(itemView);
        }
    }
}
