/*
 * Ensures a mesh network holds its two default scenes (numbers 766 and 5118, built by
 * createDefaultSceneList) and adds the given node to each one's device list. The device list is
 * stored as JSON: it is parsed, extended by handlerDefaultSceneDeviceList and
 * createSceneDeviceInfo, then written back. Before a fixed epoch-seconds cutoff it may be stored
 * in the older format instead. Every default scene found is then posted to the server, and on
 * success each scene gets the server id at the same position and is saved again with the
 * new-format device list.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.tj.smarthome.bean.SceneListMeshApi;
import com.tj.smarthome.entity.OldSceneDeviceInfo;
import com.tj.smarthome.entity.SceneBaseDeviceInfo;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.network.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SceneConfigDefaultReposition {

    //处理默认场景
    public void handlerDefaultScenelist(LifecycleOwner owner, ProvisionedMeshNode node, MeshNetwork meshNetwork) {
        SceneConfigDataRepository sceneRepository = new SceneConfigDataRepository();
        int sceneOutdoorNumber = 766;
        int sceneBrightNumber = 5118;
        List<Scene> sceneList = meshNetwork.getSceneList();
        if (sceneList == null || sceneList.size() == 0) {
            List<Scene> defaultSceneList = createDefaultSceneList(meshNetwork);
            meshNetwork.addScene(defaultSceneList.get(0));
            meshNetwork.addScene(defaultSceneList.get(1));
        } else {
            boolean isExistOutdoor = false;
            boolean isExistBright = false;
            for (Scene scene : sceneList) {
                if (scene.getNumber() == sceneOutdoorNumber) {
                    isExistOutdoor = true;
                }
                if (scene.getNumber() == sceneBrightNumber) {
                    isExistBright = true;
                }
            }
            List<Scene> defaultSceneList = createDefaultSceneList(meshNetwork);
            if (!isExistOutdoor && !isExistBright) {
                meshNetwork.addScene(defaultSceneList.get(0));
                meshNetwork.addScene(defaultSceneList.get(1));
            } else {
                if (!isExistOutdoor) {
                    meshNetwork.addScene(defaultSceneList.get(0));
                }
                if (!isExistBright) {
                    meshNetwork.addScene(defaultSceneList.get(1));
                }
            }
        }
        // updateSceneList keeps the scenes queued for upload; sceneDeviceHashMap keeps the
        // new-format JSON per scene number so the success callback can restore it after any
        // downgrade.
        ArrayList<Scene> updateSceneList = new ArrayList<>();
        SceneDataUpdateRepository sceneDataUpdateRepository = new SceneDataUpdateRepository();
        HashMap<Integer, String> sceneDeviceHashMap = new HashMap<>();
        for (Scene scene : sceneList) {
            String deviceList = scene.getDeviceList();
            // A null device list becomes an empty string. Gson then parses it to null, which
            // handlerDefaultSceneDeviceList replaces with an empty list.
            if (TextUtils.isEmpty(deviceList)) {
                deviceList = "";
            }
            scene.setOrderFileId(meshNetwork.getOrderId());
            scene.setVersion(1);
            List<SceneDeviceConfigInfo> newSceneDeviceInfoList = new Gson().fromJson(deviceList, new TypeToken<List<SceneDeviceConfigInfo>>() {
            }.getType());
            // Only the two default scene numbers are changed here; other scenes are left alone and
            // are not uploaded.
            if (scene.getNumber() == sceneOutdoorNumber || scene.getNumber() == sceneBrightNumber) {
                List<SceneDeviceConfigInfo> defaultDeviceList = handlerDefaultSceneDeviceList(node, scene.getNumber(), newSceneDeviceInfoList, sceneRepository);
                // If the node adds nothing and the list stays null or empty, the scene is not
                // rewritten locally, but it is still queued for upload at the add below.
                if (defaultDeviceList != null && defaultDeviceList.size() != 0) {
                    String newDeviceJson = GsonFactory.getSingletonGson().toJson(defaultDeviceList);
                    sceneDeviceHashMap.put(scene.getNumber(), newDeviceJson);
                    scene.setDeviceList(newDeviceJson);
                    //更新版本
                    if (System.currentTimeMillis() / 1000 < 1756656000) {
                        List<OldSceneDeviceInfo> oldSceneDeviceInfos = sceneDataUpdateRepository.updateSceneDataVersion1t0(newDeviceJson, meshNetwork.getChildNodeList());
                        if (oldSceneDeviceInfos.size() != 0) {
                            scene.setDeviceList(GsonFactory.getSingletonGson().toJson(oldSceneDeviceInfos));
                            scene.setVersion(0);
                        }
                    }
                    meshNetwork.updateScene(scene);
                }
                updateSceneList.add(scene);
            }
        }
        //上传到服务器
        if (!updateSceneList.isEmpty()) {
            // The server's reply is read as a list of ids matched to updateSceneList by index, so
            // the order of the reply must match the order of the request.
            EasyHttp.post(owner).api(new SceneListMeshApi().setSceneList(updateSceneList)).request(new OnHttpListener<HttpData<List<Long>>>() {
                @Override
                public void onHttpSuccess(HttpData<List<Long>> listHttpData) {
                    List<Long> ids = listHttpData.getData();
                    for (int i = 0; i < updateSceneList.size(); i++) {
                        Scene scene = updateSceneList.get(i);
                        //获取服务器id
                        scene.setId(ids.get(i));
                        // Puts back the new-format JSON in case it was replaced by the older
                        // format before the upload.
                        String newDeviceList = sceneDeviceHashMap.get(scene.getNumber());
                        if (!TextUtils.isEmpty(newDeviceList)) {
                            scene.setDeviceList(newDeviceList);
                        }
                        meshNetwork.updateScene(scene);
                    }
                }

                // A failed upload is ignored, so the scenes keep any local changes already saved
                // but get no server id.
                @Override
                public void onHttpFail(Exception e) {
                }
            });
        }
    }

    //处理默认情况下的场景设备列表
    private List<SceneDeviceConfigInfo> handlerDefaultSceneDeviceList(ProvisionedMeshNode node, int sceneNumber,
                                                                      List<SceneDeviceConfigInfo> sceneDeviceInfoList,
                                                                      SceneConfigDataRepository sceneRepository) {
        // For products outside default-config mode, the parsed list is returned as it is, possibly
        // null, and the scene is not modified.
        if (sceneRepository.isNotConfigDefaultMode(node.getProductId())) {
            return sceneDeviceInfoList;
        }
        if (sceneDeviceInfoList == null) {
            sceneDeviceInfoList = new ArrayList<>();
        }
        // The node is added only when the list is empty or does not yet hold it, matched by MAC
        // and unicast address. Running this again for the same node therefore adds no duplicate.
        if (sceneDeviceInfoList.isEmpty()) {
            createSceneDeviceInfo(node, sceneNumber, sceneDeviceInfoList);
        } else if (!sceneRepository.isExistDevice(sceneDeviceInfoList, node.getMacAddress(), node.getUnicastAddress())) {
            createSceneDeviceInfo(node, sceneNumber, sceneDeviceInfoList);
        }
        return sceneDeviceInfoList;
    }

    private void createSceneDeviceInfo(ProvisionedMeshNode node, int sceneNumber,
                                       List<SceneDeviceConfigInfo> sceneDeviceInfoList) {
        // Nodes whose product id starts with this prefix get one entry per switch key. Each entry
        // is typed as a common lamp and tells the keys apart by the key's unicast address as child
        // address. A node with three keys adds three entries.
        if (node.getProductId().startsWith("4153030")) {
            //按开关按键逐路添加
            List<SwitchKeyConfigInfo> switchKeyConfigList = node.getSwitchKeyConfigList();
            for (SwitchKeyConfigInfo switchKeyConfigInfo : switchKeyConfigList) {
                SceneDeviceConfigInfo sceneDeviceInfo = new SceneDeviceConfigInfo();
                sceneDeviceInfo.setProductId(ProductTypeCode.SMART_COMMON_LAMP.getProductId());
                sceneDeviceInfo.setUnicastAddress(node.getUnicastAddress());
                sceneDeviceInfo.setMacAddress(node.getMacAddress());
                sceneDeviceInfo.setChildAddress(switchKeyConfigInfo.getUnicastAddress());
                sceneDeviceInfo.setSelect(true);
                // Scene 766 turns the key off and scene 5118 turns it on. Any other number leaves
                // the switch state unset.
                if (sceneNumber == 766) {
                    //外出模式关闭
                    sceneDeviceInfo.setDeviceSwitch(false);
                } else if (sceneNumber == 5118) {
                    //明亮模式开启
                    sceneDeviceInfo.setDeviceSwitch(true);
                }
                sceneDeviceInfoList.add(sceneDeviceInfo);
            }
        } else {
            // Every other product gets a single entry for the whole node.
            SceneDeviceConfigInfo sceneDeviceInfo = new SceneDeviceConfigInfo();
            sceneDeviceInfo.setProductId(node.getProductId());
            sceneDeviceInfo.setUnicastAddress(node.getUnicastAddress());
            sceneDeviceInfo.setMacAddress(node.getMacAddress());
            sceneDeviceInfo.setProductId(node.getProductId());
            sceneDeviceInfo.setSelect(true);
            // Dimming relays, the curtain and the air-conditioner socket each get a default
            // sub-config. The curtain's is constructed with 100.
            if (node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) || node.getProductId().equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())) {
                sceneDeviceInfo.setSmartBirghtDimmingInfo(new SceneBaseDeviceInfo.SmartBirghtDimmingInfo());
            } else if (node.getProductId().equals(ProductTypeCode.SMART_CURTAIN_TAN_JING.getProductId())) {
                sceneDeviceInfo.setSmartCurtainConfigInfo(new SceneBaseDeviceInfo.SmartCurtainConfigInfo(100));
            } else if (node.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                sceneDeviceInfo.setAirConditionWallSocketInfo(new SceneBaseDeviceInfo.AirConditionWallSocketInfo());
            }
            // The same on/off rule as the per-key branch: off for 766, on for 5118.
            if (sceneNumber == 766) {
                //外出模式关闭
                sceneDeviceInfo.setDeviceSwitch(false);
            } else if (sceneNumber == 5118) {
                //明亮模式开启
                sceneDeviceInfo.setDeviceSwitch(true);
            }
            sceneDeviceInfoList.add(sceneDeviceInfo);
        }
    }

    //创建默认的外出模式和明亮模式场景
    private List<Scene> createDefaultSceneList(MeshNetwork meshNetwork) {
        ArrayList<Scene> sceneList = new ArrayList<>();
        Scene scene = meshNetwork.createScene(meshNetwork.getSelectedProvisioner(), 766, "外出模式");
        // Each scene gets a fixed scene id, and both get the same location id.
        scene.setSceneId("02");
        scene.setSceneLocationId("FE");
        sceneList.add(scene);
        Scene scene1 = meshNetwork.createScene(meshNetwork.getSelectedProvisioner(), 5118, "明亮模式");
        scene1.setSceneId("13");
        scene1.setSceneLocationId("FE");
        sceneList.add(scene1);
        return sceneList;
    }
}
