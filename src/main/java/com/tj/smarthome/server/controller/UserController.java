/*
 * Serves the firmware-update HTTP API. Devices ask for firmware and get the URL of an unpacked
 * folder in the OTA directory plus its upgrade_info.json. An uploaded zip is written to the
 * download cache and unpacked into that directory, replacing older packages with the same name
 * prefix. Devices also report upgrade progress, which is forwarded together with download outcomes
 * as OtaProgressMessage events on the default EventBus. A device config URL is looked up by MAC
 * and product id from a list kept in MMKV and cached in a field. Each endpoint returns a JSON
 * string.
 */
package com.tj.smarthome.server.controller;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.bean.OtaConfigFileInfo;
import com.tj.smarthome.message.OtaProgressMessage;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.AppConstant;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.MmkvServiceStorage;
import com.tj.smarthome.utils.MyOneUtils;
import com.tj.smarthome.utils.StreamUtils;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartFile;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserController {


    //设备获取固件接口
    String downloadInfo(HttpRequest request, HttpResponse response) throws IOException {
        // Result codes: 0 means firmware info was returned, 1 means pid was missing, 2 means no
        // firmware folder exists, and -1 means building the JSON failed.
        int code = 0;
        JSONObject resultJson = new JSONObject();

        String pid = request.getParameter("pid");
        String mac = request.getParameter("mac");

        LogUtils.d("收到固件获取参数-" + "mac:" + mac + ",pid:" + pid);

        // Either failure branch clears this, which skips building otaUrl and otaJson below.
        boolean isSend = true;

        try {
            if (TextUtils.isEmpty(pid)) {
                resultJson.put("msg", "pid异常");
                isSend = false;
                code = 1;

                // The failure event carries the empty or null pid as given, with state 0xFE, the
                // same state the no-firmware branch uses.
                OtaProgressMessage otaProgressMessage = new OtaProgressMessage(pid, mac, 0xFE);
                otaProgressMessage.setLog("设备异常，下载失败");
                EventBus.getDefault().post(otaProgressMessage);
                resultJson.put("code", code);
                return resultJson.toString();
            }

            String productId;
            // Every pid recognised as a smart switch shares one firmware product id. Any other pid
            // is upper-cased, so "ab12" looks up "AB12".
            if (GeneralUtils.getInstence().isTjSmartSwitch(pid)) {
                productId = ProductTypeCode.SMART_SWITCH_COMMON_KEY.getProductId();
            } else {
                productId = pid.toUpperCase();
            }

            // If the list is empty, code 2 is returned without otaUrl. Otherwise only its first
            // entry is used below.
            List<File> fileList = MyOneUtils.getDeviceOtaFile(productId);
            if (fileList.isEmpty()) {
                resultJson.put("msg", "版本为最新");
                isSend = false;
                code = 2;
                OtaProgressMessage otaProgressMessage = new OtaProgressMessage(productId.toUpperCase(), mac, 0xFE);
                otaProgressMessage.setLog("下载失败，请重试");
                EventBus.getDefault().post(otaProgressMessage);
            }

            if (isSend) {

                String localHostIp = NetworkUtils.getIpAddressByWifi();

                // The entry's name is the folder name under PATH_APP_OTA_FILE that upload created.
                File otaFile = fileList.get(0);
                String fileName = otaFile.getName();

                // For folder "X", baseUrl is "/X/" and infoPath is "/X/upgrade_info.json", read
                // from PATH_APP_OTA_FILE + "/X/upgrade_info.json".
                String baseUrl = File.separator + fileName + File.separator;
                String infoPath = baseUrl + "upgrade_info.json";
                String jsonString = StreamUtils.readTextContent(AppConstant.PATH_APP_OTA_FILE + infoPath);

                resultJson.put("otaUrl", "http://" + localHostIp + ":8080" + baseUrl);
                // If the file is not valid JSON this throws JSONException, the catch sets code -1,
                // and otaUrl stays in the response.
                resultJson.put("otaJson", new JSONObject(jsonString));

                // State 0x81 is posted once the firmware info has been handed out.
                OtaProgressMessage otaProgressMessage = new OtaProgressMessage(productId.toUpperCase(), mac, 0x81);
                otaProgressMessage.setLog("固件下载中...");

                EventBus.getDefault().post(otaProgressMessage);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // The method still falls through to add code and return, so the caller always gets
            // JSON.
            code = -1;
        }

        try {
            resultJson.put("code", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Strips every backslash from the serialized text, including escapes that toString added
        // inside URLs and otaJson values.
        return resultJson.toString().replaceAll("\\\\", "");

    }


    //固件更新进度汇报接口
    String reportingProgress(HttpRequest request, HttpResponse response) {
        JSONObject resultJson = new JSONObject();

        try {

            String pid = request.getParameter("pid");
            String mac = request.getParameter("mac");
            String log = request.getParameter("log");
            String state = request.getParameter("state");
            // A state that is not a number throws NumberFormatException here, which is not caught
            // and leaves the method.
            int otaState = 0;

            if (!TextUtils.isEmpty(state)) {
                otaState = Integer.parseInt(state);
            }

            LogUtils.d("收到接口数据-pid=" + pid + ", mac=" + mac + ", state=" + state + ", log=" + log);

            boolean isSend = true;
            StringBuilder builder = new StringBuilder();

            boolean isEmptyPID = TextUtils.isEmpty(pid);
            boolean isEmptyMac = TextUtils.isEmpty(mac);
            boolean isEmptyState = TextUtils.isEmpty(state);

            // All missing names are concatenated, e.g. missing pid and mac gives "pid参数异常mac参数异常",
            // and no event is posted.
            if (isEmptyPID || isEmptyMac || isEmptyState) {
                if (isEmptyPID) {
                    builder.append("pid参数异常");
                }
                if (isEmptyMac) {
                    builder.append("mac参数异常");
                }

                if (isEmptyState) {
                    builder.append("state参数异常");
                }

                resultJson.put("error", builder.toString());
                isSend = false;

            }

            if (isSend) {
                if (TextUtils.isEmpty(log)) {
                    log = "";
                }

                // The pid is upper-cased so listeners see the same form of id that downloadInfo
                // posts.
                OtaProgressMessage otaProgressMessage = new OtaProgressMessage(pid.toUpperCase(), mac, otaState);
                otaProgressMessage.setLog(log);
                EventBus.getDefault().post(otaProgressMessage);
            }
            // Reached on both paths, so a rejected report carries both error and msg.
            resultJson.put("msg", "成功");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return resultJson.toString();
    }

    //上传固件包
    String upload(MultipartFile file) throws IOException {

        // The upload is accepted only when the name ends with "zip" and resolves directly inside
        // both the download cache and the OTA directory. Otherwise nothing is written and
        // uploadSuccess is false.
        String fileFullName = file.getFilename();

        boolean isUploadSuccess = false;
        FileOutputStream fileOutputStream = null;
        File cacheFile = null;
        JSONObject resultJson = new JSONObject();
        if (!TextUtils.isEmpty(fileFullName) && fileFullName.endsWith("zip")
                && isDirectChild(AppConstant.PATH_APP_CACHE_DOWNLOAD, fileFullName)
                && isDirectChild(AppConstant.PATH_APP_OTA_FILE, fileFullName.replaceAll(".zip", ""))) {
            final File file2 = new File(AppConstant.PATH_APP_CACHE_DOWNLOAD);
            if (!file2.exists()) {
                file2.mkdirs();
            }

            // Any earlier cache copy with the same name is removed before writing.
            cacheFile = new File(AppConstant.PATH_APP_CACHE_DOWNLOAD + "/" + fileFullName);
            try {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                // The prefix is the text before the first underscore, e.g. "ABC_v2.zip" gives
                // "ABC". Every entry starting with that prefix is deleted, first from the cache
                // and later from the OTA directory. A name with no underscore skips both
                // deletions.
                String[] upgradeNameArray = fileFullName.split("_");
                if (upgradeNameArray.length > 1) {
                    FileUtils.deleteFilesInDirWithFilter(AppConstant.PATH_APP_CACHE_DOWNLOAD, (FileFilter) pathname -> {
                        if (pathname.getName().startsWith(upgradeNameArray[0])) {
                            return true;
                        }
                        return false;
                    });
                }

                fileOutputStream = new FileOutputStream(cacheFile);
                // getBytes reads the whole upload into memory before writing it to the cache file.
                fileOutputStream.write(file.getBytes());

                if (upgradeNameArray.length > 1) {
                    // Old OTA folders are removed after the zip is saved but before unzipping, so
                    // a failed unzip leaves no folder for this prefix.
                    FileUtils.deleteFilesInDirWithFilter(AppConstant.PATH_APP_OTA_FILE, (FileFilter) pathname -> {
                        if (pathname.getName().startsWith(upgradeNameArray[0])) {
                            return true;
                        }
                        return false;
                    });
                }

                // E.g. "ABC_v2.zip" unpacks into PATH_APP_OTA_FILE/ABC_v2, the folder name
                // downloadInfo turns into a URL.
                final String decompressionDir = AppConstant.PATH_APP_OTA_FILE + "/" + fileFullName.
                        replaceAll(".zip", "");

                ZipUtils.unzipFile(cacheFile.getAbsolutePath(), decompressionDir);

                cacheFile.delete();

                isUploadSuccess = true;

            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }


        try {
            resultJson.put("uploadSuccess", isUploadSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson.toString();
    }


    /**
     * Both paths are canonicalised, so "." and ".." segments resolve before the parent is
     * compared. "a.zip" passes, while "x/a.zip" and "../a.zip" do not. getCanonicalFile can throw
     * IOException, which propagates to the caller.
     */
    private static boolean isDirectChild(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        File parent = target.getParentFile();
        return parent != null && parent.equals(base);
    }


    /**
     * Lazily filled from MMKV and kept for the life of this instance. The adapter shares one
     * UserController, so it persists across requests and is reloaded only while null or empty.
     */
    private List<OtaConfigFileInfo> otaConfigFileList;

    //下载设备配置文件
    String getDeviceConfigInfo(HttpRequest request, HttpResponse response) {
        JSONObject responseJson = new JSONObject();

        try {

            String pid = request.getParameter("pid");
            String mac = request.getParameter("mac");

            LogUtils.d("收到接口数据-productId=" + pid + ", mac=" + mac);

            // Code 101 is returned when either parameter is missing.
            if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(mac)) {
                responseJson.put("code", 101);
                responseJson.put("msg", "传入参数异常");
                return responseJson.toString();
            }

            if (otaConfigFileList == null || otaConfigFileList.size() == 0) {
                // The list is stored as JSON under "ota_update_device_list"; an empty string means
                // nothing is stored.
                String otaUpdateListString = MmkvServiceStorage.
                        getString("ota_update_device_list", "");

                if (!TextUtils.isEmpty(otaUpdateListString)) {
                    Type type = new TypeToken<List<OtaConfigFileInfo>>() {
                    }.getType();
                    otaConfigFileList = GsonFactory.getSingletonGson().fromJson(otaUpdateListString, type);
                }
            }

            // Code 103 is returned when storage held no entries.
            if (otaConfigFileList == null || otaConfigFileList.size() == 0) {
                responseJson.put("code", 103);
                responseJson.put("msg", "数据异常，请稍后重试");
                return responseJson.toString();
            }

            for (final OtaConfigFileInfo fileInfo : otaConfigFileList) {
                // The first entry whose MAC and product id both match, ignoring case, wins. Its
                // file is served under /data_config/ on port 8080.
                if (mac.equalsIgnoreCase(fileInfo.devMacAddress) &&
                        pid.equalsIgnoreCase(fileInfo.devProductId)) {
                    //找到了对应的数据
                    responseJson.put("code", 200);
                    responseJson.put("msg", "成功");

                    String localHostIp = NetworkUtils.getIpAddressByWifi();

                    String baseUrl = "http://" + localHostIp + ":8080/data_config/" + fileInfo.fileName;
                    responseJson.put("data", baseUrl);
                    break;
                }
            }

            // The absence of "code" means the loop found no match, which gives code 104.
            if (!responseJson.has("code")) {
                responseJson.put("code", 104);
                responseJson.put("msg", "未找到对应配置数据");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return responseJson.toString();
    }

}
