/*
 * Lets the user pick a location for a provisioned mesh node from two lists and sends that choice
 * to the device through the view model. initData reads the node from the intent, loads its stored
 * names and values, wires the adapters and asks the view model for custom locations. When that
 * query completes, initLocationListData fills both lists and restores the checked rows. Row clicks
 * rewrite the four shared name/value strings, the two selected positions and the save flag. The
 * confirm button sends those values, and the loading-status observer writes them back to the node
 * and closes the screen.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.LocationConfigInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityDeviceConfigLocationBinding;
import com.tj.smarthome.databinding.ItemDeviceConfigLocationLayoutBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.viewmodels.myviewmodel.DeviceConfigLocationViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/** * 设备分区 */
@AndroidEntryPoint
public class DeviceConfigLocationActivity extends
    Hilt_DeviceConfigLocationActivity<ActivityDeviceConfigLocationBinding> {

  /**
   * Assigned in getViewBinding, so the click handlers and adapters can reach views through this
   * field.
   */
  private ActivityDeviceConfigLocationBinding mBinding;
  private DeviceConfigLocationViewModel mViewModel;
  /**
   * Start empty. initData overwrites them from the node and row clicks replace them; the value
   * half is what the confirm button sends.
   */
  private String mainLocationName = "",mainLocationValue = "";
  private String twoLocationName = "",twoLocationValue = "";
  /**
   * A value of -1 leaves every row unchecked, because each adapter checks a row only when its
   * bound position equals this field.
   */
  private int selectAllPosition = -1,selectMainPosition = -1;
  /**
   * Both lists are created in initData, and custom locations are added to each before the built-in
   * entries. The adapters read these lists directly.
   */
  private List<LocationConfigInfo> selectAllLocationList,selectMainLocationList;
  private MainLocationAdapter mainLocationAdapter;
  private AllLocationAdapter allLocationAdapter;
  private ProvisionedMeshNode mProvisionedMeshNode;
  private String deviceProductId;
  //是否可以保存位置
  private boolean isAvaiSaveLocation = true;
  //保存位置后是否需要更新设备名称
  private boolean isChangeTitleName = true;
  /**
   * Refilled from each query result. The mesh-message observer also searches it to turn a received
   * id into a name.
   */
  private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList<>();
  @Override
  protected ActivityDeviceConfigLocationBinding getViewBinding() {
    // Stores the binding as well as returning it, so the rest of the activity can use mBinding.
    return mBinding = ActivityDeviceConfigLocationBinding.inflate(getLayoutInflater());
  }

  @Override
  protected void initViewMode() {
    // initData and the confirm button use mViewModel, so this must run before either of them.
    mViewModel = new ViewModelProvider(this).get(DeviceConfigLocationViewModel.class);
    initConnectStatusListener(mViewModel);
    initObserve();
  }

  @Override
  protected void initListener() {
    // Saving is blocked while an entry of type 0x02 is chosen with no subsidiary location yet. In
    // that case a toast asks the user to pick one.
    mBinding.btnBottomConfirm.setOnClickListener(v ->{
      if(isAvaiSaveLocation){
        mViewModel.startConfigLocationInfo(deviceProductId,mProvisionedMeshNode.getUnicastAddress(),mainLocationValue,twoLocationValue);
      }else{
        ToastUtils.show("请选择附属位置");
      }
    });
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    // The caller must pass the node under "selectedMeshNode", because the next line dereferences
    // it at once.
    mProvisionedMeshNode = intent.getParcelableExtra("selectedMeshNode");
    deviceProductId = mProvisionedMeshNode.getProductId();
    LinearLayoutManager allLayoutManager = new LinearLayoutManager(this),mainLayoutManager = new LinearLayoutManager(this);
    // Each handler stores the position before it updates the state, so the following
    // notifyDataSetChanged redraws the new checkmark. The adapters skip clicks on a row that is
    // already selected.
    allLocationAdapter = new AllLocationAdapter(position -> {
      selectAllPosition = position;
      clickAllLocationItem(position);
    });
    mainLocationAdapter = new MainLocationAdapter(position -> {
      selectMainPosition = position;
      clickMainLocationItem(position);
    });
    mBinding.rvAllLocatioin.setLayoutManager(allLayoutManager);
    mBinding.rvMainLocatioin.setLayoutManager(mainLayoutManager);
    mBinding.rvAllLocatioin.setAdapter(allLocationAdapter);
    mBinding.rvMainLocatioin.setAdapter(mainLocationAdapter);
    // Seeds the screen with the node's current configuration so initLocationListData can restore
    // it.
    mainLocationName = mProvisionedMeshNode.getMainLocName();
    twoLocationName = mProvisionedMeshNode.getTwoLocName();
    mainLocationValue = mProvisionedMeshNode.getMainLocValue();
    twoLocationValue = mProvisionedMeshNode.getTwoLocValue();
    selectAllLocationList = new ArrayList<>();
    selectMainLocationList = new ArrayList<>();
    //查询空间列表
    mViewModel.queryLocationList(mProvisionedMeshNode.getBleSoftwareVersion(),new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
      @Override
      public void showLoadding() {
        //正在查询空间列表
        showLoading("请稍等...",10);
      }

      @Override
      public void dismissLoadding() {
        dismissLoadingDialog();
      }

      @Override
      public void onComplete(List<CustomLocationSceneInfo> result) {
        customLocationList.clear();
        // A null or empty result leaves the custom list empty, but initLocationListData still
        // runs, so the built-in entries still appear.
        if(result != null && result.size() != 0){
            customLocationList.addAll(result);
        }
        initLocationListData();
      }

      @Override
      public void onError(String message) {

      }
    });
    // A title that is empty or equal to the generated default is treated as not user-chosen, so
    // after a save a new title is generated from the new location. Any other title is kept.
    String defText = GeneralUtils.getInstence().getNewTitleName(mProvisionedMeshNode);
    if(TextUtils.isEmpty(mProvisionedMeshNode.getTitleName()) || mProvisionedMeshNode.getTitleName().equals(defText)){
      isChangeTitleName = true;
    }else{
      isChangeTitleName = false;
    }
  }

  /**
   *获取分区列表数据
   */
  private void initLocationListData() {
    //获取自定义列表
    if(customLocationList != null && customLocationList.size() != 0){
      // Each custom entry is created with type 0x01, which sends it down the single-location
      // branch of clickAllLocationItem. The same instance goes into both lists.
      for(CustomLocationSceneInfo info : customLocationList){
        LocationConfigInfo locationInfo = new LocationConfigInfo(info.getName(),info.getLocationId(),0x01);
        selectAllLocationList.add(locationInfo);
        selectMainLocationList.add(locationInfo);
      }
    }
    // For these two products the first list is built from the main location list minus the common
    // and empty codes. All other products use the full select-all list.
    if(deviceProductId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
            deviceProductId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())){
      List<DeviceLocationCode> mainLocationList = LocationTypeConvertUtils.getInstence().getMainLocationList();
        for (DeviceLocationCode locationCode : mainLocationList){
          if(!locationCode.getLocationId().equals(DeviceLocationCode.COMMON_LOCATION_CODE.getLocationId())
                  && !locationCode.getLocationId().equals(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationId())){
            selectAllLocationList.add(new LocationConfigInfo(locationCode));
          }
        }

    }else{
      List<DeviceLocationCode> mainLocationList = LocationTypeConvertUtils.getInstence().getSelectAllLocationList();
        for (DeviceLocationCode locationCode : mainLocationList){
          selectAllLocationList.add(new LocationConfigInfo(locationCode));
        }
    }
    List<DeviceLocationCode> subLocationList = LocationTypeConvertUtils.getInstence().getSelectMainLocationList();
      for (DeviceLocationCode locationCode : subLocationList){
        selectMainLocationList.add(new LocationConfigInfo(locationCode));
      }
    // If either name is empty or "未配置", the second list is hidden. Only the main location is then
    // restored, or "未配置" is shown when the main name is missing too. Otherwise both are restored.
    // In that case the first list checks the row matching twoLocationValue and the second list
    // checks the row matching mainLocationValue, for example a node stored as A/B shows "A - B".
    if(TextUtils.isEmpty(mainLocationName) || mainLocationName.equals("未配置") ||TextUtils.isEmpty(twoLocationName) || twoLocationName.equals("未配置")){
        mBinding.rvMainLocatioin.setVisibility(View.GONE);
        if(TextUtils.isEmpty(mainLocationName) || mainLocationName.equals("未配置")){
          mBinding.tvTotalLocation.setText("未配置");
        }else{
          selectAllPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList,mainLocationValue,-1);
          allLocationAdapter.notifyDataSetChanged();
          mBinding.tvTotalLocation.setText(mainLocationName);
        }
    }else{
        mBinding.tvTotalLocation.setText(mainLocationName + " - " + twoLocationName);
        mBinding.rvMainLocatioin.setVisibility(View.VISIBLE);
        selectAllPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList, twoLocationValue, -1);
        selectMainPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectMainLocationList, mainLocationValue, -1);
        mainLocationAdapter.notifyDataSetChanged();
        allLocationAdapter.notifyDataSetChanged();
    }
  }

  private void initObserve() {
    // Only messages with source port 1, code "02", opcode "22" and a two-character parameter pass.
    // The parameter is read as hex, for example "5A" gives 90, and must lie strictly between 0x50
    // and 0xF0. A custom location whose id matches it, ignoring case, then becomes the node's main
    // location and is saved.
    mViewModel.getAimeshMessageLiveData().observe(this, bean -> {
      if(bean.getSrcPort() == 0x01 && bean.getCode().equals("02")
          && bean.getOpCode().equals("22")){
        if(!TextUtils.isEmpty(bean.getParameter()) && bean.getParameter().length() == 0x02){
          int locationId = Integer.parseInt(bean.getParameter(),16);
          if(customLocationList.size() != 0 && locationId > 0x50 && locationId < 0xF0){
            for(CustomLocationSceneInfo info : customLocationList){
              if(info.getLocationId().equalsIgnoreCase(bean.getParameter())){
                mProvisionedMeshNode.setMainLocName(info.getName());
                mProvisionedMeshNode.setMainLocValue(info.getLocationId());
                mViewModel.updateOperateMeshNode(mProvisionedMeshNode,true);
                break;
              }
            }
          }
        }
      }
    });
    // With the loading flag set, the dialog is shown. Otherwise status 1002 shows success, and
    // only when the event code is also 114 are the chosen values written to the node and the
    // screen closed. Status 1003 shows a non-empty message as a toast and uses showFail when the
    // message is empty. Any other status just dismisses the dialog.
    mViewModel.getLoadingStatusLiveData().observe(this, loadingStatusInfo -> {
      if(loadingStatusInfo.isShowLoading()){
        showLoading(loadingStatusInfo.getContent(), 15);
      }else{
        if(loadingStatusInfo.getStatus() == 1002){
          showSuccess();
          if(loadingStatusInfo.getEventCode() == 114){
            mProvisionedMeshNode.setMainLocName(mainLocationName);
            mProvisionedMeshNode.setMainLocValue(mainLocationValue);
            mProvisionedMeshNode.setTwoLocName(twoLocationName);
            mProvisionedMeshNode.setTwoLocValue(twoLocationValue);
            if(isChangeTitleName){
              // This is called after the setters, so the generated title reflects the newly saved
              // location.
              String newTitleName = GeneralUtils.getInstence().getNewTitleName(mProvisionedMeshNode);
              Intent resultIntent = new Intent();
              resultIntent.putExtra("CURRENT_DEVICE_NAME",newTitleName);
              // The result is set only when the title should follow the location. Otherwise the
              // screen closes without setting a result.
              setResult(200,resultIntent);
            }
            finish();
          }
        }else if(loadingStatusInfo.getStatus() == 1003){
          if(!TextUtils.isEmpty(loadingStatusInfo.getContent())){
            dismissLoadingDialog();
            ToastUtils.show(loadingStatusInfo.getContent());
          }else{
            showFail(loadingStatusInfo.getContent());
          }
        }else{
          dismissLoadingDialog();
        }
      }
    });
  }
  /**
   * An entry of type 0x02 becomes the "two" location. It resets main to "未配置"/"FF", shows the
   * second list, disables saving and shows a red prompt until clickMainLocationItem runs. Any
   * other type becomes the main location, resets "two" to "未配置"/"FF" and enables saving. Both
   * branches clear selectMainPosition so an earlier pick in the second list is not kept.
   */
  private void clickAllLocationItem(int position) {
    LocationConfigInfo locationInfo = selectAllLocationList.get(position);
    if(locationInfo.getLocationType() == 0x02){
      mBinding.rvMainLocatioin.setVisibility(View.VISIBLE);
      mBinding.tvTotalLocation.setTextColor(0xFFC72232);
      twoLocationName = locationInfo.getLocationName();
      twoLocationValue = locationInfo.getLocationId();
      mainLocationName = "未配置";
      mainLocationValue = "FF";
      selectMainPosition = -1;
      isAvaiSaveLocation = false;
      mBinding.tvTotalLocation.setText(twoLocationName + "->请选择附属位置");
      mainLocationAdapter.notifyDataSetChanged();
      allLocationAdapter.notifyDataSetChanged();
    }else{
      mBinding.rvMainLocatioin.setVisibility(View.GONE);
      mainLocationName = locationInfo.getLocationName();
      mainLocationValue = locationInfo.getLocationId();
      twoLocationName = "未配置";
      twoLocationValue = "FF";
      selectMainPosition = -1;
      isAvaiSaveLocation = true;
      mBinding.tvTotalLocation.setText(mainLocationName);
      mBinding.tvTotalLocation.setTextColor(0xFF333333);
      allLocationAdapter.notifyDataSetChanged();
    }
  }
  /**
   * Completes the pair chosen through a type 0x02 entry. The label becomes "main - two", for
   * example "A - B", and saving is enabled again.
   */
  private void clickMainLocationItem(int position) {
    LocationConfigInfo locationInfo = selectMainLocationList.get(position);
    mainLocationName = locationInfo.getLocationName();
    mainLocationValue = locationInfo.getLocationId();
    mBinding.tvTotalLocation.setText(mainLocationName + " - " + twoLocationName);
    mBinding.tvTotalLocation.setTextColor(0xFF333333);
    isAvaiSaveLocation = true;
    mainLocationAdapter.notifyDataSetChanged();
  }
  /**
   * An inner class, so it reads selectMainLocationList and selectMainPosition from the activity
   * directly instead of holding its own copies.
   */
  public class MainLocationAdapter extends RecyclerView.Adapter<DeviceConfigLocationActivity.MainLocationViewHolder>{

    private OnItemClickListener listener;
    public MainLocationAdapter(OnItemClickListener l){
      this.listener = l;
    }
    @NonNull
    @Override
    public DeviceConfigLocationActivity.MainLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_config_location_layout,parent,false);
      return new MainLocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceConfigLocationActivity.MainLocationViewHolder holder, int position) {
      LocationConfigInfo info = selectMainLocationList.get(position);
      holder.itemBind.tvLocationName.setText(info.getLocationName());
      holder.itemBind.checkBox.setChecked(selectMainPosition == position ? true : false);
      holder.itemView.setOnClickListener(v ->{
        // The position is read when the click happens rather than captured at bind time, because
        // RecyclerView can rebind or move the row after binding.
        int clickPosition = holder.getBindingAdapterPosition();
        if(selectMainPosition != clickPosition){
          listener.onItemClick(clickPosition);
        }
      });
    }

    @Override
    public int getItemCount() {
      return selectMainLocationList.size();
    }
  }
  public class MainLocationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bound once when the holder is created, so onBindViewHolder reuses these view references.
     */
    private ItemDeviceConfigLocationLayoutBinding itemBind;
    public MainLocationViewHolder(@NonNull View itemView) {
      super(itemView);
      itemBind = ItemDeviceConfigLocationLayoutBinding.bind(itemView);
    }
  }
  /**
   * Mirrors MainLocationAdapter but reads selectAllLocationList and selectAllPosition, and its
   * clicks go to clickAllLocationItem.
   */
  public class AllLocationAdapter extends RecyclerView.Adapter<DeviceConfigLocationActivity.AllLocationViewHolder>{
    private OnItemClickListener listener;
    public AllLocationAdapter(OnItemClickListener l){
      this.listener = l;
    }
    @NonNull
    @Override
    public DeviceConfigLocationActivity.AllLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_config_location_layout,parent,false);
      return new DeviceConfigLocationActivity.AllLocationViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(@NonNull AllLocationViewHolder holder, int position) {
      LocationConfigInfo info = selectAllLocationList.get(position);
      holder.itemBind.tvLocationName.setText(info.getLocationName());
      holder.itemBind.checkBox.setChecked(selectAllPosition == position ? true : false);
      holder.itemView.setOnClickListener(v ->{
        int clickPosition = holder.getBindingAdapterPosition();
        if(selectAllPosition != clickPosition){
          listener.onItemClick(clickPosition);
        }
      });
    }

    @Override
    public int getItemCount() {
      return selectAllLocationList.size();
    }
  }
  public class AllLocationViewHolder extends RecyclerView.ViewHolder {

    private ItemDeviceConfigLocationLayoutBinding itemBind;
    public AllLocationViewHolder(@NonNull View itemView) {
      super(itemView);
      itemBind = ItemDeviceConfigLocationLayoutBinding.bind(itemView);
    }
  }
}
