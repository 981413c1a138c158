/*
 * Lets the user manage custom scene names: the list is loaded through the view model, shown in a
 * RecyclerView that can be reordered by long-press drag, and changed only after each server call
 * succeeds. customSceneList is the one list shared by the adapter, the drag handler and every
 * callback, and each change to it is followed by an adapter notify. updateAdapterListData marks as
 * not deletable any entry whose scene ID is also used in the mesh network. A new name is first
 * checked against preset and existing custom names, then given a free scene ID and the next serial
 * number.
 */
package com.tj.smarthome.view.activity.scene;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivitySceneManagerBinding;
import com.tj.smarthome.databinding.ItemSceneNameNanagerLayoutBinding;
import com.tj.smarthome.myenum.SceneModeCode;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.LocationNameEditDialog;
import com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.Scene;

public class SceneManagerActivity extends Hilt_SceneManagerActivity {
    private ActivitySceneManagerBinding mBinding;
    private SceneManagerViewModel mViewModel;
    /**
     * 自定义场景列表
     */
    private List<CustomLocationSceneInfo> customSceneList=new ArrayList<>();
    private SceneNameManagerAdapter sceneNameManagerAdapter;
    @Override
    protected ViewBinding getViewBinding() {
        mBinding=ActivitySceneManagerBinding.inflate(getLayoutInflater());
        return mBinding;
    }


    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SceneManagerViewModel.class);
    }


    @Override
    protected void initData() {

        // The adapter is attached before the query starts, so the query's completion callback can
        // refresh it.
        mBinding.recyclerViewScene.setLayoutManager(new LinearLayoutManager(this));
        // 关闭滑动删除功能
        mBinding.recyclerViewScene.setSwipeItemMenuEnabled(false);
        // 长按拖动开关
        mBinding.recyclerViewScene.setLongPressDragEnabled(true);

        sceneNameManagerAdapter=new SceneNameManagerAdapter(customSceneList);
        sceneNameManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click only opens a confirmation dialog; nothing is removed until the user
                // confirms and the server succeeds.
                deleteSceneItem(position);
            }
        });
        mBinding.recyclerViewScene.setAdapter(sceneNameManagerAdapter);
        mViewModel.queryCustomSceneList(1, new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
            @Override
            public void showLoadding() {
                showLoading();
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onComplete(List<CustomLocationSceneInfo> modeInfos) {
                // Clearing and refilling keeps the shared instance; a null or empty result leaves
                // the list empty, and the refresh below still runs.
                customSceneList.clear();
                if(modeInfos!=null && modeInfos.size()!=0){
                    customSceneList.addAll(modeInfos);
                }
                updateAdapterListData();
            }
        });

        mBinding.recyclerViewScene.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // The binding-adapter positions of the two holders index directly into
                // customSceneList, because the adapter is backed by that list.
                int fromPosition = srcHolder.getBindingAdapterPosition();//起始位置
                int toPosition = targetHolder.getBindingAdapterPosition();//目标位置
                //取出两个位置对应的数据
                CustomLocationSceneInfo srcItem = customSceneList.get(fromPosition);
                CustomLocationSceneInfo targetItem = customSceneList.get(toPosition);
                //交换两个item中的序号
                int srcSerial = srcItem.getSerialNumber();
                srcItem.setSerialNumber(targetItem.getSerialNumber());
                targetItem.setSerialNumber(srcSerial);

                // The list is swapped before notifyItemMoved so the adapter reads data that
                // already matches the new order.
                Collections.swap(customSceneList,fromPosition,toPosition);
                sceneNameManagerAdapter.notifyItemMoved(fromPosition,toPosition);
                //两个Item交换位置在http先后更新
                mViewModel.updateHttpItems(srcItem, targetItem, new OnLoaddingStatusListener<Boolean>() {
                    @Override
                    public void showLoadding() {

                    }

                    @Override
                    public void dismissLoadding() {

                    }

                    @Override
                    public void onError(String message) {
                        //接口请求失败还原本地数据
                        ToastUtils.show(message);
                        // Swaps the two entries back at the positions captured for this move and
                        // redraws the whole list.
                        Collections.swap(customSceneList,fromPosition,toPosition);
                        sceneNameManagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete(Boolean statue) {

                    }
                });

                // Returning true tells the drag library the move was accepted, so it keeps the
                // item at the new place.
                return true;
            }
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
    }
    /**
     * 删除单个场景
     */
    private void deleteSceneItem(int position){
        // The item is read now, so the dialog shows its name and the delete acts on this exact
        // object.
        CustomLocationSceneInfo deleteItem = customSceneList.get(position);
        new CommonAllDialog.Builder(SceneManagerActivity.this)
            .setTitleContent("删除场景?")
            .setDescContent("确定要删除“" + deleteItem.getName() + "”吗？")
            .setRightButtonColor(getColor(R.color.switch_close_status_color))
            .setOnConfirmListener(()-> {
                deleteConfigScene(position,deleteItem);
            }).build();
    }

    /**
     * The local entry is removed only after the server reports success; on error the list is left
     * unchanged and only a toast is shown.
     */
    private void deleteConfigScene(final int position,CustomLocationSceneInfo deleteItem) {
        mViewModel.deleteConfigScene(deleteItem, new OnLoaddingStatusListener<Boolean>() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...",10);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onComplete(Boolean aBoolean) {
                customSceneList.remove(position);
                updateAdapterListData();
            }
        });
    }

    /**
     * Recomputes each entry's delete flag, then redraws the list. Example: with custom IDs A and B
     * and a mesh scene list holding B, A becomes deletable and B does not.
     */
    private void updateAdapterListData() {
        List<Scene> sceneList = mViewModel.getMeshManagerApi().getMeshNetwork().getSceneList();
        // With no mesh scenes, nothing can be in use, so every entry is made deletable.
        if(sceneList==null || sceneList.size()==0 || customSceneList.size()==0){
            for(CustomLocationSceneInfo info:customSceneList){
                info.setAvaiDelete(true);
            }
        }else{
            //已在mesh网络中使用的场景不可删除
            for(int i=0;i<customSceneList.size();i++){
                CustomLocationSceneInfo customSceneInfo = customSceneList.get(i);
                // Resetting to true first clears a false flag left by an earlier call once the
                // scene is no longer in the mesh.
                customSceneInfo.setAvaiDelete(true);
                for(Scene temp:sceneList){
                    if(customSceneInfo.getScenesId().equals(temp.getSceneId())){
                        customSceneInfo.setAvaiDelete(false);
                        break;
                    }
                }
            }
        }
        sceneNameManagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mBinding.stvTitleCreate.setOnClickListener(view->{
            // An empty string opens the name dialog with no preset text.
            showAddLocationDialog("");
        });
    }

    /**
     * 显示场景名称输入框
     */
    private void showAddLocationDialog(String inputName){
        LocationNameEditDialog dialog = new LocationNameEditDialog(SceneManagerActivity.this, "场景名称", inputName);
        dialog.setListener(new LocationNameEditDialog.OnLocationNameListener() {
            @Override
            public void setCustomName(String name) {
                // These two names are refused outright, before the preset and duplicate checks
                // run.
                if(name.equals("呼救模式") || name.equals("解除呼救")){
                    ToastUtils.show("不可以创建“"+name+"”场景");
                    return;
                }
                //查询名称是否已存在
                int checkStatus = checkNameAvaiStatus(customSceneList, name);
                if(checkStatus==200){
                    saveCustomSceneInfo(customSceneList,name);
                }else if(checkStatus==-2){
                    showConfrimDialog(name);
                }else {
                    ToastUtils.show(name+"-场景已存在");
                }
            }
        });
        new XPopup.Builder(SceneManagerActivity.this)
                .asCustom(dialog)
                .show();
    }
    /**
     * 名称已存在于预设场景中
     */
    private void showConfrimDialog(String name){
        new CommonAllDialog.Builder(SceneManagerActivity.this)
                .setDescContent("“"+name+"”已存在预设场景列表中，您可直接使用")
                .setIsSingleButton(true).build();
    }
    /**
     * 保存自定义场景名称
     */
    private void saveCustomSceneInfo(List<CustomLocationSceneInfo> customLists,String name){
        // An empty result means no scene ID is free, which is reported as the list being full.
        String avaiSceneId = mViewModel.getAvaiSceneId(customLists);
        Log.e("AAAAAA", "avaiSceneId-"+avaiSceneId);
        if (!TextUtils.isEmpty(avaiSceneId)) {
            int serialNumber = getSerialNumber(customLists);
            CustomLocationSceneInfo customLocationSceneInfo=new CustomLocationSceneInfo(serialNumber);
            customLocationSceneInfo.setName(name);
            customLocationSceneInfo.setScenesId(avaiSceneId);
            //保存到远端服务器，然后在添加到列表中
            mViewModel.saveNewSceneInfo(customLocationSceneInfo, new OnLoaddingStatusListener<CustomLocationSceneInfo>() {
                @Override
                public void showLoadding() {
                    showLoading("请稍等...",10);
                }

                @Override
                public void dismissLoadding() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String message) {
                    ToastUtils.show(message);
                }

                @Override
                public void onComplete(CustomLocationSceneInfo customLocationSceneInfo) {
                    // The new scene is put at the top of the list; it is added only after the
                    // server has stored it.
                    customSceneList.add(0,customLocationSceneInfo);
                    if(sceneNameManagerAdapter!=null){
                        updateAdapterListData();
                    }
                }
            });
        } else{
            ToastUtils.show("场景名称已添加上限，请删除一些再试");
        }
    }
    /**
     * Returns one more than the largest serial, starting from 0: serials 3, 7 and 5 give 8, and an
     * empty list gives 1.
     */
    private int getSerialNumber(List<CustomLocationSceneInfo> customLists){
        int maxSerial=0;
        for(CustomLocationSceneInfo temp:customLists){
            if(temp.getSerialNumber()>maxSerial){
                maxSerial=temp.getSerialNumber();
            }
        }
        return maxSerial+1;
    }

    /**
     * 查询名称在预设场景及自定义列表中是否已存在
     */
    private int checkNameAvaiStatus(final List<CustomLocationSceneInfo> customSceneInfos, String name){
        SceneModeCode[] values = SceneModeCode.values();
        for(SceneModeCode mode:values){
            String sceneName = mode.getSceneName();
            if(sceneName.equals(name)){
                return -2;
            }
        }
        // An empty or null custom list cannot hold a duplicate, so the name is free.
        if(customSceneInfos==null || customSceneInfos.size()==0){
            return 200;
        }else{
            for(CustomLocationSceneInfo temp:customSceneInfos){
                if(temp.getName().equals(name)){
                    return -1;
                }
            }
        }
        return 200;
    }

    /**
     * Shows one row per entry of the shared list, with a delete icon whose image and click
     * behaviour follow the entry's delete flag.
     */
    class SceneNameManagerAdapter extends RecyclerView.Adapter<MyViewHolder>{

        private List<CustomLocationSceneInfo> sceneNameList;
        private OnItemClickListener listener;

        public SceneNameManagerAdapter(List<CustomLocationSceneInfo> sceneNameList) {
            this.sceneNameList = sceneNameList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_name_nanager_layout, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CustomLocationSceneInfo info = sceneNameList.get(position);
            holder.itemBind.tvSceneName.setText(info.getName());
            // The icon image tells the user whether delete is allowed; the click handler below
            // checks the same flag again.
            if(info.isAvaiDelete()){
                holder.itemBind.ivNameDelete.setImageResource(R.mipmap.location_name_delete_select_icon);
            }else{
                holder.itemBind.ivNameDelete.setImageResource(R.mipmap.location_name_delete_normal_icon);
            }
            holder.itemBind.ivNameDelete.setOnClickListener(view->{
                if(info.isAvaiDelete()){
                    // 拖动排序后绑定时的位置可能已失效，取当前位置
                    int currentPosition = holder.getBindingAdapterPosition();
                    if(currentPosition!=RecyclerView.NO_POSITION){
                        // The listener is set in initData before the adapter is attached, so it is
                        // present when rows can be clicked.
                        listener.onItemClick(currentPosition);
                    }
                }else{
                    ToastUtils.show("不可删除");
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count reads the shared list directly, so it matches whatever the activity last
            // changed before notifying.
            return sceneNameList.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener=listener;
        }
    }
    /**
     * Binds the row layout once per holder, and later rebinds reuse the same views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemSceneNameNanagerLayoutBinding itemBind;
        public MyViewHolder(View itemView) {
            super(itemView);
            itemBind=ItemSceneNameNanagerLayoutBinding.bind(itemView);
        }
    }

}
