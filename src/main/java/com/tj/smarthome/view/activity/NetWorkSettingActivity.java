/*
 * Lets the user export the current mesh network to a JSON document, import one from a picked file,
 * or reset it, and keeps the stored home-scheme title matched to whichever network results. Button
 * clicks start the two activity-result launchers or a confirm dialog. Before an import or a reset,
 * saveNetworkData writes the current scheme file under the title held in MMKV. Import results
 * arrive through the shared view model's load-state LiveData, where the picked file's name and the
 * MD5 of the mesh UUID choose the new title. Reset results arrive through the network LiveData,
 * gated by isGenerateNewFileName.
 */
package com.tj.smarthome.view.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.databinding.ActivityNetWorkSettingBinding;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.ExportNetworkViewModel;
import com.tj.smarthome.viewmodels.SharedViewModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class NetWorkSettingActivity extends Hilt_NetWorkSettingActivity {
    private ActivityNetWorkSettingBinding mBinding;
    private ExportNetworkViewModel mViewModel;
    private SharedViewModel mSharedViewModel;
    /**
     * Set just before resetMeshNetwork so that the next network LiveData emission is taken as the
     * reset result. The observer clears it, so later emissions do not create a new title.
     */
    private boolean isGenerateNewFileName = false;//是否初始化了新网络任务
    /**
     * Holds the picked file's display name without ".json". The selector sets it and the import
     * observer uses it, then empties it, in place of the default home name.
     */
    private String tempMeshFileName = "";//导入的网络数据临时名字

    /**
     * Creates a JSON document whose suggested name is the string passed to launch, then hands the
     * stream and both writers on it to the view model. A null uri means the user cancelled, and
     * nothing is shown. Any exception while opening or writing shows the failure toast.
     */
    final ActivityResultLauncher<String> fileExporter
            = registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), uri -> {
        if (uri != null) {
            try {
                OutputStream file = getContentResolver().openOutputStream(uri);
                if (file != null) {
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(file, "utf-8");
                    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);

                    boolean isSuccess = mViewModel.exportNetwork(file, outputStreamWriter, bufferedWriter);
                    if (isSuccess) {
                        ToastUtils.show("导出成功");
                    } else {
                        ToastUtils.show("导出失败");
                    }

                }
            } catch (Exception ignored) {
                ToastUtils.show("导出失败");
            }
        }

    });

    private final ActivityResultLauncher<String> fileSelector
            = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        if (uri != null) {
            // For example, "My Home.json" becomes "My Home". replace removes every ".json" in the
            // name, not only a trailing one. If the name is empty, the default home name is used
            // later.
            tempMeshFileName = getFileName(this, uri).replace(".json", "");
            String content = StreamUtils.readUriContent(getContentResolver(), uri);
            // An empty or unreadable file stops here, before any parsing.
            if (TextUtils.isEmpty(content)){
                ToastUtils.show("无效文件，导入失败");
                return;
            }
            DownloadMeshHandlerRepository handlerRepository = new DownloadMeshHandlerRepository();
            Gson gson = GsonFactory.getSingletonGson();
            FileMeshNetworkInfo fileMeshNetworkInfo;
            try {
                // A parse exception is turned into null, so malformed JSON and a null result both
                // reach the same invalid-file toast.
                fileMeshNetworkInfo = gson.fromJson(content, FileMeshNetworkInfo.class);
            } catch (JsonParseException e) {
                fileMeshNetworkInfo = null;
            }
            if (fileMeshNetworkInfo == null) {
                ToastUtils.show("无效文件，导入失败");
                return;
            }
            // When the repository's version check is true, the parsed data is converted with the
            // help of the raw text and serialized again. That JSON is imported instead of the
            // original content.
            boolean isHighThanV32 = handlerRepository.checkMeshVersion32(fileMeshNetworkInfo.getVersion());
            if (isHighThanV32) {
                FileMeshNetworkInfo fileNetworkInfo = handlerRepository.convertV32MeshNetworkData(fileMeshNetworkInfo, content);
                String convertContent = gson.toJson(fileNetworkInfo);
                // The return value is not used here. The import outcome toasts come from the
                // load-state observer in initDataObserve.
                mViewModel.getMeshManagerApi().importMeshNetworkJson(convertContent);
            } else {
                mViewModel.getMeshManagerApi().importMeshNetworkJson(content);
            }
        }

    });

    @Override
    protected void initData() {
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Also assigns mBinding, which initListener dereferences, so this must run before the
        // listeners are set.
        mBinding = ActivityNetWorkSettingBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // Both view models are scoped to this activity. mViewModel must be set before
        // initDataObserve registers observers on it.
        mViewModel = new ViewModelProvider(this).get(ExportNetworkViewModel.class);
        mSharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);
        initDataObserve();
    }

    private void initDataObserve() {
        // Any state string containing "successfully" counts as a successful import. A null value
        // or any other text shows the failure toast.
        mSharedViewModel.getNetworkLoadState().observe(this, networkImportState -> {
            if (networkImportState != null && networkImportState.contains("successfully")) {
                MmkvUtil.putBooble("init_home_data", true);
                String defaultHomeName = getResources().getString(R.string.ai_home);

                // Prefers the imported file's name. Emptying it afterwards keeps a later import
                // that has no name from reusing it.
                if (!TextUtils.isEmpty(tempMeshFileName)) {
                    defaultHomeName = tempMeshFileName;
                    tempMeshFileName = "";
                }
                String meshUUID = mViewModel.getMeshManagerApi().getMeshNetwork().getMeshUUID();
                // Any scheme file whose name contains this MD5 hex string is taken to belong to
                // the imported network.
                String meshUUIDMd5 = EncryptUtils.encryptMD5ToString(meshUUID);
                File file = mViewModel.getHomeSchemeDir(this);
                if (file != null && file.exists()) {
                    List<FileConfigInfo> list = mViewModel.getFileConfigList(file);
                    boolean flag = false;
                    // Each match overwrites the stored title, so with several matches the last one
                    // in list order wins.
                    for (FileConfigInfo fileConfigInfo : list) {
                        String schemeFileName = fileConfigInfo.getFileName();
                        if (schemeFileName.contains(meshUUIDMd5)) {
                            //如果找到
                            flag = true;
                            MmkvUtil.putString("home_scheme_show_title", schemeFileName);
                        }
                    }
                    //没找到
                    if (!flag) {
                        // No scheme file exists for this network, so a new title is made from the
                        // home name and the UUID.
                        String finalTitle = mViewModel.generateNewFileName(defaultHomeName, meshUUID);
                        MmkvUtil.putString("home_scheme_show_title", finalTitle);
                    }
                } else {
                    // Same as the no-match case, used when the scheme directory is null or
                    // missing.
                    String finalTitle = mViewModel.generateNewFileName(defaultHomeName, meshUUID);
                    MmkvUtil.putString("home_scheme_show_title", finalTitle);
                }
                ToastUtils.show("导入成功");

            } else {
                ToastUtils.show("导入失败");
            }
        });
        // Export toasts use the same "successfully" substring test as the import observer.
        mViewModel.getNetworkExportState().observe(this, networkExportState -> {
            if (networkExportState != null && networkExportState.contains("successfully")) {
                ToastUtils.show("导出成功");

            } else {
                ToastUtils.show("导出失败");
            }
        });
        mViewModel.getNetworkLiveData().observe(this, meshNetworkLiveData -> {
            // Reacts only once after a confirmed reset. All other emissions of the network
            // LiveData are ignored here.
            if (isGenerateNewFileName) {
                isGenerateNewFileName = false;
                ToastUtils.show("重置网络成功,请重启app");
                if (meshNetworkLiveData != null) {
                    String meshUUID = meshNetworkLiveData.getMeshNetwork().getMeshUUID();
                    String finalTitle = mViewModel.generateNewFileName(getResources().getString(R.string.ai_home), meshUUID);
                    MmkvUtil.putString("home_scheme_show_title", finalTitle);
                } else {
                    // Without a network value, the title is generated with an empty UUID.
                    String finalTitle = mViewModel.generateNewFileName(getResources().getString(R.string.ai_home), "");
                    MmkvUtil.putString("home_scheme_show_title", finalTitle);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        //导出网络
        mBinding.exportNet.setOnClickListener(v -> exportMeshData());
        //导入网络
        mBinding.importMesh.setOnClickListener(v -> importMeshData());
        //重置网络
        mBinding.resetNetwork.setOnClickListener(v -> resetRetwork());
    }

    /**
     * Uses the current network name as the suggested document name. Any exception is swallowed, so
     * the click then does nothing.
     */
    private void exportMeshData() {
        try {
            String fileName = mViewModel.getNetworkLiveData().getNetworkName();
            fileExporter.launch(fileName);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the active scheme before the picker opens, so it is saved before an import replaces
     * the network.
     */
    private void importMeshData() {
        try {
            saveNetworkData();
            fileSelector.launch("application/json");
        } catch (Exception ignored) {
        }
    }

    /**
     * The scheme is saved before the dialog even appears, so it is written whether or not the user
     * confirms.
     */
    private void resetRetwork() {
        saveNetworkData();
        new CommonAllDialog.Builder(this)
                .setTitleContent("重置网络数据")
                .setDescContent("这将清除存储与该网络相关的所有数据且不可恢复，是否要继续？\n重置后重启生效")
                .setOnConfirmListener(() -> {
                    // The flag is set before the reset call so that the network observer can
                    // recognize the emission that results.
                    isGenerateNewFileName = true;
                    mViewModel.resetMeshNetwork();
                })
                .build();
    }

    private void saveNetworkData() {
        // Nothing is written when no title is stored or no directory is available. For example,
        // title "X" under directory /a/b writes /a/b/X.
        String fileName = MmkvUtil.getString("home_scheme_show_title", "");
        File dir = mViewModel.getHomeSchemeDir(this);
        //保存当前网络场景
        if (!TextUtils.isEmpty(fileName) && dir != null) {
            String filePath = dir.getPath() + File.separator + fileName;
            mViewModel.writeHomeSchemeFile(filePath);//保存
        }
    }

    /**
     * Returns the provider's DISPLAY_NAME for content URIs and an empty string for any other
     * scheme or an empty cursor. The cursor is closed in finally even if reading throws.
     */
    public String getFileName(Context context, Uri uri) {
        String result = "";
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

}
