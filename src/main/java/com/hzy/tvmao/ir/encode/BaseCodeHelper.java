/*
 * Owns one native remote-encoder handle per instance: initRemote stores it, encProxy encodes
 * through it, and release frees it and resets it to 0 so initRemote may run again. All three lock
 * the instance, so encoding never overlaps init or release.
 */
package com.hzy.tvmao.ir.encode;

import com.hzy.tvmao.utils.Logger;

public class BaseCodeHelper {

	/**
	 * 0 means no live handle.
	 */
	private long nativePtr;

	public BaseCodeHelper() {
		this.nativePtr = 0;
	}

	protected synchronized int initRemote(int prot, int stbSubId, String[] codeTypeList) {
		if (nativePtr != 0) {
			throw new IllegalStateException("BaseCodeHelper.initRemote np 不为0");
		}

		// Out-parameter that the native call fills with the handle; the handle is kept only when
		// the result code is 0.
		long[] classHandle = new long[]{0};
		int initCode = CodeHelper.initRemote2(prot, stbSubId, codeTypeList, classHandle);
		
		if (initCode != 0) {
			Logger.debug("init remote " + prot + " failed,code=" + initCode);
		} else {
			nativePtr = classHandle[0];
		}
		return initCode;
	}

	public static boolean enableSyncAcPoweroffState;

	public synchronized byte[][] encProxy(int protocol, int mode, int type, int temperature, int speed, int key, int ch, int chasm, byte[] data, String stateStr) {
		byte[][] decodeStr = null;
		// This static flag is shared by all instances and selects enc2 over enc.
		if(enableSyncAcPoweroffState) {
			decodeStr = CodeHelper.enc2(protocol, nativePtr, mode, type, temperature, speed, key, ch, chasm, data, stateStr);
		} else {
			decodeStr = CodeHelper.enc(protocol, nativePtr, mode, type, temperature, speed, key, ch, chasm, data, stateStr);
		}

		return decodeStr;
	}

	protected synchronized void release(int val) {
		if (nativePtr != 0) {
			CodeHelper.release2(val, nativePtr);
			nativePtr = 0;
		}
	}
}
