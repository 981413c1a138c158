/*
 * Integer status codes for firmware updates of two modules, an ESP32 and a VOI811, plus overall
 * failure and finish codes. Every positive code fits in one unsigned byte. The failure states -1
 * to -4 are negative, so they cannot equal any of those codes.
 */
package com.tj.smarthome.utils;

public class OtaStateCode {
    //this is for esp32
    public static final int OTA_START_ESP32_DOWLOADED = 0x81;//129
    /**
     * ESP32 download and burn each have a start code and a finish code. Starts end in 1 and
     * finishes in 2: 0x81/0x82 and 0xC1/0xC2.
     */
    public static final int OTA_FINISH_ESP32_DOWLOADED = 0x82;//130

    public static final int OTA_START_ESP32_BURNNED = 0xC1;//193
    public static final int OTA_FINISH_ESP32_BURNNED = 0xC2;//194

    /**
     * Device parameter results are paired as fail 0xF8 and success 0xF9.
     */
    public static final int OTA_STATE_DEVICE_PARAM_FAIL = 0xF8;//248
    public static final int OTA_STATE_DEVICE_PARAM_SUCCESS = 0xF9;//249
    public static final int OTA_STATE_ESP32_DOWNLOAD_FAIL = -1;//downloaded fail
    public static final int OTA_STATE_ESP32_BURN_FAIL = -2;//burn fail

    //this is for voi811
    public static final int OTA_STATE_VOI811_BOOT_DOWNLOADING = 1;
    /**
     * VOI811 has six stages with four codes each. Downloading and downloaded run as odd/even pairs
     * from 1 to 12. Burning and burned add 0x40 to them, so the app stage's 7/8 become 0x47/0x48.
     */
    public static final int OTA_STATE_VOI811_BOOT_DOWNLOADED = 2;
    public static final int OTA_STATE_VOI811_BOOT_BURNNING = 0x41; //65
    public static final int OTA_STATE_VOI811_BOOT_BURNNED = 0x42; //66

    public static final int OTA_STATE_VOI811_LOADER_DOWNLOADING = 3;
    public static final int OTA_STATE_VOI811_LOADER_DOWNLOADED = 4;
    public static final int OTA_STATE_VOI811_LOADER_BURNNING = 0x43; //67
    public static final int OTA_STATE_VOI811_LOADER_BURNNED = 0x44; //68

    public static final int OTA_STATE_VOI811_BOOTARGS_DOWNLOADING = 5;
    public static final int OTA_STATE_VOI811_BOOTARGS_DOWNLOADED = 6;
    public static final int OTA_STATE_VOI811_BOOTARGS_BURNNING = 0x45; //69
    public static final int OTA_STATE_VOI811_BOOTARGS_BURNNED = 0x46; //70

    public static final int OTA_STATE_VOI811_APP_DOWNLOADING = 7;
    public static final int OTA_STATE_VOI811_APP_DOWNLOADED = 8;
    public static final int OTA_STATE_VOI811_APP_BURNNING = 0x47; //71
    public static final int OTA_STATE_VOI811_APP_BURNNED = 0x48; //72

    public static final int OTA_STATE_VOI811_WAV_DOWNLOADING = 9;
    public static final int OTA_STATE_VOI811_WAV_DOWNLOADED = 0X0A;//10
    public static final int OTA_STATE_VOI811_WAV_BURNNING = 0x49; //73
    public static final int OTA_STATE_VOI811_WAV_BURNNED = 0x4A; //74

    public static final int OTA_STATE_VOI811_WEIGHT_DOWNLOADING = 0X0B;//11
    public static final int OTA_STATE_VOI811_WEIGHT_DOWNLOADED = 0X0C;//12
    public static final int OTA_STATE_VOI811_WEIGHT_BURNNING = 0x4B; //75
    public static final int OTA_STATE_VOI811_WEIGHT_BURNNED = 0x4C; //76

    public static final int OTA_STATE_VOI811_DOWNLOAD_FAIL = -3; // -3
    public static final int OTA_STATE_VOI811_BURN_FAIL = -4;//-4

    /**
     * The overall result codes take the top two values of the byte range.
     */
    public static final int OTA_UPDATE_FAILED = 0XFE;  //ota_failed
    public static final int OTA_UPDATE_FINISH = 0XFF;  //ota_finish
}
