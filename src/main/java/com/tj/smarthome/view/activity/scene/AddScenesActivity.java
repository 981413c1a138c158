/*
 * Shows a list of scene types and opens the scene editor for the one the user taps. initData
 * builds one unselected entry for each SceneModeCode value, then asks the view model for custom
 * scenes. The query callback swaps any earlier custom entries, which are marked as selected, for
 * the returned ones. A tap asks the view model to create a mesh Scene from the page position and
 * the item's name and value. When a scene comes back it goes to SceneEditActivity; otherwise a
 * dialog says the global scene already exists.
 */
package com.tj.smarthome.view.activity.scene;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.R;
import com.tj.smarthome.adapter.SceneSelectAdapter;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityAddScenesBinding;
import com.tj.smarthome.myenum.SceneModeCode;
import com.tj.smarthome.viewmodels.myviewmodel.SceneManagerViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.Scene;

@AndroidEntryPoint
public class AddScenesActivity extends Hilt_AddScenesActivity {

    private SceneManagerViewModel mViewModel;
    /**
     * The caller's page index, read from SCENE_PAGE_POSITION with a default of 0 and passed to
     * createSceneInfo.
     */
    private int scenePagePosition = 0;
    /**
     * Built-in entries come first with select set to false, followed by custom entries with select
     * set to true. The adapter shares this list, and onComplete uses the select flag to tell the
     * two kinds apart.
     */
    private List<DeviceOptionNameInfo> sceneNameList = new ArrayList<>();
    private ActivityAddScenesBinding mBinding;
    private SceneSelectAdapter mScenesAdapter;

    @Override
    protected ViewBinding getViewBinding() {
        this.mBinding = ActivityAddScenesBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(SceneManagerViewModel.class);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        scenePagePosition = getIntent().getIntExtra("SCENE_PAGE_POSITION", 0);
        sceneNameList.clear();
        for (SceneModeCode name : SceneModeCode.values()) {
            DeviceOptionNameInfo item = new DeviceOptionNameInfo(name.getSceneName(), name.getSceneId());
            item.setSelect(false);
            sceneNameList.add(item);
        }
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mScenesAdapter = new SceneSelectAdapter(sceneNameList);
        mScenesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickAddSceneInfo(position);
            }
        });
        mBinding.recyclerView.setAdapter(mScenesAdapter);
        queryCustomSceneList();

    }

    private void queryCustomSceneList() {
        mViewModel.queryCustomSceneList(2, new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
            @Override
            public void showLoadding() {

            }

            @Override
            public void onComplete(List<CustomLocationSceneInfo> datalist) {
                boolean isClean = false;
                // Clears out custom entries from any earlier callback so repeated results do not
                // pile up, while the built-in entries stay.
                Iterator<DeviceOptionNameInfo> iterator = sceneNameList.iterator();
                while (iterator.hasNext()) {
                    DeviceOptionNameInfo item = iterator.next();
                    if (item.isSelect()) {
                        iterator.remove();
                        isClean = true;
                    }
                }
                if (datalist != null && datalist.size() != 0) {
                    for (CustomLocationSceneInfo item : datalist) {
                        DeviceOptionNameInfo sceneInfo = new DeviceOptionNameInfo(item.getName(), item.getScenesId());
                        sceneInfo.setSelect(true);
                        sceneNameList.add(sceneInfo);
                    }
                } else {
                    // When nothing was removed and nothing was returned, the list is unchanged, so
                    // the adapter refresh is skipped.
                    if (!isClean) {
                        return;
                    }
                }
                mScenesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void dismissLoadding() {

            }
        });
    }

    private void clickAddSceneInfo(int position) {
        // The position indexes sceneNameList directly, since it is the same list the adapter was
        // built with.
        DeviceOptionNameInfo selectItem = sceneNameList.get(position);
        // A null scene is treated as meaning that this global scene already exists, as the
        // prompt's text states.
        Scene meshSceneInfo = mViewModel.createSceneInfo(scenePagePosition, selectItem.getName(), selectItem.getValue());
        if (meshSceneInfo != null) {
            Intent intent = new Intent(this, SceneEditActivity.class);
            intent.putExtra("select_scene_info", meshSceneInfo);
            startActivity(intent);
            // Finishing here means that pressing back in the editor skips this picker.
            finish();
        } else {
            showCreateScenePrompt();
        }
    }

    private void showCreateScenePrompt() {
        AlertDialog.Builder bulider = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scenes_save_hint, null, false);
        Button btn_confirm = dialogView.findViewById(R.id.btn_dialog_confirm);
        TextView tv_dialog_error_info = dialogView.findViewById(R.id.tv_dialog_error_info);
        tv_dialog_error_info.setText("已存在该全局场景，无法创建");
        AlertDialog mRecoverDialog = bulider.create();
        mRecoverDialog.show();
        // The dialog's content view and background are set on its window after show.
        mRecoverDialog.getWindow().setContentView(dialogView);
        mRecoverDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_common_background_shape);
        btn_confirm.setOnClickListener(v -> {
            mRecoverDialog.dismiss();
        });
        WindowManager.LayoutParams attributes = mRecoverDialog.getWindow().getAttributes();
        // The width is 85% of the shorter screen side, so a 1080 by 2340 screen gives 918 px in
        // either orientation.
        if (screenWidth < screenHeight) {
            attributes.width = (int) (screenWidth * 0.85);
        } else {
            attributes.width = (int) (screenHeight * 0.85);
        }
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        mRecoverDialog.getWindow().setAttributes(attributes);
    }


}
