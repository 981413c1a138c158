package com.tj.smarthome.ble;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@Generated("dagger.hilt.android.processor.internal.custombase.CustomBaseProcessor")
public interface ScannerActivity_GeneratedInjector {
  void injectScannerActivity(ScannerActivity scannerActivity);
}
