/*
 * Manages the app's local JSON configuration storage: it resolves three working directories, lists
 * and deletes the config files in them, names new files and copies a file in. Each directory
 * getter prefers the app-specific external files directory and falls back to a folder under
 * internal storage. It returns null only when neither can be created. Names from
 * generateNewFileName take the form showname_md5.json, and getShowName turns such a name back into
 * the display name that getFileConfigList reports.
 */
package com.tj.smarthome.repository;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.tj.smarthome.bean.FileConfigInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 对本地文件的一些存储的操作
 */
public class LocalStorageRepository {
    private final String SAVE_ALL_JSON_DIR = "alljson"; //本地所有升级配置的文件地址
    private final String SAVE_HOME_SCHEME_DIR = "home_scheme"; //本地方案配置的文件地址
    private final String OTA_DEVICE_CONFIG_DIR = "ota_config"; //设备升级配置的文件地址

    private final String JSON_FILE_TYPE = ".json";

    //获取本地升级文件的地址
    public File getSaveAllJsonDir(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable; that case goes
        // to the internal fallback below.
        File publicDir = context.getExternalFilesDir(SAVE_ALL_JSON_DIR);
        if (publicDir != null && publicDir.exists()) {
            // A plain file sitting on the directory path is deleted and replaced by a directory of
            // the same name.
            if (publicDir.isFile()) {
                publicDir.delete();
                publicDir.mkdirs();
            }
            return publicDir;
        } else {
            // The null check short-circuits, so mkdirs is never called on a null File.
            boolean isSuccess = publicDir != null && publicDir.mkdirs();
            if (isSuccess) { //创建成功
                return publicDir;
            } else { //创建失败，自定义
                File dir = new File(context.getFilesDir(), SAVE_ALL_JSON_DIR);
                if (dir.exists()) {
                    return dir;
                } else {
                    boolean isData = dir.mkdirs();
                    if (isData) {
                        return dir;
                    } else { //创建失败，返回为null
                        return null;
                    }
                }
            }
        }
    }

    //获取本地方案配置的文件地址
    public File getHomeSchemeDir(Context context) {
        File publicDir = context.getExternalFilesDir(SAVE_HOME_SCHEME_DIR);
        if (publicDir != null && publicDir.exists()) {
            if (publicDir.isFile()) {
                publicDir.delete();
                publicDir.mkdirs();
            }
            return publicDir;
        } else {
            boolean isSuccess = publicDir != null && publicDir.mkdirs();
            if (isSuccess) { //创建成功
                return publicDir;
            } else { //创建失败，自定义
                File dir = new File(context.getFilesDir(), SAVE_HOME_SCHEME_DIR);
                if (dir.exists()) {
                    return dir;
                } else {
                    boolean isData = dir.mkdirs();
                    if (isData) {
                        return dir;
                    } else { //创建失败，返回为null
                        return null;
                    }
                }
            }
        }
    }

    //获取本地设备升级配置的文件目录
    public File getOtaConfigDir(Context context) {
        File publicDir = context.getExternalFilesDir(OTA_DEVICE_CONFIG_DIR);
        // Unlike the two getters above, this returns an existing path without testing whether it
        // is a regular file.
        if (publicDir != null && publicDir.exists()) {
            return publicDir;
        } else {
            boolean isSuccess = publicDir != null && publicDir.mkdirs();
            if (isSuccess) { //创建成功
                return publicDir;
            } else { //创建失败，自定义
                File dir = new File(context.getFilesDir(), OTA_DEVICE_CONFIG_DIR);
                if (dir.exists()) {
                    return dir;
                } else {
                    boolean isData = dir.mkdirs();
                    if (isData) {
                        return dir;
                    } else { //创建失败，返回为null
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Cuts at the first underscore when it is past index 0, so "Bedroom_3F2A.json" gives
     * "Bedroom". With no underscore, or one at index 0, every ".json" is removed, so "plan.json"
     * gives "plan". A display name that contains an underscore is cut short: "a_b_3F2A.json" gives
     * "a".
     */
    public String getShowName(String fileName) {
        int index = fileName.indexOf("_");
        if (index > 0) {
            return fileName.substring(0, index);
        } else {  //没有，就是直接展示升级配置的名称即可
            return fileName.replace(JSON_FILE_TYPE, "");
        }
    }

    //获取目录下的升级配置文件列表
    public List<FileConfigInfo> getFileConfigList(File saveDir) {
        // Returns an empty list, never null, when the directory is null, missing or not a
        // directory, or holds no JSON files.
        List<FileConfigInfo> fileConfigList = new ArrayList<>();
        if (saveDir != null && saveDir.exists()) {
            if (saveDir.isDirectory()) {
                File[] listFiles = saveDir.listFiles();
                if (listFiles.length > 0) {
                    //取出保存在本地的升级配置信息
                    for (File file : listFiles) {
                        String fileName = file.getName();
                        // Any name containing ".json" anywhere qualifies, not only names ending in
                        // it, so "x.json.bak" is listed too. The order follows listFiles, which is
                        // unspecified.
                        if (fileName.contains(JSON_FILE_TYPE)) {
                            String showName = getShowName(fileName);
                            FileConfigInfo fileConfigInfo = new FileConfigInfo();
                            fileConfigInfo.setFilePath(file.getPath());
                            fileConfigInfo.setFileName(fileName);
                            fileConfigInfo.setShowName(showName);
                            fileConfigList.add(fileConfigInfo);
                        }
                    }
                }
            }
        }
        return fileConfigList;
    }

    //删除所有的升级配置信息
    public void deleteAllFile(File saveDir) {
        // Deletes only the direct entries; File.delete fails on a non-empty subdirectory, so such
        // folders and their contents remain.
        if (saveDir != null && saveDir.isDirectory()) {
            File[] listFiles = saveDir.listFiles();
            for (File file : listFiles) {
                file.delete();
            }
        }
    }

    //生成新的json文件名称
    public String generateNewFileName(String showname, String productId) {
        // A null or empty productId is replaced by a random UUID, so each such call yields a new
        // name. A given productId always hashes to the same name, so saving it again overwrites
        // the earlier file.
        if (TextUtils.isEmpty(productId)) {
            //生成UUID数据
            productId = UUID.randomUUID().toString();
        }
        String md5Text = EncryptUtils.encryptMD5ToString(productId);
        StringBuffer fileName = new StringBuffer();
        // Example: showname "Home" gives "Home_", then the MD5 hex string, then ".json".
        fileName.append(showname).append("_").append(md5Text).append(JSON_FILE_TYPE);
        return fileName.toString();
    }


    //将所有的分类文件都放到本地
    public void copyAllFileDir(File srcDir, String showname) {
        //将文件复制到本地临时文件夹
        File[] listFiles = srcDir.listFiles();
        // Copies the first entry whose name occurs inside showname, uses showname itself as the
        // destination path, and then stops; later matches are ignored.
        for (File srcTxtFie : listFiles) {
            if (showname.contains(srcTxtFie.getName())) {
                //拷贝文件
                FileUtils.copy(srcTxtFie.getPath(), showname);
                break;
            }
        }
    }
}
