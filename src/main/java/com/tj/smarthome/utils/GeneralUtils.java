/*
 * Collects helpers used across the app's screens: click debouncing, Bluetooth and all-files-access
 * intents, firmware version comparison, display titles for mesh nodes and child devices built from
 * location and product names, hex parsing, weekday mapping, tablet detection and AES encryption
 * returned as Base64 text. Callers reach one lazily created instance through getInstence, and
 * startClickTime is the per-instance value that changes, read and updated by onClickEnable. The
 * title helpers build on each other: getShowNodeTitle falls back to getNewTitleName, and that
 * method, getShowChildTitle and getTotalLocationName all use formatTwoLocationName to drop an
 * empty or "未配置" second location.
 */
package com.tj.smarthome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.EncodeUtils;
import com.tj.smarthome.bean.DeviceOptionNameInfo;
import com.tj.smarthome.myenum.ProductTypeCode;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class GeneralUtils {
    /**
     * Shared instance, set on the first getInstence call and returned afterwards.
     */
    private static GeneralUtils mInstance;
    /**
     * Time in milliseconds of the last click that onClickEnable accepted; starting at 0 lets the
     * very first click through.
     */
    private long startClickTime = 0;
    //AES密钥
    private  final  String aesKey = "REPLACE_WITH_AES_KEY";

    /**
     * Private so that instances come only from getInstence.
     */
    private GeneralUtils() {
    }

    /**
     * Creates the instance when mInstance is still null, otherwise returns the existing one.
     */
    public static GeneralUtils getInstence(){
        if (mInstance == null) {
            synchronized (GeneralUtils.class) {
                mInstance = new GeneralUtils();
            }
        }
        return mInstance;
    }
    /**
     * 判断是否快速点击 true 不是  反之
     * 只允许点击间隔大于 800毫秒
     * @return
     */
    public boolean onClickEnable() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Measures from the last accepted click, not the last attempt, because rejected clicks
        // leave startClickTime unchanged: after an accepted click at 1000 ms, a click at 1500 is
        // rejected (500 ms) and a click at 1900 is accepted (900 ms > 800).
        if ((currentClickTime - startClickTime) > 800) {
            startClickTime = currentClickTime;
            flag = true;
        }else {
            flag = false;
        }
        return flag;
    }

    //打开蓝牙意图
    public void startBleIntent(Activity activity, int requestCode){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's choice comes back through the activity's onActivityResult under the given
        // requestCode.
        activity.startActivityForResult(enableBtIntent, requestCode);
    }
    /**
     * 跳转到系统文件访问权限设置界面
     */
    public void goManagerFileAccess(Activity activity) {
        //  允许访问所有文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only on Android 11 (R) and later; on older releases the method does nothing.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + "com.tj.smarthome"));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // When the per-app page for the fixed package cannot be opened, shows the general
                // all-files-access list instead; a failure here is not caught.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        }
    }





    /**
     * 获取选中的索引
     *
     * @param list          列表
     * @param value         默认
     * @param defaultIndex
     * @return
     */
    public int getValueSelectIndex(List<DeviceOptionNameInfo> list, String value, int defaultIndex) {
        // A null or empty list gives -1, not defaultIndex; defaultIndex is used only when a
        // non-empty list has no match.
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            DeviceOptionNameInfo info = list.get(i);
            // The first matching item wins; an item whose getValue() is null throws
            // NullPointerException, while a null value argument simply never matches.
            if (info.getValue().equals(value)) {
                return i;
            }
        }
        return defaultIndex;
    }

    /**
     * 是否全是ascll码
     * @param string
     * @return
     */
    public boolean isAllAscii(String string) {
        boolean isAllAscii = true;
        for (int i = 0; i < string.length(); i++) {
            // Any code point above 127 ends the check with false; an empty string returns true.
            if (string.codePointAt(i) > 127)
                return false;
        }
        return isAllAscii;
    }
    /**
     * 判断是否需要升级
     * @param oldVersion
     * @param newVersion
     * @return
     */
    public boolean isDiffUpdateVersion(String oldVersion,String newVersion) {
        // An empty or null installed version always counts as needing an update, and identical
        // strings never do.
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        if (oldVersion.equals(newVersion)) {
            return false;
        }
        try {
            // Versions are "_"-separated groups of "."-separated integers, compared left to right
            // until one number differs; e.g. "1.2_3.4" against "1.2_3.5" ties on group 0, then 5 >
            // 4 gives true.
            String[] caOldArr = oldVersion.split(("_"));
            String[] caNewArr = newVersion.split(("_"));
            // Loops over the old version's groups and parts, so parts only the new version has are
            // ignored ("1.2" vs "1.2.1" gives false); a shorter new version or a non-numeric part
            // throws, the catch swallows it, and the result is false.
            for (int i = 0; i < caOldArr.length; i++) {
                String singleOldVersion = caOldArr[i];
                String singleNewVersion = caNewArr[i];
                String[] signleOldArr = singleOldVersion.split("\\.");
                String[] signleNewArr = singleNewVersion.split("\\.");


                for (int j = 0; j < signleOldArr.length; j++) {
                    String singleOldNum = signleOldArr[j];
                    String singleNewNum = signleNewArr[j];
                    int oldNum = Integer.parseInt(singleOldNum);
                    int newNum = Integer.parseInt(singleNewNum);
                    if (newNum > oldNum) {
                        return true;
                    }else if (newNum < oldNum) {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    //获取显示的标题
    public String getShowNodeTitle(ProvisionedMeshNode node) {
        // The stored title is kept unless it is empty, still equals the product name or equals the
        // generated title; in those cases the location-based title from getNewTitleName is shown.
        String title = node.getTitleName();
        String bleName = ProductTypeCode.getProductName(node.getProductId());
        String newTitle =  getNewTitleName(node);
        if (TextUtils.isEmpty(title)||title.equals(bleName)||title.equals(newTitle)) {
            return newTitle;
        }
        return title;
    }

    /**
     * 创建新的标题
     * @param node
     * @return
     */
    public String getNewTitleName(ProvisionedMeshNode node) {
        String mainLocName = node.getMainLocName();
        String simplifyName = ProductTypeCode.getSimplifyName(node.getProductId());
        // Without a configured main location the title is "未配置•" plus the short product name; with
        // main "客厅", second "北侧" and short name S it becomes "客厅北侧•S".
        String nodeTitleName = "未配置•" + simplifyName;
        if (!TextUtils.isEmpty(mainLocName)&& !mainLocName.equals("未配置")) {
            String twoLocation = getInstence().formatTwoLocationName(node.getTwoLocName(),"","");
            if (TextUtils.isEmpty(twoLocation) || twoLocation.equals("未配置")) {
                nodeTitleName = mainLocName + "•" + simplifyName;
            }else {
                nodeTitleName = mainLocName + twoLocation + "•" + simplifyName;
            }
        }
        return nodeTitleName;
    }

    /**
     * 获取子设备显示的标题
     * @param node
     * @return
     */
    public String getShowChildTitle(DbChildNodeInfo node,String productId) {
        // Unlike getShowNodeTitle, a custom name is used only when the main location is set;
        // without one the result is "未配置•" plus the short name even if a custom name exists.
        String mainLocName = node.getMainLocationName();
        String title = node.getCustomName();
        String bleName =  ProductTypeCode.getProductName(productId);
        String simplifyName = ProductTypeCode.getSimplifyName(productId);
        String newTitle =  "未配置•" + simplifyName;
        if (!TextUtils.isEmpty(mainLocName)&& !mainLocName.equals("未配置")) {
            if (TextUtils.isEmpty(title)||title.equals(bleName)) {
                String twoLocation = getInstence().formatTwoLocationName(node.getTwoLocationName(),"","");
                if (TextUtils.isEmpty(twoLocation)|| twoLocation.equals("未配置")) {
                    newTitle = mainLocName + "•" + simplifyName;
                }else {
                    newTitle = mainLocName + twoLocation + "•" + simplifyName;
                }
            }else {
                newTitle = title;
            }
        }
        return newTitle;
    }

    public String getTotalLocationName(ProvisionedMeshNode node) {
        String totalLocation = "";
        // Joins the main location with the second one in parentheses, e.g. "客厅" and "北侧" give
        // "客厅(北侧)"; an empty main location gives "" whatever the second is.
        if (!TextUtils.isEmpty(node.getMainLocName())) {
            String reallTwoLocationName = formatTwoLocationName(node.getTwoLocName(), "(", ")");
            totalLocation = node.getMainLocName() +
                    reallTwoLocationName;
        }
        return totalLocation;
    }

    /**
     * 格式化房间名
     * @param twoLocationName
     * @param desc
     * @param desc2
     * @return
     */
    public String formatTwoLocationName(String twoLocationName,String desc,String desc2) {
        // Adds the prefix desc and suffix desc2 only around a real name; null, empty or "未配置" give
        // "" with no wrappers.
        return TextUtils.isEmpty(twoLocationName)||twoLocationName.equals("未配置") ? "":desc+ twoLocationName+desc2 ;
    }



    /**
     * 获取设备类型字符串
     * @param list
     * @param hasOftenLight 是否有常用灯
     * @return
     */
    public String getShowDeviceTypeTitle(List<NodeTypeInfo> list, int hasOftenLight, String desc ) {
        // A null or empty list returns "" even when hasOftenLight is 1.
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            NodeTypeInfo nodeTypeInfo = list.get(i);
            //过滤掉常用灯类型
            if (!nodeTypeInfo.getTypeValue().equals("01A0")) {
                // The separator goes before every name except the first one written.
                if (sb.length() > 0) {
                    sb.append(desc);
                }
                sb.append(nodeTypeInfo.getTypeName());
            }
        }
        if (hasOftenLight == 1) {
            if (sb.length() > 0) {
                sb.append(desc);
            }
            sb.append("常用灯");
        }
        return sb.toString();
    }

    /**
     * 是否是智能开关
     * @param pid
     * @return
     */
    public boolean isTjSmartSwitch(String pid) {
        // Null or empty ids are never matched; otherwise only the fixed prefix decides.
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        return pid.startsWith("41530");
    }
    /**
     * 是否是Linptech无线开关
     * @param pid
     * @return
     */
    public boolean isLinptechWirelessSwitch(String pid) {
        if (TextUtils.isEmpty(pid) ) {
            return false;
        }

        return  pid.startsWith("5753000");
    }


    public int str16toInt(String hexString) {
        int decValue = 0;
        try {
            // Null, non-hex input or values above 7FFFFFFF end in NumberFormatException and return
            // 0, which callers cannot tell apart from a real "0".
            decValue = Integer.parseInt(hexString,16);
        }catch (NumberFormatException nfe) {

        }
        return decValue;
    }
    //获取当天的星期(周一为1, 周日为7)
    public int getTodayWeek() {
        int weekDay = 0;
        // Calendar numbers Sunday as 1 through Saturday as 7 in the default time zone; the switch
        // remaps this so Monday is 1 and Sunday is 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.MONDAY:
                weekDay = 1;
                break;
            case Calendar.TUESDAY:
                weekDay = 2;
                break;
            case Calendar.WEDNESDAY:
                weekDay = 3;
                break;
            case Calendar.THURSDAY:
                weekDay = 4;
                break;
            case Calendar.FRIDAY:
                weekDay = 5;
                break;
            case Calendar.SATURDAY:
                weekDay = 6;
                break;
            case Calendar.SUNDAY:
                weekDay = 7;
                break;
        }
        return weekDay;
    }

    /**
     * 是否是Pad
     * @param context
     * @return
     */
    public  boolean isPad(Context context) {
        boolean isTag = false;
        //方式1
        isTag = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        //方式2
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Physical width and height in inches from pixels divided by dpi; e.g. 1200x1920 px at 240
        // dpi gives 5 and 8 inches, so the diagonal is about 9.43.
        double x = Math.pow((dm.widthPixels / dm.xdpi), 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        //屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 大屏或不小于7尺寸则为Pad
        if(isTag || screenInches >= 7.0){
            return true;
        }

        return false;
    }

    /**
     *aes加密
     */
    @SuppressLint("GetInstance")
    public String aesEncrypt(String text) {
        try {
            // "AES" without mode or padding uses the provider's defaults for both.
            Cipher cipher=Cipher.getInstance("AES") ;
            byte[] raw = new byte[16];
            byte[] key = aesKey.getBytes();
            // Takes the first 16 bytes of aesKey in the platform default charset and zero-fills
            // any shortfall, so the key is always 128 bits.
            System.arraycopy(key, 0, raw, 0, Math.min(key.length, 16));

            byte[] skeyAsByte = raw;
            Key skey = new SecretKeySpec(skeyAsByte, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skey);//加密

            // The text is encoded with the platform default charset; any failure is printed and
            // the method returns null.
            byte[] ciphertext = cipher.doFinal(text.getBytes());
            byte[] encode = EncodeUtils.base64Encode(ciphertext);
            return new String(encode, StandardCharsets.UTF_8) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 大于255是蓝牙设备
     * @param addr
     * @return
     */
    public boolean isBluetoothDevice(int addr) {
        // Addresses above 255 count as Bluetooth devices; 255 and below do not.
        return addr >255;
    }
}
