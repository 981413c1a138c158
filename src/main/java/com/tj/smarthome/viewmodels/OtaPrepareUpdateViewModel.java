/*
 * Prepares firmware for an OTA run. A background loop walks the chosen devices one at a time and
 * treats a device as ready when its unpacked firmware folder already exists; otherwise it
 * downloads the archive and unzips it, and every step is reported as a growing list of text lines
 * through LiveData. The loop and the download callbacks communicate only through each bean's
 * FmFileState: downloadFmDevice sets LOADING, the callbacks set SUCCESS or FAIL, and the loop
 * advances once it sees a finished state. firmwareList is shared by the loop, the callbacks and
 * the observers, so it is cleared and appended under the instance lock.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.tj.smarthome.callback.MyCallback;
import com.tj.smarthome.entity.OtaProductVersionBean;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AppConstant;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OtaPrepareUpdateViewModel extends BaseViewModel {
    /**
     * Set by onCleared and tested at the top of each loop pass, so the worker exits within one
     * pass, about 1.5 s, after the view model is cleared.
     */
    private boolean mIsCleared = false;
    private final MutableLiveData<List<String>> mDeviceFmPrepareLiveData;
    /**
     * Status lines for the current run; checkFmDevice empties it and upDataDeviceFmPrepareState
     * appends to it.
     */
    private ArrayList<String> firmwareList;
    @Inject
    OtaPrepareUpdateViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository){
        super(nrfMeshRepository, netWorkRepository);
        mIsCleared = false;
        mDeviceFmPrepareLiveData = new MutableLiveData<>();
        firmwareList = new ArrayList<>();
    }

    @Override
    protected void onCleared() {
        mIsCleared = true;
        super.onCleared();
    }

    /**
     * Each pass sleeps 1 s, handles the bean at indexOf, then sleeps 0.5 s more. indexOf advances
     * only for an unchecked bean, a folder already on disk, or a FAIL or SUCCESS state, so a
     * LOADING bean is revisited until its callback finishes. Example with three beans where the
     * second is unchecked: bean 0 starts downloading and stays at index 0; after its SUCCESS,
     * index 1 is skipped; bean 2 is handled; at index 3 doSuccess runs on the UI thread. FAIL also
     * advances, so doSuccess runs whether or not each download worked. An empty list reports
     * success after the first second.
     */
    public void checkFmDevice(List<OtaProductVersionBean> pendingUpdateDevices, MyCallback callback) {
        synchronized (this) {
            // Locked because upDataDeviceFmPrepareState holds the same lock while appending.
            firmwareList.clear();
        }
        ThreadUtils.getCachedPool().execute(() -> {
            int indexOf = 0;
            while (!mIsCleared) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (indexOf >= pendingUpdateDevices.size()) {
                    LogUtils.d("检测完成");
                    ThreadUtils.runOnUiThread(callback::doSuccess);
                    //暂停子线程
                    break;
                }

                OtaProductVersionBean bean = pendingUpdateDevices.get(indexOf);
                if (!bean.isCheckBox()) {
                    indexOf++;
                    continue;
                }

                if (bean.getFmFileState() ==  OtaProductVersionBean.FmFileState.DEFAULT) {
                    String[] nodes = bean.getWebPath().split("/");
                    // The expected folder is the last URL segment with ".zip" removed, e.g.
                    // ".../light.zip" gives "light", matched case-insensitively against entries in
                    // PATH_APP_OTA_FILE.
                    String downloadFileName = nodes[nodes.length - 1].replaceAll(".zip", "");
                    List<File> files = FileUtils.listFilesInDirWithFilter(AppConstant.PATH_APP_OTA_FILE, file -> file.getName().equalsIgnoreCase(downloadFileName));
                    // downloadFmDevice sets LOADING before it returns, so the unchanged index
                    // makes the next pass wait rather than start a second download.
                    if (files.size() == 0) {
                        // 可以确定SUCCESS固件目录已经不存在需要下载的固件了
                        downloadFmDevice(bean);
                    } else {
                        // 如果检查是成功状态 即已经下载好了对应固件 就不需要再次检查 直接下一个
                        indexOf++;
                        // An existing folder counts as prepared, and the bean's state is left as
                        // it is.
                        upDataDeviceFmPrepareState(ProductTypeCode.getProductName(bean.getProductId()) + "固件已准备");
                    }
                } else if (bean.getFmFileState() == OtaProductVersionBean.FmFileState.LOADING) {
                    // 加载中不用检测，等回调

                } else if (bean.getFmFileState() == OtaProductVersionBean.FmFileState.FAIL || bean.getFmFileState() == OtaProductVersionBean.FmFileState.SUCCESS) {
                    // 成功或失败都已结束，检查下一个
                    indexOf++;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 下载设备固件，并解压到设备更新文件目录
     */
    public void downloadFmDevice(OtaProductVersionBean otaVersionInfoBean) {
        String webPath = otaVersionInfoBean.getWebPath();
        String devicePid = otaVersionInfoBean.getProductId();
        String [] urlNode = webPath.split("/");
        // The archive keeps the URL's file name in the cache download directory. onDownloadSuccess
        // unzips it into a folder named without ".zip", the same name checkFmDevice looks for, so
        // a later run skips the download.
        String downloadFileName = urlNode[urlNode.length - 1];
        // 信息更改为进行中，不检测
        String productName = ProductTypeCode.getProductName(devicePid);
        otaVersionInfoBean.setFmFileState(OtaProductVersionBean.FmFileState.LOADING);
        EasyHttp.download(this).method(HttpMethod.GET)
                .file(new File(AppConstant.PATH_APP_CACHE_DOWNLOAD + "/" + downloadFileName)).url(webPath).listener(new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(File file) {
                        upDataDeviceFmPrepareState(productName+"固件准备下载");
                        clearCacheDownloadFile(devicePid);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        String unzipPath = AppConstant.PATH_APP_OTA_FILE + "/" + downloadFileName.replaceAll(".zip", "");
                        // Removes entries under the OTA directory whose names start with the
                        // product id before the new archive is unpacked.
                        clearDeviceUpdateFile(devicePid);
                        upDataDeviceFmPrepareState(productName+"固件开始解压");
                        try {
                            ZipUtils.unzipFile(file.getPath(), unzipPath);
                            upDataDeviceFmPrepareState(productName+"固件解压完成");
                            upDataDeviceFmPrepareState(productName+"固件准备完成");
                            // SUCCESS is set only after the unzip; an IOException there is
                            // reported with the download-failure text and marks the bean FAIL.
                            otaVersionInfoBean.setFmFileState(OtaProductVersionBean.FmFileState.SUCCESS);
                        } catch (IOException e) {
                            upDataDeviceFmPrepareState(productName+"固件下载失败，失败原因:" + e.getMessage());
                            otaVersionInfoBean.setFmFileState(OtaProductVersionBean.FmFileState.FAIL);
                        }
                    }

                    @Override
                    public void onDownloadFail(File file, Exception e) {
                        upDataDeviceFmPrepareState(productName+"固件下载失败，失败原因:" + e.getMessage());
                        otaVersionInfoBean.setFmFileState(OtaProductVersionBean.FmFileState.FAIL);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {

                    }
                }).start();
    }


    /**
     * Synchronized because the worker loop and the download callbacks both append. Posting a copy
     * gives observers a fixed snapshot, and because each post carries every line so far, LiveData
     * merging quick posts loses no lines.
     */
    public synchronized void upDataDeviceFmPrepareState(String s) {
        firmwareList.add(s);
        mDeviceFmPrepareLiveData.postValue(new ArrayList<>(firmwareList));
    }

    private void clearDeviceUpdateFile(String productId) {
        FileUtils.deleteFilesInDirWithFilter(AppConstant.PATH_APP_OTA_FILE, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().startsWith(productId))
                    return true;
                return false;
            }
        });
    }

    private void clearCacheDownloadFile(String productId) {
        FileUtils.deleteFilesInDirWithFilter(AppConstant.PATH_APP_CACHE_DOWNLOAD, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().startsWith(productId))
                    return true;
                return false;
            }
        });
    }


    public LiveData<List<String>> getDeviceFmPrepareLiveData() {
        return mDeviceFmPrepareLiveData;
    }
}
