/*
 * Null-checking front for StreamHelper2's native init, decrypt and encrypt: a null argument is
 * logged and answered with false or null without reaching native code.
 */
package com.hzy.tvmao.model.legacy.api;

import android.content.Context;

import com.hzy.tvmao.utils.Logger;

public class EncryptDataUtil2 {
	
	
	/**
	 * 初始化
	 */
	public static boolean init(Context c,String json){
		if (c == null || json == null) {
			Logger.error("context or key is null");
			return false;
		}
		
		// Returns whatever the native init reports.
		return StreamHelper2.init(c, json);
		
	}
	
	// 解密
	public static byte[] dec(byte[] secData) {
		if (secData == null) {
			Logger.error("bytes is null");
			return null;
		}
		return StreamHelper2.dec(secData);
	}
	
	//加密
	public static byte[] enc(byte[] data){
		if (data == null) {
			Logger.error("bytes is null");
			return null;
		}
		
		return StreamHelper2.enc(data);
	}

}
