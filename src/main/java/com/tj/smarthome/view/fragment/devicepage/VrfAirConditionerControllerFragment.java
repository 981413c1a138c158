/*
 * Lists the air-conditioner child devices attached to a VRF gateway node and lets the user switch
 * each one, enable it and give it a location. initData builds the RecyclerView and its inner
 * adapter, connects the three row callbacks to VrfControllerConfigViewModel, and asks the view
 * model to read the child list for the current mesh node; refreshEventPage repeats that read.
 * Results come back through two LiveData streams observed in initView. Loading status drives the
 * progress, success and failure feedback. The device list refills the adapter and toggles the
 * empty-list tip. In the switch and location commands, the row index is converted to hex and used
 * as the child address.
 */
package com.tj.smarthome.view.fragment.devicepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.FragmentVrfAirConditionerControllerBinding;
import com.tj.smarthome.databinding.ItemVrfAirConditionerControllerBinding;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.view.customize.MyItemDecoration;
import com.tj.smarthome.view.dialog.DeviceConfigAllLocationDialog;
import com.tj.smarthome.viewmodels.myviewmodel.VrfControllerConfigViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * VRF空调网关配置与管理
 */
@AndroidEntryPoint
public class VrfAirConditionerControllerFragment extends Hilt_VrfAirConditionerControllerFragment {
    private FragmentVrfAirConditionerControllerBinding mBinding;
    private VrfControllerConfigViewModel vrfViewModel;
    private VrfAirConditionerControllerAdapter myAdapter;
    /**
     * Holds the location list fetched in configChildNodeLocation. It is cleared before each fill
     * and is also handed to startConfigChildLocation, so it still holds the list the open dialog
     * was built from.
     */
    private ArrayList<CustomLocationSceneInfo> customLocationList = new ArrayList<>();

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return mBinding = FragmentVrfAirConditionerControllerBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Scoped to this fragment, so the view model and its LiveData live as long as the
        // fragment; initViewModel runs before any observer is attached.
        vrfViewModel = new ViewModelProvider(this).get(VrfControllerConfigViewModel.class);
        vrfViewModel.initViewModel();
        vrfViewModel.getLoadingStatusLiveData().observe(this, new Observer<LoadingStatusInfo>() {
            @Override
            public void onChanged(LoadingStatusInfo info) {
                // A status with showLoading set only opens the progress dialog, passing the value
                // 15; every other status falls through to the branches below.
                if(info.isShowLoading()) {
                    baseActivity.showLoading(info.getContent(), 15);
                }else{
                    // Status 1002 with text closes the dialog and toasts the text; without text it
                    // shows the success indicator. In both cases the phone-side device info is
                    // refreshed afterwards.
                    if(info.getStatus() == 1002) {
                        if(!TextUtils.isEmpty(info.getContent())) {
                            baseActivity.dismissLoadingDialog();
                            ToastUtils.show(info.getContent());
                        }else{
                            baseActivity.showSuccess();
                        }
                        mViewModel.updatePhoneDeviceInfo();
                    }else if(info.getStatus() == 1003) {
                        if(!TextUtils.isEmpty(info.getContent())) {
                            baseActivity.dismissLoadingDialog();
                            ToastUtils.show(info.getContent());
                        }else{
                            baseActivity.showFail(info.getContent());
                        }
                    }else{
                        // Any other status closes the dialog and toasts any text. If the view
                        // model flags it, the config-info dialog check then runs once; the flag is
                        // cleared first so the next status does not repeat the check.
                        baseActivity.dismissLoadingDialog();
                        if(!TextUtils.isEmpty(info.getContent())) {
                            ToastUtils.show(info.getContent());
                        }
                        //需要显示配置信息弹窗时重新检测
                        if(mViewModel.isShowConfigInfoDialog()) {
                            mViewModel.setShowConfigInfoDialog(false);
                            checkShowConfigInfoDialog();
                        }
                    }
                }
            }
        });
        // A list that arrives while myAdapter is still null is dropped. Otherwise the adapter is
        // refilled and the error tip shows only when the list is empty.
        vrfViewModel.getDeviceListLiveData().observe(this, new Observer<ArrayList<DbChildNodeInfo>>() {
            @Override
            public void onChanged(ArrayList<DbChildNodeInfo> list) {
                if(myAdapter != null) {
                    myAdapter.setDeviceList(list);
                    if(list == null || list.size() == 0) {
                        mBinding.llErrorTipLayout.setVisibility(View.VISIBLE);
                    }else{
                        mBinding.llErrorTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override public boolean canScrollVertically() { return false; }//禁止RecyclerView自身滚动
        };
        mBinding.rvDeviceList.setLayoutManager(layoutManager);
        // The 16dp spacing is converted to pixels for the current screen density.
        mBinding.rvDeviceList.addItemDecoration(new MyItemDecoration(SizeUtils.dp2px(16)));
        myAdapter = new VrfAirConditionerControllerAdapter();
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) { configChildNodeLocation(position); }
        });
        myAdapter.setOnItemClickSwitchListener(new OnItemClickSwitchListener() {
            @Override public void onItemClick(int position, boolean isOn) {
                // The row position, converted by HexUtils.toHex(2, ...), becomes the child
                // address. It is followed by 0100 when on is requested and 0101 when off is
                // requested, and the command goes to the gateway's unicast address. Example:
                // tapping row 0 while it shows off requests on, so the code is the hex form of 0
                // followed by 0100.
                String childAddress = HexUtils.toHex(2, position);
                String switchCode = childAddress + (isOn ? "0100" : "0101");
                vrfViewModel.startTestSwitchStatus(mProvisionedMeshNode.getUnicastAddress(), switchCode);
            }
        });
        myAdapter.setOnItemClickAddHomeListener(new OnItemClickAddHomeListener() {
            // Unlike the switch and location paths, this callback receives the child's stored node
            // address, not the row index.
            @Override public void onItemClick(int address) {
                vrfViewModel.setEnableAvaiStatus(address);
            }
        });
        mBinding.rvDeviceList.setAdapter(myAdapter);

        // First read of the child list for this gateway, with the last flag true; the result
        // arrives through getDeviceListLiveData.
        vrfViewModel.readAirConditionerList(mProvisionedMeshNode.getUnicastAddress(), mProvisionedMeshNode.getMacAddress(), true);

    }

    //给挂载的空调子设备配置位置
    private void configChildNodeLocation(int position) {
        // The child is captured before the async query, so the dialog shows the location the child
        // had when the row was tapped.
        DbChildNodeInfo childNodeInfo = myAdapter.getDeviceList().get(position);
        // Locations are fetched again on every tap, under a progress dialog that the listener
        // opens and closes.
        mViewModel.queryLocationList(mProvisionedMeshNode.getBleSoftwareVersion(), new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
            @Override public void showLoadding() { baseActivity.showLoading("请稍等...", 10); }
            @Override public void dismissLoadding() { baseActivity.dismissLoadingDialog(); }
            @Override public void onComplete(List<CustomLocationSceneInfo> locationList) {
                // The list is cleared first so entries from an earlier tap do not remain; a null
                // or empty result leaves it empty, and the dialog still opens.
                customLocationList.clear();
                if(locationList != null && locationList.size() != 0) {
                    customLocationList.addAll(locationList);
                }
                DeviceConfigAllLocationDialog dialog = new DeviceConfigAllLocationDialog(baseActivity);
                // Preselects the child's current main location name and value, and passes the
                // literal pair 未配置 and FF along with the fetched list.
                dialog.setAllLocationList(deviceProductId, customLocationList, childNodeInfo.getMainLocationName(), childNodeInfo.getMainLocationValue(), "未配置", "FF");
                dialog.setOnResultListener(new DeviceConfigAllLocationDialog.OnResultListener() {
                    @Override public void setResult(String mainLocationName, String mainLocationValue, String childLocationName, String childLocationValue) {
                        String childAddress = HexUtils.toHex(2, position);
                        // Only the chosen main location is used: the command is the child address
                        // hex, then 00, then mainLocationValue. The child location name and value
                        // from the dialog are ignored.
                        String childLocationCode = childAddress + "00" + mainLocationValue;
                        vrfViewModel.startConfigChildLocation(mProvisionedMeshNode.getUnicastAddress(), childLocationCode, customLocationList);
                    }
                });
                // isDestroyOnDismiss releases the dialog when it closes, which is why a new dialog
                // is built on each tap.
                new XPopup.Builder(baseActivity).isDestroyOnDismiss(true).asCustom(dialog).show();
            }
            // A failed query shows nothing and opens no dialog.
            @Override public void onError(String message) { }
        });
    }


    @Override
    public void refreshEventPage() {
        // Repeats the read from initData, but with the last flag false.
        vrfViewModel.readAirConditionerList(mProvisionedMeshNode.getUnicastAddress(), mProvisionedMeshNode.getMacAddress(), false);
    }

    @Override
    public void clickDeviceSwitch() { }

    @Override
    protected void initListener() { }



    /**
     * Binds each child node to a row showing its location, sequence number, switch image and
     * add-home label. Taps are forwarded to whichever of the three listeners has been set.
     */
    class VrfAirConditionerControllerAdapter extends RecyclerView.Adapter<VrfAirConditionerControllerAdapter.MyViewHolder> {
        /**
         * Owned by the adapter. setDeviceList replaces its contents but keeps the same object, so
         * the reference returned by getDeviceList sees later updates.
         */
        private ArrayList<DbChildNodeInfo> deviceList = new ArrayList<>();
        private OnItemClickAddHomeListener addlistener;
        private OnItemClickListener listener;
        private OnItemClickSwitchListener switchlistener;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vrf_air_conditioner_controller, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DbChildNodeInfo childNodeInfo = deviceList.get(position);
            holder.itemBinding.itemTvLocationName.setText(childNodeInfo.getMainLocationName());
            // Shows a 1-based sequence number: position 0 displays 1.
            holder.itemBinding.itemTvXuhao.setText(String.valueOf(position+1));
            if(childNodeInfo.isSwitchStatus()) {
                holder.itemBinding.ivSwitchStatus.setImageResource(R.drawable.icon_switch_track_on);
            }else{
                holder.itemBinding.ivSwitchStatus.setImageResource(R.drawable.icon_switch_track_off);
            }
            // The add-home label is hidden only when the enable status is 1; any other value shows
            // it.
            if(childNodeInfo.getEnableStatus() == 1) {
                holder.itemBinding.tvAddHomeList.setVisibility(View.GONE);
            }else{
                holder.itemBinding.tvAddHomeList.setVisibility(View.VISIBLE);
            }
            // Sends the opposite of the switch state captured at bind time. The position is read
            // at click time so it matches the row's current adapter position.
            holder.itemBinding.ivSwitchStatus.setOnClickListener(view -> {
                if(switchlistener != null) {
                    switchlistener.onItemClick(holder.getBindingAdapterPosition(), !childNodeInfo.isSwitchStatus());
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onItemClick(holder.getBindingAdapterPosition());
                }
            });
            holder.itemBinding.tvAddHomeList.setOnClickListener(view->{
                if(addlistener != null) {
                    addlistener.onItemClick(childNodeInfo.getChildNodeAddress());
                }
            });
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        /**
         * Copies the new list into the existing one and redraws every row.
         */
        public void setDeviceList(ArrayList<DbChildNodeInfo> list) {
            deviceList.clear();
            deviceList.addAll(list);
            notifyDataSetChanged();
        }

        public ArrayList<DbChildNodeInfo> getDeviceList() {
            return deviceList;
        }

        public void setOnItemClickAddHomeListener(OnItemClickAddHomeListener listener) {
            this.addlistener = listener;
        }
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
        public void setOnItemClickSwitchListener(OnItemClickSwitchListener listener) {
            this.switchlistener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ItemVrfAirConditionerControllerBinding itemBinding;
            public MyViewHolder(View itemView) {
                super(itemView);
                itemBinding = ItemVrfAirConditionerControllerBinding.bind(itemView);
            }
        }
    }

    /**
     * Callback for the add-home label; the adapter passes the child node address as its argument.
     */
    public interface OnItemClickAddHomeListener {
        void onItemClick(int position);
    }
    /**
     * Callback for the row switch, given the row position and the state being requested.
     */
    public interface OnItemClickSwitchListener {
        void onItemClick(int position, boolean status);
    }

}
