/*
 * Runs the settings screen, whose rows open other screens or send feedback, and the whole-house
 * configuration import. The import begins from a QR scan (after a permission check) or from the
 * config row. A scanned code is downloaded as mesh JSON and either imported at once or sent
 * through FastMatchMeshActivity, whose result (code 200 plus a file path) comes back through
 * mMatchMeshLauncher. startImportSuccessFile filters and readdresses the file's nodes and scenes,
 * then imports the JSON into the mesh manager. The load-state observer then stores the home scheme
 * title, using tempSaveFileName. When opened in fast-match mode (isOpenFastMatchPage), the screen
 * closes itself at the end of the flow or after any failure.
 */
package com.tj.smarthome.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.databinding.ActivitySettingBinding;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.OpenSettingUtil;
import com.tj.smarthome.utils.PermissionCallbacks;
import com.tj.smarthome.utils.PermissionsUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.FeedbackIssueDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SettingViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 设置页面
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingActivity extends Hilt_SettingActivity {

    private ActivitySettingBinding mBinding;
    private SettingViewModel mViewModel;
    /**
     * Read once from the launching intent; when true the screen starts scanning immediately and
     * finishes after an import completes, fails or is cancelled.
     */
    private boolean isOpenFastMatchPage = false;
    private final String MESH_UUID_FILEPATH = "filepath";
    /**
     * Name of the file just imported; non-empty only between startImportSuccessFile and the next
     * load-state event, which uses it and resets it.
     */
    private String tempSaveFileName = "";
    private static final int REQUEST_CODE_SCAN_CONFIG = 1011;


    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the binding in a field so the listener and data setup methods can reach its views.
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // A response counts as success only if it contains "successfully"; null or any other text
        // goes to showFail.
        mViewModel.getNetworkLoadState().observe(this, response -> {
            if (response != null && response.contains("successfully")) {
                MmkvUtil.putBooble("init_home_data",true);
                dismissLoadingDialog();
                // The title is updated only after an import started from this screen, signalled by
                // a non-empty tempSaveFileName.
                if (!TextUtils.isEmpty(tempSaveFileName)) {
                    String showName = mViewModel.getShowName(tempSaveFileName);
                    String mMeshUUID = mViewModel.getMeshManagerApi().getMeshNetwork().getMeshUUID();
                    // The MD5 hex of the mesh UUID is what ties a home scheme file to this
                    // network: a file whose name contains it belongs to the imported mesh.
                    String uuidMd5Key = EncryptUtils.encryptMD5ToString(mMeshUUID);
                    File homeSchemeDir = mViewModel.getHomeSchemeDir(SettingActivity.this);
                    if (homeSchemeDir != null && homeSchemeDir.exists()) {
                        List<FileConfigInfo> fileConfigList = mViewModel.getFileConfigList(homeSchemeDir);
                        boolean isRename = false;
                        for (FileConfigInfo item : fileConfigList) {
                            String fileName = item.getFileName();
                            if (fileName.contains(uuidMd5Key)) {
                                isRename = true;
                                // Only the first matching file is renamed, by replacing every
                                // occurrence of its old show name in the full path, e.g.
                                // ".../Old_key.json" with show name "Old" becomes
                                // ".../New_key.json"; if renameTo fails the old file name stays as
                                // the title.
                                String newFilePath = item.getFilePath().replace(item.getShowName(), showName);
                                File oldFile = new File(item.getFilePath());
                                File newFile = new File(newFilePath);
                                boolean renameTo = oldFile.renameTo(newFile);
                                if (renameTo) {
                                    MmkvUtil.putString("home_scheme_show_title", newFile.getName());
                                } else {
                                    MmkvUtil.putString("home_scheme_show_title", fileName);
                                }
                                break;
                            }
                        }
                        if (!isRename) {
                            // No existing file for this mesh, so only a name is generated and
                            // stored as the title; nothing is written to disk here.
                            String newFileName = mViewModel.generateNewFileName(showName, mMeshUUID);
                            MmkvUtil.putString("home_scheme_show_title", newFileName);
                        }
                    } else {
                        String newFileName = mViewModel.generateNewFileName(showName, mMeshUUID);
                        MmkvUtil.putString("home_scheme_show_title", newFileName);
                    }
                    // Cleared so a later load-state event, such as one not caused by an import,
                    // does not rename files again.
                    tempSaveFileName = "";
                }
            } else {
                showFail();
            }
            // Runs on success and on failure alike: in fast-match mode the caller gets result code
            // 202 and the screen closes.
            if (isOpenFastMatchPage) {
                Intent intent = new Intent();
                setResult(202, intent);
                finish();
            }

        });
    }

    @Override
    protected void initData() {
        isOpenFastMatchPage = getIntent().getBooleanExtra("OPEN_FAST_MATCH_SCAN_CODE", false);

        mBinding.rlAllHouseConfig.setVisibility(View.VISIBLE);

        // Fast-match mode skips the menu and goes straight to the camera/storage permission check;
        // both this path and the config row need API 26 or higher.
        if (isOpenFastMatchPage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //API 26
                checkCameraStoragePermission();// 导入设备全屋配置
            } else {
                ToastUtils.show("手机系统版本低，无法使用");
            }
        }
    }


    @Override
    protected void initListener() {
        mBinding.rlDeviceDebugLayout.setOnClickListener(view -> {
            startActivity(new Intent(SettingActivity.this, MeshLogActivity.class));
        });

        mBinding.rlNetworkManager.setOnClickListener(view -> {
            startActivity(new Intent(SettingActivity.this, NetWorkSettingActivity.class));
        });


        mBinding.rlAllHouseConfig.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //API 26
                showLoading();
                // With no stored title the path ends in a bare separator, so the scheme write
                // targets the directory path itself.
                String currentHomeFileName = MmkvUtil.getString("home_scheme_show_title", "");
                String currentSaveDeviceTypeJsonFilePath = mViewModel.getHomeSchemeDir(SettingActivity.this).getPath() + File.separator + currentHomeFileName;
                // The first argument is true here and false in saveNetworkData; the callback fires
                // once the write completes, and only then is the match screen opened.
                mViewModel.writeHomeSchemeFile(true,currentSaveDeviceTypeJsonFilePath, new OnItemClickListener() {
                    @Override
                    public void onItemClick(int positon) {
                        new Handler().postDelayed(() -> {
                            dismissLoadingDialog();
                            // The match screen gets the same file name but in the save-all-json
                            // directory, with file type 1; downloaded files use type 2.
                            String saveAllJsonFilePath = mViewModel.getSaveAllJsonDir(SettingActivity.this).getPath() + File.separator + currentHomeFileName;
                            Intent intent = new Intent(SettingActivity.this, FastMatchMeshActivity.class);
                            intent.putExtra("HOUST_LOAD_MATCH_FILE", saveAllJsonFilePath);
                            intent.putExtra("HOUST_LOAD_FILE_TYPE", 1);
                            mMatchMeshLauncher.launch(intent);
                        }, 100);
                    }
                });
            } else {
                ToastUtils.show("手机系统版本低，无法使用");
            }
        });

        mBinding.btnAddDevice.setOnClickListener(view -> {
            startActivity(new Intent(SettingActivity.this, ScanAddDeviceActivity.class));
        });

        mBinding.rlIssueFeedbackLayout.setOnClickListener(view -> {   //问题反馈
            FeedbackIssueDialog feedbackIssueDialog = new FeedbackIssueDialog(this);
            feedbackIssueDialog.setOnInputResultListener(new FeedbackIssueDialog.OnInputResultListener() {
                @Override
                public void setInputResult(String inputContent, String inputTel) {
                    startFeedbackIssue(inputContent, inputTel);
                }
            });
            new XPopup.Builder(SettingActivity.this)
                    .asCustom(feedbackIssueDialog)
                    .show();
        });

        mBinding.rlUserAgreement.setOnClickListener(view -> { //用户协议
            Intent intent = new Intent(SettingActivity.this, PrivacyAgreementActivity.class);
            intent.putExtra("PRIVACY_AGREEMENT_TYPE", 1);
            startActivity(intent);
        });

        mBinding.rlPrivacyAgreement.setOnClickListener(view -> { //隐私协议
            Intent intent = new Intent(SettingActivity.this, PrivacyAgreementActivity.class);
            intent.putExtra("PRIVACY_AGREEMENT_TYPE", 2);
            startActivity(intent);
        });

        mBinding.btnBluetoothPlay.setOnClickListener(v -> {
            startActivity(new Intent(SettingActivity.this, TestBluetoothPlayActivity.class));
        });

    }


    /**
     * Result code 200 means matching finished and carries "match_success_file_path"; any other
     * result, including back-press, only closes the screen in fast-match mode.
     */
    private final ActivityResultLauncher<Intent> mMatchMeshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result != null && result.getResultCode() == 200) {
            Intent intent = result.getData();
            String filePath = intent.getStringExtra("match_success_file_path");
            importMeshSuccessFile(filePath);
        } else {
            if (isOpenFastMatchPage) {
                finish();
            }
        }
    });


    /**
     * Entry to the import for both the match-screen result and a fully matched download; a missing
     * file imports nothing.
     */
    private void importMeshSuccessFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // Current home data is written out first, before the import replaces the mesh network.
            saveNetworkData();
            showLoading("", 5);
            String fileJsonStr = StreamUtils.readTextContent(filePath);
            Gson mainGson = GsonFactory.getSingletonGson();
            FileMeshNetworkInfo fileMeshNetworkInfo = mainGson.fromJson(fileJsonStr, FileMeshNetworkInfo.class);
            // The schema field is forced to the draft-04 URI before the object is serialised back
            // to JSON for import.
            fileMeshNetworkInfo.setSchema("http://json-schema.org/draft-04/schema#");
            long orderFileId = fileMeshNetworkInfo.getOrderFileId();
            // The import continues only inside this callback, once the view model supplies the
            // phone's unicast address and sequence number (address -1 means none was given).
            mViewModel.getPhoneUnicastAddress(orderFileId, new OnUnicastAddressListener() {
                @Override
                public void setUnicastAddress(int address, int seqNumber) {
                    startImportSuccessFile(fileMeshNetworkInfo, file, address, seqNumber);
                }
            });
        } else {
            if (isOpenFastMatchPage) {
                finish();
            }
        }
    }

    private void startImportSuccessFile(FileMeshNetworkInfo fileMeshNetworkInfo, File file, int address, int seqNumber) {
        List<FileMeshNetworkInfo.FileNodeProvisionedInfo> provisionerNodes = fileMeshNetworkInfo.getNodes();
        List<String> macList = new ArrayList<>();
        // Walking backwards from the end means the last-listed node for a MAC is the one kept and
        // earlier duplicates are removed; ListIterator.remove keeps the walk valid while deleting.
        final ListIterator<FileMeshNetworkInfo.FileNodeProvisionedInfo> iterator = provisionerNodes.listIterator(provisionerNodes.size());
        while (iterator.hasPrevious()) {
            final FileMeshNetworkInfo.FileNodeProvisionedInfo provisionerNode = iterator.previous();
            int unicast = GeneralUtils.getInstence().str16toInt(provisionerNode.getUnicastAddress());
            // A unicast address of 0 marks a faulty node, which is dropped from the import.
            if (unicast == 0) {
                iterator.remove();
            }
            if (GeneralUtils.getInstence().isBluetoothDevice(unicast)) {
                // A Bluetooth node is kept only with a non-empty MAC and match status 3; removed
                // nodes with a non-zero id are also deleted on the server.
                if (TextUtils.isEmpty(provisionerNode.getMacAddress()) || provisionerNode.getMatchStatus() != 3) {  //不进行导入匹配失败设备
                    iterator.remove();  //删除该设备
                    long nodeId = provisionerNode.getNodeId();
                    if (nodeId != 0) {
                        mViewModel.deleteServiceNode(nodeId);
                    }
                } else {
                    if (!macList.contains(provisionerNode.getMacAddress())) {
                        macList.add(provisionerNode.getMacAddress());
                    } else {  //MAC地址重复，进行删除
                        iterator.remove();
                        long nodeId = provisionerNode.getNodeId();
                        if (nodeId != 0) {
                            mViewModel.deleteServiceNode(nodeId);
                        }
                    }
                }
            }

        }
        final List<FileMeshNetworkInfo.FileSceneInfo> mSceneInfoList = fileMeshNetworkInfo.getScenes();
        // Scene numbers are checked against the same list as node MACs, so a scene is removed if
        // its number equals a kept node's MAC or a later scene's number, or if its number is
        // empty.
        final ListIterator<FileMeshNetworkInfo.FileSceneInfo> sceneIterator = mSceneInfoList.listIterator(mSceneInfoList.size());
        while (sceneIterator.hasPrevious()) {
            final FileMeshNetworkInfo.FileSceneInfo fileSceneInfo = sceneIterator.previous();
            if (!TextUtils.isEmpty(fileSceneInfo.getNumber())) {
                if (!macList.contains(fileSceneInfo.getNumber())) {
                    macList.add(fileSceneInfo.getNumber());
                } else {
                    sceneIterator.remove(); //是由于重复所致，进行删除
                    long id = fileSceneInfo.getId();
                    if (id != 0) {
                        mViewModel.deleteServiceScene(id);
                    }
                }
            } else {
                sceneIterator.remove();  //删除编号为空的场景
                long id = fileSceneInfo.getId();
                if (id != 0) {
                    mViewModel.deleteServiceScene(id);
                }
            }
        }
        // Only nodes with a non-zero, non-Bluetooth address and no MAC are readdressed; all others
        // keep their unicast and sequence values.
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo provisionerNode : provisionerNodes) {
            int unicast = GeneralUtils.getInstence().str16toInt(provisionerNode.getUnicastAddress());
            // 判断当前单播地址是否为0，如果为零则为故障节点
            if (unicast != 0) {
                // 判断当前是否为蓝牙设备，蓝牙单播地址是通过进行匹配得到的不是自己创建的
                if (!GeneralUtils.getInstence().isBluetoothDevice(unicast)) {
                    if (TextUtils.isEmpty(provisionerNode.getMacAddress())) {
                        // With no address supplied, the node moves to its own address plus one,
                        // wrapping past 255 as unicast % 255 + 1: 255 becomes 256, then 256 % 255
                        // + 1 = 2.
                        if (address == -1) {
                            ++unicast;
                            if (unicast > 255) {
                                unicast = unicast % 255 + 1;
                            }
                            String hexString = Integer.toHexString(unicast);
                            StringBuffer stringBuffer = new StringBuffer();
                            // Left-pads the hex string to four digits, e.g. 2 gives "0002" and 46
                            // gives "002e".
                            for (int i = 0; i < 4 - hexString.length(); i++) {
                                stringBuffer.append('0');
                            }
                            String unicastAddressStr16 = stringBuffer.append(hexString).toString();
                            provisionerNode.setUnicastAddress(unicastAddressStr16);
                            int seq = provisionerNode.getSeqNumber();
                            // Sequence numbers jump by 200 but are left unchanged if the result
                            // would reach 0xFFFFFF.
                            seq += 200;
                            if (seq < 0xFFFFFF) {
                                provisionerNode.setSeqNumber(seq);
                            }
                        } else {
                            // The supplied address is wrapped the same way (300 gives 300 % 255 +
                            // 1 = 46); since the parameter itself is reassigned, every node
                            // readdressed in this loop gets the same address.
                            if (address > 255) {
                                address = address % 255 + 1;
                            }
                            String hexString = Integer.toHexString(address);
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < 4 - hexString.length(); i++) {
                                stringBuffer.append('0');
                            }
                            String unicastAddressStr16 = stringBuffer.append(hexString).toString();
                            provisionerNode.setUnicastAddress(unicastAddressStr16);
                            // A positive sequence number from the view model wins over the node's
                            // own, plus 200, or unchanged if that would reach 0xFFFFFF; otherwise
                            // the node's own value is raised as in the other branch.
                            if (seqNumber > 0) {
                                int seq = seqNumber + 200;
                                if (seq < 0xFFFFFF) {
                                    provisionerNode.setSeqNumber(seq);
                                } else {
                                    provisionerNode.setSeqNumber(seqNumber);
                                }
                            } else {
                                int seq = provisionerNode.getSeqNumber();
                                seq += 200;
                                if (seq < 0xFFFFFF) {
                                    provisionerNode.setSeqNumber(seq);
                                }
                            }

                        }
                    }
                }
            }
        }
        // Set before the import so the load-state observer in initViewMode knows to update the
        // home scheme title.
        tempSaveFileName = file.getName();
        String meshUuid = fileMeshNetworkInfo.getMeshUuid();
        if (!TextUtils.isEmpty(meshUuid)) {
            // Remembers the source file path under the mesh UUID followed by "filepath".
            MmkvUtil.putString(meshUuid + "filepath", file.getPath());
        }
        // The current mesh connection is dropped before the network is replaced by the import.
        mViewModel.disconnect(false);
        Gson gson = GsonFactory.getSingletonGson();
        String meshNetworkJson = gson.toJson(fileMeshNetworkInfo);
        mViewModel.getMeshManagerApi().importMeshNetworkJson(meshNetworkJson);
        // Uses the filtered and readdressed info, the same content that was just imported.
        mViewModel.createOrderConfigInfo(fileMeshNetworkInfo);

    }

    /**
     * 每次辅助处理完都要保存全屋数据
     */
    private void saveNetworkData() {
        // Skipped when no title is stored or the scheme directory is null; it writes without a
        // completion callback.
        String showName = MmkvUtil.getString("home_scheme_show_title", "");
        File homeSchemeDir = mViewModel.getHomeSchemeDir(SettingActivity.this);
        if (!TextUtils.isEmpty(showName) && homeSchemeDir != null) {
            String saveFilePath = homeSchemeDir.getPath() + File.separator + showName;
            mViewModel.writeHomeSchemeFile(false, saveFilePath,null);
        }
    }

    private void checkCameraStoragePermission() {
        String[] permissions = {};
        // API 33 and up needs READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE; the dialog texts
        // change to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        String contentTitle = "相机/存储权限";
        String descCotnent = "扫描设备二维码需要开启[相机] 和 [存储]权限，用于扫描设备二维码和读取相册，以供您方便选择相册中二维码图片";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentTitle = "相机/照片与视频权限";
            descCotnent = "扫描设备二维码需要开启[相机] 和 [照片与视频]权限，用于扫描设备二维码和读取相册，以供您方便选择相册中二维码图片";
        }

        boolean isGranted = PermissionsUtil.getInstence().checkPermission(SettingActivity.this, permissions);
        if (isGranted) {
            // With permissions already held, the scanner opens directly and its result comes back
            // in onActivityResult under REQUEST_CODE_SCAN_CONFIG.
            startActivityForResult(new Intent(SettingActivity.this, ScanQrcodeDefinedActivity.class), REQUEST_CODE_SCAN_CONFIG);
        } else {
            // Otherwise an explanation dialog is shown first, and the request is made only if the
            // user confirms.
            new CommonAllDialog.Builder(SettingActivity.this)
                    .setTitleContent(contentTitle).setDescContent(descCotnent)
                    .setLeftButtonText("暂不开启")
                    .setRightButtonText("开启权限")
                    .setOnConfirmListener(() -> {
                        openCameraPermissions();
                    })
                    .build();
        }
    }

    private void openCameraPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        PermissionsUtil.getInstence().checkAndRequestPermission(SettingActivity.this, 0, new PermissionCallbacks() {
            @Override
            public void onPermissionsResult(int requestCode, int resultCode) {
                // Result code 101 is treated as granted and opens the scanner; any other result
                // sends the user to the app settings page.
                if (resultCode == 101) {
                    Intent intent = new Intent(SettingActivity.this, ScanQrcodeDefinedActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_CONFIG);
                } else {
                    OpenSettingUtil.openSettingPage(SettingActivity.this, 0);
                }
            }
        }, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request is handled; a null result or a missing "scanResult" closes the
        // screen.
        if (requestCode == REQUEST_CODE_SCAN_CONFIG) {
            if (data == null) {
                finish();
                return;
            }
            HmsScan hmsScan = data.getParcelableExtra("scanResult");
            if (hmsScan != null) {
                String originalValue = hmsScan.getOriginalValue();
                String saveAllJsonPath = mViewModel.getSaveAllJsonDir(SettingActivity.this).getPath();

                showLoading("", 10);
                // The download starts after a 1000 ms delay, with the raw QR text as the source
                // and the save-all-json directory as the target.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewModel.downloadMeshNetworkJson(originalValue, saveAllJsonPath, new OnLoaddingStatusListener<JSONObject>() {
                            @Override
                            public void showLoadding() {
                            }

                            @Override
                            public void dismissLoadding() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(String toastMsg) {
                                ToastUtils.show(toastMsg);
                                // Any download error closes the screen after the toast.
                                finish();
                            }

                            @Override
                            public void onComplete(JSONObject data) {
                                try {
                                    // MESH_MATCH_STATUS true means every device already matched,
                                    // so the file is imported directly; otherwise the match screen
                                    // finishes the job and reports back through
                                    // mMatchMeshLauncher. If either key is missing, the caught
                                    // JSONException ends the flow with no import.
                                    boolean isAllSuccess = data.getBoolean("MESH_MATCH_STATUS");
                                    String filePath = data.getString("SAVE_FILE_PATH");
                                    if (isAllSuccess) {
                                        importMeshSuccessFile(filePath);
                                    } else {
                                        Intent intent = new Intent(SettingActivity.this, FastMatchMeshActivity.class);
                                        intent.putExtra("HOUST_LOAD_MATCH_FILE", filePath);
                                        intent.putExtra("HOUST_LOAD_FILE_TYPE", 2);
                                        mMatchMeshLauncher.launch(intent);
                                    }
                                } catch (JSONException e) {

                                }
                            }
                        });
                    }
                },1000);

            } else {
                finish();
            }

        }
    }

    /**
     * 意见反馈
     *
     * @param content
     * @param tel
     */
    private void startFeedbackIssue(String content, String tel) {
        // The view model drives the loading dialog through this listener; only the success toast
        // is decided here.
        mViewModel.feedbackIssue(content, tel, new OnLoaddingStatusListener<String>() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...", 5);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String toastMsg) {
                ToastUtils.show(toastMsg);
            }

            @Override
            public void onComplete(String data) {
                ToastUtils.show("反馈成功，我们会持续优化产品");
            }
        });
    }

}
