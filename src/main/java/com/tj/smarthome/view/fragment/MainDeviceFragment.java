/*
 * Shows mesh devices in a scrollable tab strip, where each tab is a DeviceTabFragment for one
 * location name, held in a ViewPager2 whose adapter keeps its own list of page infos. On resume,
 * refeshDeviceTabList reads the node list from the activity-scoped CommonViewModel and throttles
 * rebuilds. It then gathers location names and air-conditioner child nodes on a background thread,
 * and handlerTabTitleData fills mDeviceTabList and hands it to the adapter. The adapter replaces
 * every page only when the titles differ; otherwise it just refreshes the visible page.
 * currentPagePosition, updated by the page-change callback, lets connection-status changes refresh
 * only the tab on screen.
 */
package com.tj.smarthome.view.fragment;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.tj.smarthome.R;
import com.tj.smarthome.base.BaseFragment;
import com.tj.smarthome.bean.HomeFragmentPageInfo;
import com.tj.smarthome.databinding.FragmentDevicesBinding;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.viewmodels.myviewmodel.CommonViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class MainDeviceFragment extends BaseFragment {

    private ViewPagerFragmentStateAdapter mViewPagerFragmentStateAdapter;
    private CommonViewModel mViewModel;
    private FragmentDevicesBinding mBinding;
    /**
     * Tab titles in display order, cleared and refilled on each rebuild and read by position in
     * the tab mediator, so it must hold the new titles before the adapter is notified.
     */
    private List<String> mDeviceTabList;
    /**
     * Index of the visible page, written by the page-change callback and reset by
     * resetTabPosition; updateCurrentFragment reads it to pick the page to refresh.
     */
    private int currentPagePosition = 0;
    /**
     * Time in milliseconds of the last accepted rebuild; a later call within 2000 ms is skipped
     * unless the node count changed, and 0 lets the next check through.
     */
    private long refreshTabTime = 0;
    /**
     * Node count at the last accepted rebuild; a different count forces a rebuild even inside the
     * 2000 ms window.
     */
    private int cacheNodeListSize = 0;
    private Type locationNameType = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Location names from the latest accepted background task, filled in onSuccess and walked by
     * handlerTabTitleData, so their order sets the order of the location tabs.
     */
    private ArrayList<String> locationNameList = new ArrayList<>();
    /**
     * Incremented per tab rebuild; only the task of the latest rebuild builds the tabs.
     */
    private int tabTaskGeneration = 0;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentDevicesBinding.inflate(inflater, container, false);
        return mBinding;
    }

    @Override
    protected void initView() {
        // Scoped to the activity, so the node list and mesh manager are the ones other fragments
        // of the same activity see.
        mViewModel = new ViewModelProvider(requireActivity()).get(CommonViewModel.class);
    }

    @Override
    protected void initData() {
        // Must exist before refeshDeviceTabList runs, since that method clears it and appends to
        // it.
        mDeviceTabList = new ArrayList<>();
        mBinding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mBinding.tabLayout.setTabTextColors(getResources().getColor(R.color.tab_title_unselected), getResources().getColor(R.color.svg_them));
        // The child fragment manager and this fragment's lifecycle tie the tab pages to this
        // fragment rather than to the activity.
        mViewPagerFragmentStateAdapter = new ViewPagerFragmentStateAdapter(getChildFragmentManager(), getLifecycle());
        mBinding.viewPager2.setAdapter(mViewPagerFragmentStateAdapter);
        mBinding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only records the index; the connection refresh uses it to update the page the
                // user is looking at.
                currentPagePosition = position;
            }
        });
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The title list can be shorter than the page count, for example right after
                // refeshDeviceTabList clears it and before new titles reach the adapter, so such a
                // tab is left without text.
                if (position < mDeviceTabList.size()) {
                    String locationTabName = mDeviceTabList.get(position);
                    tab.setText(locationTabName);
                }
            }
        });
        // Once attached, the mediator rebuilds its tabs when the adapter reports a data change, so
        // notifyDataSetChanged in updateTabList also refreshes the tab texts.
        tabLayoutMediator.attach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for a rebuild; the time and count check inside decides whether any
        // work is done.
        refeshDeviceTabList();
    }

    /**
     * Holds pages as HomeFragmentPageInfo entries, each pairing a title with a pre-built
     * DeviceTabFragment and an id, so ViewPager2 can tell replaced pages from kept ones by id.
     */
    public class ViewPagerFragmentStateAdapter extends FragmentStateAdapter {

        /**
         * Next page id to hand out; ids keep increasing across rebuilds so a new page never reuses
         * the id of the page it replaces, until the counter wraps to 1 after passing 10000.
         */
        private long lastFragmentMaxId = 1;
        private final List<HomeFragmentPageInfo> pageInfos = new ArrayList<>();

        public ViewPagerFragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * 用于从外部更新ViewPager2的fragment列表
         *
         * @param tabList tab的名称集合
         */
        private void updateTabList(List<String> tabList) {
            // Rebuilds all pages only when the titles differ: old titles [A, B] with new [A, B]
            // just refresh the current page, while new [A, C] creates two fragments with two new
            // ids.
            if (checkTitleListUpdate(pageInfos, tabList)) {
                pageInfos.clear();
                for (int i = 0; i < tabList.size(); i++) {
                    String titleName = tabList.get(i);
                    DeviceTabFragment deviceTabFragment = DeviceTabFragment.newInstance(titleName);
                    HomeFragmentPageInfo pageInfo = new HomeFragmentPageInfo(
                            lastFragmentMaxId++,
                            titleName,
                            deviceTabFragment);
                    pageInfos.add(pageInfo);
                }
                // Checked after the loop, so ids can pass 10000 within one rebuild: starting at
                // 9999 with three tabs gives ids 9999, 10000 and 10001, then the counter resets to
                // 1.
                if (lastFragmentMaxId > 10000L) {
                    lastFragmentMaxId = 1L;
                }
                // The new ids make containsItem false for the old pages, so ViewPager2 drops their
                // fragments and calls createFragment for the new positions.
                notifyDataSetChanged();
            } else {
                updateCurrentFragment();
            }
        }

        /**
         * 更新当前的模块列表
         */
        private void updateCurrentFragment() {
            // Skips when there are no pages or when the stored index is past the end, as it can be
            // after a rebuild with fewer tabs.
            if (pageInfos.size() == 0 || currentPagePosition >= pageInfos.size()) {
                return;
            }
            DeviceTabFragment deviceTabFragment = pageInfos.get(currentPagePosition).deviceTabFragment;
            if (deviceTabFragment != null) {
                // Only the visible tab is refreshed; the other tab fragments are left as they are.
                deviceTabFragment.resetRefreshTime();
                deviceTabFragment.updateDeviceListUi();
            }
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the fragment already made in updateTabList instead of a new one, so
            // updateCurrentFragment later calls the same instance the pager shows.
            return pageInfos.get(position).deviceTabFragment;
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the page info, not the position, so a page keeps its id when its
            // position stays the same across refreshes.
            return pageInfos.get(position).pageId;
        }

        @Override
        public boolean containsItem(long itemId) {
            // Must agree with getItemId; an id from an earlier rebuild gives false, so its
            // fragment is removed.
            return containFmId(pageInfos, itemId);
        }

        @Override
        public int getItemCount() {
            return pageInfos.size();
        }

        /**
         * 检查并更新本地的TabTitle集合 是否和Adapter的集合一致
         *
         * @param pageInfoList 目前Adapter需要展示的模块集合
         * @param titleList    需要更新的TabTitle集合
         * @return true可以更新  false不需要更新
         */
        private boolean checkTitleListUpdate(List<HomeFragmentPageInfo> pageInfoList, List<String> titleList) {
            // An empty page list always counts as changed, so the first call builds pages even if
            // no titles were stored before.
            if (pageInfoList.size() == 0 ||
                    pageInfoList.size() != titleList.size()) {
                return true;
            }
            for (int i = 0; i < pageInfoList.size(); i++) {
                HomeFragmentPageInfo pageInfo = pageInfoList.get(i);
                String titleName = titleList.get(i);
                // Titles are compared position by position and case-sensitively, so the same
                // titles in a new order also trigger a rebuild.
                if (!pageInfo.titleName.equals(titleName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 查看指定的模块ID是否包含在当前已存在的列表中
         */
        private boolean containFmId(List<HomeFragmentPageInfo> fragmentList, long fmId) {
            boolean contain = false;
            if (fragmentList == null || fragmentList.size() == 0) {
                return false;
            }
            for (HomeFragmentPageInfo fmInfo : fragmentList) {
                if (fmInfo.pageId == fmId) {
                    contain = true;
                    break;
                }
            }
            return contain;
        }
    }

    @Override
    protected void initListener() {
        mBinding.ivTableEdit.setVisibility(View.GONE);
    }

    /**
     * Clearing refreshTabTime lets the next refeshDeviceTabList pass the 2000 ms check.
     */
    public void resetTabPosition() {
        currentPagePosition = 0;
        refreshTabTime = 0L;
        // Jumps to the first page, which holds the fixed title every rebuild adds first.
        mBinding.viewPager2.setCurrentItem(0);
    }

    public void refreshConnectDeviceStatus(boolean isConnect) {
        // Runs on a cached pool thread; it changes the connection flags on the shared node objects
        // in place, then refreshes only the visible tab.
        ThreadUtils.getCachedPool().execute(() -> {
            //获取设备列表
            List<ProvisionedMeshNode> meshNodeList = mViewModel.getNodeListLiveData().getValue();
            // Nothing to update before the view model has published a node list.
            if (meshNodeList == null) {
                return;
            }
            BluetoothDevice bluetoothDevice = mViewModel.getBleMeshManager().getBluetoothDevice();
            boolean isConnected = mViewModel.getBleMeshManager().isConnected();
            //没有连接成功设备
            if (null == bluetoothDevice || !isConnected) {
                // With no device or no live link, every node is marked disconnected whatever
                // isConnect says.
                for (ProvisionedMeshNode meshNode : meshNodeList) {
                    meshNode.setConnectStatus(false);
                }
                mViewPagerFragmentStateAdapter.updateCurrentFragment();
            } else {
                for (ProvisionedMeshNode meshNode : meshNodeList) {
                    // Nodes without a MAC address are skipped and keep their previous flag.
                    if (TextUtils.isEmpty(meshNode.getMacAddress())) {
                        continue;
                    }
                    boolean isCurrent = meshNode.getMacAddress().equals(bluetoothDevice.getAddress());
                    // When isConnect is true only the node matching the device address is marked
                    // connected; when false the manager disconnects and that node is marked off;
                    // every other node is marked off in both cases.
                    if (isConnect && isCurrent) {
                        meshNode.setConnectStatus(true);
                    } else if (!isConnect && isCurrent) {
                        mViewModel.getBleMeshManager().disconnect();
                        meshNode.setConnectStatus(false);
                    } else {
                        meshNode.setConnectStatus(false);
                    }
                }
                mViewPagerFragmentStateAdapter.updateCurrentFragment();
            }
        });

    }

    public void refeshDeviceTabList() {
        List<ProvisionedMeshNode> meshNodeList = mViewModel.getNodeListLiveData().getValue();
        if (meshNodeList == null) {
            return;
        }
        // Example: a call 1500 ms after the last rebuild with the same node count gives false and
        // does nothing; at 2500 ms, or at once after a node is added, it gives true.
        boolean requireData = System.currentTimeMillis() - refreshTabTime > 2000L || cacheNodeListSize != meshNodeList.size();
        if (requireData) {
            cacheNodeListSize = meshNodeList.size();
            refreshTabTime = System.currentTimeMillis();
            // Cleared on the calling thread. Location names are gathered and child nodes queried
            // in the background, and the tabs are built in onSuccess.
            final int generation = ++tabTaskGeneration;
            mDeviceTabList.clear();
            locationNameList.clear();
            // The fixed first title is always added, so the adapter gets at least one page even
            // when no location matches.
            mDeviceTabList.add("全屋");
            if (meshNodeList != null) {
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<DbChildNodeInfo>>() {
                    // Names are collected per task rather than straight into locationNameList, so
                    // an older task still running cannot mix its names into the current list.
                    private final List<String> taskLocationNames = new ArrayList<>();

                    @Nullable
                    @Override
                    public List<DbChildNodeInfo> doInBackground() {
                        // Names follow the order of getMainLocationList, which becomes the order
                        // of the location tabs.
                        for (DeviceLocationCode code : LocationTypeConvertUtils.getInstence().getMainLocationList()) {
                            taskLocationNames.add(code.getLocationName());
                        }
                        //查询空调子节点集合
                        return mViewModel.getNrfMeshRepository().queryDbAllChildNodeList();
                    }

                    @Override
                    public void onSuccess(List<DbChildNodeInfo> result) {
                        if (generation != tabTaskGeneration) {
                            return;
                        }
                        // locationNameList was cleared when this rebuild began, so after addAll it
                        // holds exactly this task's names.
                        locationNameList.addAll(taskLocationNames);
                        handlerTabTitleData(meshNodeList, result);
                    }
                });
            } else {
                if (mViewPagerFragmentStateAdapter != null) {
                    mViewPagerFragmentStateAdapter.updateTabList(mDeviceTabList);
                }
            }
        }
    }

    /**
     * 处理房间的标题数据
     */
    private void handlerTabTitleData(List<ProvisionedMeshNode> meshNodeList, List<DbChildNodeInfo> childNodeInfos) {
        //判断是否包含空调
        boolean isContainVrf = false;
        // Runs on the main thread from onSuccess. After the fixed first title it appends at most
        // one unconfigured-location tab, then one tab per known location that has a matching
        // device, then the air-conditioner tab if a controller exists; it also resets every node's
        // connection flag from the current device address.
        BluetoothDevice bluetoothDevice = mViewModel.getBleMeshManager().getBluetoothDevice();
        //是否还需要添加未配置位置的Tab
        boolean emptyLocation = true;
        // The first pass decides the unconfigured tab; emptyLocation turns false once that tab is
        // added, so it appears at most once.
        for (ProvisionedMeshNode meshNode : meshNodeList) {
            String mainLocName = meshNode.getMainLocName();
            //标记当前连接的设备
            if (bluetoothDevice != null && bluetoothDevice.getAddress().equals(meshNode.getMacAddress())) {
                meshNode.setConnectStatus(true);
            } else {
                meshNode.setConnectStatus(false);
            }
            // Alarm products are left out of the unconfigured-tab check only; the second pass
            // below still matches their locations.
            if (meshNode.getProductId().equals(ProductTypeCode.SMART_WIFI_ALARM.getProductId())) {
                continue;
            }
            // For a controller, its own empty or unconfigured location adds the unconfigured tab;
            // otherwise an enabled child with an empty or unconfigured location does.
            if (meshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                isContainVrf = true;
                if (emptyLocation) {
                    boolean isContainTmp = false;
                    if (TextUtils.isEmpty(mainLocName) || "未配置".equalsIgnoreCase(mainLocName)) {
                        mDeviceTabList.add(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationName());
                        isContainTmp = true;
                    } else {
                        //遍历空调子节点集合
                        if (childNodeInfos != null && childNodeInfos.size() != 0) {
                            for (DbChildNodeInfo childNodeInfo : childNodeInfos) {
                                // Children with enable status 0 are ignored.
                                if (childNodeInfo.getEnableStatus() == 0) {
                                    continue;
                                }
                                String locationName = childNodeInfo.getMainLocationName();
                                if (TextUtils.isEmpty(locationName) || locationName.equals("未配置")) {
                                    isContainTmp = true;
                                    mDeviceTabList.add(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationName());
                                    break;
                                }
                            }
                        }
                    }
                    if (isContainTmp) {
                        emptyLocation = false;
                    }
                }
            } else {
                //如果位置为空就添加Tab
                if (emptyLocation) {
                    // Other devices count as unconfigured when the location is empty or equals
                    // either placeholder name, ignoring case.
                    if (TextUtils.isEmpty(mainLocName) || "未配置".equalsIgnoreCase(mainLocName) || "默认".equalsIgnoreCase(mainLocName)) {
                        mDeviceTabList.add(DeviceLocationCode.EMPTY_LOCATION_CODE.getLocationName());
                        emptyLocation = false;
                    }
                }
            }
        }
        // The second pass walks the known names in order and adds each at most once; the
        // unconfigured name is skipped because the first pass already handled it.
        for (String locationName : locationNameList) {
            if (locationName.equals("未配置")) {
                continue;
            }
            for (ProvisionedMeshNode meshNode : meshNodeList) {
                // For a controller, a location gets a tab when an enabled child (status 1) has
                // that name, ignoring case; the contains check prevents a second add.
                if (meshNode.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                    if (childNodeInfos != null && childNodeInfos.size() != 0) {
                        if (mDeviceTabList.contains(locationName)) {
                            continue;
                        }
                        for (DbChildNodeInfo childNodeInfo : childNodeInfos) {
                            String locationName1 = childNodeInfo.getMainLocationName();
                            if (childNodeInfo.getEnableStatus() == 1) {
                                if (locationName.equalsIgnoreCase(locationName1)) {
                                    mDeviceTabList.add(locationName);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    String mainLocName = meshNode.getMainLocName();
                    // Example: names [Kitchen, Bedroom] with nodes located in Bedroom and Kitchen
                    // give the tabs Kitchen then Bedroom, because the outer loop over names sets
                    // the order.
                    if (mDeviceTabList.contains(mainLocName)) {
                        continue;
                    }
                    if (locationName.equalsIgnoreCase(mainLocName)) {
                        mDeviceTabList.add(locationName);
                        break;
                    }
                }
            }
        }
        // The air-conditioner tab always goes last, after the location tabs.
        if (isContainVrf) {
            mDeviceTabList.add("中央空调");
        }
        if (mViewPagerFragmentStateAdapter != null) {
            // Passes the same list the mediator reads, so the tab texts match the new pages.
            mViewPagerFragmentStateAdapter.updateTabList(mDeviceTabList);
        }
    }
}
