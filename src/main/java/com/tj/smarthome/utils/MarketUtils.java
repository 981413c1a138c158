/*
 * Opens an app's details page in the device's own app store. startMarket reads Build.BRAND, maps
 * it through getBrandName to a store package, and sends a market details intent limited to that
 * package through openMarket. The SAMSUNG_PACKAGE_NAME result instead starts a named store
 * activity with an http query URI. The HONOR_PACKAGE_NAME result is replaced by
 * HUAWEI_PACKAGE_NAME when that store is installed. Within the startMarket methods, errors are
 * caught and reported as false; launchAppDetail is a static variant that lets the caller pick a
 * store or none.
 */
package com.tj.smarthome.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class MarketUtils {
	private static MarketUtils mInstance;

	private MarketUtils() {

	}

	public static MarketUtils getInstence() {
		if (mInstance == null) {
			mInstance = new MarketUtils();
		}
		return mInstance;
	}

	/**
	 * The id of the app to show is appended to this prefix.
	 */
	private static final String schemaUrl = "market://details?id=";

	public boolean startMarket(Context context) {
		String packageName = context.getPackageName();
		return startMarket(context, packageName);
	}

	public boolean startMarket(Context context, String packageName) {
		try {
			String brandString = getDeviceBrand();
			// Upper-casing lets a value such as "Xiaomi" match the uppercase BRAND constants.
			String brand = brandString.toUpperCase();
			if (TextUtils.isEmpty(brand)) {
				return false;
			}
			String packageNameName = getBrandName(brand);
			// An empty result means the brand has no store mapping.
			if (packageNameName == null || "".equals(packageNameName)) {
				return false;
			} else if (packageNameName.equals(PACKAGE_NAME.SAMSUNG_PACKAGE_NAME)) {
				Uri uri = Uri.parse(
						"http://www.samsungapps.com/appquery/appDetail.as?appId=" + packageName
				);
				Intent goToMarket = new Intent();
				goToMarket.setClassName(
						PACKAGE_NAME.SAMSUNG_PACKAGE_NAME,
						"com.sec.android.app.samsungapps.Main"
				);
				goToMarket.setData(uri);
				// If the named store activity is missing, the exception is ignored and the method
				// falls through to the final return false.
				try {
					context.startActivity(goToMarket);
					return true;
				} catch (ActivityNotFoundException ignored) {
				}
			} else if (packageNameName.equals(PACKAGE_NAME.HONOR_PACKAGE_NAME)) {
				// This brand prefers HUAWEI_PACKAGE_NAME when it is installed, and otherwise uses
				// its own store package.
				if (isCheckHuaWei(context)) {
					return startMarket(context, packageName, PACKAGE_NAME.HUAWEI_PACKAGE_NAME);
				} else {
					return startMarket(context, packageName, packageNameName);
				}
			} else {
				return startMarket(context, packageName, packageNameName);
			}
		} catch (ActivityNotFoundException ignored) {
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * 跳转到应用市场
	 *
	 * @param packageName 要展示的应用包名
	 * @param pkgName     应用市场包名
	 */
	public boolean startMarket(Context context, String packageName, String pkgName) {
		// Returns openMarket's boolean, so true means the store activity was started.
		try {
			return openMarket(context, packageName, pkgName);
		} catch (Exception ignored) {
			return false;
		}
	}

	//打开应用市场
	private boolean openMarket(Context context, String packageName, String pkgName) {
		try {
			Uri uri = Uri.parse(schemaUrl + packageName);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Restricting the intent to one package means a missing store makes startActivity
			// throw, which returns false, rather than the system offering other handlers.
			goToMarket.setPackage(pkgName);
			// This flag lets the intent start from a non-Activity context such as the application
			// context.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goToMarket);
			return true;
		} catch (Exception ex) {
		}
		return false;
	}

	//检查腾讯应用宝是否安装
	public boolean isCheckTencentYYB(Context context) {
		String pkgName = PACKAGE_NAME.YYB_PACKAGE_NAME;
		return isInstalled(pkgName, context);
	}

	/**
	 * 打开腾讯应用宝
	 */
	public boolean openTencentYYB(Context context) {
		String packageName = context.getPackageName();
		// Always targets YYB_PACKAGE_NAME, whatever the brand, and shows this app's own page.
		return openMarket(context, packageName, PACKAGE_NAME.YYB_PACKAGE_NAME);
	}

	//检查华为应用市场是否安装
	public boolean isCheckHuaWei(Context context) {
		String pkgName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
		return isInstalled(pkgName, context);
	}

	private boolean isInstalled(String packageName, Context context) {
		// An empty name returns false without querying the package manager.
		if ("".equals(packageName) || packageName.length() <= 0) {
			return false;
		}
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			// A NameNotFoundException leaves packageInfo null, which is reported as not installed.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

	public int getBrandCode() {
		String brandString = getDeviceBrand();
		String brand = brandString.toUpperCase();
		if (TextUtils.isEmpty(brand)) {
			return 100;
		} else if (BRAND.HUAWEI_BRAND.equals(brand)) {
			return 101;
		} else if (BRAND.XIAOMI_BRAND.equals(brand)) {
			return 102;
		} else if (BRAND.VIVO_BRAND.equals(brand)) {
			return 103;
		} else if (BRAND.OPPO_BRAND.equals(brand)) {
			return 104;
		} else if (BRAND.REDMI_BRAND.equals(brand)) {
			// REDMI shares XIAOMI's code, 105 is never returned, and unlisted brands such as
			// REALME fall to 100.
			return 102;
		} else if (BRAND.HONOR_BRAND.equals(brand)) {
			return 106;
		}
		return 100;
	}

	/**
	 * Several brands share a store: REALME and ONE_PLUS map to OPPO_PACKAGE_NAME, REDMI to
	 * XIAOMI_PACKAGE_NAME, and SONY to GOOGLE_PACKAGE_NAME. BRAND constants without a branch here,
	 * such as HTC_BRAND, give "".
	 */
	private String getBrandName(String brand) {
		if (BRAND.HUAWEI_BRAND.equals(brand)) {
			return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
		} else if (BRAND.OPPO_BRAND.equals(brand)) {
			return PACKAGE_NAME.OPPO_PACKAGE_NAME;
		} else if (BRAND.REALME_BRAND.equals(brand)) {
			return PACKAGE_NAME.OPPO_PACKAGE_NAME;
		} else if (BRAND.VIVO_BRAND.equals(brand)) {
			return PACKAGE_NAME.VIVO_PACKAGE_NAME;
		} else if (BRAND.XIAOMI_BRAND.equals(brand)) {
			return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
		} else if (BRAND.REDMI_BRAND.equals(brand)) {
			return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
		} else if (BRAND.LENOVO_BRAND.equals(brand)) {
			return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
		} else if (BRAND.MEIZU_BRAND.equals(brand)) {
			return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
		} else if (BRAND.HONOR_BRAND.equals(brand)) {
			return PACKAGE_NAME.HONOR_PACKAGE_NAME;
		} else if (BRAND.ZTE_BRAND.equals(brand)) {
			return PACKAGE_NAME.ZTE_PACKAGE_NAME;
		} else if (BRAND.NIUBIA_BRAND.equals(brand)) {
			return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
		} else if (BRAND.ONE_PLUS_BRAND.equals(brand)) {
			return PACKAGE_NAME.OPPO_PACKAGE_NAME;
		} else if (BRAND.SONY_BRAND.equals(brand)) {
			return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
		} else if (BRAND.SAMSUNG_BRAND.equals(brand)) {
			return PACKAGE_NAME.SAMSUNG_PACKAGE_NAME;
		} else if (BRAND.GOOGLE_BRAND.equals(brand)) {
			return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
		}
		return "";
	}

	private String getDeviceBrand() {
		return Build.BRAND;
	}


	/**
	 * Brand 品牌
	 */
	public static class BRAND {
		public final static String HUAWEI_BRAND = "HUAWEI";//华为
		public final static String OPPO_BRAND = "OPPO";// OPPO
		public final static String REALME_BRAND = "REALME";// realme
		public final static String VIVO_BRAND = "VIVO";// vivo
		public final static String XIAOMI_BRAND = "XIAOMI";//小米
		public final static String REDMI_BRAND = "REDMI";//红米
		public final static String LENOVO_BRAND = "LENOVO";//联想
		public final static String MEIZU_BRAND = "MEIZU";       //魅族
		public final static String HONOR_BRAND = "HONOR";       //荣耀
		public final static String ZTE_BRAND = "ZTE";           //中兴
		public final static String NIUBIA_BRAND = "NUBIA";      //努比亚
		public final static String ONE_PLUS_BRAND = "ONEPLUS";      //一加
		public final static String SAMSUNG_BRAND = "SAMSUNG";   //三星
		public final static String HTC_BRAND = "HTC";   //HTC
		public final static String SONY_BRAND = "SONY";   //索尼
		public final static String XIAOLAJIAO_BRAND = "XIAOLAJIAO"; //小辣椒
		public final static String QH360_BRAND = "360"; //奇虎360
		public final static String GOOGLE_BRAND = "GOOGLE"; //谷歌
		public final static String ZUK_BRAND = "ZUK";           //ZUK
		public final static String MEITU_BRAND = "MEITU";                     //美图
	}

	public static class PACKAGE_NAME {
		public final static String OPPO_PACKAGE_NAME = "com.heytap.market";// OPPO
		public final static String VIVO_PACKAGE_NAME = "com.bbk.appstore";// VIVO
		public final static String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";// XIAOMI
		public final static String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";// HUAWEI
		public final static String YYB_PACKAGE_NAME = "com.tencent.android.qqdownloader";//应用宝
		public final static String MEIZU_PACKAGE_NAME = "com.meizu.mstore";       //魅族
		public final static String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
		public final static String HONOR_PACKAGE_NAME = "com.hihonor.appmarket"; //荣耀
		public final static String ZTE_PACKAGE_NAME = "zte.com.market";           //中兴
		public final static String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";      //努比亚
		public final static String SAMSUNG_PACKAGE_NAME = "com.sec.android.app.samsungapps";   //三星
		public final static String GOOGLE_PACKAGE_NAME = "com.android.vending";   //谷歌

	}

	/**
	 * 启动指定应用的详情页面
	 *
	 * @param targetPackage 最终要跳转的应用(如微信:com.tencent.mm)
	 */
	public static void launchAppDetail(Context context, String targetPackage, String marketPackage) {
		try {
			if (TextUtils.isEmpty(targetPackage)) {
				return;
			}
			Uri uri = Uri.parse("market://details?id=" + targetPackage);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Unlike openMarket, an empty marketPackage leaves the intent open so the system picks
			// a handler. An empty targetPackage returns earlier without doing anything.
			if (!TextUtils.isEmpty(marketPackage)) {
				intent.setPackage(marketPackage);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// Failures are only printed; the caller gets no result.
			e.printStackTrace();
		}
	}

}
