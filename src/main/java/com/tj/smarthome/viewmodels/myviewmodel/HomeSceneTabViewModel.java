/*
 * Backs the scene tab by asking the server to delete a scene and by building the two fixed
 * call-for-help scenes. deleteNetworkScene posts the scene id. When the post fails, or the server
 * reports failure, it passes the request to saveFailSceneData. saveFailSceneData reads the JSON
 * list stored in MMKV under delete_scene_fail_list, skips scene ids already in it, and rewrites
 * the whole list through saveFailSceneList. getCallHelpScene uses no state and builds its Scene
 * from fixed hex codes.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.SceneDeleteApi;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import no.nordicsemi.android.mesh.Scene;

/**
 * 场景页面ViewModel
 */
@HiltViewModel
public class HomeSceneTabViewModel extends BaseViewModel {

    /**
     * Hilt supplies both repositories, and they are passed straight to BaseViewModel; this class
     * adds no fields of its own.
     */
    @Inject
    HomeSceneTabViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * 删除网络中的场景请求
     */
    public void deleteNetworkScene(Scene scene) {
        //场景id为0时不请求网络
        if (scene.getId() != 0) {
            // The request object carries only the scene id, and this same object is what gets
            // stored on failure, so each stored entry holds that id.
            SceneDeleteApi sceneDeleteApi = new SceneDeleteApi().setSceneId(scene.getId());
            PostRequest request = (PostRequest) EasyHttp.post(this).api(sceneDeleteApi);
            request.request(new OnHttpListener<HttpData<Object>>() {

                @Override
                public void onHttpSuccess(HttpData<Object> result) {
                    // A null body, or a body whose isRequestSucceed is false, is treated the same
                    // as a transport failure and recorded.
                    if (result == null || !result.isRequestSucceed()) {
                        saveFailSceneData(sceneDeleteApi);
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    saveFailSceneData(sceneDeleteApi);
                }
            });
        }
    }

    /**
     * Adds the failed request to the stored list unless an entry with the same scene id exists. A
     * missing or empty string, or JSON that parses to null or to an empty list, starts a new
     * one-element list. Example: stored ids [5, 7] with a failing id 7 returns without writing,
     * and a failing id 9 writes [5, 7, 9].
     */
    private void saveFailSceneData(SceneDeleteApi sceneDeleteApi) {
        String sceneDataJson = MmkvUtil.getString("delete_scene_fail_list", "");
        if (!TextUtils.isEmpty(sceneDataJson)) {
            Type type1 = new TypeToken<List<SceneDeleteApi>>() {
            }.getType();
            // The list is rebuilt from JSON on every call, so duplicates are found by comparing
            // getSceneId values, not object identity.
            ArrayList<SceneDeleteApi> deleteSceneList = GsonFactory.getSingletonGson().fromJson(sceneDataJson, type1);
            if (deleteSceneList == null || deleteSceneList.size() == 0) {
                ArrayList<SceneDeleteApi> sceneDeleteApis = new ArrayList<>();
                sceneDeleteApis.add(sceneDeleteApi);
                saveFailSceneList(sceneDeleteApis);
            } else {
                for (SceneDeleteApi api : deleteSceneList) {
                    if (api.getSceneId() == sceneDeleteApi.getSceneId()) {
                        return;
                    }
                }
                deleteSceneList.add(sceneDeleteApi);
                saveFailSceneList(deleteSceneList);
            }
        } else {
            ArrayList<SceneDeleteApi> sceneDeleteApis = new ArrayList<>();
            sceneDeleteApis.add(sceneDeleteApi);
            saveFailSceneList(sceneDeleteApis);
        }
    }

    /**
     * Serialises the whole list with the shared Gson and overwrites the MMKV value, so the last
     * write replaces any earlier list.
     */
    private void saveFailSceneList(ArrayList<SceneDeleteApi> sceneDeleteApis) {
        String jsonStr = GsonFactory.getSingletonGson().toJson(sceneDeleteApis);
        MmkvUtil.putString("delete_scene_fail_list", jsonStr);
    }

    /**
     * 生成呼救或解除呼救场景
     *
     * @param type 1呼救模式，其他值解除呼救
     */
    public Scene getCallHelpScene(int type) {
        String sceneType = type == 1 ? "08" : "0A";
        String sceneName;
        if (type == 1) {
            sceneName = "呼救模式";
        } else {
            sceneName = "解除呼救";
        }
        String sceneId = sceneType + "FE";
        // The id is the code followed by "FE", parsed as hex: type 1 gives "08FE" = 2302, and any
        // other type gives "0AFE" = 2814. setSceneId and setSceneLocationId then keep the two
        // parts as strings.
        int rsult = Integer.parseInt(sceneId, 16);
        Scene scene = new Scene(rsult, "idnakdafhibankdma");
        scene.setName(sceneName);
        scene.setSceneId(sceneType);
        scene.setSceneLocationId("FE");
        return scene;
    }
}
