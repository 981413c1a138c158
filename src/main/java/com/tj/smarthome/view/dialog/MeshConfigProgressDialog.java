/*
 * Centred popup that shows configuration progress pushed through a LiveData of
 * SceneConfigProgressBean. onCreate binds the layout and observes the LiveData with the popup as
 * lifecycle owner. Each bean becomes a percentage line plus an optional message line.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lxj.xpopup.core.CenterPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.databinding.DialogMeshConfigProgressLayoutBinding;
import com.tj.smarthome.entity.SceneConfigProgressBean;

/**
 * 配网进度Dialog
 */
public class MeshConfigProgressDialog extends CenterPopupView {


    private LiveData<SceneConfigProgressBean> sceneConfigProgressLiveData;

    public MeshConfigProgressDialog(@NonNull Context context,
                                    LiveData<SceneConfigProgressBean> sceneConfigProgressLiveData) {
        super(context);
        this.sceneConfigProgressLiveData = sceneConfigProgressLiveData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DialogMeshConfigProgressLayoutBinding binding = DialogMeshConfigProgressLayoutBinding.bind(contentView);
        sceneConfigProgressLiveData.observe(this,bean -> {
            // Multiplying before dividing keeps integer precision: 3 of 8 gives 300 / 8 = 37,
            // while dividing first would give 0. getTotalProgress must be non-zero.
            int percentage = bean.getCurrentProgress() * 100 / bean.getTotalProgress();
            // An empty message leaves just the percentage, for example "37%".
            if (!TextUtils.isEmpty(bean.getMessage())){
                binding.tvProgressMessage.setText(percentage + "%" + "\n" + bean.getMessage());
            }else {
                binding.tvProgressMessage.setText(percentage + "%");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_mesh_config_progress_layout;
    }

}
