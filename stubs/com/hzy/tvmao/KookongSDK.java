// Stand-in for the IR SDK's (Kookong/seldeno) facade. Its cloud and its native library are not in the project, so
// every call goes to the SDK's offline implementation (SDKSwitcher.getOfflineSDK), which reads the IR database
// shipped in the app's assets through the SDK's own local-database code (RcW2 and the peace.org.db DAOs).
package com.hzy.tvmao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hzy.tvmao.common.DeviceKeys;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.offline.SDKSwitcher;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.json.JsonProxy;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;

public class KookongSDK {

    // country of the brand and remote lists, language of the names
    public static final String COUNTRY = "CN";
    public static final String LANG = "zh_CN";

    private static final JsonProxy jsonProxy = new JsonProxy();
    private static Context context;
    private static SDKSwitcher sdkSwitcher;
    private static boolean useHttps;

    /**
     * appKey authorises the cloud and keys its payload encryption (native), neither of which is in the project, so
     * it is not used. A non-empty deviceId becomes the client id (SDKConfig.getClientUUID).
     */
    public static void init(Context ctx, String appKey, String deviceId) {
        context = ctx.getApplicationContext();
        if (!TextUtils.isEmpty(deviceId)) {
            getPreferences().edit().putString(DeviceKeys.deviceIdKey, deviceId).apply();
        }
        sdkSwitcher = new SDKSwitcher(context);
    }

    public static void setDebugMode(boolean debugMode) {
        Logger.setDebugMode(debugMode);
    }

    public static void setUseHttps(boolean https) {
        useHttps = https;
    }

    public static boolean isUseHttps() {
        return useHttps;
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences("kksdk", Context.MODE_PRIVATE);
    }

    public static JsonProxy getJsonProxy() {
        return jsonProxy;
    }

    public static SDKSwitcher getSdkSwitcher() {
        return sdkSwitcher;
    }

    /**
     * The brands of a device type (5 = air conditioner), most common first.
     */
    public static void getBrandListFromNet(int deviceType, IRequestResult<BrandList> result) {
        sdkSwitcher.getOfflineSDK().getBrandList(deviceType, COUNTRY, result);
    }

    /**
     * The remote ids of a brand's devices of that type, best match first; stbBrandId and subId narrow set-top boxes.
     */
    public static void getAllRemoteIds(int deviceType, int brandId, int stbBrandId, int subId,
                                       IRequestResult<RemoteList> result) {
        sdkSwitcher.getOfflineSDK().getAllRemoteIds(brandId, deviceType, stbBrandId, subId, null, result);
    }

    /**
     * rids: one remote id or several separated by commas.
     */
    public static void getIRDataById(String rids, int deviceType, IRequestResult<IrDataList> result) {
        getIRDataById(new IrDataParam(rids, deviceType), result);
    }

    public static void getIRDataById(IrDataParam param, IRequestResult<IrDataList> result) {
        sdkSwitcher.getOfflineSDK().getRemoteDataById(param, result);
    }
}
