/*
 * Collects app-wide settings as interface constants: mode switches, server base URLs, string keys,
 * file-system paths and a file suffix, all implicitly public static final and shared by any class
 * that reads or implements the interface.
 */
package com.tj.smarthome.utils;

import com.blankj.utilcode.util.PathUtils;

public interface AppConstant {

    //是否测试模式，true可以别调制试，false正式环境
    boolean TEST_MODE = false;

    String TEST_MODE_OTA_URL = "test_mode_ota_url";

    boolean TEST_ENVIRONMENT = false;

    String DEBUG_HOST_URL1 = "http://192.168.200.40:8102";
    String DEBUG_HOST_URL2 = "https://voice2.example/iot_api/";

    String RELEASE_HOST_URL = "https://voice.example/iot_api";

    String BASE_DEBUG_URL = "https://portal.example/test_house_web_api";
    String BASE_RELEASE_URL = "https://portal.example/pro_house_web_api";

    String INIT_HOME_DATA = "init_home_data";
    String OTA_VERSION_FREE = "ota_version_free";
    String OTA_UPDATE_MESSAGE_COUNT = "ota_update_device_count";
    String OTA_UPDATE_MESSAGE_LIST = "ota_update_device_list";
    String HOME_SCHEME_SHOW_TITLE = "home_scheme_show_title";

    String PATH_DOWNLOAD = "/sdcard/Download";

    /**
     * Unlike the literal constants, which the compiler inlines into callers, this path is computed
     * from PathUtils when the interface is first initialized, and that value then stays fixed for
     * the process; the next two paths share the same cache root.
     */
    String PATH_APP_OTA_FILE = PathUtils.getInternalAppCachePath() + "/otaFile";

    String PATH_APP_CACHE_DOWNLOAD = PathUtils.getInternalAppCachePath() + "/Download";

    String PATH_APP_CACHE_LOG = PathUtils.getInternalAppCachePath() + "/log";

    String GATT_DATA_PACK_LOGOTYPE = "gatt_data_pack_logotype";

    String CUSTOM_LOCATION_NAME_LIST = "custom_location_name_list";

    String LOCATION_DEFAULE_POSITION = "location_defaule_position";

    String DEVICE_PAGE_DEFAULT_TITLE = "全屋";
    String DEVICE_TYPE_CONTENT = "device_type_content";

    String SETTING_DEBUG_MODE = "setting_debug_mode";
    String DELETE_SCENE_FAIL_LIST = "delete_scene_fail_list";

    String SUBLEXICON_OPTIONS = "sublexicon_options";

    String LOGIN_USER_INFO = "login_user_info";

    /**
     * Includes the leading dot, so it is appended directly to a bare file name, e.g. "config"
     * becomes "config.json".
     */
    String JSON_FILE_TYPE = ".json";

    //下载配置文件用的
    String DOWNLOAD_CONFIG_ORDER_ID = "download_config_order_id";
    String DOWNLOAD_CONFIG_FILE_LIST = "download_config_file_list";

    String MATCH_SUCCESS_FILE_PATH = "match_success_file_path";

    // 设备匹配时组网确定连接用的
    String AIMESH_SEQ_NUMBER = "aimesh_seq_number";

}
