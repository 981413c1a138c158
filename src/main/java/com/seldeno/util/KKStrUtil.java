/*
 * Provides forgiving string-to-int parsing and hex text conversion.
 */
package com.seldeno.util;

import android.text.TextUtils;

public class KKStrUtil {

	public static int parseInt(String s) {
		int result = 0;
		try {
			// Any bad input, including null or "12a", leaves the result at 0.
			result = Integer.parseInt(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int[] parseIntArray(String input, String split) {
		if(TextUtils.isEmpty(input)) return null;

		// split takes a regular expression and drops trailing empty parts, so "1,,3," with ","
		// gives [1, 0, 3].
		String[] arr = input.split(split);
		int[] result = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			result[i] = parseInt(arr[i]);
		}
		return result;
	}

	/**
	 * 将16进制文本 转换成bytes
	 *
	 * @param input
	 * @return
	 */
	public static byte[] hex2Bytes(String input) {
		// Every non-hex character is removed first, so "0A:ff:1" becomes "0Aff1". It yields two
		// bytes, 0x0A and 0xFF, and the odd last digit is ignored.
		input = input.replaceAll("[^0-9a-fA-F]", "");

		byte[] b = new byte[input.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(input.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	/**
	 * 将bytes转换为hex
	 *
	 * @param b
	 * @return
	 */
	public static String bytesToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff avoids sign extension, and padding keeps each byte at two digits,
			// so byte -1 gives "ff" and 10 gives "0a".
			if (((int) b[i] & 0xff) < 0x10) {
				sb.append("0");
			}

			sb.append(Integer.toHexString(0xFF & b[i]));
		}

		return sb.toString();
	}
}
