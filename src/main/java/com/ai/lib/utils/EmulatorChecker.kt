/*
 * Gathers app helpers: dp-to-pixel conversion, the app's own version name and code, the network
 * country, and a check of Build fields for emulator markers; the version and country helpers read
 * AppSession.application.
 */
package com.ai.lib.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.ai.lib.utils.AppSession.application

/**
 * 项目工具类
 */
object EmulatorChecker {

    /**
     * dp -> px
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which truncates to 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取版本名
     */
    fun getVersionName(): String? {
        try {
            val packageName: String = application.getPackageName()
            return application.getPackageManager().getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 获取版本号
     */
    fun getVersionCode(): Int {
        // If the package lookup throws NameNotFoundException, the stack trace is printed and 0 is
        // returned, just as getVersionName returns null.
        try {
            val packageName: String = application.getPackageName()
            return application.getPackageManager().getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }

    fun getNetworkCountry(): String {
        val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Falls back to "US" only when the ISO code is null.
        return if (tm.getNetworkCountryIso() == null) {
            "US"
        } else tm.getNetworkCountryIso()
    }

    fun isEmulator(): Boolean {
        // A single match in either group makes the method return true, and both groups read only
        // build strings, so the result stays the same for a given device image.
        val isSDK = Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
        if (isSDK) {
            return true
        }
        val isTest =
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT)
        if (isTest) {
            return true
        }
        return false
    }
}
