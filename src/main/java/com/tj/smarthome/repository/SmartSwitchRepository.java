/*
 * Builds default key configurations for switch panels from a product id, finds the other mesh
 * nodes or switch keys that share a location and light type with a given key or node, and turns
 * stored key data into ordered lists and display labels. Both qureyOtherControlDevice overloads
 * clear and refill the same mainControlList and return it. A list returned by one query is
 * therefore emptied and rebuilt by the next call on the same instance. The remaining methods are
 * stateless lookups from a product id or key count to key values, relay indices, key counts and
 * label text.
 */
package com.tj.smarthome.repository;

import android.text.TextUtils;

import com.tj.smarthome.bean.DeviceOptionAttrInfo;
import com.tj.smarthome.myenum.ProductTypeCode;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.database.SwitchKeyConfigInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class SmartSwitchRepository {

    /**
     * Shared result buffer for both qureyOtherControlDevice overloads. Each call clears it first
     * and returns this same object rather than a copy, so callers must read or copy the result
     * before querying again.
     */
    private ArrayList<DeviceOptionAttrInfo> mainControlList = new ArrayList<>();


    /**
     * 当前智能开关的绑定列表
     */
    public List<SwitchKeyConfigInfo> initSwitchKeyData(String productId) {
        // Product ids are compared case-insensitively here. A null productId throws
        // NullPointerException at the first equalsIgnoreCase call.
        List<SwitchKeyConfigInfo> switchKeyList = new ArrayList<>();
        // Starts as a smart switch and is turned off only by the two wireless branches, which
        // changes which loop below fills the list.
        boolean isSmartSwitch = true;
        int keySize = 6;
        // For smart switches each key takes two values from this array, one from each end. Key i
        // gets keyValue1 = arr[i] and keyValue2 = arr[length-1-i].
        int[] keyValueArr = new int[]{1, 2, 4, 8, 16, 32};
        // Relay index per key, passed to the SwitchKeyConfigInfo constructor. It is read only by
        // the smart-switch loop.
        int[] relayArr = new int[]{0, 1, 2};
        if (productId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())) {
            keySize = 1;
            // With the single-key array {2, 16}, key 0 gets keyValue1 2 and keyValue2 16.
            keyValueArr = new int[]{2, 16};
            relayArr = new int[]{1};
        }else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId())) {
            keySize = 2;
            // Two-key example: key 0 gets 1 and 32, key 1 gets 4 and 8. The relays are 0 and 2,
            // skipping the middle one.
            keyValueArr = new int[]{1, 4, 8, 32};
            relayArr = new int[]{0, 2};
        }else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {
            keySize = 3;
            // Three-key example: the pairs are 1/32, 2/16 and 4/8.
            keyValueArr = new int[]{1, 2, 4, 8, 16, 32};
            relayArr = new int[]{0, 1, 2};
        }else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY4.getProductId())) {
            keySize = 4;
            keyValueArr = new int[]{32, 1, 8, 4};
            // Wireless panels keep the default relayArr, but the wireless loop never reads it.
            // Each key uses only keyValue1 taken in this array's order.
            isSmartSwitch = false;
        }else if (productId.equalsIgnoreCase(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY6.getProductId())) {
            keySize = 6;
            keyValueArr = new int[]{32, 1, 16, 2, 8, 4};
            isSmartSwitch = false;
        }else {
            // An unknown product id leaves keySize at 0, so either loop runs zero times and the
            // method returns an empty list.
            keySize = 0;
        }

        if(isSmartSwitch){
            for(int i=0;i<keySize;i++){
                SwitchKeyConfigInfo keyInfo = new SwitchKeyConfigInfo(relayArr[i]);
                keyInfo.setKeyName(String.valueOf(i+1));
                keyInfo.setKeyValue1(keyValueArr[i]);
                // Mirror index into the same array. This only works because every smart-switch
                // array has exactly twice as many entries as keys.
                keyInfo.setKeyValue2(keyValueArr[keyValueArr.length - 1 - i]);
                // Every new smart key starts with all location and type fields set to the "未配置"
                // name and "FF" value. qureyOtherControlDevice returns an empty list for a key
                // whose main location or type value is still "FF".
                keyInfo.setMainLocName("未配置");
                keyInfo.setMainLocValue("FF");
                keyInfo.setTwoLocName("未配置");
                keyInfo.setTwoLocValue("FF");
                keyInfo.setTypeName("未配置");
                keyInfo.setTypeValue("FF");
                // Two-key panels map their keys to map values 1 and 3 rather than 1 and 2 (i=0
                // gives 1, i=1 gives 3). This matches the relay indices 0 and 2 chosen above.
                if(keySize == 2){
                    //双键口需要三路的位置
                    if(i == 1){
                        keyInfo.setKeyMapValue(3);
                    }else{
                        keyInfo.setKeyMapValue(i+1);
                    }
                }else{
                    keyInfo.setKeyMapValue(i+1);
                }
                // Smart keys are created switched on with key type 2. Wireless keys below use key
                // type 1 and carry a scene placeholder instead of location fields.
                keyInfo.setSwitchStatus(true);
                keyInfo.setKeyType(2);
                switchKeyList.add(keyInfo);
            }
        }else{
            for(int i=0;i<keySize;i++){
                // Wireless keys are all built with relay 0, and their map value is simply the
                // 1-based key position.
                SwitchKeyConfigInfo keyInfo = new SwitchKeyConfigInfo(0);
                keyInfo.setKeyName(String.valueOf(i+1));
                keyInfo.setKeyValue1(keyValueArr[i]);
                keyInfo.setKeyMapValue(i+1);
                keyInfo.setKeyType(1);
                keyInfo.setSceneName("未配置");
                keyInfo.setSceneValue("FF");
                switchKeyList.add(keyInfo);
            }
        }

        return switchKeyList;
    }

    /**
     * 获取共同控制的其它设备的地址列表
     * @param selfNode
     * @param allNodeList
     * @param keyInfo
     * @return 对于开关传回的是单控时，域地址为设备地址，开关键入传回的是绑定列表地址
     */
    public List<DeviceOptionAttrInfo> qureyOtherControlDevice(ProvisionedMeshNode selfNode,List<ProvisionedMeshNode> allNodeList, SwitchKeyConfigInfo keyInfo){
        // Clearing here drops whatever the previous query left in the shared list.
        mainControlList.clear();
        //判空
        if(TextUtils.isEmpty(keyInfo.getMainLocValue())||keyInfo.getMainLocValue().equals("FF") ||
                TextUtils.isEmpty(keyInfo.getTypeValue())||keyInfo.getTypeValue().equals("FF") ||
                allNodeList ==null||allNodeList.size() == 0){

            return mainControlList;
        }

        // The key's main location and type are matched by value against other switch keys, but by
        // name and type list against relay nodes.
        String selfMainLoc = keyInfo.getMainLocValue();
        String selfMainName = keyInfo.getMainLocName();
        String selfTwoLocName = keyInfo.getTwoLocName();
        String selfTwoLocValue = keyInfo.getTwoLocValue();
        String selfTypeValue = keyInfo.getTypeValue();
        String selfTypeName = keyInfo.getTypeName();
        //值匹配逻辑,保存的主挂载与面板名称，面板类型（不能 FF 开头）.  双控需要主挂载是否匹配后。二点名称是否为空或者未匹配才可添加，否则页面匹配逻辑错误

        for(ProvisionedMeshNode nodeInfo:allNodeList){
            String nodeProductId = nodeInfo.getProductId();
            // Relay and dimming products are matched at node level. A node needs a main location
            // name and a non-empty type list, must have the same main location name as the key,
            // and must list the key's type value.
            if(nodeProductId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) ||
                    nodeProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) ||
                    nodeProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())){

                //主控为本地面板
                if(TextUtils.isEmpty(nodeInfo.getMainLocName()) || nodeInfo.getDeviceTypeList() == null || nodeInfo.getDeviceTypeList().size() == 0){
                    continue;
                }
                if(!selfMainName.equals(nodeInfo.getMainLocName())){
                    continue;
                }
                if(!isContainType(nodeInfo.getDeviceTypeList(),selfTypeValue)){
                    continue;
                }
                //USDT协议 主挂载，面板类型，面板二点不为空后  判断是不是包含在里面 只需要是开始就行了
                if(!TextUtils.isEmpty(selfTwoLocValue) && !selfTwoLocValue.equals("FF")){
                    //二点固定开关
                    if(selfTwoLocName.equals(nodeInfo.getTwoLocName())){

                        // Relay matches are flagged true and carry only the node unicast address
                        // as the main address.
                        DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(true);
                        deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                        mainControlList.add(deviceOptionAttrInfo);
                    }

                }else{
                    if(TextUtils.isEmpty(nodeInfo.getTwoLocName()) || nodeInfo.getTwoLocName().equals("未配置")){
                        //可以单独控制组合
                        DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(true);
                        deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                        mainControlList.add(deviceOptionAttrInfo);
                    }
                }

            }else if(nodeProductId.startsWith("4153030")){
                //主控为智能开关 分键口一个一个匹配.智能开关都是标准协议，使用键口里的主控元素
                List<SwitchKeyConfigInfo> keyList = nodeInfo.getSwitchKeyConfigList();
                // getSwitchKeyConfigList must not return null for these nodes, or the for-each
                // throws NullPointerException.
                for(SwitchKeyConfigInfo keyConfigInfo:keyList){
                    // Skips only the queried key itself, meaning the same MAC address and the same
                    // key unicast address. Other keys on the same panel can still be returned as
                    // partners.
                    if(selfNode.getMacAddress().equals(nodeInfo.getMacAddress()) && keyInfo.getUnicastAddress() == keyConfigInfo.getUnicastAddress()){
                        //不包含自己
                        continue;
                    }
                    String keyMainLoc = keyConfigInfo.getMainLocValue();
                    String keyTypeValue = keyConfigInfo.getTypeValue();

                    // Switch keys must equal the queried key on both main location value and type
                    // value; names are not compared here.
                    if(selfMainLoc.equals(keyMainLoc) && selfTypeValue.equals(keyTypeValue)){
                        //双键双控无单独点,数量为2
                        if(!TextUtils.isEmpty(selfTwoLocValue) && !selfTwoLocValue.equals("FF")){
                            //二点固定开关
                            if(selfTwoLocName.equals(keyConfigInfo.getTwoLocName())){

                                // Switch-key matches are flagged false and carry both the panel's
                                // unicast address and the matching key's own unicast address as
                                // the child address.
                                DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(false);
                                deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                                deviceOptionAttrInfo.setChildAddress(keyConfigInfo.getUnicastAddress());

                                mainControlList.add(deviceOptionAttrInfo);
                            }

                        }else{
                            if(TextUtils.isEmpty(keyConfigInfo.getTwoLocName()) || keyConfigInfo.getTwoLocName().equals("未配置")){
                                //可以单独控制组合
                                DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(false);
                                deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                                deviceOptionAttrInfo.setChildAddress(keyConfigInfo.getUnicastAddress());
                                mainControlList.add(deviceOptionAttrInfo);
                            }
                        }
                    }
                }

            }

        }

        return mainControlList;
    }

    /**
     * 获取共同控制的其它设备的地址列表
     * @param selfNode
     * @param allNodeList
     * @return 对于开关传回的是单控时，域地址为设备地址，开关键入传回的是绑定列表地址
     */
    public List<DeviceOptionAttrInfo> qureyOtherControlDevice(ProvisionedMeshNode selfNode,List<ProvisionedMeshNode> allNodeList){
        // This overload starts from a whole node instead of one key, but fills the same shared
        // list.
        mainControlList.clear();
        //判空
        List<NodeTypeInfo> deviceTypeList = selfNode.getDeviceTypeList();
        if(deviceTypeList == null || deviceTypeList.size() == 0){
            return mainControlList;
        }

        // Picks the node's controlling type. If none qualifies, for example a type list holding
        // two "常用灯" entries, the result is empty.
        NodeTypeInfo nodeTypeInfo = getControlDeviceType(deviceTypeList);
        if(nodeTypeInfo == null){
            return mainControlList;
        }

        // Here an unconfigured main location is recognised by the name "未配置", not by the value
        // "FF" used in the key-based overload.
        if(TextUtils.isEmpty(selfNode.getMainLocName()) || selfNode.getMainLocName().equals("未配置") ||
                allNodeList ==null||allNodeList.size() == 0){

            return mainControlList;
        }

        String selfMainName = selfNode.getMainLocName();
        String selfTwoLocName = selfNode.getTwoLocName();
        //值匹配逻辑,保存的主挂载与面板名称，面板类型（不能 FF 开头）.  双控需要主挂载是否匹配后。二点名称是否为空或者未匹配才可添加，否则页面匹配逻辑错误

        for(ProvisionedMeshNode nodeInfo:allNodeList){
            String nodeProductId = nodeInfo.getProductId();
            if(nodeProductId.equals(ProductTypeCode.SMART_RELAY_SWITCH.getProductId()) ||
                    nodeProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING1.getProductId()) ||
                    nodeProductId.equals(ProductTypeCode.SMART_RELAY_DIMMING2.getProductId())){

                //主控为本地面板 ，node相同不包含自己
                if(selfNode.getMacAddress().equals(nodeInfo.getMacAddress()) && selfNode.getUnicastAddress() == nodeInfo.getUnicastAddress()){
                    continue;
                }
                if(TextUtils.isEmpty(nodeInfo.getMainLocName()) || nodeInfo.getDeviceTypeList() == null || nodeInfo.getDeviceTypeList().size() == 0){
                    continue;
                }
                if(!nodeInfo.getMainLocName().equals(selfMainName)){
                    continue;
                }
                // The relay node's type list must contain the chosen type's value.
                if(!isContainType(nodeInfo.getDeviceTypeList(),nodeTypeInfo.getTypeValue())){
                    continue;
                }
                //判断匹配的二点
                if(!TextUtils.isEmpty(selfTwoLocName) && !selfTwoLocName.equals("未配置")){
                    //二点固定开关
                    if(selfTwoLocName.equals(nodeInfo.getTwoLocName())){

                        DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(true);
                        deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                        mainControlList.add(deviceOptionAttrInfo);
                    }

                }else{
                    if(TextUtils.isEmpty(nodeInfo.getTwoLocName()) || nodeInfo.getTwoLocName().equals("未配置")){
                        //可以单独控制 组合
                        DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(true);
                        deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                        mainControlList.add(deviceOptionAttrInfo);
                    }
                }

            }else if(nodeProductId.startsWith("4153030")){
                //主控为智能开关 分键口一个一个匹配.智能开关都是标准协议，使用键口里的主控元素
                List<SwitchKeyConfigInfo> keyList = nodeInfo.getSwitchKeyConfigList();
                // There is no self-exclusion for switch keys in this overload. Keys match on main
                // location name and type name, not on values.
                for(SwitchKeyConfigInfo keyConfigInfo:keyList){

                    if(selfMainName.equals(keyConfigInfo.getMainLocName()) && nodeTypeInfo.getTypeName().equals(keyConfigInfo.getTypeName())){
                        //非单独点
                        //判断二点
                        if(!TextUtils.isEmpty(selfTwoLocName) && !selfTwoLocName.equals("未配置")){
                            //二点固定开关
                            if(selfTwoLocName.equals(keyConfigInfo.getTwoLocName())){

                                DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(false);
                                deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                                deviceOptionAttrInfo.setChildAddress(keyConfigInfo.getUnicastAddress());
                                mainControlList.add(deviceOptionAttrInfo);
                            }

                        }else{
                            if(TextUtils.isEmpty(keyConfigInfo.getTwoLocName()) || keyConfigInfo.getTwoLocName().equals("未配置")){
                                //可以单独控制组合
                                DeviceOptionAttrInfo deviceOptionAttrInfo = new DeviceOptionAttrInfo(false);
                                deviceOptionAttrInfo.setMainAddress(nodeInfo.getUnicastAddress());
                                deviceOptionAttrInfo.setChildAddress(keyConfigInfo.getUnicastAddress());
                                mainControlList.add(deviceOptionAttrInfo);
                            }
                        }
                    }
                }

            }

        }

        return mainControlList;
    }

    /**
     * 判断类型是否包含在列表中
     * @param typeInfoList 类型列表
     * @param typeValue 里面的任一类型
     * @return
     */
    private boolean isContainType(List<NodeTypeInfo> typeInfoList, String typeValue){
        // Returns false for a null or empty list. Otherwise it returns true on the first entry
        // whose type value equals typeValue (case-sensitive). An entry with a null type value
        // throws NullPointerException.
        if(typeInfoList == null || typeInfoList.size() == 0 ){
            return false;
        }
        for(NodeTypeInfo typeInfo:typeInfoList){
            if(typeInfo.getTypeValue().equals(typeValue)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取第一个用来控制灯的非常用灯的类型
     * @return
     */
    private NodeTypeInfo getControlDeviceType(List<NodeTypeInfo> typeInfoList){
        // The list must be non-null, because size() is called before any null check. The only
        // caller checks for null first.
        if(typeInfoList.size() == 0){
           return null;
        }
        // Returns the first entry not named "常用灯". For example, ["常用灯", "卧室灯"] yields the second
        // entry.
        for(NodeTypeInfo typeInfo:typeInfoList){
            if(typeInfo.getTypeName().equals("常用灯")){
                continue;
            }
           return typeInfo ;
        }
        // Reached only when every entry is "常用灯". A single such entry is returned as the fallback,
        // while two or more yield null.
        if(typeInfoList.size() == 1 && typeInfoList.get(0).getTypeName().equals("常用灯")){
            return typeInfoList.get(0);
        }

        return  null;

    }

    /**
     * unid数组
     * @param productId
     * @return
     */
    public int[] getLinptechWirelessSwitchKeyArr(String productId){
        // Unknown ids fall back to the six default values. Each known id gives descending powers
        // of two, one per key; for example, the three-key id gives {4, 2, 1}.
        int[] keyValueArr = new int[]{1, 2, 4, 8, 16, 32};
        if (productId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY1.getProductId())) {
            keyValueArr = new int[]{1};
        } else if (productId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY2.getProductId())) {
            keyValueArr = new int[]{2, 1};
        } else if (productId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY3.getProductId())) {
            keyValueArr = new int[]{4, 2, 1};
        } else if (productId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY4.getProductId())){
            keyValueArr = new int[]{8, 4, 2, 1};
        } else if (productId.equalsIgnoreCase(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY6.getProductId())) {
            keyValueArr = new int[]{32, 16, 8, 4, 2, 1};
        }
        return keyValueArr;
    }

    /**
     * 键口的控制地址
     * @param productId
     * @param position
     * @return
     */
    public int getSwitchRelayAddress(String productId,int position){
        // Same relay tables as initSwitchKeyData, but compared case-sensitively. Any other id,
        // including wireless ones, uses the default {0, 1, 2}.
        int[] relayArr = new int[]{0, 1, 2};
        if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())) {
            relayArr = new int[]{1};
        }else if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId())) {
            relayArr = new int[]{0, 2};
        }else if (productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())) {
            relayArr = new int[]{0, 1, 2};
        }
        // position is 1-based. For the two-key id, position 2 returns relay 2. Position 0 or a
        // position beyond the table length throws ArrayIndexOutOfBoundsException.
        return relayArr[position-1];
    }

    /**
     * 键口数量
     * @param productId
     * @return
     */
    public int getKeySize(String productId){
        // Exact, case-sensitive id comparison. Any id not listed returns 0.
        if(productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY1.getProductId())){
            return 1;
        }else if(productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY2.getProductId())){
            return 2;
        }else if(productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY3.getProductId())){
            return 3;
        }else if(productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY4.getProductId())){
            return 4;
        }else if(productId.equals(ProductTypeCode.LINPTECH_WIRELESS_SWITCH_KEY6.getProductId())){
            return 6;
        }else if(productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY1.getProductId())){
            return 1;
        }else if(productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY2.getProductId())){
            return 2;
        }else if(productId.equals(ProductTypeCode.SMART_LIGHT_SWITCH_KEY3.getProductId())){
            return 3;
        }else if(productId.equals(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY4.getProductId())){
            return 4;
        }else if(productId.equals(ProductTypeCode.SMART_WIRELESS_SWITCH_KEY6.getProductId())){
            return 6;
        }
        return 0;
    }

    /**
     * 场景键排序  当顺序与标准不符时，全体按标准顺序重新排列
     * @param keyInfoList
     * @param keySize 键口标准数量
     * @return
     */
    public List<SwitchKeyConfigInfo> checkSceneKeySort(List<SwitchKeyConfigInfo> keyInfoList,int keySize){
        // Reordering is attempted only when the list length equals keySize. A null list, or one of
        // a different length, is returned unchanged.
        if(keyInfoList == null || keyInfoList.size() != keySize){
            return keyInfoList;
        }
        // Always uses the wireless order. Key size 4 gives {32, 1, 8, 4}, size 6 gives {32, 1, 16,
        // 2, 8, 4}, and any other size uses {1, 2, 4, 8, 16, 32}.
        int[] keyValueArr = getSwitchKeyIndexArr(false,keySize);

        for(int i =0;i<keyInfoList.size();i++){
            SwitchKeyConfigInfo switchKeyInfo = keyInfoList.get(i);
            // Nothing is done while position i already holds the standard value. The first
            // mismatch triggers a full rebuild and returns at once.
            if(switchKeyInfo.getKeyValue1() == keyValueArr[i]){

            }else{
                // The rebuild goes through the standard values in order and appends every key
                // whose keyValue1 equals that value. Keys [1, 32, 8, 4] with size 4 become [32, 1,
                // 8, 4]. Duplicates are all kept, and keys whose value is not in the array are
                // dropped.
                List<SwitchKeyConfigInfo> switchKeyConfigInfoList = new ArrayList<>();
                for(int keyValue : keyValueArr){
                    for(SwitchKeyConfigInfo configKeyInfo:keyInfoList){
                        if(keyValue == configKeyInfo.getKeyValue1()){
                            switchKeyConfigInfoList.add(configKeyInfo);
                        }
                    }
                }

                // If no key matched any standard value, the original list is returned instead of
                // an empty one.
                if(switchKeyConfigInfoList.size() != 0){
                    return switchKeyConfigInfoList;
                }else{
                    return keyInfoList;
                }
            }
        }

        return keyInfoList;
    }

    /**
     * 获取键口名称 挂载位置+一点；单灯的（双控的）有单独点（存在无单独点的）+类型名称
     * @return
     */
    public String getSwitchKeyTitleName(SwitchKeyConfigInfo keyInfo){
        // The type label comes from getSwitchKeyTypeName with showOftenName false, so an untyped
        // often-lamp key yields "常用灯" instead of "未配置".
        String keyMainLocName = keyInfo.getMainLocName();
        String keyTypeName = getSwitchKeyTypeName(keyInfo,false);

        // Without a main location, the title is just "未配置", whatever the type and second point
        // are.
        if(TextUtils.isEmpty(keyMainLocName) || keyMainLocName.equals("未配置")){
            return "未配置";
        }else{
            String keyTwoLocName = keyInfo.getTwoLocName();

            if(TextUtils.isEmpty(keyTwoLocName) || keyTwoLocName.equals("未配置")){
                //没有二点的设计
                if (TextUtils.isEmpty(keyTypeName) || keyTypeName.equals("未配置")) {
                    // For example, main location "卧室" with no second point and no type gives
                    // "卧室•灯". If the key is an often lamp it gives "卧室•常用灯" through the next
                    // branch instead.
                    return keyMainLocName + "•" + "灯";
                } else {
                    return keyMainLocName + "•" + keyTypeName;
                }

            }else{
                // With a second point, the title joins the main location and second point directly
                // and adds the type after "•", even when the type is "未配置".
                return keyMainLocName+keyTwoLocName+"•"+keyTypeName;
            }

        }

    }

    /**
     * 获取灯类型
     * @param keyInfo
     * @return
     */
    public String getSwitchKeyTypeName(SwitchKeyConfigInfo keyInfo,boolean showOftenName) {
        // Outcomes: no type and often lamp gives "常用灯"; no type gives "未配置"; a type plus often
        // lamp with showOftenName gives the type followed by "/常用灯"; otherwise the type name
        // alone.
        if (TextUtils.isEmpty(keyInfo.getTypeName()) || keyInfo.getTypeName().equals("未配置")) {
            if (keyInfo.isKeyOftenLamp()) {
                return "常用灯";
            } else {
                return "未配置";
            }
        } else {
            if (keyInfo.isKeyOftenLamp() && showOftenName) {
                return keyInfo.getTypeName() + "/常用灯";
            } else {
                return keyInfo.getTypeName();
            }

        }
    }


    /**
     * 传感器名称
     * @param nodeInfo
     * @return
     */
    public String getChildTitleName(DbChildNodeInfo nodeInfo){
        // The title always ends with the fixed suffix "•空调面板". Only the main location part falls
        // back to "未配置".
        String mainLocName = nodeInfo.getMainLocationName();
        if(TextUtils.isEmpty(mainLocName) ||  mainLocName.equals("未配置")){
            return "未配置•"+"空调面板";
        }else{
            return mainLocName+"•"+"空调面板";
        }
    }

    /**
     * 挂载类型 例卧室灯，厨房灯
     * @param typeInfos 类型
     * @param height 为 1 时默认返回常用灯
     * @return
     */
    public NodeTypeInfo getNodeMainTypeInfo(List<NodeTypeInfo> typeInfos,int height){
        // With a null or empty list, height 1 yields a new ("常用灯", "01A0") entry and any other
        // height yields ("未配置", "FF"). Otherwise the first entry is returned as is, and height is
        // ignored.
        if(typeInfos == null || typeInfos.size() == 0){
           if(height == 1){
               return  new NodeTypeInfo("常用灯","01A0");
           }else{
               return  new NodeTypeInfo("未配置","FF");
           }
        }else{
            return typeInfos.get(0);
        }
    }

    /**
     * 键口的值
     * @param isSmartSwitch 是否为智能开关
     * @param keySize 键口数量
     * @return
     */
    private int[] getSwitchKeyIndexArr(boolean isSmartSwitch, int keySize){
        // The smart branch reproduces the arrays used by initSwitchKeyData for one, two and three
        // keys, and the other branch reproduces the four- and six-key wireless orders. Unmatched
        // sizes keep the default six values. This class only calls it with false.
        int[] keyValueArr = new int[]{1, 2, 4, 8, 16, 32};

        if(isSmartSwitch){
            if(keySize == 1){
                keyValueArr = new int[]{2, 16};
            }else if(keySize == 2){
                keyValueArr = new int[]{1, 4, 8, 32};
            }else if(keySize == 3){
                keyValueArr = new int[]{1, 2, 4, 8, 16, 32};
            }
        }else{
            if(keySize == 4){
                keyValueArr = new int[]{32, 1, 8, 4};
            }else if(keySize == 6){
                keyValueArr = new int[]{32, 1, 16, 2, 8, 4};
            }
        }
        return keyValueArr;
    }

    /**
     * Relay table chosen by key count rather than by product id. It gives the same results as
     * getSwitchRelayAddress for the smart switch ids, and any other count returns {0, 1, 2}.
     */
    private int[] getSwitchRelayAddressArr(int keySize){
        int[] relayArr = new int[]{0, 1, 2};
        if(keySize == 1){
            relayArr = new int[]{1};
        }else if(keySize == 2){
            relayArr = new int[]{0, 2};
        }else if(keySize == 3){
            relayArr = new int[]{0, 1, 2};
        }
        return relayArr;
    }
    /**
     * 键序名称
     * @param keySize
     * @param position
     * @return
     */
    public  String getPositionToKeyName(int keySize, int position ){

        // position is 0-based. For one key or less, positions 0 to 9 map to the numerals "一" to
        // "十", and any other position falls through to the empty string at the end.
        if(keySize <= 1){
            switch (position) {
                case 0:
                    return "一";
                case 1:
                    return "二";
                case 2:
                    return "三";
                case 3:
                    return "四";
                case 4:
                    return "五";
                case 5:
                    return "六";
                case 6:
                    return "七";
                case 7:
                    return "八";
                case 8:
                    return "九";
                case 9:
                    return "十";
            }

        }else{
            // For multi-key panels, an out-of-range position returns "一" rather than the empty
            // string.
            if(keySize == 2){
                if(position == 0){
                    return "一(左)";
                }else if(position == 1){
                    return "二(右)";
                }else{
                    return "一";
                }
            }else if(keySize == 3){
                if(position == 0){
                    return "一(左)";
                }else if(position == 1){
                    return "二(中)";
                }else if(position == 2){
                    return "三(右)";
                }else{
                    return "一";
                }
            }else if(keySize == 4){
                // Four-key labels number the left column first (top, then bottom) and then the
                // right column, so the number is not a row-major index.
                if(position == 0){
                    return "一(左上)";
                }else if(position == 1){
                    return "二(左下)";
                }else if(position == 2){
                    return "三(右上)";
                }else if(position == 3){
                    return "四(右下)";
                }else{
                    return "一";
                }
            }else if(keySize == 6){
                // Six-key labels run left, middle and right columns, top before bottom in each
                // column.
                if(position == 0){
                    return "一(左上)";
                }else if(position == 1){
                    return "二(左下)";
                }else if(position == 2){
                    return "三(中上)";
                }else if(position == 3){
                    return "四(中下)";
                }else if(position == 4){
                    return "五(右上)";
                }else if(position == 5){
                    return "六(右下)";
                }else{
                    return "一";
                }
            }
        }


        // Reached for key counts of 5 or above 6, and for single-key positions outside 0 to 9.
        return "";
    }


}
