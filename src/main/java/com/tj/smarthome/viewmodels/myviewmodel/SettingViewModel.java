/*
 * Backs a settings screen for a Bluetooth mesh home network. It exports the current mesh network
 * to a JSON file, optionally resetting each node's provisioning fields first. It also downloads a
 * network configuration from a server and stores it on disk, records order details in a local
 * database, and posts feedback and delete requests. File and database work runs on ThreadUtils'
 * cached pool and HTTP goes through EasyHttp with this ViewModel as the owner. Results come back
 * through listener callbacks, not LiveData, and directory and file handling is delegated to the
 * two repositories made in the constructor.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.FeedbackIssueApi;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.PhoneUnicastAddressApi;
import com.tj.smarthome.bean.ScanNetworkConfigApi;
import com.tj.smarthome.bean.SceneDeleteApi;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.OnUnicastAddressListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.DownloadMeshHandlerRepository;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.io.File;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingViewModel extends BaseViewModel {
    private DownloadMeshHandlerRepository downloadMeshHandlerRepository;
    private LocalStorageRepository localStorageRepository;

    @Inject
    public SettingViewModel(NrfMeshRepository mNrfMeshRepository, NetWorkRepository mNetWorkRepository) {
        super(mNrfMeshRepository, mNetWorkRepository);

        // Both repositories are built here with new instead of being injected, so each
        // SettingViewModel gets its own pair.
        this.downloadMeshHandlerRepository = new DownloadMeshHandlerRepository();
        this.localStorageRepository = new LocalStorageRepository();
    }

    /**
     * Hands out the mesh repository's LiveData as is, so observers watch the repository's own
     * stream.
     */
    public LiveData<String> getNetworkLoadState() {
        return mNrfMeshRepository.getNetworkLoadState();
    }

    public NrfMeshRepository getNrfMeshRepository() {
        return mNrfMeshRepository;
    }

    /**
     * This getter and the four after it pass straight through to LocalStorageRepository.
     */
    public File getHomeSchemeDir(Context context) {
        return localStorageRepository.getHomeSchemeDir(context);
    }

    public File getSaveAllJsonDir(Context context) {
        return localStorageRepository.getSaveAllJsonDir(context);
    }

    public String getShowName(String fileName) {
        return localStorageRepository.getShowName(fileName);
    }

    public List<FileConfigInfo> getFileConfigList(File filePath) {
        return localStorageRepository.getFileConfigList(filePath);
    }

    public String generateNewFileName(String filePath, String fileName) {
        return localStorageRepository.generateNewFileName(filePath, fileName);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Runs after the base cleanup and resets the transaction status kept in the mesh
        // repository when this ViewModel is discarded.
        mNrfMeshRepository.clearTransactionStatus();
    }

    /**
     * 执行写入组网配置到文件操作
     *
     * @param filePath
     */
    public void writeHomeSchemeFile(boolean isReset, String filePath, OnItemClickListener listener) {
        // Export and any rewriting run on a background thread. The listener gets onItemClick(0)
        // from onSuccess, which ThreadUtils delivers on the main thread, only when the task
        // finishes without throwing. On failure, SimpleTask's default onFail runs and the listener
        // hears nothing.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Objects>() {

            @Override
            public Objects doInBackground() throws Throwable {
                String exportedJson = mNrfMeshRepository.getMeshManagerApi().exportMeshNetwork();
                // With isReset false, the exported JSON is written unchanged. With isReset true,
                // it is parsed into FileMeshNetworkInfo, each node is edited in place, and the
                // result is serialised with the same Gson singleton.
                if (isReset) {
                    // 重置各设备的配置状态
                    FileMeshNetworkInfo meshInfo = GsonFactory.getSingletonGson().fromJson(exportedJson, FileMeshNetworkInfo.class);
                    List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodes = meshInfo.getNodes();
                    for (FileMeshNetworkInfo.FileNodeProvisionedInfo node : nodes) {
                        // A node with neither a MAC address nor a product id is not reset like the
                        // others: it gets the fixed address 0001 and sequence number 1.
                        if (TextUtils.isEmpty(node.getMacAddress()) && TextUtils.isEmpty(node.getProductId())) {
                            // 默认主控
                            node.setSeqNumber(1);
                            node.setUnicastAddress("0001");
                        } else {
                            // Every other node gets match status 3 and sequence number zero.
                            node.setMatchStatus(3);
                            node.setSeqNumber(0);

                            // An address containing FFFF is replaced with the next free one.
                            // getAvaiMeshAddress reads the list while it is being updated, so each
                            // later FFFF node sees the address just assigned. Example: nodes at
                            // 0001 and 0203 plus two at FFFF end up with 0204 and then 0205.
                            if (node.getUnicastAddress().toUpperCase().contains("FFFF")) {
                                node.setUnicastAddress(HexUtils.toHex(4, getAvaiMeshAddress(nodes)));
                            }

                            // If either the location name or the location value is empty, both are
                            // overwritten together, so the pair never ends up half set.
                            if (TextUtils.isEmpty(node.getMainLocName()) || TextUtils.isEmpty(node.getMainLocValue())) {
                                node.setMainLocName("未配置");
                                node.setMainLocValue("FF");
                            }

                            DeviceAttrDetailInfo attrDetailInfo = node.getAttrDetailInfo();
                            if (attrDetailInfo != null) {
                                // 将状态归零
                                attrDetailInfo.setAirConditionMatchStatus(0);
                            }
                        }
                    }
                    String json = GsonFactory.getSingletonGson().toJson(meshInfo);
                    StreamUtils.writeFile(filePath, json);
                } else {
                    StreamUtils.writeFile(filePath, exportedJson);
                }
                return null;
            }

            @Override
            public void onSuccess(Objects result) {
                if (listener != null) {
                    listener.onItemClick(0);
                }
            }
        });
    }

    /**
     * Returns one above the highest unicast address in use, but never less than 513. The search
     * starts at 512 (0x0200), so lower addresses never win, and entries containing FFFF are
     * skipped. Addresses are read through str16toInt. Example: in-use 0001 and 0150 (336) leave
     * 512, so the result is 513 (0x0201). In-use 0203 (515) gives 516.
     */
    private int getAvaiMeshAddress(List<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodes) {
        int address = 512;
        for (FileMeshNetworkInfo.FileNodeProvisionedInfo unicastAddress : nodes) {
            if (unicastAddress.getUnicastAddress().toUpperCase().contains("FFFF")) {
                continue;
            }

            int unicastAddressInt = GeneralUtils.getInstence().str16toInt(unicastAddress.getUnicastAddress());
            if (unicastAddressInt > address) {
                address = unicastAddressInt;
            }
        }

        // 取已用的最大地址后往上+1
        address++;
        return address;
    }

    /**
     * 获取手机可以使用的分站地址
     *
     * @param id
     * @param listener
     */
    public void getPhoneUnicastAddress(long id, OnUnicastAddressListener listener) {
        // NetWorkRepository does the lookup with this ViewModel passed in, and the address comes
        // back through the listener.
        mNetWorkRepository.getPhoneUnicastAddress(this, id, listener);
    }

    public void feedbackIssue(String content, String contactInfo, OnLoaddingStatusListener<String> listener) {
        // With orderId 0, no request is sent and onComplete("") fires at once, without showing the
        // loading indicator.
        if (getMeshManagerApi().getMeshNetwork().getOrderId() == 0) {
            listener.onComplete("");
            return;
        }
        // Loading is dismissed in both callbacks. onComplete always receives an empty string
        // whatever the server returns, so the result carries no outcome.
        listener.showLoadding();
        EasyHttp.post(this)
                .api(new FeedbackIssueApi()
                        .setContent(content)
                        .setContactInfo(contactInfo))
                .request(new OnHttpListener<HttpData<PhoneUnicastAddressApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<PhoneUnicastAddressApi.Bean> result) {
                        listener.dismissLoadding();
                        if (result == null || !result.isRequestSucceed() || result.getData() == null) {
                            listener.onComplete("");
                        } else {
                            listener.onComplete("");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        listener.dismissLoadding();
                        listener.onComplete("");
                    }
                });
    }

    public void downloadMeshNetworkJson(String id, String saveAllJsonPath, OnLoaddingStatusListener loaddingStatusListener) {
        // Every path below ends with dismissLoadding followed by either onError or, through
        // writeMeshStoreFile, onComplete.
        loaddingStatusListener.showLoadding();

        EasyHttp.post(this)
                .api(new ScanNetworkConfigApi().setId(id))
                .request(new OnHttpListener<HttpData<FileMeshNetworkInfo>>() {
                    @Override
                    public void onHttpSuccess(HttpData<FileMeshNetworkInfo> result) {
                        // Success needs a non-null response that is flagged as succeeded and has a
                        // body. Otherwise the server's message becomes the error, falling back to
                        // a fixed text when the message is empty.
                        if (result != null && result.isRequestSucceed() && result.getData() != null) {
                            FileMeshNetworkInfo meshNetworkInfo = result.getData();

                            // A null result from handlerServiceMeshConfig is reported as an
                            // invalid order. A non-null result supplies the order number and the
                            // target file name.
                            FileMeshNetworkInfo localFileMeshInfo = downloadMeshHandlerRepository.handlerServiceMeshConfig(SettingViewModel.this, meshNetworkInfo);
                            if (localFileMeshInfo != null) {
                                // 删除本地同订单号的文件
                                List<FileConfigInfo> fileConfigList = localStorageRepository.getFileConfigList(new File(saveAllJsonPath));
                                // Matching is a substring test on the file name, so every saved
                                // file whose name contains the order number is removed. An empty
                                // order number or an empty list skips deletion, and the result of
                                // delete is ignored.
                                if (fileConfigList != null && fileConfigList.size() != 0 && !TextUtils.isEmpty(localFileMeshInfo.getOrderNo())) {
                                    for (FileConfigInfo fileConfigInfo : fileConfigList) {
                                        if (fileConfigInfo.getFileName().contains(localFileMeshInfo.getOrderNo())) {
                                            new File(fileConfigInfo.getFilePath()).delete();
                                        }
                                    }
                                }

                                String saveFilePath = saveAllJsonPath + File.separator + localFileMeshInfo.getFileName();
                                // The saved JSON is serialised from meshNetworkInfo, while
                                // localFileMeshInfo only decides the file name and which old files
                                // go.
                                String savejson = GsonFactory.getSingletonGson().toJson(meshNetworkInfo);

                                writeMeshStoreFile(loaddingStatusListener, meshNetworkInfo.getMatchSuccess(), saveFilePath, savejson);
                            } else {
                                loaddingStatusListener.dismissLoadding();
                                loaddingStatusListener.onError("订单无效，请联系管理员");
                            }
                        } else {
                            loaddingStatusListener.dismissLoadding();
                            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                                loaddingStatusListener.onError(result.getMessage());
                            } else {
                                loaddingStatusListener.onError("服务器异常，请重试");
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        loaddingStatusListener.dismissLoadding();
                        // Transport failures pass the exception message to onError, and that
                        // message can be null.
                        loaddingStatusListener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Writes the JSON on a cached background thread, then reports a JSONObject holding
     * MESH_MATCH_STATUS (the server's match flag) and SAVE_FILE_PATH. The caller therefore learns
     * both where the file went and whether the server marked the match successful.
     */
    private void writeMeshStoreFile(OnLoaddingStatusListener loaddingStatusListener, boolean isMatchSuccess, String saveFilePath, String savejson) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                StreamUtils.writeFile(saveFilePath, savejson);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                loaddingStatusListener.dismissLoadding();
                JSONObject object = new JSONObject();
                // The catch exists only because put declares JSONException. With literal keys
                // these puts do not throw, and a null path just leaves SAVE_FILE_PATH out.
                try {
                    object.put("MESH_MATCH_STATUS", isMatchSuccess);
                    object.put("SAVE_FILE_PATH", saveFilePath);
                } catch (JSONException e) {
                }
                loaddingStatusListener.onComplete(object);
            }

            @Override
            public void onFail(Throwable t) {
                // Keeps SimpleTask's default failure handling before the loading indicator is
                // dismissed and the error is passed on.
                super.onFail(t);
                loaddingStatusListener.dismissLoadding();
                loaddingStatusListener.onError(t.getMessage());
            }
        });
    }

    public void createOrderConfigInfo(FileMeshNetworkInfo meshNetworkInfo) {
        // The DAO is looked up on the calling thread, and only the insert runs on the cached pool.
        // Nothing reports completion, and each call inserts a record stamped with the current time
        // in milliseconds.
        final DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                DbOrderConfigInfo orderConfigInfo = new DbOrderConfigInfo();
                orderConfigInfo.setOrderId(meshNetworkInfo.getOrderId());
                orderConfigInfo.setMeshUuid(meshNetworkInfo.getMeshUuid());
                orderConfigInfo.setOrderNo(meshNetworkInfo.getOrderNo());
                orderConfigInfo.setUpdateTime(System.currentTimeMillis());
                orderConfigDao.insert(orderConfigInfo);
            }
        });
    }

    public void deleteServiceNode(long id) {
        // Both callbacks are empty, so the caller learns nothing about the outcome of the delete.
        mNetWorkRepository.deleteNetworkDevice(this, id, new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onHttpSuccess(HttpData<Object> result) {
            }

            @Override
            public void onHttpFail(Exception e) {
            }
        });
    }

    /**
     * 移除云端保存的场景
     *
     * @param sceneId
     */
    public void deleteServiceScene(long sceneId) {
        // As with deleteServiceNode, the request is sent and its result is not passed on.
        EasyHttp.post(this)
                .api(new SceneDeleteApi().setSceneId(sceneId))
                .request(new OnHttpListener<HttpData<Object>>() {

                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                    }
                });
    }
}
