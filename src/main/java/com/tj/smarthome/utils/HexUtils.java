/*
 * Static helpers convert between text, hexadecimal digit strings, binary digit strings and
 * numbers, with no shared state. Most methods stand alone; hexToBinary builds on decimalToBinary,
 * signedHexToDec builds on parseHexStr2Byte, and floatToHexString(int, Float) builds on toHex. The
 * text-to-hex methods differ in what they encode. Some write unpadded hex of each UTF-16 char
 * value, stringToHex writes two digits per UTF-8 byte, and str2HexStr writes two digits per byte
 * in the platform default charset. The reverse methods read the input two digits at a time.
 */
package com.tj.smarthome.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class HexUtils {
    /**
     * 将字符串转换为十六进制字符串
     */
    public static String convertStringToHex(String ss) {
        char[] chars = ss.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // Digits are not padded, so 'A' (0x41) gives "41" but a tab (9) gives "9", and one
            // char can give from one to four digits.
            hex.append(Integer.toHexString(chars[i]));
        }
        // Only the letter digits change case; asciiToHex builds the same digits and leaves them
        // lowercase.
        return hex.toString().toUpperCase();
    }

    //字符串转换为十六进制字符串
    public static String asciiToHex(String str) {
        char[] chars = str.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            hex.append(Integer.toHexString(ch));
        }
        return hex.toString();
    }

    //十六进制字符串转换为字符
    public static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < hexStr.length(); i += 2) {
            // An odd-length input throws here on its last digit, e.g. "414" reads "41" and then
            // fails.
            String str = hexStr.substring(i, i + 2);
            // Each pair becomes one char from 0 to 255, so "4142" gives "AB".
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    /**
     * <p>Title: stringToHex</p>
     * <p>Description: 字符串转16进制</p>
     */
    public static String stringToHex(String str) {
        //按UTF-8编码获取字节数组
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        //将字节数组中每个字节拆解成2位16进制整数
        for (byte aByte : bytes) {
            // For a byte argument the formatter adds 256 to negative values, so "é" (UTF-8 C3 A9)
            // gives "c3a9" and never a sign.
            sb.append(String.format("%02x", aByte));
        }
        return sb.toString();
    }

    /**
     * 将一串十六进制数切割后
     * 每两位转换为一个字符，即一个十进制数
     * 然后将一连串的数转换为字符串
     *
     * @param hexString 输入的十六进制数
     * @return 返回十六进制数转换成的字符串
     */
    public static String convertHexToString(String hexString) {
        // The loop stops at length - 1, so a trailing odd digit is skipped instead of throwing;
        // "41424" gives "AB".
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        // 49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hexString.length() - 1; i += 2) {
            //grab the hex in pairs
            String output = hexString.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);
            temp.append(decimal);
        }
        return sb.toString();
    }

    /**
     * 十进制转换为二进制
     *
     * @param i 要转换的十进制数
     * @param g 需要返回二进制的位数
     * @return 处理好返回的二进制数
     */
    public static String decimalToBinary(int i, int g) {
        // 1 << g in binary is a 1 followed by g zeros, and dropping the 1 leaves g zeros to pad
        // with; for i=5, g=8, b is "101" and the pad adds "00000", giving "00000101". A b that is
        // already g or more bits long is returned unchanged.
        int a = 1 << g;

        // g 个 0 组成的补位串
        String binary = Integer.toBinaryString(a).substring(1);
        String b = Integer.toBinaryString(i);

        if (b.length() < g) {
            b = binary.substring(b.length()) + b;
        }
        return b;
    }

    public static String toHex(int length, long b) {
        // Builds a pattern such as "%04x", so length 4 and 255 give "00FF". Values that need more
        // digits are printed in full, not cut to length.
        String format = "%0" + length + "x";
        String format2 = String.format(format, b).toUpperCase();
        return format2;
    }

    /**
     * 十六进制字符串转换为二进制字符串
     */
    public static final String hexToBinary(String hex) {

        //原始二进制数据的位数=原始十六进制数据位数*4
        int n = hex.length() * 4;
        //转换为二进制的方法
        int integer = Integer.parseInt(hex, 16);//使用 parseInt(String s, int radix)
        // The bit width is four per input digit, so leading zeros survive: "0F" gives 15 with n=8,
        // which yields "00001111". parseInt limits the input to values that fit a positive int.
        String decimalToBinary = decimalToBinary(integer, n);
        return decimalToBinary;
    }

    /**
     * 验证字符串是否只由十六进制字符组成
     *
     * @return 如果符合则返回true
     */
    public static boolean isHex(String cs) {

        // The + needs at least one digit, so "" is false, and a "0x" prefix is rejected.
        if (cs.matches("^[A-Fa-f0-9]+$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将输入的十六进制数按2个字节（short）
     * 解释为有符号数
     *
     * @param s 输入的字符串(限输入十六进制数)
     * @return 返回有符号的十进制值
     */
    public static int signedHex(String s) {

        Integer h = Integer.valueOf(s, 16);
        // Only the low 16 bits are kept and read as signed: "FFFE" is 65534, which becomes -2, and
        // "12345" keeps 0x2345.
        short value = h.shortValue();
        return Integer.parseInt(String.valueOf(value));
    }

    public static String floatToHexString(int length, Float f) {
        // The float's IEEE 754 bits are printed zero-padded to length, e.g. 1.0f with length 8
        // gives "3F800000".
        String format = toHex(length, Float.floatToIntBits(f));
        return format;
    }

    public static String floatToHexString(Float f) {
        // No padding is applied, and the digits are lowercase: 0.5f gives "3f000000" and 0.0f
        // gives "0".
        String b = Integer.toHexString(Float.floatToIntBits(f));
        return b;
    }

    public static int signedHexToDec(String hexNum) {
        int len = hexNum.length();

        // An empty input is taken as zero.
        if (len == 0) {
            return 0;
        }
        int result;
        // The sign comes from the top bit of the first digit, so the width is the input's own
        // length: "FE" is negative but "00FE" is 254.
        String head = hexNum.substring(0, 1);
        String four = parseHexStr2Byte(head);//最高位四个bit补码
        if ("1".equals(four.substring(0, 1))) {//负数，各个bit位取反
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < hexNum.length(); i++) {

                int num = Integer.parseInt(hexNum.substring(i, i + 1), 16);//0xF
                // Flipping every digit gives the one's complement, and -i - 1 then yields the
                // two's-complement value. For "FE", the flipped digits are "01", i is 1, and the
                // result is -2.
                num = num ^ (0xF);//取反
                buffer.append(Integer.toHexString(num));
            }

            int i = Integer.parseInt(buffer.toString(), 16);//i:补码十进制值
            result = -i - 1;//获得原码的十进制值
        } else {
            result = Integer.parseInt(hexNum, 16);
        }
        return result;
    }

    public static String parseHexStr2Byte(String hexStr) {
        if (hexStr.length() == 0) {
            return null;
        }

        // The value's binary form is left-padded to at least four bits, so "3" gives "0011". A
        // longer input keeps its natural length, and an empty input gives null.
        Integer integer = Integer.valueOf(hexStr, 16);
        String s = Integer.toBinaryString(integer);
        int len = s.length();
        for (int i = len; i < 4; i++) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * Convert a array of int into Bytes
     *
     * @param a array of int
     * @return array of byte
     */
    public static byte[] intArrayToByteArray(int[] a) {
        // ByteBuffer writes big-endian by default, so {1} gives 00 00 00 01. An empty array gives
        // an empty result.
        final ByteBuffer bb = ByteBuffer.allocate(a.length * 4);

        for (int d : a) {
            bb.putInt(d);
        }

        return bb.array();
    }

    /**
     * 字符串转换unicode
     */
    public static String string2Unicode(String string) {

        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {

            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode
            unicode.append("\\u" + Integer.toHexString(c));
        }

        return unicode.toString();
    }

    public static String strTo16(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;
    }

    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Each byte is split into its high and low nibble, and each nibble indexes the
            // uppercase digit table; 'A' (0x41) gives "41".
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // Digits of either case are found. Any other char makes indexOf return -1, and the
            // byte is built from that without error. A trailing odd digit is ignored.
            n = str.indexOf(Character.toUpperCase(hexs[2 * i])) * 16;
            n += str.indexOf(Character.toUpperCase(hexs[2 * i + 1]));
            bytes[i] = (byte) (n & 0xff);
        }
        // The decoded bytes are read back with the platform default charset.
        return new String(bytes);
    }
}
