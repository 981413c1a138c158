/*
 * Lets the user edit a device name. The field starts with the "CURRENT_DEVICE_NAME" extra from the
 * launching intent. On save, the text is returned under that same key with result code 200 and the
 * screen closes.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.tj.smarthome.base.BaseActivity;
import com.tj.smarthome.databinding.ActivityDeviceConfigNameBinding;

/** * 配置智能设备名称 */
public class DeviceConfigNameActivity extends BaseActivity {

  private ActivityDeviceConfigNameBinding mBinding;
  //原有设备名称
  private String oldDeviceName = "";
  @Override
  protected ViewBinding getViewBinding() {
    return  mBinding = ActivityDeviceConfigNameBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void initViewMode() {}

  @Override
  protected void initListener() {
    mBinding.btnSaveName.setOnClickListener(view -> {
      Intent resultIntent = new Intent();
      // Removes every space character, for example "Living Room" becomes "LivingRoom". An empty
      // field returns an empty string.
      String newName = mBinding.etInputName.getEditableText().toString().replaceAll(" ","");
      resultIntent.putExtra("CURRENT_DEVICE_NAME",newName);
      setResult(200,resultIntent);
      finish();
    });
  }

  @Override
  protected void initData() {
    oldDeviceName = getIntent().getStringExtra("CURRENT_DEVICE_NAME");
    mBinding.etInputName.setText(oldDeviceName);
  }
}
