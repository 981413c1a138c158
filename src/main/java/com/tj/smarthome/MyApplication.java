/*
 * Application entry point that sets up shared services once per process and exposes them through
 * static and instance accessors. onCreate starts storage, toasts, HTTP and the thread pool. The
 * heavier setup in initCrashReport (SDK, logging, folders, crash reporting) runs only when some
 * caller invokes it, and it must come after onCreate because initFile needs the pool. It also
 * starts and stops a local web server on demand, caches the product type list read from assets,
 * and carries a shared object and a BLE connection flag for other components.
 */
package com.tj.smarthome;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.hjq.toast.ToastUtils;
import com.hzy.tvmao.KookongSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tj.smarthome.entity.ProductTypeInfo;
import com.tj.smarthome.network.HttpReleaseServerUrl;
import com.tj.smarthome.network.RequestHandler;
import com.tj.smarthome.utils.AppConstant;
import com.tj.smarthome.utils.LoginManager;
import com.tj.smarthome.utils.StreamUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;


@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {
    /**
     * Set in onCreate, so getMyApp returns null before that point.
     */
    private static MyApplication myApp;

    private Object mShareData;

    /**
     * Starts true and is cleared on the first initCrashReport call, so later calls do nothing.
     */
    private boolean isInitCrashReport = true;

    /**
     * Defaults to true until setBleDeviceConnect changes it.
     */
    private boolean isBleDeviceConnect = true;
    // WEB服务器
    private Server mServer;
    // 产品类型列表
    private List<ProductTypeInfo> productTypeList = null;


    /**
     * Static and created in onCreate; getThreadPoolExecutor returns null before then.
     */
    private static ThreadPoolExecutor mThreadPoolExecutor;


    @Override
    public void onCreate() {
        // The Hilt super call runs first so that injection is done before the other setup.
        super.onCreate();
        myApp = this;

        // 初始化MMKV键值对存储控件
        MMKV.initialize(this);

        // 初始化Toast框架
        ToastUtils.init(this);

        // 初始化网络请求框架
        initNetwork();

        // Must stay in onCreate, since initFile submits its work to this pool.
        initThreadPools();
    }



    /**
     * 初始化错误日志上报
     */
    public void initCrashReport() {
            // This once-only guard is not synchronized, so calls from two threads at the same time
            // could both pass it.
            if(isInitCrashReport) {
                isInitCrashReport = false;

                Utils.init(this);
                // 初始化key 命令集合库
                initSeldeNoSDK();

                // 初始化日志打印工具
                initLogUtils();

                // 初始化文件夹
                initFile();

                // 初始化
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
                // Joins brand and model unless the model already names the brand; brand "B" with
                // model "M1" gives "B M1", while model "B M1" stays as it is.
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    String brand = Build.BRAND;
                    if (!TextUtils.isEmpty(brand) && !model.contains(brand)) {
                        strategy.setDeviceModel(brand + " " + model);
                    } else {
                        strategy.setDeviceModel(model);
                    }
                }

                CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);


            }

    }


    /**
     * 初始化网络请求框架
     */
    private void initNetwork() {
        // 创建 OkHttp 请求类对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS).build();

        // 创建服务器根地址
        HttpReleaseServerUrl httpServerUrl = new HttpReleaseServerUrl();

        // 初始化 EasyHttp
        EasyConfig.with(okHttpClient)
                .setLogEnabled(BuildConfig.DEBUG)
                .setServer(httpServerUrl)
                .setRetryCount(1)
                .setRetryTime(1000)  // 设置重试时间
                .setHandler(new RequestHandler())  // 实现 Http 请求结果构建处理逻辑
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams httpParams, HttpHeaders httpHeaders) {
                        // Runs for every request, so each request carries the token held by
                        // LoginManager at send time.
                        httpHeaders.put("tjToken", LoginManager.getInstence().getLoginInfo().getUserToken());
                        IRequestInterceptor.super.interceptArguments(httpRequest, httpParams, httpHeaders);
                    }
                })
                .into();

    }


    /**
     * 初始化文件夹
     */
    private void initFile() {
        // The folders are created in the background; mkdir creates only the last level, so each
        // parent must already exist.
        getThreadPoolExecutor().execute(() -> {

            File otaFile = new File(AppConstant.PATH_APP_OTA_FILE);
            if (!otaFile.exists()) {
                otaFile.mkdir();
            }

            File appDownloadFile = new File(AppConstant.PATH_APP_CACHE_DOWNLOAD);
            if (!appDownloadFile.exists()) {
                appDownloadFile.mkdir();
            }

            File appCacheFile = new File(AppConstant.PATH_APP_CACHE_LOG);
            if (!appCacheFile.exists()) {
                appCacheFile.mkdir();
            }
        });
    }

    /**
     * 初始化线程池
     */
    private void initThreadPools() {
        // 100 fixed threads plus 100 queued tasks. A 201st task submitted while all threads are
        // busy and the queue is full makes AbortPolicy throw RejectedExecutionException.
        final LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>(100);
        final int nThreads = 100;
        mThreadPoolExecutor = new ThreadPoolExecutor(
                nThreads,               //核心线程数
                nThreads,               //最大线程数
                20,                //最大线程存活时间
                TimeUnit.SECONDS,       //最大线程存活时间单位
                linkedBlockingQueue,    //线程阻塞队列
                new ThreadPoolExecutor.AbortPolicy()      //队列阻塞策略
        );
    }

    /**
     * 初始化key 命令集合库
     */
    private void initSeldeNoSDK() {
        // 初始化sdk ＆ 设置Debug模式
        KookongSDK.init(this, "YOUR_SELDENO_APP_KEY", "");
        // Debug mode is turned on unconditionally, unlike the logging switch, which follows
        // BuildConfig.DEBUG.
        KookongSDK.setDebugMode(true);
    }

    /**
     * 初始化日志打印工具
     */
    private void initLogUtils() {

        // Logging is enabled only in debug builds and is never written to file.
        LogUtils.getConfig().setLogSwitch(BuildConfig.DEBUG)  // 设置日志开关
                .setLog2FileSwitch(false)                          // 设置是否保存到文件开关
                .setSingleTagSwitch(false)                // 设置是否打印单条TAG   true 折叠   false 每条 TAG详细打印
                .setDir(AppConstant.PATH_APP_CACHE_LOG)           // 日志存储目录地址
                .setFilePrefix("tj");                          // 文件前缀名称

    }

    /**
     * 初始化端末web服务器
     */
    public void initWebServer() {
        // Each call builds a new server on port 8080 and replaces mServer, without shutting down
        // any server already running.
        mServer = AndServer.webServer(this)
                .port(8080)
                .timeout(10, TimeUnit.SECONDS)
                .build();

        mServer.startup();
    }

    /**
     * 关闭端末WEB服务器
     */
    public void shutdownAndServer() {
        // The null check and reset let shutdown be called more than once.
        if (mServer != null) {
            mServer.shutdown();
            mServer = null;
        }
    }

    /**
     * 获取产品类型
     */
    public List<ProductTypeInfo> getProductTypeList() {

        // 判断是否初始化
        if (productTypeList == null || productTypeList.size() == 0) {

            // 读取json产品类型Json文件
            String productTypeContent = StreamUtils.readAssetContent(this, "productTypeList.json");
            if (!TextUtils.isEmpty(productTypeContent)) {

                // 初始化产品列表
                Type type = new TypeToken<List<ProductTypeInfo>>() {
                }.getType();
                // The parsed list is cached in the field and reused by later calls.
                productTypeList = GsonFactory.getSingletonGson().fromJson(productTypeContent, type);

            } else {
                // 无需初始化
                return null;
            }
        }

        return productTypeList;
    }

    public static MyApplication getMyApp() {
        return myApp;
    }

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        return mThreadPoolExecutor;
    }

    public Object getShareData() {
        return mShareData;
    }

    public boolean isBleDeviceConnect() {
        return isBleDeviceConnect;
    }

    public boolean isInitCrashReport() {
        return isInitCrashReport;
    }

    public void setBleDeviceConnect(boolean bleDeviceConnect) {
        isBleDeviceConnect = bleDeviceConnect;
    }

    public void setShareData(Object shareData) {
        mShareData = shareData;
    }
}
