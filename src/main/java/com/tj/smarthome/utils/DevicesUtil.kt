/*
 * Reads the app's version info and produces a device ID. getDeviceId first returns a value cached
 * in MmkvUtil. Otherwise it either hashes a random UUID or builds a fingerprint with appendStr,
 * hashes it with getHashCode and hex-encodes it with bytesToHex. Only the fingerprint-based ID is
 * cached.
 */
package com.tj.smarthome.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.tj.smarthome.MyApplication
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.UUID

object DevicesUtil {
    /**
     * @return 当前版本名
     */
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // versionName can be null, so it is mapped to an empty string; a failed lookup below
            // also yields "".
            return packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * @return int 当前版本号
     */
    fun getVersionCode(context: Context): Int {
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Fallback version code, returned only when the package lookup throws.
        return 1000000
    }

    fun getDeviceId(context: Context): String {
        var deviceId: String
        // A stored ID short-circuits every later path, so once written the same ID is returned on
        // each call.
        val mDeviceId = MmkvUtil.getString("APP_DEVIDE_ID", "")
        if (!TextUtils.isEmpty(mDeviceId)) return mDeviceId
        if (MyApplication.getMyApp().isInitCrashReport) {
            //已初始化崩溃上报时，使用随机生成的ID
            deviceId = UUID.randomUUID().toString()
            // The MD5 of the random UUID is returned without being written to MmkvUtil.
            return EncryptUtils.encryptMD5ToString(deviceId)
        }
        val srcId = appendStr(context)
        if (!TextUtils.isEmpty(srcId)) {
            try {
                deviceId = bytesToHex(getHashCode(srcId))
                // An empty hex string results when getHashCode fails, so this check keeps an empty
                // ID from being cached.
                if (!TextUtils.isEmpty(deviceId)) {
                    MmkvUtil.putString("APP_DEVIDE_ID", deviceId)
                    return deviceId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return ""
    }


    /**
     * Joins the non-empty parts in a fixed order, each followed by "|"; brand is added only when
     * the model is present. E.g. ANDROID_ID "a1", brand "B", model "M", hardware "H" and an empty
     * display give "a1|BM|H|".
     */
    private fun appendStr(context: Context): String {
        val builder = StringBuilder()
        val aId = getAndroidId(context)
        val mModel = MODEL

        val hardware = hardware
        val display = display
        if (!TextUtils.isEmpty(aId)) {
            builder.append(aId)
            builder.append("|")
        }
        if (!TextUtils.isEmpty(mModel)) {
            val tempBrand = Build.BRAND
            if (!TextUtils.isEmpty(tempBrand)) {
                builder.append(tempBrand)
            }
            builder.append(mModel)
            builder.append("|")
        }
        if (!TextUtils.isEmpty(hardware)) {
            builder.append(hardware)
            builder.append("|")
        }
        if (!TextUtils.isEmpty(display)) {
            builder.append(display)
            builder.append("|")
        }

        return builder.toString()
    }

    private val MODEL: String?
        get() = Build.MODEL

    private val hardware: String?
        get() = Build.HARDWARE

    private val display: String?
        get() = Build.DISPLAY

    //AndroidId
    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
    }


    /**
     * MD5 yields 16 bytes; any exception produces an empty array instead of propagating.
     */
    private fun getHashCode(data: String): ByteArray {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(data.toByteArray(Charset.forName("UTF-8")))
            return digest.digest()
        } catch (e: Exception) {
            return "".toByteArray()
        }

    }

    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuffer()
        var i = 0
        val len = bytes.size
        while (i < len) {
            val b = bytes[i]
            // %02x pads each byte to two lowercase hex digits and shows negative bytes unsigned:
            // 10 gives "0a" and -1 gives "ff", so 16 bytes give 32 characters.
            sb.append(String.format("%02x", b))
            i++
        }
        return sb.toString()
    }

}
