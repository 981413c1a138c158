/*
 * Shows a list of configuration files handed over in the launching intent, downloads the ones not
 * yet on disk and reports the outcome to the caller through the activity result. initData marks
 * each entry present or missing, and if any is missing it schedules downloadConfigFiles, which
 * starts one asynchronous OkHttp request per pending entry through downloadFile. Each request
 * streams into the entry's file path and reports progress, errors and completion to the listener
 * stored under the entry's list position. Completion moves to the UI thread and calls
 * checkAllFinish, which records the order mapping in MMKV. Once every entry has status 2, it also
 * deletes superseded saved files and returns the first file's path.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.adapter.ConfigFilesAdapter;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.callback.OnDownloadListaner;
import com.tj.smarthome.databinding.ActivityDownloadConfigBinding;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.customize.MyItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadConfigActivity extends BaseActivity {
    private ActivityDownloadConfigBinding mBinding;

    /**
     * Entries from the intent. List positions double as keys into downloadHashMap, and status is 0
     * for missing, 1 for already on disk and 2 for finished in this session.
     */
    private ArrayList<FileConfigInfo> downloadConfigList;
    /**
     * Configuration files already saved in the local JSON directory, used after all downloads
     * finish to find older files that share a display name.
     */
    private List<FileConfigInfo> saveFileList;
    private LocalStorageRepository localStorageRepository;
    private OkHttpClient okHttpClient;
    private String orderId;
    /**
     * Filled by setOnDownloadListaner. Every lookup uses the result directly, so a listener must
     * exist for a position before its request reports anything.
     */
    private HashMap<Integer, OnDownloadListaner> downloadHashMap = new HashMap<>();
    /**
     * Set as soon as any request gets a 200 response, even if the copy later fails, so the exit
     * paths then return SUCCESS_CODE without data.
     */
    private boolean isDownloadFile = false;
    /**
     * Sent as the activity result code, not as an HTTP status, though it has the same value.
     */
    private int SUCCESS_CODE = 200;

    public DownloadConfigActivity() {
        orderId = "";
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityDownloadConfigBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        localStorageRepository = new LocalStorageRepository();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        if (isDownloadFile) {
            setResult(SUCCESS_CODE);
        }
        super.onLeftClick(titleBar);
    }

    @Override
    protected void initData() {
        File saveDir = localStorageRepository.getSaveAllJsonDir(this);
        saveFileList = localStorageRepository.getFileConfigList(saveDir);
        // Short timeouts of 2 seconds to connect and 5 seconds per read or write, so a stalled
        // server fails the download through onFailure.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
        boolean isDownload = false;
        orderId = getIntent().getStringExtra("download_config_order_id");
        downloadConfigList = getIntent().getParcelableArrayListExtra("download_config_file_list");
        // Only existence of the target path is checked, not its content, so any file already at
        // the path counts as downloaded.
        for (FileConfigInfo info : downloadConfigList) {
            File file = new File(info.getFilePath());
            if (file.exists()) {
                info.setStatus(1);//已下载
            }else {
                info.setStatus(0);//未下载
                isDownload = true;
            }
        }

        int dp12 = SizeUtils.dp2px(12);
        MyItemDecoration itemDecoration = new MyItemDecoration(dp12);
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ConfigFilesAdapter configFilesAdapter = new ConfigFilesAdapter(this, downloadConfigList);
        mBinding.recyclerView.setAdapter(configFilesAdapter);
        // The downloads start 500 ms later on the main looper, after the adapter has been
        // attached.
        if (isDownload) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadConfigFiles(downloadConfigList);
                }
            }, 500);
        }
    }

    @Override
    protected void initListener() {
        mBinding.btnAllFinish.setOnClickListener(view -> {
            if (isDownloadFile) {
                setResult(SUCCESS_CODE);
            }
            finish();
        });
    }

    /**
     * Runs on the UI thread after a successful copy. For order "A7", jsonId 3 and orderFileId 12,
     * it stores "A7,3,12" in MMKV under the SHA-1 hex of the file name.
     */
    public void checkAllFinish(int position) {
        FileConfigInfo fileConfigInfo = downloadConfigList.get(position);
        fileConfigInfo.setStatus(2);
        long jsonId = fileConfigInfo.getJsonId();
        long orderFileId = fileConfigInfo.getOrderFileId();
        String sha1 = EncryptUtils.encryptSHA1ToString(fileConfigInfo.getFileName());
        StringBuffer jsonFileResult = new StringBuffer();
        jsonFileResult.append(orderId)
                .append(",")
                .append(jsonId)
                .append(",")
                .append(orderFileId);
        MmkvUtil.putString(sha1, jsonFileResult.toString());
        // Any entry not yet at status 2 ends the method here. Only this method sets status 2, so
        // the cleanup below runs once every entry has been through it.
        for (FileConfigInfo info : downloadConfigList) {
            if (info.getStatus() != 2) {
                return;
            }
        }
        //所有配置文件完成，删除同名称旧文件
        for (FileConfigInfo doneInfo : downloadConfigList) {
            for (FileConfigInfo info : saveFileList) {
                // A saved file with the same display name but a different file name is treated as
                // the older version and deleted. The file just downloaded keeps its name and is
                // skipped.
                if (doneInfo.getShowName().equals(info.getShowName())) {
                    if (!doneInfo.getFileName().equals(info.getFileName())) {
                        File file = new File(info.getFilePath());
                        file.delete();
                    }
                }
            }
        }
        ToastUtils.show("下载完成");
        Intent intent = new Intent();
        // Only the first entry's path is returned to the caller, whatever the length of the list.
        intent.putExtra("select_file_path", downloadConfigList.get(0).getFilePath());
        setResult(SUCCESS_CODE, intent);
        finish();
    }

    /**
     * Entries with status 1 are skipped, while statuses 0 and 2 are both requested. The index is
     * copied to an effectively final local so the callback can capture it.
     */
    public void downloadConfigFiles(List<FileConfigInfo> configFilesInfo) {
        for (int i = 0; i < configFilesInfo.size(); i++) {
            FileConfigInfo fileConfigInfo = configFilesInfo.get(i);
            if (fileConfigInfo.getStatus() != 1) {
                String saveFile = fileConfigInfo.getFilePath();
                File file = new File(saveFile);
                String url = fileConfigInfo.getUrl();
                int position = i;
                downloadFile(position, file, url, 0);
            }
        }
    }

    /**
     * fileFlag is only passed unchanged to onFinish. onFailure, non-200 replies and IO errors call
     * onError on OkHttp's callback thread, not on the UI thread.
     */
    public void downloadFile(int position, File jsonFile, String downloadUrl, int fileFlag) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadHashMap.get(position).onError("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    isDownloadFile = true;
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    boolean completed = false;
                    // An existing file is removed first so the write starts from an empty file.
                    if (jsonFile.exists()) {
                        jsonFile.delete();
                    }
                    try {
                        jsonFile.createNewFile();
                        inputStream = response.body().byteStream();
                        fos = new FileOutputStream(jsonFile);
                        byte[] bytes = new byte[1024];
                        int temp;
                        int progress;
                        while ((temp = inputStream.read(bytes)) != -1) {
                            fos.write(bytes, 0, temp);
                            // progress is the byte count of the latest chunk, not a running total.
                            // For example, a 2500-byte body read in full 1024-byte chunks reports
                            // 1024, 1024, then 452.
                            progress = temp;
                            downloadHashMap.get(position).onProgress(progress);
                        }
                        fos.flush();
                        completed = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs from finally; only a completed copy is reported finished and
                        // marked status 2.
                        if (completed) {
                            runOnUiThread(() -> {
                                downloadHashMap.get(position).onFinish(fileFlag);
                                checkAllFinish(position);
                            });
                        } else {
                            // A partial copy is deleted so a later initData finds the path
                            // missing.
                            jsonFile.delete();
                            downloadHashMap.get(position).onError("下载失败");
                        }
                    }
                } else {
                    // The body is closed here because nothing reads it on this path.
                    response.close();
                    downloadHashMap.get(position).onError("下载失败");
                }
            }
        });
    }

    /**
     * Registering under an index that is already present replaces the earlier listener.
     */
    public void setOnDownloadListaner(int fileIndex, OnDownloadListaner mOnDownloadListaner) {
        downloadHashMap.put(fileIndex, mOnDownloadListaner);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving with the back key reports SUCCESS_CODE if anything was downloaded, matching the
        // title bar and finish button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isDownloadFile) {
                setResult(SUCCESS_CODE);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
