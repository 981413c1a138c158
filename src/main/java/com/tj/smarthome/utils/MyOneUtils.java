/*
 * Static helpers for chunking and padding strings, comparing lists, splitting a byte array into
 * fixed-size GATT packets, a rolling packet identifier, OTA file lookup by PID prefix, reshaping
 * version strings and making random passwords. The methods do not depend on each other. Only
 * getGattPacketLogotype keeps state: a counter stored through MmkvUtil under
 * "gatt_data_pack_logotype", so every caller shares one sequence.
 */
package com.tj.smarthome.utils;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class MyOneUtils {
    /**
     * 固定长度拆分字符串
     *
     * @param str
     * @param range
     * @return
     */
    public static List<String> stringToList(String str, int range) {
        List<String> list = new ArrayList<>();
        // Strings of odd length return an empty list, so only even lengths are chunked. range must
        // not be zero, and a trailing remainder shorter than range is dropped: "A1B2C3" with range
        // 4 gives ["A1B2"].
        if (str.isEmpty())
            return list;
        if (1 == isOdd(str.length()))
            return list;
        for (int i = 0; i < str.length() / range; i++) {
            list.add(str.substring(range * i, range * i + range));
        }
        return list;
    }

    /**
     * 指定长度不足指定位数时开头补充指定字符
     *
     * @param str
     * @param length
     * @param pos
     * @return
     */
    public static String stringPositionReplacement(String str, int length, String pos) {
        if (str.length() >= length)
            return str;
        StringBuilder stringBuilder = new StringBuilder();
        // Padding grows one pos at a time until it covers the missing count, so "7" with length 3
        // and pos "0" gives "007". A multi-character pos can overshoot, and an empty pos never
        // grows the builder.
        while (stringBuilder.length() < length - str.length()) {
            stringBuilder.append(pos);
        }
        stringBuilder.append(str);

        return stringBuilder.toString();
    }

    /**
     * 比较List大小是否相同 和每个对象的值
     *
     * @param list1
     * @param list2
     * @return
     */
    public static boolean compare(List<?> list1, List<?> list2) {
        if (list1.size() != list2.size())
            return false;
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i)))
                return false;
        }
        return true;
    }

    /**
     * 元数据->Gatt报文
     *
     * @param data
     * @param len
     * @return
     */
    public static List<byte[]> gattData(byte[] data, int len) {
        List<byte[]> gattData = new ArrayList<>();

        // The count is rounded up so a short tail gets its own packet. 45 bytes with len 20 gives
        // 3 packets over [0,20), [20,40) and [40,60). Empty data gives an empty list.
        int packNum = (int) Math.ceil((double) data.length / (double) len);

        int startPos = 0;
        int endPos = len;
        for (int i = 0; i < packNum; i++) {
            byte[] bytes = ArrayUtils.subArray(data, startPos, endPos);
            gattData.add(bytes);
            startPos = endPos;
            endPos += len;
        }
        return gattData;
    }

    /**
     * 取数据包
     *
     * @return
     */
    public static int getGattPacketLogotype() {
        int gattDataPackLogotype = MmkvUtil.getInt("gatt_data_pack_logotype", 0);
        int value = gattDataPackLogotype += 1;
        // Keeps ids in 1..255. A stored 255 steps to 256 and wraps to 1, and a stored 0 or
        // negative value also yields 1.
        if (value > 255 || value <= 1)
            value = 1;
        MmkvUtil.putInt("gatt_data_pack_logotype", value);
        return value;
    }

    /**
     * 根据PID取OTA文件
     *
     * @param pid
     * @return
     */
    public static List<File> getDeviceOtaFile(String pid) {
        return FileUtils.listFilesInDirWithFilter(AppConstant.PATH_APP_OTA_FILE, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // A file matches when its name contains "_" and the part before the first "_"
                // equals pid, ignoring case. So "abc_v2.bin" matches pid "ABC" but "ABC.bin" does
                // not.
                String[] split = pathname.getName().split("_");
                if (split.length > 1) {
                    if (split[0].equalsIgnoreCase(pid))
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 拼接设备版本信息
     *
     * @param version
     * @return
     */
    public static String getSplicingDeviceVersionInfo(String version) {
        String[] split = version.split("_");
        // Needs at least four "_"-separated parts. It drops the first part, strips "VER" from the
        // second and keeps the third and fourth, so "X_VER1.2_A_B" becomes "1.2_A_B".
        return split[1].replaceAll("VER", "") + "_" + split[2] + "_" + split[3];
    }
    /**
     * 随机重新配网SmartConfig密码
     *
     * @return
     */
    public static String generateRandomWifiPassword() {
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // nextInt(62) can pick every index of the 62-character alphabet, so each of the 8
            // characters is any letter or digit.
            stringBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62)));
        }
        return stringBuilder.toString();
    }

    public static int isOdd(int number) {
        // Yields 1 for odd numbers and 0 for even ones, negatives included, because two's
        // complement keeps the low bit.
        return (number & 1);
    }
}
