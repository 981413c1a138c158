/*
 * Shows one tab of mesh scenes in a two-column grid and lets the user run, edit or delete each
 * scene, with the tab's type argument deciding which scenes appear. Scene and node data come from
 * an activity-scoped view model that holds the loaded mesh network and the proxy connection state.
 * The list is rebuilt in initView, whenever a matching ScenesTabDataMessage arrives over EventBus,
 * and after a confirmed delete. initView must run before any click or event handler, since it
 * creates the view model and adapter they use; the EventBus registration made there is released in
 * onDestroy.
 */
package com.tj.smarthome.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.HomeScenesTabAdapter;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.databinding.FragmentScenesTabBinding;
import com.tj.smarthome.entity.SceneDeviceConfigInfo;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.message.ScenesTabDataMessage;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.repository.SceneDataUpdateRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.activity.scene.SceneCallHelpActivity;
import com.tj.smarthome.view.activity.scene.SceneEditActivity;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.myviewmodel.HomeSceneTabViewModel;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.Scene;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenesTabFragment extends BaseFragment implements HomeScenesTabAdapter.ScenesOnClickListener {

    private FragmentScenesTabBinding mBinding;
    private static final String SCENE_TYPE_PARAM = "scene_type_param";
    private String sceneTypeParam;
    private HomeScenesTabAdapter mMScenesAdapter;
    private HomeSceneTabViewModel mViewModel;
    /**
     * Backing list handed to the adapter once in initView; it is cleared and refilled in place so
     * the adapter keeps seeing the same list object.
     */
    private List<Scene> adapterSceneList = new ArrayList<>();
    private SceneDataUpdateRepository sceneDataUpdateRepository;

    /**
     * The type goes into the fragment arguments rather than a field, so it is still there when the
     * system recreates the fragment and onCreate reads it back.
     */
    public static ScenesTabFragment newInstance(String type) {
        ScenesTabFragment fragment = new ScenesTabFragment();
        Bundle args = new Bundle();
        args.putString(SCENE_TYPE_PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments sceneTypeParam stays null, every "全局场景" comparison is false, and
            // the tab behaves as the non-global tab.
            sceneTypeParam = getArguments().getString(SCENE_TYPE_PARAM);
        }
    }


    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentScenesTabBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Scoped to the activity, so every scene tab shares one view model and therefore one
        // network, node list and connection state.
        mViewModel = new ViewModelProvider(requireActivity()).get(HomeSceneTabViewModel.class);
        // 设置布局管理器
        mBinding.rvSceneList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mMScenesAdapter = new HomeScenesTabAdapter(adapterSceneList);
        mMScenesAdapter.setScenesOnClickListener(this);
        mBinding.rvSceneList.setAdapter(mMScenesAdapter);
        // 查找网络中的所有场景
        updateScenesAdapterData("全局场景".equals(sceneTypeParam));
        // Change animations are turned on so items that change animate when notifyDataSetChanged
        // refreshes the grid.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mBinding.rvSceneList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(true);
        }
    }

    /**
     * The two branches use complementary location tests. The "全局场景" tab gets the two call-help
     * scenes first, then scenes whose location id is empty, "FE" or "FF", skipping scene number
     * 2302. Every other tab gets only scenes with some other location id. For example, location
     * "FF" lands in the global tab, while location "03" lands in the other tab.
     */
    private void updateScenesAdapterData(boolean isDoorScenes) {
        List<Scene> meshSenesList = queryAllScene();
        adapterSceneList.clear();
        // 更新召唤帮布局
        if (isDoorScenes) {
            Scene doorScene1 = mViewModel.getCallHelpScene(1);
            Scene doorScene2 = mViewModel.getCallHelpScene(2);
            adapterSceneList.add(doorScene1);
            adapterSceneList.add(doorScene2);
        }
        for (Scene scene : meshSenesList) {
            if (isDoorScenes) {
                if (scene.getNumber() == 2302) continue;
                String sceneLocationId = scene.getSceneLocationId();
                if (TextUtils.isEmpty(sceneLocationId) || "FE".equals(sceneLocationId) || "FF".equals(sceneLocationId)) {
                    adapterSceneList.add(scene);
                }
            } else {
                String sceneLocationId = scene.getSceneLocationId();
                if (!TextUtils.isEmpty(sceneLocationId) && !"FE".equals(sceneLocationId) && !"FF".equals(sceneLocationId)) {
                    adapterSceneList.add(scene);
                }
            }

        }
        mMScenesAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so the rebuild and notifyDataSetChanged touch the adapter on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scenesTabDataMessage(ScenesTabDataMessage scenesTabDataMessage) {
        // An empty tab title refreshes every tab; otherwise only the tab the title names. Each tab
        // applies its own filter.
        if (TextUtils.isEmpty(scenesTabDataMessage.getTabTitle())) {
            updateScenesAdapterData("全局场景".equals(sceneTypeParam));
        } else if (scenesTabDataMessage.getTabTitle().equals(sceneTypeParam)) {
            updateScenesAdapterData("全局场景".equals(sceneTypeParam));
        }
    }

    private void setEmptyView(boolean isEmpty) {
        mBinding.linearEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mBinding.rvSceneList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the scene list of the currently loaded mesh network, so mViewModel must already be set
     * by initView.
     */
    public List<Scene> queryAllScene() {
        return mViewModel.getNetworkLiveData()
                .getMeshNetwork()
                .getSceneList();
    }

    public boolean removeScene(Scene scene) {
        return mViewModel.getNetworkLiveData()
                .getMeshNetwork()
                .removeScene(scene);
    }

    /**
     * Scene ids "08" and "0A" are the call-help entries; they open SceneCallHelpActivity with a
     * mode flag that is true for "08" and false for "0A". Any other scene is passed whole to
     * SceneEditActivity.
     */
    @Override
    public void onItemClickListener(View view, int index, Scene meshSceneBean) {
        if (meshSceneBean.getSceneId().equals("08")
                || meshSceneBean.getSceneId().equals("0A")) {
            Intent intent = new Intent(getContext(), SceneCallHelpActivity.class);
            intent.putExtra("SCENE_CALL_MODE", meshSceneBean.getSceneId().equals("08"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), SceneEditActivity.class);
            intent.putExtra("select_scene_info", meshSceneBean);
            startActivity(intent);
        }
    }

    //单项执行
    @Override
    public void onItemChildViewListener(View view, Scene meshSceneBean) {
        // The LiveData value can be null before any connection state is posted, and null is
        // treated as not connected.
        Boolean connected = mViewModel.isConnectedToProxy()
                .getValue();
        if (connected != null && connected) {
            showFmLoading();
            ApplicationKey appKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
            String sceneId = meshSceneBean.getSceneId();
            String sceneLocationId = meshSceneBean.getSceneLocationId();
            // A scene stored with location "FF" is sent with "FE" instead; for example, scene id
            // "05" with location "FF" produces the parameter "05FE", while other location ids pass
            // through unchanged.
            String locationId = "FF".equals(sceneLocationId) ? "FE" : sceneLocationId;
            String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", HexUtils.toHex(2, 4L), sceneId + locationId);
            VendorModelMessageAcked text = new VendorModelMessageAcked(appKey, 0,
                    1, 0, MeshParserUtils.toByteArray(aiMeshCustomizationMessage));
            mViewModel.getMeshManagerApi().createMeshPdu(61439, text);
            // Success or failure is judged only by whether the BLE manager reports the device
            // ready after the PDU is created, not by any reply to the acked message.
            if (mViewModel.getBleMeshManager().isDeviceReady()) {
                showFmSuccess();
            } else {
                showFmFail();
            }
        } else {
            ToastUtils.show("设备未连接");
        }
    }

    @Override
    public void onItemRemoveListener(View view, int index, Scene meshSceneBean) {
        // Call-help scenes cannot be deleted; the handler returns before any dialog is shown.
        if (meshSceneBean.getSceneId().equals("08")
                || meshSceneBean.getSceneId().equals("0A")) {
            return;
        }
        // A version-0 scene first has its device list converted against the current node list. It
        // is stored as JSON and marked version 1 only if the conversion returns entries, so
        // removeScenes parses the newer SceneDeviceConfigInfo form.
        if (meshSceneBean.getVersion() == 0) {
            if (sceneDataUpdateRepository == null) {
                sceneDataUpdateRepository = new SceneDataUpdateRepository();
            }
            List<ProvisionedMeshNode> value = mViewModel.getNodeListLiveData().getValue();
            List<SceneDeviceConfigInfo> sceneData = sceneDataUpdateRepository.updateSceneDataVersion0t1(meshSceneBean.getDeviceList(), value);
            if (sceneData != null && sceneData.size() != 0) {
                meshSceneBean.setDeviceList(GsonFactory.getSingletonGson().toJson(sceneData));
                meshSceneBean.setVersion(1);
            }
        }
        // Nothing is deleted until the user confirms; on success the tab list is rebuilt,
        // otherwise a failure toast is shown.
        new CommonAllDialog.Builder(getContext())
                .setTitleContent("删除此场景？")
                .setDescContent("删除场景后，您将无法继续使用！")
                .setRightButtonColor(getContext().getColor(R.color.switch_close_status_color))
                .setOnConfirmListener(() -> {
                    if (removeScenes(meshSceneBean)) {
                        updateScenesAdapterData("全局场景".equals(sceneTypeParam));
                    } else {
                        ToastUtils.show("删除失败");
                    }
                })
                .build();
    }

    /**
     * Without a device list, or when checkAvaiDeviceNumber passes, the scene is only removed from
     * the network data. Otherwise a BLE connection is required: one scene-wide vendor message is
     * sent, then per-device delete PDUs go out on a background thread, and the scene is removed
     * from the network data as well.
     */
    private boolean removeScenes(Scene scene) {
        boolean isAvaiDevice = checkAvaiDeviceNumber();
        if (TextUtils.isEmpty(scene.getDeviceList()) || isAvaiDevice) {
            mViewModel.deleteNetworkScene(scene);
            return removeScene(scene);
        } else {
            if (mViewModel.isConnectedToProxy() == null || mViewModel.isConnectedToProxy().getValue() == null) {
                return false;
            }
            // Returns false before anything is sent or removed locally, so the scene stays in the
            // list when the BLE link is down.
            if (!mViewModel.getBleMeshManager().isConnected()) return false;
            String sceneId = scene.getSceneId();
            String sceneLocationId = scene.getSceneLocationId();
            // Unlike the run path, the location id is sent as stored, without remapping "FF" to
            // "FE".
            String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1",
                    HexUtils.toHex(2, 12L), sceneId + sceneLocationId);
            ApplicationKey selectedAppKey = mViewModel.getNetworkLiveData().getSelectedAppKey();
            VendorModelMessageAcked genericLevelGetMsg = new VendorModelMessageAcked(selectedAppKey, 0, 0, 0,
                    MeshParserUtils.toByteArray(aiMeshCustomizationMessage));
            mViewModel.getMeshManagerApi().createMeshPdu(61439, genericLevelGetMsg);
            // The loading dialog is dismissed either after the background loop has sent every PDU
            // or straight away when no device needed one.
            showFmLoading("正在删除", 30);
            List<SceneDeviceConfigInfo> scenesList = new Gson().fromJson(scene.getDeviceList(),
                    new TypeToken<List<SceneDeviceConfigInfo>>() {
                    }.getType());
            ArrayList<SendMeshPduBean> pdulist = new ArrayList<>();
            // Entries without a product id are skipped, and only common lamps and VRF air
            // conditioner panels get a PDU. A lamp PDU is its scene head followed by the hex child
            // address, scene id, location id and "02"; a panel PDU is its scene head followed by
            // scene id and location id.
            for (SceneDeviceConfigInfo scenesBean : scenesList) {
                if (TextUtils.isEmpty(scenesBean.getProductId())) continue;
                int unicastAddress = scenesBean.getUnicastAddress();
                if (scenesBean.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                    String sceneHeadPdu = AIMeshUtils.getInstance().getSceneHeadPdu("2");
                    String pduData = sceneHeadPdu + HexUtils.toHex(2, scenesBean.getChildAddress()) + sceneId + sceneLocationId + "02";
                    pdulist.add(new SendMeshPduBean(unicastAddress, pduData));
                } else if (scenesBean.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId())) {
                    String sceneHeadPdu = AIMeshUtils.getInstance().getSceneHeadPdu("1");
                    String pduData = sceneHeadPdu + sceneId + sceneLocationId;
                    pdulist.add(new SendMeshPduBean(unicastAddress, pduData));
                }
            }
            mViewModel.deleteNetworkScene(scene);
            if (pdulist.size() != 0) {
                // Runs on an IO thread and sends one PDU every 500 ms; onSuccess comes back on the
                // main thread to close the dialog.
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() throws Throwable {
                        for (SendMeshPduBean meshPduBean : pdulist) {
                            mViewModel.createUnicastMeshPdu(meshPduBean.getUnicastAddress(), meshPduBean.getPduData());
                            Thread.sleep(500);
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissFmLoadingDialog();
                    }
                });
            } else {
                dismissFmLoadingDialog();
            }
            // Returns at once without waiting for the background sends, so the result reflects
            // only the local removal.
            return removeScene(scene);
        }
    }

    /**
     * Returns true when the node list is null or empty, or when every node's product id passes
     * GeneralUtils' wireless-switch check. It returns false at the first node that fails, which
     * makes removeScenes take the path that messages devices.
     */
    private boolean checkAvaiDeviceNumber() {
        List<ProvisionedMeshNode> value = mViewModel.getNodeListLiveData().getValue();
        if (value == null || value.size() == 0) return true;
        for (ProvisionedMeshNode node : value) {
            if (!GeneralUtils.getInstence().isLinptechWirelessSwitch(node.getProductId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pairs with the registration in initView; without it EventBus would keep delivering to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {

    }
}
