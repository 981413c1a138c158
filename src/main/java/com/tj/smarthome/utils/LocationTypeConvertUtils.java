/*
 * Singleton that sorts the DeviceLocationCode constants into four lists once, in the constructor,
 * and answers lookups between location names and ids, product type names and values, and scene
 * names. The getters hand out the fields themselves, so a change made by one caller is seen by
 * every other caller. The type lookups read MyApplication's product type list on every call rather
 * than keeping a copy. On no match, each lookup returns its own fallback: "", EMPTY_LOCATION_CODE,
 * null, the given index, or false.
 */
package com.tj.smarthome.utils;

import android.text.TextUtils;

import com.tj.smarthome.MyApplication;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.bean.LocationConfigInfo;
import com.tj.smarthome.entity.ProductTypeInfo;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.SceneModeCode;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;

public class LocationTypeConvertUtils {
    private static LocationTypeConvertUtils mInstance;
    /**
     * Holds every code whose type is not 2.
     */
    private ArrayList<DeviceLocationCode> mainLocationList = new ArrayList<>();
    /**
     * Holds every code whose type is not 1, so type 0 codes sit in both this list and
     * mainLocationList.
     */
    private ArrayList<DeviceLocationCode> twoLocationList = new ArrayList<>();


    /**
     * Holds the codes of type 1 or 2, except COMMON_LOCATION_CODE.
     */
    private ArrayList<DeviceLocationCode> selectAllLocationList = new ArrayList<>();
    /**
     * Starts with COMMON_LOCATION_CODE, followed by the type 1 codes in enum order.
     */
    private ArrayList<DeviceLocationCode> selectMainLocationList = new ArrayList<>();

    private LocationTypeConvertUtils() {
        initLocationList();
    }

    public static LocationTypeConvertUtils getInstence() {
        if (mInstance == null) {
            synchronized (LocationTypeConvertUtils.class) {
                mInstance = new LocationTypeConvertUtils();
            }
        }
        return mInstance;
    }

    /**
     * Searches only mainLocationList by exact name and takes the first hit, so a name that belongs
     * only to a type 2 code gives "".
     */
    public String getMainLocationValue(String locationName) {
        String locationValue = "";
        if (!TextUtils.isEmpty(locationName)) {
            for (DeviceLocationCode code : mainLocationList) {
                if (code.getLocationName().equals(locationName)) {
                    locationValue = code.getLocationId();
                    break;
                }
            }
        }
        return locationValue;
    }

    public String getTwoLocationValue(String locationName) {
        String locationValue = "";
        if (!TextUtils.isEmpty(locationName)) {
            // Matches fixed keywords by substring, checked in this order, without consulting the
            // enum. A name that contains two of the keywords gets the first one's code.
            if (locationName.contains("阳台")) {
                locationValue = "09";
            } else if (locationName.contains("卫生间")) {
                locationValue = "0A";
            } else if (locationName.contains("浴室")) {
                locationValue = "13";
            } else if (locationName.contains("衣帽间")) {
                locationValue = "17";
            }
        }
        return locationValue;
    }

    /**
     * Worked through one code at a time: a type 1 code goes into main, selectAll and selectMain; a
     * type 2 code into two and selectAll; a type 0 code into main and two. Clearing first means a
     * repeat call rebuilds the same lists rather than duplicating them.
     */
    private void initLocationList() {
        mainLocationList.clear();
        twoLocationList.clear();
        selectAllLocationList.clear();
        selectMainLocationList.clear();
        selectMainLocationList.add(DeviceLocationCode.COMMON_LOCATION_CODE);
        for (DeviceLocationCode code : DeviceLocationCode.values()) {
            if (code.getLocationType() != 2) {
                mainLocationList.add(code);
            }

            if (code.getLocationType() != 1) {
                twoLocationList.add(code);
            }

            if (code.getLocationType() != 0 && code != DeviceLocationCode.COMMON_LOCATION_CODE) {
                selectAllLocationList.add(code);
                if (code.getLocationType() == 1) {
                    selectMainLocationList.add(code);
                }
            }
        }
    }

    public String getLocationName(String locationValue) {
        String locationName = "";
        if (!TextUtils.isEmpty(locationValue)) {
            // Scans every enum value rather than the sorted lists, and returns the name of the
            // first code with this id.
            for (DeviceLocationCode itemValue : DeviceLocationCode.values()) {
                if (itemValue.getLocationId().equals(locationValue)) {
                    locationName = itemValue.getLocationName();
                    break;
                }
            }
        }
        return locationName;
    }

    public DeviceLocationCode getLocationInfo(String locationValue) {
        // Returns EMPTY_LOCATION_CODE instead of null when the id is empty or unknown.
        DeviceLocationCode locationCode = DeviceLocationCode.EMPTY_LOCATION_CODE;
        if (!TextUtils.isEmpty(locationValue)) {
            for (DeviceLocationCode itemValue : DeviceLocationCode.values()) {
                if (itemValue.getLocationId().equals(locationValue)) {
                    locationCode = itemValue;
                    break;
                }
            }
        }
        return locationCode;
    }

    public String getTypeNameValue(String typeName) {
        String typeValue = "";
        if (!TextUtils.isEmpty(typeName)) {
            List<ProductTypeInfo> productTypeList = MyApplication.getMyApp().getProductTypeList();
            boolean isFind = false;
            for (ProductTypeInfo productTypeInfo : productTypeList) {
                List<NodeTypeInfo> typeList = productTypeInfo.getTypeList();
                for (NodeTypeInfo nodeTypeInfo : typeList) {
                    if (nodeTypeInfo.getTypeName().equals(typeName)) {
                        // The flag lets the outer loop stop once the inner loop finds a match, so
                        // the first product in list order wins.
                        isFind = true;
                        typeValue = nodeTypeInfo.getTypeValue();
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
        return typeValue;
    }

    public List<NodeTypeInfo> getProductTypeList(String productTypeId) {
        if (!TextUtils.isEmpty(productTypeId)) {
            List<ProductTypeInfo> productTypeList = MyApplication.getMyApp().getProductTypeList();
            for (ProductTypeInfo productTypeInfo : productTypeList) {
                // The stored code's "0x" prefix is dropped and the comparison ignores case, so
                // "0x1A" matches "1a". The product's own type list is returned.
                String productValue = productTypeInfo.getProductTypeCode().replace("0x", "");
                if (productValue.equalsIgnoreCase(productTypeId)) {
                    return productTypeInfo.getTypeList();
                }
            }
        }
        return null;
    }


    public int getValueSelectIndex(List<LocationConfigInfo> locationList, String targetValue, int selectIndex) {
        if (locationList == null || locationList.size() == 0) {
            return -1;
        }
        // The caller's selectIndex is kept when no id matches; -1 comes only from a null or empty
        // list.
        int subIndex = selectIndex;
        for (int i = 0; i < locationList.size(); i++) {
            if (locationList.get(i).getLocationId().equals(targetValue)) {
                subIndex = i;
                break;
            }
        }
        return subIndex;
    }

    public boolean isContainName(List<DeviceOptionNameInfo> locationList, String name) {
        if (locationList == null || locationList.size() == 0) {
            return false;
        }
        for (DeviceOptionNameInfo subName : locationList) {
            // Exact, case-sensitive comparison; an empty list gives false.
            if (subName.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isContainValue(List<DeviceOptionNameInfo> locationList, String value) {
        if (locationList == null || locationList.size() == 0) {
            return false;
        }
        for (DeviceOptionNameInfo subName : locationList) {
            if (subName.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }


    public String getSceneName(String oldSceneName) {
        String currSceneName = "";
        if (!TextUtils.isEmpty(oldSceneName)) {
            for (SceneModeCode subCode : SceneModeCode.values()) {
                // Returns the canonical name of the first scene code, in enum order, whose name
                // appears inside the input, so extra text around a known scene name still maps
                // back to it.
                if (oldSceneName.contains(subCode.getSceneName())) {
                    currSceneName = subCode.getSceneName();
                    break;
                }
            }
        }
        return currSceneName;
    }

    public List<DeviceLocationCode> getMainLocationList() {
        return mainLocationList;
    }

    public List<DeviceLocationCode> getSelectAllLocationList() {
        return selectAllLocationList;
    }

    public List<DeviceLocationCode> getSelectMainLocationList() {
        return selectMainLocationList;
    }

    public List<DeviceLocationCode> getTwoLocationList() {
        return twoLocationList;
    }
}
