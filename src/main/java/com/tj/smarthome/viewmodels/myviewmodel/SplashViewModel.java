/*
 * Drives first-run sign-in. startAuthDeviceId passes the current time through
 * GeneralUtils.aesEncrypt and posts it to get an authorised device id, then hands that id to
 * startLogin as a registration. startLogin posts the id, and when the response carries a non-empty
 * token it records status, token, id and time through LoginManager. It then either completes with
 * false or, when registering, requests a new mesh network. generateMeshNetworkInfo copies server
 * fields into the setters the mesh import reads, serialises the result to JSON and imports it,
 * then inserts an order-config row on a background pool. Most failure paths dismiss the listener's
 * loading state and pass it an error message.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.AppAuthIdApi;
import com.tj.smarthome.bean.AppVirtualLoginApi;
import com.tj.smarthome.bean.FileMeshNetworkInfo;
import com.tj.smarthome.bean.HomeSchemeRenameApi;
import com.tj.smarthome.bean.UserLoginInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.GenerateNewNodeUtils;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigInfo;

public class SplashViewModel extends BaseViewModel {

    /**
     * Both repositories go straight to BaseViewModel; getMeshManagerApi, used below, is inherited
     * rather than declared here.
     */
    @Inject
    public SplashViewModel(NrfMeshRepository nRfMeshRepository,
                           NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
    }


    /**
     * On the non-register path only onComplete(false) is called, and dismissing the loading state
     * is left to the listener.
     */
    public void startLogin(String authDeviceIdInfo,boolean isRegister,OnLoaddingStatusListener<Boolean> onLoaddingStatusListener){
        //开始执行登录的网络操作
        EasyHttp.post(this)
                .api(new AppVirtualLoginApi().setCode(authDeviceIdInfo))
                .request(new OnHttpListener<HttpData<AppVirtualLoginApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<AppVirtualLoginApi.Bean> result) {
                        // A null result gets its own branch and a fixed message, so result is
                        // never dereferenced when null.
                        if(result != null){
                            if(result.isRequestSucceed() && result.getData() != null){
                                AppVirtualLoginApi.Bean beanData = result.getData();
                                // A successful response without a token is still treated as a
                                // login failure, with a fixed server-error message.
                                if(!TextUtils.isEmpty(beanData.getToken())){
                                    // Wall-clock milliseconds, read once so the saved record holds
                                    // a single timestamp.
                                    long loginTime = System.currentTimeMillis();
                                    // The object returned by getLoginInfo is changed in place and
                                    // saved back, so fields not set here keep whatever it already
                                    // held.
                                    UserLoginInfo userLoginInfo = LoginManager.getInstence().getLoginInfo();
                                    userLoginInfo.setLoginStatus(true);
                                    userLoginInfo.setUserToken(beanData.getToken());
                                    userLoginInfo.setAuthDeviceId(authDeviceIdInfo);
                                    userLoginInfo.setLoginTime(loginTime);
                                    //登录成功后，保存用户登录信息到本地
                                    LoginManager.getInstence().saveLoginInfo(userLoginInfo);
                                    // Only the registration flow builds a mesh, and
                                    // startAuthDeviceId always passes true here.
                                    if(isRegister){
                                        //走生成mesh的逻辑
                                        generateMeshNetworkInfo(onLoaddingStatusListener);
                                    }else {
                                        onLoaddingStatusListener.onComplete(false);
                                    }
                                }else {
                                    onLoaddingStatusListener.dismissLoadding();
                                    onLoaddingStatusListener.onError("服务器异常，登录失败");
                                }
                            }else {
                                onLoaddingStatusListener.dismissLoadding();
                                onLoaddingStatusListener.onError(result.getMessage());
                            }
                        }else {
                            onLoaddingStatusListener.dismissLoadding();
                            onLoaddingStatusListener.onError("服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        // The exception's message may be null, and it is passed on as it is.
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onError(e.getMessage());
                    }
                });
    }


    public void startAuthDeviceId(OnLoaddingStatusListener<Boolean> onLoaddingStatusListener){
        // Second precision, in the device's default time zone.
        String currentTime = getCurrentTime();
        String aesInfo = GeneralUtils.getInstence().aesEncrypt(currentTime);
        //这个地方直接去发送网络请求，获取到授权的设备id再去调用登录的接口，进行用户登录
        EasyHttp.post(this)
                .api(new AppAuthIdApi().setCode(aesInfo))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        if(result != null){
                            // An empty data string counts as failure, so startLogin is never
                            // called with an empty id.
                            if(result.isRequestSucceed() && !TextUtils.isEmpty(result.getData())){
                                String authId = result.getData();
                                // The loading state stays open here; startLogin or
                                // generateMeshNetworkInfo ends it.
                                startLogin(authId,true,onLoaddingStatusListener);
                            }else {
                                onLoaddingStatusListener.dismissLoadding();
                                onLoaddingStatusListener.onError(result.getMessage());
                            }
                        }else {
                            onLoaddingStatusListener.dismissLoadding();
                            onLoaddingStatusListener.onError("服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        onLoaddingStatusListener.dismissLoadding();
                        onLoaddingStatusListener.onError(e.getMessage());
                    }
                });
    }


    /**
     * Posts to the insert endpoint with no extra fields, then turns the returned network info into
     * the shape the mesh import takes.
     */
    private void generateMeshNetworkInfo(OnLoaddingStatusListener<Boolean> onLoaddingStatusListener){
        //向服务器请求生成新的mesh网络
        EasyHttp.post(this)
                .api("/api/app/insert")
                .request(new OnHttpListener<HttpData<MainViewModel.MyExternalBean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<MainViewModel.MyExternalBean> data) {
                        // Dismissing before any branch means every received response, success or
                        // not, ends the loading state.
                        onLoaddingStatusListener.dismissLoadding();
                        if(data != null){
                            if(data.isRequestSucceed() && data.getData() != null){
                                // The caller is notified before the conversion, import and
                                // database insert below run, and none of those steps report back
                                // to the listener.
                                onLoaddingStatusListener.onComplete(true);
                                FileMeshNetworkInfo fileMeshNetworkInfo = data.getData().getFileMeshNetworkInfo();

                                // The value from getMeshUuid is copied into setMeshUUID only when
                                // it is non-empty; otherwise setMeshUUID is left untouched.
                                if(!TextUtils.isEmpty(fileMeshNetworkInfo.getMeshUuid())){
                                    fileMeshNetworkInfo.setMeshUUID(fileMeshNetworkInfo.getMeshUuid());
                                }

                                // A zero order file id skips both steps. Otherwise the id becomes
                                // the order id, and a separate rename request runs whose outcome
                                // is ignored.
                                if(fileMeshNetworkInfo.getOrderFileId() != 0){
                                    fileMeshNetworkInfo.setOrderId(fileMeshNetworkInfo.getOrderFileId());
                                    //这个地方需要走家庭别名修改的操作
                                    renameOrder(fileMeshNetworkInfo.getOrderFileId(),"我的家");
                                }

                                List<FileMeshNetworkInfo.FileProvisionerInfo> provisioners_firstInfo = fileMeshNetworkInfo.getProvisioners();
                                // Only the first provisioner is used. Its uuid seeds a single
                                // phone node that replaces the node list, and scenes are reset to
                                // empty. With no provisioner or an empty uuid, nodes and scenes
                                // stay as sent.
                                if(provisioners_firstInfo != null && provisioners_firstInfo.size() != 0 ){
                                    FileMeshNetworkInfo.FileProvisionerInfo fileProvisionerInfo = provisioners_firstInfo.get(0);
                                    if(!TextUtils.isEmpty(fileProvisionerInfo.getUuid())){
                                        fileProvisionerInfo.setUUID(fileProvisionerInfo.getUuid());
                                        ArrayList<FileMeshNetworkInfo.FileNodeProvisionedInfo> nodeInfo = new ArrayList<>();
                                        nodeInfo.add(GenerateNewNodeUtils.getInstence().createPhoneNode(fileProvisionerInfo.getUUID()));
                                        fileMeshNetworkInfo.setNodes(nodeInfo);
                                        fileMeshNetworkInfo.setScenes(new ArrayList<>());
                                    }
                                }

                                fileMeshNetworkInfo.setMatchSuccess(true);

                                List<FileMeshNetworkInfo.FileAppKeyInfo> appKeyInfos = fileMeshNetworkInfo.getAppKeys();
                                // For each app key and net key, the server's id, index and key
                                // values are copied into the service id, index and key setters.
                                for (FileMeshNetworkInfo.FileAppKeyInfo fileAppKeyInfo : appKeyInfos) {
                                    fileAppKeyInfo.setServiceId(fileAppKeyInfo.getId());
                                    fileAppKeyInfo.setIndex(fileAppKeyInfo.getIndexApp());
                                    fileAppKeyInfo.setKey(fileAppKeyInfo.getKeyApp());
                                }

                                List<FileMeshNetworkInfo.FileNetKeyInfo> netKeyInfos = fileMeshNetworkInfo.getNetKeys();
                                for (FileMeshNetworkInfo.FileNetKeyInfo fileNetKeyInfo : netKeyInfos) {
                                    fileNetKeyInfo.setServiceId(fileNetKeyInfo.getId());
                                    fileNetKeyInfo.setIndex(fileNetKeyInfo.getIndexKey());
                                    fileNetKeyInfo.setKey(fileNetKeyInfo.getKeyVal());
                                }

                                List<FileMeshNetworkInfo.FileNetworkExclusionInfo> networkExclusions = fileMeshNetworkInfo.getNetworkExclusions();
                                // The last exclusion supplies the id; with three entries, the one
                                // at index 2 is used.
                                if(networkExclusions != null && networkExclusions.size() != 0){
                                    fileMeshNetworkInfo.setNetworkExclusionId(networkExclusions
                                            .get(networkExclusions.size() - 1).getId());
                                }

                                // Serialisation happens after every setter above, so the JSON
                                // passed to importMeshNetworkJson carries the converted fields.
                                Gson gsonInfo = GsonFactory.getSingletonGson();
                                String data_json = gsonInfo.toJson(fileMeshNetworkInfo);
                                getMeshManagerApi().importMeshNetworkJson(data_json);
                                //这个地方需要单独给 订单的配置数据插入到数据库
                                createOrderConfigInfo(fileMeshNetworkInfo);
                            }else {
                                onLoaddingStatusListener.onError(data.getMessage());
                            }
                        }else {
                            onLoaddingStatusListener.onError("服务器异常，请重试");
                        }
                    }

                    // A transport failure here shows a toast instead of calling onError, so the
                    // listener only sees its loading state dismissed.
                    @Override
                    public void onHttpFail(Exception e) {
                        onLoaddingStatusListener.dismissLoadding();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * The DAO is fetched on the calling thread, while the row is built and inserted on
     * ThreadUtils' cached pool. Fields are read from fileMeshNetworkInfo when the task runs.
     */
    private void createOrderConfigInfo(FileMeshNetworkInfo fileMeshNetworkInfo){
        DbOrderConfigDao orderConfigDao = getMeshManagerApi().getOrderConfigDao();
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                DbOrderConfigInfo orderConfigInfo = new DbOrderConfigInfo();
                // This holds the order file id only if it was non-zero earlier; otherwise it keeps
                // whatever the server sent.
                orderConfigInfo.setOrderId(fileMeshNetworkInfo.getOrderId());
                orderConfigInfo.setMeshUuid(fileMeshNetworkInfo.getMeshUuid());
                // The order number is optional; without user order info the row keeps its default
                // for that field.
                if(fileMeshNetworkInfo.getUserOrderInfo() != null){
                    orderConfigInfo.setOrderNo(fileMeshNetworkInfo.getUserOrderInfo().getOrderNo());
                }
                orderConfigInfo.setUpdateTime(System.currentTimeMillis());
                orderConfigDao.insert(orderConfigInfo);
            }
        });
    }


    /**
     * 修改家的名称
     */
    private void renameOrder(long familyOrderId,String homeName){
        //发送一个网络请求来达到目的
        EasyHttp.post(this)
                .api(new HomeSchemeRenameApi().setOrderId(familyOrderId).setHomeSchemeName(homeName))
                .request(new OnHttpListener<HttpData<Object>>() {
                    // Both callbacks are empty, so neither success nor failure of the rename is
                    // reported, and the mesh flow does not wait for it.
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {

                    }

                    @Override
                    public void onHttpFail(Exception e) {

                    }
                });
    }

    private String getCurrentTime(){
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The pattern gives year-month-day, then 24-hour time to the
        // second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
