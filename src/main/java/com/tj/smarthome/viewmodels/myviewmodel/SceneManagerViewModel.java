/*
 * Manages custom scenes for the current home order. It lists, adds, deletes and renumbers them on
 * the server through EasyHttp, picks a free scene id, and creates the matching mesh Scene locally.
 * The list and add calls return early when the mesh network's order id is 0. The list, add and
 * delete calls show the listener's loading state before the request and dismiss it before any
 * result callback. getAvaiSceneId picks an id not used in a list the caller supplies.
 * createSceneInfo turns such an id into a Scene whose address joins the scene id and a location
 * id.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.Scene;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneManagerViewModel extends BaseViewModel {

    @Inject
    public SceneManagerViewModel(NrfMeshRepository nRfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nRfMeshRepository, netWorkRepository);
    }

    /**
     * 同步查询服务器上的自定义情景列表信息
     *
     * @param loadDataStatus 为 1 时失败回调 onError，否则回调 onComplete(null)
     */
    public void queryCustomSceneList(int loadDataStatus, OnLoaddingStatusListener<List<CustomLocationSceneInfo>> listener) {
        long orderFileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        // With no order id the method answers at once, before showLoadding, so no dismissLoadding
        // is owed on this path.
        if (orderFileId == 0L) {
            if (loadDataStatus == 1) {
                listener.onError("当前家庭方案不支持该功能");
            } else {
                listener.onComplete(null);
            }
            return;
        }
        listener.showLoadding();
        EasyHttp.get(this)
                .api("/scene/get/user/" + orderFileId)
                .request(new OnHttpListener<HttpData<List<CustomLocationSceneInfo>>>() {

                    @Override
                    public void onHttpSuccess(HttpData<List<CustomLocationSceneInfo>> result) {
                        listener.dismissLoadding();
                        // Data reaches onComplete only when the request succeeded and carried a
                        // non-null list. Otherwise loadDataStatus 1 turns the failure into onError
                        // with the server's message, or a fixed text for a null result. Any other
                        // value hides the failure as onComplete(null).
                        if (result != null) {
                            if (result.isRequestSucceed() && result.getData() != null) {
                                listener.onComplete(result.getData());
                            } else {
                                if (loadDataStatus == 1) {
                                    listener.onError(result.getMessage());
                                } else {
                                    listener.onComplete(null);
                                }
                            }
                        } else {
                            if (loadDataStatus == 1) {
                                listener.onError("服务器异常，请重试");
                            } else {
                                listener.onComplete(null);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        listener.dismissLoadding();
                        if (loadDataStatus == 1) {
                            listener.onError(e.getMessage());
                        } else {
                            listener.onComplete(null);
                        }
                    }
                });
    }

    /**
     * 添加新的情景到服务器上
     *
     * @param customLocationSceneInfo 要添加的新情景信息
     */
    public void saveNewSceneInfo(CustomLocationSceneInfo customLocationSceneInfo, OnLoaddingStatusListener<CustomLocationSceneInfo> listener) {
        long orderFileId = getMeshManagerApi().getMeshNetwork().getOrderId();
        if (orderFileId == 0L) {
            listener.onError("当前家庭方案不支持该功能");
            return;
        }
        // The caller's object is changed in place. The order id is set before serialization so it
        // goes into the request body, and on success the same object gets the new id and is passed
        // to onComplete.
        customLocationSceneInfo.setOrderId(orderFileId);
        listener.showLoadding();
        EasyHttp.post(this)
                .api("/scene/insert")
                .body(new JsonBody(GsonFactory.getSingletonGson().toJson(customLocationSceneInfo)))
                .request(new OnHttpListener<HttpData<Long>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Long> result) {
                        listener.dismissLoadding();
                        if (result != null) {
                            // A null or zero id counts as failure even when the request itself
                            // succeeded, and is reported with the server's message.
                            if (result.isRequestSucceed() && result.getData() != null && result.getData() != 0) {
                                customLocationSceneInfo.setId(result.getData());
                                listener.onComplete(customLocationSceneInfo);
                            } else {
                                listener.onError(result.getMessage());
                            }
                        } else {
                            listener.onError("服务器异常，请重试");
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
     * Returns the string HexUtils.toHex(2, i) gives for the first candidate i, counting up from
     * 128, that matches no entry's getScenesId. A null or empty list gives the string for 128 at
     * once, and a list of 30 or more entries gives the empty string. Example: with entries for 128
     * and 129 only, 130 is the first free candidate and its string is returned.
     */
    public String getAvaiSceneId(List<CustomLocationSceneInfo> customLocationSceneInfoList) {
        int startSceneId = 128;
        int endSceneId = 159;
        if (customLocationSceneInfoList == null || customLocationSceneInfoList.size() == 0) {
            return HexUtils.toHex(2, startSceneId);
        } else {
            if(customLocationSceneInfoList.size() >= 30){
                return "";
            }
            // The bound i < endSceneId stops at 158, giving 31 candidates. Because the list has at
            // most 29 entries here, at least two candidates are always free, so the loop always
            // breaks on a free id and the 0 set below never survives.
            for (int i = startSceneId; i < endSceneId; i++) {
                String vh = HexUtils.toHex(2, i);
                boolean cintain = false;
                for (int j = 0; j < customLocationSceneInfoList.size(); j++) {
                    CustomLocationSceneInfo sceneInfo1 = customLocationSceneInfoList.get(j);
                    if (sceneInfo1.getScenesId().equals(vh)) {
                        cintain = true;
                        break;
                    }
                }
                if (!cintain) {
                    startSceneId = i;
                    break;
                } else {
                    startSceneId = 0;
                }
            }
            return HexUtils.toHex(2, startSceneId);
        }
    }

    /**
     * The scene type comes from the network's existing scenes. No scene with this sceneId gives
     * type 1; a match whose location id is "FE" makes the method return null; any other match
     * gives type 2. The location id is "FE" only for type 1 with locationId 0, and "FF" otherwise.
     * Example: sceneId "81" with "FE" parses as 0x81FE = 33278.
     */
    public Scene createSceneInfo(int locationId, String name, String sceneId) {
        int sceneType = 1;
        for (Scene scene : getNetworkLiveData().getScenes()) {
            if (sceneId.equals(scene.getSceneId())) {
                if (scene.getSceneLocationId().equals("FE")) {
                    sceneType = -1;
                } else {
                    sceneType = 2;
                }
                break;
            }
        }
        if (sceneType != -1) {
            String sceneLocationId = "FF";
            if (locationId == 0 && sceneType == 1) {
                sceneLocationId = "FE";
            }
            // sceneId must contain only hex digits, or Integer.parseInt throws
            // NumberFormatException; a null sceneId already fails in the loop above.
            int nodeUnicastAddress = Integer.parseInt(sceneId + sceneLocationId, 16);
            //创建情景 地址由情景ID和位置ID拼接而成
            Scene scene = getNetworkLiveData().getMeshNetwork().createScene(getNetworkLiveData().getProvisioner(), nodeUnicastAddress, name);
            //记录情景ID、位置ID和情景类型
            scene.setSceneId(sceneId);
            // The new Scene keeps the two parts of its address and its type, which are the fields
            // the loop above compares when a later call checks the same sceneId.
            scene.setSceneLocationId(sceneLocationId);
            scene.setSceneType(sceneType);
            return scene;
        }
        return null;
    }

    /**
     * 删除服务器上对应的自定义情景信息
     *
     * @param currentDeviceScene 要删除的情景信息
     */
    public void deleteConfigScene(CustomLocationSceneInfo currentDeviceScene, OnLoaddingStatusListener<Boolean> listener) {
        // The request body carries only the scene's id, and no order id check is made. A
        // JSONException from put is swallowed and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentDeviceScene.getId());
        } catch (JSONException ignored) {
        }
        listener.showLoadding();
        EasyHttp.post(this)
                .api("/scene/delete")
                .body(new JsonBody(jsonObject))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        listener.dismissLoadding();
                        if (result != null) {
                            if (result.isRequestSucceed()) {
                                listener.onComplete(true);
                            } else {
                                listener.onError(result.getMessage());
                            }
                        } else {
                            listener.onError("服务器异常，请重试");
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
     * 更新场景信息到服务器上
     */
    public void updateHttpItems(CustomLocationSceneInfo currentSceneInfo,
                                CustomLocationSceneInfo originSceneInfo,
                                OnLoaddingStatusListener<Boolean> listener) {
        // The second request is sent only once the first has succeeded, so a failure is reported
        // once and leaves the other scene as it was.
        updateLocationInfo(currentSceneInfo,
                new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onHttpSuccess(HttpData<String> result) {
                        if (result == null) {
                            listener.onError("服务器异常，请重试");
                        } else if (!result.isRequestSucceed()) {
                            listener.onError(result.getMessage());
                        } else {
                            // The second update is chained inside the first one's success branch.
                            // Neither request here shows or dismisses the listener's loading
                            // state.
                            updateLocationInfo(originSceneInfo,
                                    new OnHttpListener<HttpData<String>>() {
                                        @Override
                                        public void onHttpSuccess(HttpData<String> result) {
                                            if (result == null) {
                                                listener.onError("服务器异常，请重试");
                                            } else if (!result.isRequestSucceed()) {
                                                listener.onError(result.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onHttpFail(Exception e) {
                                            listener.onError(e.getMessage());
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        listener.onError(e.getMessage());
                    }
                });
    }

    /**
     * Serializes the whole scene with Gson, posts it to /scene/update/number and hands the reply
     * to the caller's listener without checking it.
     */
    private void updateLocationInfo(CustomLocationSceneInfo sceneInfo, OnHttpListener<HttpData<String>> listener) {
        String sceneInfoStr = GsonFactory.getSingletonGson().toJson(sceneInfo);
        EasyHttp.post(this)
                .api("/scene/update/number")
                .body(new JsonBody(sceneInfoStr))
                .request(listener);
    }
}
