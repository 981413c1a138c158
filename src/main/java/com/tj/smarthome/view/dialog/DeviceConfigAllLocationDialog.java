/*
 * Shows a full-screen picker where the user chooses a device location from two lists, then hands
 * the chosen names and ids back through OnResultListener. setAllLocationList must run before the
 * popup is created, because onCreate and both adapters read the selection and the two lists it
 * builds. Picking a row in the upper list sets the main location directly. For a type-2 row, it
 * instead stores the second-level location, shows the subsidiary list and blocks confirming until
 * a row there is picked. The four location strings, the two selected indexes and
 * isAvaiSaveLocation are state shared by the click handlers, the adapters and the confirm button.
 */
package com.tj.smarthome.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.tj.smarthome.R;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.bean.LocationConfigInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.DialogConfigDeviceAllLocationBinding;
import com.tj.smarthome.databinding.ItemDeviceConfigLocationLayoutBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigAllLocationDialog extends FullScreenPopupView {

    private DialogConfigDeviceAllLocationBinding mBinding;

    /**
     * Rows of the upper list: custom entries first, then preset codes. Each custom entry is the
     * same object that is also added to selectMainLocationList.
     */
    private List<LocationConfigInfo> selectAllLocationList;
    private List<LocationConfigInfo> selectMainLocationList;

    private AllLocationAdapter allLocationAdapter;
    private MainLocationAdapter mainLocationAdapter;

    /**
     * Current selection as returned to the caller. After a click, the level that is not in use is
     * set to "未配置" paired with "FF".
     */
    private String mainLocationName = "";
    private String mainLocationValue = "";
    private String twoLocationName = "";
    private String twoLocationValue = "";

    /**
     * Index of the checked row in each list. A row is checked only when its position equals this
     * value, so -1 leaves every checkbox unchecked.
     */
    private int selectAllPosition = -1;
    private int selectMainPosition = -1;

    /**
     * Starts true, so confirming without any click returns the values passed to setAllLocationList
     * unchanged. It is false only while a type-2 row waits for a subsidiary choice.
     */
    private boolean isAvaiSaveLocation = true;

    public DeviceConfigAllLocationDialog(Context context) {
        super(context);
    }

    // 返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_config_device_all_location;
    }

    // 页面初始化完成走的方法
    @Override
    protected void onCreate() {
        super.onCreate();
        // 获取布局文件
        mBinding = DialogConfigDeviceAllLocationBinding.bind(contentView);
        // 标题栏回调
        mBinding.titleBarLayout.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                dismiss();
            }
        });

        LinearLayoutManager allLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager mainLayoutManager = new LinearLayoutManager(getContext());

        // Each adapter reports a click only for a row that is not already checked. The index is
        // recorded before the handler runs, so the rebind the handler triggers moves the checkbox
        // to that row.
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

        // Echoes the preset selection. When both levels are configured, the second-level value is
        // looked up in the upper list and the main value in the subsidiary list; for example, main
        // "A" and second level "B" show "A - B". With only a main level, its value is looked up in
        // the upper list and the subsidiary list stays hidden.
        if (!TextUtils.isEmpty(mainLocationName) && !mainLocationName.equals("未配置")
                && !TextUtils.isEmpty(twoLocationName) && !twoLocationName.equals("未配置")) {
            // 设置数据的回显数据的请求
            mBinding.tvTotalLocation.setText(mainLocationName + " - " + twoLocationName);

            mBinding.rvMainLocatioin.setVisibility(View.VISIBLE);
            selectAllPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList,
                    twoLocationValue, -1);
            selectMainPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectMainLocationList,
                    mainLocationValue, -1);
            mainLocationAdapter.notifyDataSetChanged();
            allLocationAdapter.notifyDataSetChanged();
        } else {
            mBinding.rvMainLocatioin.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mainLocationName) && !mainLocationName.equals("未配置")) {
                selectAllPosition = LocationTypeConvertUtils.getInstence().getValueSelectIndex(selectAllLocationList,
                        mainLocationValue, -1);

                allLocationAdapter.notifyDataSetChanged();
                mBinding.tvTotalLocation.setText(mainLocationName);
            } else {
                mBinding.tvTotalLocation.setText("未配置");
            }
        }

        // Here `listener` is the dialog's result listener; each adapter has its own field of the
        // same name for item clicks.
        mBinding.btnBottomConfirm.setOnClickListener(view -> {
            if (isAvaiSaveLocation) {
                dismiss();
                listener.setResult(mainLocationName, mainLocationValue,
                        twoLocationName, twoLocationValue);
            } else {
                ToastUtils.show("请选择附属位置");
            }
        });
    }

    /**
     * Must be called before the popup is shown, and builds fresh lists on each call. Custom
     * entries are created with type 1, so clicking one takes the main-location branch of
     * clickAllLocationItem.
     */
    public void setAllLocationList(String productId, List<CustomLocationSceneInfo> customList, String mainLocationName,
                                   String mainLocationValue, String twoLocationName, String twoLocationValue) {
        this.mainLocationName = mainLocationName;
        this.mainLocationValue = mainLocationValue;
        this.twoLocationName = twoLocationName;
        this.twoLocationValue = twoLocationValue;

        selectAllLocationList = new ArrayList<>();
        selectMainLocationList = new ArrayList<>();
        // 先加入自定义物理区、情景的List
        if (customList != null && customList.size() != 0) {
            for (CustomLocationSceneInfo locationSceneInfo : customList) {
                LocationConfigInfo locationConfigInfo = new
                        LocationConfigInfo(locationSceneInfo.getName(), locationSceneInfo.getLocationId(),
                        1);
                selectAllLocationList.add(locationConfigInfo);
                selectMainLocationList.add(locationConfigInfo);
            }
        }

        // For the two air-conditioner product ids, the upper list gets only the preset main
        // locations, minus the common and empty codes. Every other product gets the full preset
        // list from getSelectAllLocationList.
        if (productId.equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId()) ||
                productId.equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
            // 再加入预置大物理区的List（去除公共区、未配置的选项）
            for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getMainLocationList()) {
                if (!locationCode.getLocationId().equals(DeviceLocationCode.COMMON_LOCATION_CODE.getLocationId()) &&
                        !locationCode.getLocationId().equals(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationId())) {
                    selectAllLocationList.add(new LocationConfigInfo(locationCode));
                }
            }
        } else {
            // 再加入预置大物理区、情景的List
            for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getSelectAllLocationList()) {
                selectAllLocationList.add(new LocationConfigInfo(locationCode));
            }
        }

        // 加入预置附属区列表
        for (DeviceLocationCode locationCode : LocationTypeConvertUtils.getInstence().getSelectMainLocationList()) {
            selectMainLocationList.add(new LocationConfigInfo(locationCode));
        }
    }

    // 全部位置列表适配器
    public class AllLocationAdapter extends RecyclerView.Adapter<AllLocationViewHolder> {

        private OnItemClickListener listener;

        public AllLocationAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public AllLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_config_location_layout,
                    parent, false);
            return new AllLocationViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull AllLocationViewHolder holder, int position) {
            // Rows are read from selectAllLocationList by position, and getItemCount uses the same
            // list, so the list must exist before the RecyclerView lays out.
            LocationConfigInfo locationConfigInfo = selectAllLocationList.get(position);
            holder.itemBind.tvLocationName.setText(locationConfigInfo.getLocationName());
            holder.itemBind.checkBox.setChecked(selectAllPosition == position);
            // 点击事件
            holder.itemView.setOnClickListener(view -> {
                // The position is read again at click time rather than taken from the bind call,
                // so the index stays correct after rows are rebound.
                int position1 = holder.getBindingAdapterPosition();
                if (selectAllPosition != position1) {
                    listener.onItemClick(position1);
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
            // 获取地址布局文件
            itemBind = ItemDeviceConfigLocationLayoutBinding.bind(itemView);
        }
    }

    /**
     * Handles a new pick in the upper list. A type-2 row becomes the second-level location, and
     * the main level is reset to "未配置"/"FF" with no subsidiary row checked; for example, picking
     * "B" shows "B->请选择附属位置" and blocks confirm. Any other type becomes the main location, resets
     * the second level and allows confirm.
     */
    private void clickAllLocationItem(int position) {
        LocationConfigInfo locationConfigInfo = selectAllLocationList.get(position);
        if (locationConfigInfo.getLocationType() == 2) {
            // 小物理区的操作
            mBinding.rvMainLocatioin.setVisibility(View.VISIBLE);
            twoLocationName = locationConfigInfo.getLocationName();
            twoLocationValue = locationConfigInfo.getLocationId();
            mainLocationName = "未配置";
            mainLocationValue = "FF";
            selectMainPosition = -1;

            // 设置是否可以保存
            isAvaiSaveLocation = false;
            // 设置名字
            mBinding.tvTotalLocation.setText(twoLocationName + "->请选择附属位置");
            // While saving is blocked, the summary uses this text colour; it returns to 0xff333333
            // once a valid choice is made.
            mBinding.tvTotalLocation.setTextColor(0xffc72232);

            // Both lists rebind: the subsidiary list to drop its old check and the upper list to
            // move its check.
            mainLocationAdapter.notifyDataSetChanged();
            allLocationAdapter.notifyDataSetChanged();
        } else {
            // 大物理区或情景的操作
            mBinding.rvMainLocatioin.setVisibility(View.GONE);

            mainLocationName = locationConfigInfo.getLocationName();
            mainLocationValue = locationConfigInfo.getLocationId();
            twoLocationName = "未配置";
            twoLocationValue = "FF";
            selectMainPosition = -1;

            // 设置是否可以保存
            isAvaiSaveLocation = true;
            // 设置名字
            mBinding.tvTotalLocation.setText(mainLocationName);
            mBinding.tvTotalLocation.setTextColor(0xff333333);

            // Only the upper list is rebound here, because the subsidiary list is hidden and its
            // index has already been reset to -1.
            allLocationAdapter.notifyDataSetChanged();
        }
    }

    // 附属位置列表适配器
    public class MainLocationAdapter extends RecyclerView.Adapter<MainLocationViewHolder> {

        private OnItemClickListener listener;

        public MainLocationAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public MainLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_config_location_layout,
                    parent, false);
            return new MainLocationViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MainLocationViewHolder holder, int position) {
            LocationConfigInfo locationConfigInfo = selectMainLocationList.get(position);
            holder.itemBind.tvLocationName.setText(locationConfigInfo.getLocationName());
            holder.itemBind.checkBox.setChecked(selectMainPosition == position);
            // 点击事件
            holder.itemView.setOnClickListener(view -> {
                int position1 = holder.getBindingAdapterPosition();
                if (selectMainPosition != position1) {
                    listener.onItemClick(position1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selectMainLocationList.size();
        }
    }

    public class MainLocationViewHolder extends RecyclerView.ViewHolder {
        private ItemDeviceConfigLocationLayoutBinding itemBind;

        public MainLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            // 获取地址布局文件
            itemBind = ItemDeviceConfigLocationLayoutBinding.bind(itemView);
        }
    }

    /**
     * Handles a pick in the subsidiary list. That list is visible only after a type-2 upper row
     * was chosen, so twoLocationName holds that row; for example, upper "B" then subsidiary "A"
     * shows "A - B" and re-enables confirm.
     */
    private void clickMainLocationItem(int position) {
        LocationConfigInfo locationConfigInfo = selectMainLocationList.get(position);
        mainLocationName = locationConfigInfo.getLocationName();
        mainLocationValue = locationConfigInfo.getLocationId();

        // 设置名字
        mBinding.tvTotalLocation.setText(mainLocationName + " - " + twoLocationName);
        mBinding.tvTotalLocation.setTextColor(0xff333333);

        // 设置是否可以保存
        isAvaiSaveLocation = true;

        mainLocationAdapter.notifyDataSetChanged();
    }

    // 设置回调接口（选择后返回）
    public interface OnResultListener {
        /**
         * Receives the four strings as they stand at confirm time, so an unused level arrives as
         * "未配置"/"FF" after a click.
         */
        public void setResult(String mainLocationName, String mainLocationValue,
                              String twoLocationName, String twoLocationValue);
    }

    // 设置回调接口（选择后返回）
    private OnResultListener listener;

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }
}
