/*
 * Lets the user manage custom location names: it loads the saved list through
 * LocationManagerViewModel, shows it in a drag-sortable RecyclerView, and supports adding,
 * deleting and reordering entries. Additions and deletions are sent through the view model first,
 * and the in-memory list only changes once the callback reports success. Reordering is different:
 * it moves the rows at once and swaps them back on error. customLocationList is the one list
 * shared with the adapter, so each change is followed by a notify call. After a load, an addition,
 * a deletion or a successful move, the entry names are written as a JSON array to MmkvUtil under
 * custom_location_name_list.
 */
package com.tj.smarthome.view.activity;

import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.R;
import com.tj.smarthome.adapter.LocationNameManagerAdapter;
import com.tj.smarthome.bean.CustomLocationSceneInfo;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.callback.OnLoaddingStatusListener;
import com.tj.smarthome.databinding.ActivityLocationManagerBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.view.dialog.LocationNameEditDialog;
import com.tj.smarthome.viewmodels.myviewmodel.LocationManagerViewModel;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Description: 位置名称管理
 */
public class LocationManagerActivity extends Hilt_LocationManagerActivity {

    private ActivityLocationManagerBinding mBinding;

    /**
     * Backing list handed to the adapter by reference; any add, remove or swap on it must be
     * followed by a notify call on the adapter for the rows to change.
     */
    private List<CustomLocationSceneInfo> customLocationList = new ArrayList<>();
    private LocationNameManagerAdapter locationNameManagerAdapter;
    private LocationManagerViewModel mViewModel;
    /**
     * Location ids that the view model reports as in use; entries whose id appears here are marked
     * as not deletable in updateAdapterListData. When null or empty, every entry is deletable.
     */
    private HashSet<String> useLocationIdList;
    /**
     * Reusable buffer for the names written to MmkvUtil; it is cleared before each fill so names
     * never pile up across saves.
     */
    private ArrayList<String> cacheLocationList = new ArrayList<>();

    /**
     * 获取viewBinding
     */
    @Override
    protected ViewBinding getViewBinding() {
        // Keeps the inflated binding in mBinding so the later setup methods can reach the views.
        return mBinding = ActivityLocationManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(LocationManagerViewModel.class);
    }

    @Override
    protected void initData() {
        // Loaded before the query starts so that updateAdapterListData, which runs when the query
        // completes, can already tell which entries are in use.
        useLocationIdList = mViewModel.initUseLocationIdList();

        mBinding.recyclerViewLocation.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerViewLocation.setSwipeItemMenuEnabled(false);
        // Swipe menus are off and long-press drag is on, so the only reorder path is onItemMove
        // below.
        mBinding.recyclerViewLocation.setLongPressDragEnabled(true);

        locationNameManagerAdapter = new LocationNameManagerAdapter(customLocationList);
        // The item click is the delete trigger: the adapter reports the clicked position, and a
        // dialog then asks for confirmation.
        locationNameManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                deleteLocationItem(position);
            }
        });
        mBinding.recyclerViewLocation.setAdapter(locationNameManagerAdapter);

        mViewModel.queryLocationList(new OnLoaddingStatusListener<List<CustomLocationSceneInfo>>() {
            @Override
            public void showLoadding() {
                showLoading();
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onComplete(List<CustomLocationSceneInfo> data) {
                // Clears first, so a null or empty result leaves an empty list rather than stale
                // rows.
                customLocationList.clear();
                if (data != null && data.size() != 0) {
                    customLocationList.addAll(data);
                }
                updateAdapterListData();
            }
        });
        mBinding.recyclerViewLocation.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //当item拖拽到目的地时的回调
                int oldChannelPosition = srcHolder.getBindingAdapterPosition();
                int targetPosition = targetHolder.getBindingAdapterPosition();
                CustomLocationSceneInfo oldChannelInfo = customLocationList.get(oldChannelPosition);
                CustomLocationSceneInfo targetChannelName = customLocationList.get(targetPosition);
                // Swaps the serialNumber values of the two entries so the stored order follows the
                // drag; for example, dragging an item with serial 103 onto one with 101 leaves
                // them with 101 and 103.
                int oldChannelIndex = oldChannelInfo.getSerialNumber();
                oldChannelInfo.setSerialNumber(targetChannelName.getSerialNumber());
                targetChannelName.setSerialNumber(oldChannelIndex);

                // The rows move locally before the view model answers, so the drag shows at once.
                Collections.swap(customLocationList, oldChannelPosition, targetPosition);
                locationNameManagerAdapter.notifyItemMoved(oldChannelPosition, targetPosition);
                // Both changed entries are sent together, and the callback decides whether the
                // local swap stands.
                mViewModel.updateHttpItems(oldChannelInfo, targetChannelName, new OnLoaddingStatusListener<Boolean>() {
                    @Override
                    public void showLoadding() {

                    }

                    @Override
                    public void dismissLoadding() {

                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.show(errMsg);
                        //失败后撤销更改
                        Collections.swap(customLocationList, oldChannelPosition, targetPosition);
                        locationNameManagerAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onComplete(Boolean data) {
                        // On success the name cache is rebuilt in the new order, in the same way
                        // as in updateAdapterListData.
                        cacheLocationList.clear();
                        if (customLocationList.size() != 0) {
                            for (CustomLocationSceneInfo info : customLocationList) {
                                cacheLocationList.add(info.getName());
                            }
                            MmkvUtil.putString("custom_location_name_list",GsonFactory.getSingletonGson().toJson(cacheLocationList));
                        }
                    }
                });
                // Returning true tells the drag helper the move was accepted.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
                //当item滑出删除时的回调
            }
        });
    }

    /**
     * 删除指定的场景位置
     *
     * @param position
     */
    private void deleteLocationItem(int position) {
        // The entry is read here so its name can appear in the confirmation text and be passed on
        // to the deletion.
        CustomLocationSceneInfo info = customLocationList.get(position);
        new CommonAllDialog.Builder(LocationManagerActivity.this)
                .setTitleContent("删除位置?")
                .setDescContent("确定要删除“" + info.getName() + "”吗？")
                .setRightButtonColor(getColor(R.color.switch_close_status_color))
                .setOnConfirmListener(() -> {
                    deleteConfigLocation(position, info);
                })
                .build();
    }

    /**
     * 删除选中的配置位置数据
     *
     * @param position
     * @param info
     */
    private void deleteConfigLocation(int position, CustomLocationSceneInfo info) {
        mViewModel.deleteCustomLocationInfo(info, new OnLoaddingStatusListener<Boolean>() {
            @Override
            public void showLoadding() {
                showLoading("请稍等...", 10);
            }

            @Override
            public void dismissLoadding() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onComplete(Boolean data) {
                // Removes by the position captured when the item was clicked, and only after the
                // view model reports success; on error the list is left unchanged.
                customLocationList.remove(position);
                updateAdapterListData();
            }
        });
    }

    /**
     * 处理Adapter数据
     */
    private void updateAdapterListData() {
        // With no in-use ids or no entries there is nothing to compare, so every entry is marked
        // deletable.
        if (useLocationIdList == null || useLocationIdList.size() == 0 || customLocationList.size() == 0) {
            for (CustomLocationSceneInfo customLocationSceneInfo : customLocationList) {
                customLocationSceneInfo.setAvaiDelete(true);
            }
        } else {
            // Each entry starts as deletable and is switched off at the first in-use id equal to
            // its locationId; for example, with in-use ids {a, b}, an entry with id b becomes not
            // deletable and one with id c stays deletable.
            for (int i = 0; i < customLocationList.size(); i++) {
                CustomLocationSceneInfo info = customLocationList.get(i);
                info.setAvaiDelete(true);
                for (String locationData : useLocationIdList) {
                    if (info.getLocationId().equals(locationData)) {
                        info.setAvaiDelete(false);
                        break;
                    }
                }
            }
        }
        locationNameManagerAdapter.notifyDataSetChanged();
        cacheLocationList.clear();
        // An empty list writes nothing, so the stored value stays as it was.
        if (customLocationList.size() != 0) {
            for (CustomLocationSceneInfo info : customLocationList) {
                cacheLocationList.add(info.getName());
            }
            MmkvUtil.putString("custom_location_name_list",GsonFactory.getSingletonGson().toJson(cacheLocationList));
        }
    }

    @Override
    protected void initListener() {
        // The create button opens the name dialog with empty starting text.
        mBinding.stvTitleCreate.setOnClickListener(view -> showAddLocationDialog(""));
    }

    /**
     * 添加位置名称
     */
    private void showAddLocationDialog(String inputLocationName) {
        LocationNameEditDialog locationNameDialog = new LocationNameEditDialog(this, "位置名称", inputLocationName);
        locationNameDialog.setListener(new LocationNameEditDialog.OnLocationNameListener() {
            @Override
            public void setCustomName(String locationName) {
                // A name matching a preset gets a dialog pointing to the preset, a clash with a
                // custom name gets only a toast, and any other name is saved.
                int checkCode = checkNameAvaiStatus(customLocationList, locationName);
                if (checkCode == 200) {
                    saveLocationName(customLocationList, locationName);
                } else if (checkCode == -2) {
                    showConfrimDialog(locationName);
                } else {
                    ToastUtils.show(locationName + "-位置已存在");
                }
            }
        });
        new XPopup.Builder(LocationManagerActivity.this).asCustom(locationNameDialog).show();
    }

    /**
     * Single-button notice that the typed name already exists among the preset locations, so no
     * custom entry is created.
     */
    private void showConfrimDialog(String locationName) {
        new CommonAllDialog.Builder(LocationManagerActivity.this)
                .setDescContent("“" + locationName + "”已存在预设位置列表中，您可直接使用")
                .setIsSingleButton(true).build();
    }

    /**
     * 保存新的位置名称，没有可用的位置id时提示已达上限
     *
     * @param name
     */
    private void saveLocationName(List<CustomLocationSceneInfo> list, String name) {
        // A result of -1 means the list already holds 50 entries, and nothing is saved.
        int id = getAvaiLocationId(list);
        Log.e("AAAAAA", "avaiLocationId-" + id);
        if (id != -1) {
            int serialNumber = getSerialNumber(list);
            CustomLocationSceneInfo info = new CustomLocationSceneInfo(serialNumber);
            info.setName(name);
            // The numeric id is stored in the form HexUtils.toHex(2, id) produces, the same form
            // getAvaiLocationId compares against.
            info.setLocationId(HexUtils.toHex(2, id));
            mViewModel.saveNewLocationInfo(info, new OnLoaddingStatusListener<CustomLocationSceneInfo>() {
                @Override
                public void showLoadding() {
                    showLoading("请稍等...", 10);
                }

                @Override
                public void dismissLoadding() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.show(errMsg);
                }

                @Override
                public void onComplete(CustomLocationSceneInfo data) {
                    // The saved entry returned by the view model goes to the top of the list, and
                    // then the delete marks and the name cache are refreshed.
                    customLocationList.add(0, data);
                    if (locationNameManagerAdapter != null) {
                        updateAdapterListData();
                    }
                }
            });
        } else {
            ToastUtils.show("位置名称已添加上限，请删除一些再试");
        }
    }

    /**
     * 从156开始查找207以下未被占用的位置id，已有50个及以上时返回-1
     */
    private int getAvaiLocationId(List<CustomLocationSceneInfo> list) {
        // Scans ids 156 to 206 in ascending order and returns the first whose formatted form no
        // entry uses; for example, with entries using 156 and 157 the result is 158. A null or
        // empty list gets 156 at once, and 50 or more entries give -1 without scanning.
        int beginId = 156;
        if (list == null || list.size() == 0) {
            return beginId;
        } else {
            if (list.size() < 50) {
                for (int i = beginId; i < 207; i++) {
                    boolean isUse = false;
                    for (int j = 0; j < list.size(); j++) {
                        CustomLocationSceneInfo info = list.get(j);
                        if (info.getLocationId().equals(HexUtils.toHex(2, i))) {
                            isUse = true;
                            break;
                        }
                    }
                    if (!isUse) {
                        return i;
                    }
                }
            } else {
                return -1;
            }
        }
        // Reached only if all 51 ids from 156 to 206 are taken while the list has fewer than 50
        // entries.
        return 0;
    }

    /**
     * Returns one more than the largest serialNumber in the list, and never less than 101; for
     * example, serials 101 and 105 give 106, and an empty list gives 101.
     */
    private int getSerialNumber(List<CustomLocationSceneInfo> list) {
        int beginId = 100;
        for (CustomLocationSceneInfo info : list) {
            if (info.getSerialNumber() > beginId) {
                beginId = info.getSerialNumber();
            }
        }
        return beginId + 1;
    }

    /**
     * 检测输入的名称是否存在
     * 1 > 不能跟预设的名称一致
     * 2 > 自定义的名称一致
     *
     * @param customLocationList
     * @param name
     * @return -2 与预设名称重复，-1 与自定义名称重复，200 可用
     */
    private int checkNameAvaiStatus(List<CustomLocationSceneInfo> customLocationList, String name) {
        // Preset names from DeviceLocationCode are checked first, so a name matching both a preset
        // and a custom entry yields -2.
        DeviceLocationCode newCategoryCode[] = DeviceLocationCode.values();
        for (DeviceLocationCode categoryCode : newCategoryCode) {
            if (categoryCode.getLocationName().equals(name)) {
                return -2;
            }
        }
        // The comparison is exact and case-sensitive through equals; with no custom entries, only
        // the preset check applies.
        if (customLocationList != null && customLocationList.size() != 0) {
            for (CustomLocationSceneInfo info : customLocationList) {
                if (info.getName().equals(name)) {
                    return -1;
                }
            }
            return 200;
        }
        return 200;
    }
}
