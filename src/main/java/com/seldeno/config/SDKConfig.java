/*
 * Keeps process-wide SDK settings in static fields and changes KookongSDK endpoints at run time.
 * setHost normalises the host, sets the SDK's HTTPS flag from the scheme, then rewrites the
 * matching static String fields of two SDK classes through reflection. The remaining methods store
 * or return values, or forward to the SDK.
 */
package com.seldeno.config;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.model.legacy.api.a;
import com.hzy.tvmao.model.legacy.api.e;
import com.hzy.tvmao.offline.c;
import com.hzy.tvmao.utils.j;
import com.seldeno.sdk.db.DbUtils;

import java.lang.reflect.Field;

/**
 * SDK配置类
 */
public class SDKConfig {
	/**
	 * Stays -1 until init stores the SDK type; volatile so other threads see the new value.
	 */
	public volatile static int st = -1;

	private static String HOST;
	private static String KKSPEC_HOST;

	/**
	 * 设置 Host
	 *
	 */
	public static void setHost(String host) {
		HOST = host;
		if(!host.startsWith("http")) host = "http://" + host.trim();

		KookongSDK.setUseHttps(host.startsWith("https"));

		alter(a.class, a.b, host);
		alter(e.class, e.a_3, host);
	}
	/**
	 * Only String fields whose current value starts with src are changed, and only their first
	 * occurrence of src. replaceFirst treats src as a regular expression and matched as a
	 * replacement pattern. Instance fields make get(null) throw, and the catch below skips them.
	 */
	private static void alter(Class z, String src, String matched) {
		Field[] fs = z.getDeclaredFields();
		for(int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			f.setAccessible(true);
			if(f.getType().equals(String.class)) {
				try {
					String value = (String) f.get(null);
					if(value != null && value.startsWith(src)) {
						f.set(null, value.replaceFirst(src, matched));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 设置本地DB NAME
	 */
	public static void setOfflineDBName(String dbName){
		c.a(dbName);
	}
	/**
	 * 返回离线SDK中的DbUtils
	 */
	public static DbUtils getDbUtils(){
		return ((com.hzy.tvmao.offline.e) KookongSDK.getSdkSwitcher().getOfflineSDK()).a();
	}

	/**
	 * 获取当前的Host
	 */
	public static String getHOST() {
		return HOST;
	}

	public static String getKKSpecHOST() {
		return KKSPEC_HOST;
	}

	/**
	 * is init sdk success
	 */
	public static boolean init(int sdkType) {
		// Stores the type and always reports success; nothing is checked here.
		SDKConfig.st = sdkType;
		return true;
	}

	public static void setKKSpecHost(String kkSpecHost) {
		KKSPEC_HOST = kkSpecHost;
	}


	/**
	 * 获取客户端唯一UUID
	 */
	public static String getClientUUID() {
		return j.a();
	}
}
