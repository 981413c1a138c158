/*
 * Drives the home-scheme management screen. It lists locally stored scheme files through
 * LocalStorageRepository, renames schemes on the server, fetches a QR-code share string, and
 * creates a new mesh network from a server response. For a new network, server-side fields are
 * copied into the local ones, the object is imported into the mesh manager as JSON, and an
 * order-config row is then inserted on a background thread. Order-config rows are also queried and
 * deleted on the same cached pool. Results reach callers through OnLoaddingStatusListener or
 * OnOrderConfigDataListener.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.FileConfigInfo;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.HomeSchemeRenameApi;
import com.tj.smarthome.bean.QueryOrderQrcodeApi;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.callback.OnOrderConfigDataListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.LocalStorageRepository;
import com.tj.smarthome.utils.GenerateNewNodeUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

/**
 * 方案管理页面，ViewModel
 */
@HiltViewModel
public class HomeSchemeManagerViewModel extends BaseViewModel {

    /**
     * This repository is created directly rather than injected; the three file helpers below only
     * forward to it.
     */
    private LocalStorageRepository localStorageRepository = new LocalStorageRepository();

    @Inject
    public HomeSchemeManagerViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    public LiveData<String> getNetworkLoadState() {
        return mNrfMeshRepository.getNetworkLoadState();
    }

    public NrfMeshRepository getNrfMeshRepository() {
        return mNrfMeshRepository;
    }


    /**
     * 获取方案目录
     */
    public File getHomeSchemeDir(Context context) {
        return localStorageRepository.getHomeSchemeDir(context);
    }


    /**
     * 获取目录下的文件配置列表
     */
    public List<FileConfigInfo> getFileConfigList(File homeSchemeDir) {
        return localStorageRepository.getFileConfigList(homeSchemeDir);
    }

    /**
     * 生成新的文件名称
     */
    public String generateNewFileName(String userAppVersion, String homeSchemeName) {
        return localStorageRepository.generateNewFileName(userAppVersion, homeSchemeName);
    }


    /**
     * Beyond the base cleanup, this resets the mesh repository's transaction status when this view
     * model is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mNrfMeshRepository.clearTransactionStatus();
    }


    /**
     * 给指定orderId家庭方案命名
     */
    public void requestHomeRename(long orderId, String name, OnLoaddingStatusListener listener) {
        // An order id of 0 counts as done: onComplete(1) fires at once, with no request sent and
        // no loading shown.
        if (orderId == 0) {
            listener.onComplete(1);
            return;
        }
        if (listener != null) {
            listener.showLoadding();
        }
        HomeSchemeRenameApi homeSchemeRenameApi = new HomeSchemeRenameApi()
                .setOrderId(orderId)
                .setHomeSchemeName(name);

        PostRequest request = (PostRequest) EasyHttp.post(this)
                .api(homeSchemeRenameApi);

        request.request(new OnHttpListener<HttpData<Object>>() {

            @Override
            public void onHttpSuccess(HttpData<Object> result) {
                // The loading indicator is dismissed before the result is checked, so it closes on
                // every outcome; any failure reports an empty message.
                if (listener != null) {
                    listener.dismissLoadding();
                }
                if (result.isRequestSucceed()) {
                    listener.onComplete(1);
                } else {
                    listener.onError("");
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                if (listener != null) {
                    listener.dismissLoadding();
                }
                listener.onError("");
            }
        });
    }


    /**
     * 创建新的网络配置
     */
    public void requestNewMeshNetwork(String newName, OnLoaddingStatusListener listener) {
        // Posts to /api/app/insert with no body fields and expects a MyExternalBean. newName is
        // not sent here; it is only used later to rename the created order.
        listener.showLoadding();
        PostRequest request = (PostRequest) EasyHttp.post(this).api("/api/app/insert");
        request.request(new OnHttpListener<HttpData<MyExternalBean>>() {

            @Override
            public void onHttpSuccess(HttpData<MyExternalBean> result) {
                listener.dismissLoadding();
                // A null body reports a fixed retry message. A body that is not successful, or has
                // no data, reports the server's own message instead.
                if (result == null) {
                    listener.onError("服务器异常，请重试");
                    return;
                }
                if (result.isRequestSucceed() && result.getData() != null) {
                    FileMeshNetworkInfo fileMeshNetworkInfo = result.getData().getFileMeshNetworkInfo();
                    // The meshUuid value is copied into the meshUUID field only when it is
                    // non-empty; otherwise the existing value stays.
                    if (!TextUtils.isEmpty(fileMeshNetworkInfo.getMeshUuid())) {
                        fileMeshNetworkInfo.setMeshUUID(fileMeshNetworkInfo.getMeshUuid());
                    }
                    // A non-zero orderFileId becomes the orderId and triggers a rename of that
                    // order to newName. With 0, neither happens, and the config row written later
                    // uses whatever orderId the object already had.
                    if (fileMeshNetworkInfo.getOrderFileId() != 0) {
                        //订单服务器上保存的订单ID
                        fileMeshNetworkInfo.setOrderId(fileMeshNetworkInfo.getOrderFileId());
                        renameOrder(fileMeshNetworkInfo.getOrderFileId(), newName);
                    }
                    List<FileMeshNetworkInfo.FileProvisionerInfo> provisioners = fileMeshNetworkInfo.getProvisioners();
                    if (provisioners != null && provisioners.size() != 0) {
                        // Only the first provisioner is read. When its uuid is non-empty, the node
                        // list is replaced by a single phone node built from that uuid and the
                        // scene list is emptied. Otherwise the server's nodes and scenes are kept
                        // as they are.
                        FileMeshNetworkInfo.FileProvisionerInfo fileProvisionerInfo = provisioners.get(0);
                        if (!TextUtils.isEmpty(fileProvisionerInfo.getUuid())) {
                            //创建手机节点
                            fileProvisionerInfo.setUUID(fileProvisionerInfo.getUuid());
                            ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeList = new ArrayList<>();
                            nodeList.add(GenerateNewNodeUtils.getInstence().createPhoneNode(fileProvisionerInfo.getUuid()));
                            fileMeshNetworkInfo.setNodes(nodeList);

                            //场景个数清零
                            fileMeshNetworkInfo.setScenes(new ArrayList<>());
                        }
                    }
                    //目标网络已经完成注册
                    fileMeshNetworkInfo.setMatchSuccess(true);
                    //同步app key的服务端字段
                    List<FileMeshNetworkInfo.FileAppKeyInfo> fileAppKeyInfos = fileMeshNetworkInfo.getAppKeys();
                    // For each app key, the server's id, indexApp and keyApp are copied into
                    // serviceId, index and key. The net-key loop below does the same from id,
                    // indexKey and keyVal.
                    for (FileMeshNetworkInfo.FileAppKeyInfo appKeyInfo : fileAppKeyInfos) {
                        appKeyInfo.setServiceId(appKeyInfo.getId());
                        appKeyInfo.setIndex(appKeyInfo.getIndexApp());
                        appKeyInfo.setKey(appKeyInfo.getKeyApp());
                    }
                    //同步net key的服务端字段
                    List<FileMeshNetworkInfo.FileNetKeyInfo> fileNetKeyInfos = fileMeshNetworkInfo.getNetKeys();
                    for (FileMeshNetworkInfo.FileNetKeyInfo fileNetKeyInfo : fileNetKeyInfos) {
                        fileNetKeyInfo.setServiceId(fileNetKeyInfo.getId());
                        fileNetKeyInfo.setIndex(fileNetKeyInfo.getIndexKey());
                        fileNetKeyInfo.setKey(fileNetKeyInfo.getKeyVal());
                    }
                    //网络排除id
                    List<FileMeshNetworkInfo.FileNetworkExclusionInfo> fileNetworkExclusionInfos = fileMeshNetworkInfo.getNetworkExclusions();
                    // The exclusion id comes from the last list entry only; a null or empty list
                    // leaves it unset. Example: exclusions with ids 3, 4, 9 give
                    // networkExclusionId 9.
                    if (fileNetworkExclusionInfos != null && fileNetworkExclusionInfos.size() != 0) {
                        fileMeshNetworkInfo.setNetworkExclusionId(fileNetworkExclusionInfos.get(fileNetworkExclusionInfos.size() - 1).getId());
                    }

                    // The adjusted object is serialised with the shared Gson and imported first.
                    // createOrderConfigInfo then reads the same object, so it sees the orderId set
                    // above.
                    Gson newGson = GsonFactory.getSingletonGson();
                    String meshJson = newGson.toJson(fileMeshNetworkInfo);

                    getMeshManagerApi().importMeshNetworkJson(meshJson);
                    createOrderConfigInfo(fileMeshNetworkInfo);
                } else {
                    listener.onError(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                listener.dismissLoadding();
                listener.onError(e.getMessage());
            }
        });

    }

    /**
     * Does nothing for order id 0, not even a callback. Otherwise a successful response with data
     * passes that string to onComplete. A response without success or data reports that the scheme
     * does not support QR sharing, and a null body reports a retry message.
     */
    public void requestQrcodeContent(long orderId, OnLoaddingStatusListener<String> listener) {
        if (orderId != 0) {
            if (listener != null) {
                listener.showLoadding();
            }
            PostRequest request = (PostRequest) EasyHttp.post(this).api(new QueryOrderQrcodeApi().setOrderId(orderId));
            request.request(new OnHttpListener<HttpData<String>>() {
                @Override
                public void onHttpSuccess(HttpData<String> result) {
                    if (listener != null) {
                        listener.dismissLoadding();
                    }
                    if (result != null) {
                        if (result.isRequestSucceed() && result.getData() != null) {
                            listener.onComplete(result.getData());
                        } else {
                            listener.onError("该家庭方案不支持二维码分享");
                        }
                    } else {
                        listener.onError("服务器异常，请重试");
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    if (listener != null) {
                        listener.dismissLoadding();
                    }
                    listener.onError(e.getMessage());
                }
            });
        }
    }


    /**
     * 创建订单后需要重命名orderId对应的家庭方案
     */
    private void renameOrder(long orderFileId, String userAppVersion) {
        // Sends the rename with both callbacks empty, so its outcome never reaches the caller and
        // no loading state changes. The second parameter is the name that gets sent.
        HomeSchemeRenameApi homeSchemeRenameApi = new HomeSchemeRenameApi()
                .setOrderId(orderFileId)
                .setHomeSchemeName(userAppVersion);
        PostRequest request = (PostRequest) EasyHttp.post(this)
                .api(homeSchemeRenameApi);

        request.request(new OnHttpListener<HttpData<Object>>() {

            @Override
            public void onHttpSuccess(HttpData<Object> result) {
            }

            @Override
            public void onHttpFail(Exception e) {
            }
        });
    }

    /**
     * 创建远程操作配置
     */
    private void createOrderConfigInfo(FileMeshNetworkInfo fileMeshNetworkInfo) {
        // The DAO is fetched on the calling thread, but the insert runs on the cached pool, so
        // this method returns before the row exists. The row stores orderId and meshUuid, adds the
        // order number only when user order info is present, and stamps the current time in
        // milliseconds.
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ExecutorService threadPool = ThreadUtils.getCachedPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                DbOrderConfigInfo orderConfigInfo = new DbOrderConfigInfo();
                orderConfigInfo.setOrderId(fileMeshNetworkInfo.getOrderId());
                orderConfigInfo.setMeshUuid(fileMeshNetworkInfo.getMeshUuid());
                if (fileMeshNetworkInfo.getUserOrderInfo() != null) {
                    orderConfigInfo.setOrderNo(fileMeshNetworkInfo.getUserOrderInfo().getOrderNo());
                }
                orderConfigInfo.setUpdateTime(System.currentTimeMillis());
                orderConfigDao.insert(orderConfigInfo);
            }
        });
    }


    /**
     * 查询远程配置
     */
    public void queryOrderRemoteOperateSwitch(long orderId, String meshUuid, OnOrderConfigDataListener listener) {
        // The row for this orderId and meshUuid is read on a cached background thread. ThreadUtils
        // then calls onSuccess on the main thread, which hands the result to the listener.
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<DbOrderConfigInfo>() {
            @Override
            public DbOrderConfigInfo doInBackground() throws Throwable {
                return orderConfigDao.getOrderConfigInfo(orderId, meshUuid);
            }

            @Override
            public void onSuccess(DbOrderConfigInfo size) {
                listener.setOrderConfig(size);
            }
        });



    }

    /**
     * 删除订单对应的远程操作配置
     */
    public void deleteOrderConfigInfo(long orderId, String meshUuid) {
        // The delete runs on the cached pool with no callback, so callers cannot tell when the row
        // is gone.
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ExecutorService threadPool = ThreadUtils.getCachedPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                orderConfigDao.deleteOrderConfigInfo(orderId, meshUuid);
            }
        });
    }


    /**
     * 云端订单解析对象
     */
    public class MyExternalBean {

        /**
         * Gson fills this private field by reflection when it parses the response data; there is
         * no setter.
         */
        private FileMeshNetworkInfo meshNetworkInfo;

        public FileMeshNetworkInfo getFileMeshNetworkInfo() {
            return meshNetworkInfo;
        }
    }


}
