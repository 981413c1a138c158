/*
 * Builds the home-screen device list from provisioned mesh nodes and their child records, reusing
 * bean objects from the previous build where they match. getDeviceDataList first copies the
 * current list into cacheDeviceDataList, then clears and rebuilds homeDeviceDataList. Each node
 * passes through getHomeDeviceDataInfo, and a VRF controller node also appends panel entries from
 * getVrfAirConditionPanel. Both create helpers search the cache, so the backup must come before
 * the rebuild. The finished list is sorted by type index, then by location index.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.tj.smarthome.bean.HomeDeviceDataBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class HomeDeviceDataRepository {
    /**
     * Snapshot of the previous list; the create helpers return matching beans from it as they are,
     * so a rebuilt entry is the same object as before with its fields overwritten.
     */
    private ArrayList<HomeDeviceDataBean> cacheDeviceDataList = new ArrayList<>();  //上一次的数据缓存
    private ArrayList<HomeDeviceDataBean> homeDeviceDataList = new ArrayList<>(); //首页显示的数据列表

    private void getDeviceDataList(List<ProvisionedMeshNode> deviceList, List<DbChildNodeInfo> allChildList) {
        cacheDeviceDataList.clear();
        // The copy has to happen before the clear below; with the two steps swapped the cache
        // would be empty and every entry would be a new bean.
        cacheDeviceDataList.addAll(homeDeviceDataList); //将缓存的数据备份

        homeDeviceDataList.clear();  //清理数据
        for (ProvisionedMeshNode node : deviceList) {
            String locationName = node.getMainLocName();

            // Each node yields exactly one entry here; a VRF controller then adds one entry per
            // enabled child, so the list can be longer than deviceList.
            HomeDeviceDataBean deviceInfo = getHomeDeviceDataInfo(node);
            homeDeviceDataList.add(deviceInfo);

            //获取子节点，走子节点的规则
            if (deviceInfo.getProductId().equals(ProductTypeCode.VRF_AIR_CONDITIONER_CONTROLLER.getProductId())) {
                List<HomeDeviceDataBean> airPanelList = getVrfAirConditionPanel(node, allChildList);
                homeDeviceDataList.addAll(airPanelList);
            } else if (deviceInfo.getProductId().startsWith("4153030")) {
            }
        }

        if (!homeDeviceDataList.isEmpty()) {
            for (HomeDeviceDataBean bean : homeDeviceDataList) {
                if (bean.getProductId().equals(ProductTypeCode.SMART_COMMON_LAMP.getProductId())) {
                }
            }
        }

        //将所有的数据根据类型和房间号来排序
        Collections.sort(homeDeviceDataList, new Comparator<HomeDeviceDataBean>() {
            @Override
            public int compare(HomeDeviceDataBean o1, HomeDeviceDataBean o2) {
                // Type index decides first, and location index only breaks ties: (type 3, loc 9)
                // sorts before (type 5, loc 1). Collections.sort is stable, so full ties keep
                // insertion order.
                int result = Integer.compare(o1.getSortTypeIndex(), o2.getSortTypeIndex());
                if (result != 0) {
                    return result;
                }
                return Integer.compare(o1.getSortLocationIndex(), o2.getSortLocationIndex());
            }
        });

    }

    private HomeDeviceDataBean getHomeDeviceDataInfo(ProvisionedMeshNode homeDevice) {
        //获取实体设备的信息
        HomeDeviceDataBean deviceDataBean = createHomeDeviceDataInfo(homeDevice);
        // The bean may be a reused cache object, so each setter overwrites the old value; a field
        // not set on a given path keeps what the cached bean held.
        deviceDataBean.setProductId(homeDevice.getProductId());
        deviceDataBean.setMacAddress(homeDevice.getMacAddress());
        deviceDataBean.setUnicastAddress(homeDevice.getUnicastAddress());
        deviceDataBean.setConnectStatus(homeDevice.isConnectStatus());  //设置连接状态
        // Only the exact value 0x01 means on; 0x00, 0x02 or any other value becomes off.
        deviceDataBean.setSwitchStatus(homeDevice.getSwitchStatus() == 0x01);  //设置开关状态
        String locationValue = homeDevice.getMainLocValue();  //获取位置索引的顺序码
        deviceDataBean.setSortLocationIndex(LocationTypeConvertUtils.getInstence().getLocationInfo(locationValue).getIndex()); //用于排序

        ProductTypeCode deviceTypeInfo = ProductTypeCode.getProductInfo(homeDevice.getProductId());
        if (deviceTypeInfo != null) {
            deviceDataBean.setSortTypeIndex(deviceTypeInfo.getIndex());  //用于排序
            deviceDataBean.setTypeName(deviceTypeInfo.getDefaultType());
        } else {
            // Unknown product IDs get 100 so they sort after the listed types; typeName is not set
            // on this path, so a reused bean keeps its earlier type name.
            deviceDataBean.setSortTypeIndex(100);  //没有分类的放到尾部
        }

        deviceDataBean.setTitleName(GeneralUtils.getInstence().getShowNodeTitle(homeDevice)); //设置设备的类型拼接的名字

        //多灯控制的分类
        String typeName = GeneralUtils.getInstence().getShowDeviceTypeTitle(homeDevice.getDeviceTypeList(), homeDevice.getOftenLampType(), "/");
        // The joined type titles, separated by "/", replace the default type name only when
        // non-empty.
        if (!TextUtils.isEmpty(typeName)) {
            deviceDataBean.setTypeName(typeName);
        }

        return deviceDataBean;
    }

    /**
     * Turns every child record with enable status 1 into a panel entry under this controller, with
     * the controller's MAC, the child's address, and the fixed panel product ID and type index.
     * Returns an empty list when no child is enabled.
     */
    private List<HomeDeviceDataBean> getVrfAirConditionPanel(ProvisionedMeshNode node, List<DbChildNodeInfo> allChildList) {
        ArrayList<HomeDeviceDataBean> panelDataList = new ArrayList<>();
        for (DbChildNodeInfo childInfo : allChildList) {
            if (childInfo.getEnableStatus() == 1) {
                HomeDeviceDataBean deviceDataBean = createChildDeviceDataInfo(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId(),
                        node.getMacAddress(), childInfo.getChildNodeAddress());
                deviceDataBean.setProductId(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getProductId());
                deviceDataBean.setMacAddress(node.getMacAddress());
                deviceDataBean.setUnicastAddress(childInfo.getChildNodeAddress());
                deviceDataBean.setConnectStatus(false); //子节点都是未连接
                deviceDataBean.setSwitchStatus(childInfo.isSwitchStatus());
                deviceDataBean.setSortTypeIndex(ProductTypeCode.VRF_AIR_CONDITIONER_PANEL.getIndex());

                String locName = childInfo.getMainLocationName();
                // A non-empty location other than the placeholder text gets the panel suffix; an
                // empty or placeholder location shows only the placeholder.
                if (!TextUtils.isEmpty(locName) && !locName.equals("未配置")) {
                    deviceDataBean.setTitleName(locName + "•空调面板"); //设置设备的类型拼接的名字
                } else {
                    deviceDataBean.setTitleName("未配置"); //设置设备的类型拼接的名字
                }
                deviceDataBean.setTypeName("空调");
                deviceDataBean.setSortLocationIndex(LocationTypeConvertUtils.getInstence().getLocationInfo(childInfo.getMainLocationValue()).getIndex());
                panelDataList.add(deviceDataBean);
            }
        }

        return panelDataList;
    }

    /**
     * Returns the first cached bean whose MAC and unicast address both equal the node's; product
     * ID is not compared. On a miss or an empty cache, a new bean is built with argument 0.
     */
    private HomeDeviceDataBean createHomeDeviceDataInfo(ProvisionedMeshNode homeDevice) {
        if (cacheDeviceDataList != null && cacheDeviceDataList.size() != 0) {
            for (HomeDeviceDataBean deviceDataBeanCache : cacheDeviceDataList) {
                if (homeDevice.getMacAddress().equals(deviceDataBeanCache.getMacAddress()) && homeDevice.getUnicastAddress() == deviceDataBeanCache.getUnicastAddress()) {
                    return deviceDataBeanCache;  //直接返回从缓存中取的数据
                }
            }
        }

        HomeDeviceDataBean deviceDataBean = new HomeDeviceDataBean(0);
        return deviceDataBean;
    }

    /**
     * Same search as createHomeDeviceDataInfo, but product ID must also match, so a panel never
     * takes the bean of its controller, which shares its MAC. A miss builds a bean with argument
     * 2.
     */
    private HomeDeviceDataBean createChildDeviceDataInfo(String productId, String macAddress, int unicastAddress) {
        if (cacheDeviceDataList != null && cacheDeviceDataList.size() != 0) {
            for (HomeDeviceDataBean deviceDataBeanCache : cacheDeviceDataList) {
                if (productId.equals(deviceDataBeanCache.getProductId()) && macAddress.equals(deviceDataBeanCache.getMacAddress()) && unicastAddress == deviceDataBeanCache.getUnicastAddress()) {
                    return deviceDataBeanCache;  //直接返回从缓存中取的数据
                }
            }
        }

        HomeDeviceDataBean deviceDataBean = new HomeDeviceDataBean(2);
        return deviceDataBean;
    }

}
