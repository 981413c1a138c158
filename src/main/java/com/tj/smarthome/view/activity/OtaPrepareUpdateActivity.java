/*
 * Receives the chosen products as JSON plus the location list string, resets each product's
 * firmware-file state, and asks the view model to prepare them. Log lines from the view model are
 * shown as they arrive. On success it forwards both extras unchanged to OtaVersionUpdateActivity
 * and finishes. An empty or missing product JSON shows an error toast and closes at once.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.callback.MyCallback;
import com.tj.smarthome.databinding.ActivityOtaPrepareUpdateBinding;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.viewmodels.OtaPrepareUpdateViewModel;

import java.lang.reflect.Type;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 选择升级设备信息列表
 */
@AndroidEntryPoint
public class OtaPrepareUpdateActivity extends Hilt_OtaPrepareUpdateActivity {
    private ActivityOtaPrepareUpdateBinding mBinding;
    private OtaPrepareUpdateViewModel mViewModel;

    @Override
    protected void initData() {
        //准备进入固件升级状态视图
        String needUpdateOtaJson = getIntent().getStringExtra("NEED_UPDATE_OTA_LIST");
        String selectLocationList = getIntent().getStringExtra("SELECT_LOCATION_OTA_LIST");
        if (!TextUtils.isEmpty(needUpdateOtaJson)) {
            Type productListType = new TypeToken<List<OtaProductVersionBean>>() {}.getType();
            Gson gson = GsonFactory.getSingletonGson();
            // The parsed list is used only for the state reset and the view model. The next screen
            // receives the original JSON, not these changed objects.
            List<OtaProductVersionBean> productVersionList = gson.fromJson(needUpdateOtaJson, productListType);
            //所有产品处于未下载固件
            for (OtaProductVersionBean versionBean :productVersionList) {
                versionBean.setFmFileState(OtaProductVersionBean.FmFileState.DEFAULT);
            }
            // doError is empty, so on failure the activity stays open and keeps showing the log.
            mViewModel.checkFmDevice(productVersionList, new MyCallback() {
                @Override
                public void doSuccess() {
                    Intent intent= new Intent(OtaPrepareUpdateActivity.this,OtaVersionUpdateActivity.class);
                    intent.putExtra("NEED_UPDATE_OTA_LIST",needUpdateOtaJson);
                    intent.putExtra("SELECT_LOCATION_OTA_LIST",selectLocationList);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void doError(int code) {

                }
            });
        } else {
            ToastUtils.show("数据异常！");
            finish();
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityOtaPrepareUpdateBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(OtaPrepareUpdateViewModel.class);
        // Rebuilds the whole text on each update, one entry per line. An empty list leaves the
        // previous text in place.
        mViewModel.getDeviceFmPrepareLiveData().observe(this, logList -> {
            if (logList.size()>0){
                StringBuilder stringBuilder =new StringBuilder();
                for(String productLog:logList){
                    stringBuilder.append(productLog).append("\n");
                }
                mBinding.logTv.setText(stringBuilder.toString());
            }
        });
    }

    @Override
    protected void initListener() {

    }

}
