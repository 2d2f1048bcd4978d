/*
 * Decides whether the installed app is below a server-given minimum version and, if so, shows a
 * blocking update dialog. checkForceUpdate reads the package's versionName, passes it with
 * bean.minimumVersion to shouldForceUpdate and, on a true result, builds a CommonDialog whose
 * right button runs DialogActionListener type 0. Comparison is numeric, part by part, over
 * dot-separated strings.
 */
package com.ai.lib.utils

import analytics.EventTracker
import android.app.Activity
import android.content.pm.PackageManager
import app.resources.StringResources
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.ForceUpdateBean
import resutils.getResString

object ForceUpdateChecker {
    fun checkForceUpdate(activity: Activity, bean: ForceUpdateBean) {
        // A false forceUpState skips the version read and the dialog.
        if (!bean.forceUpState) return
        val minimumVersion = bean.minimumVersion
        // When the package can't be found the version is null, and shouldForceUpdate then returns
        // false.
        val currentVersionName: String? = try { //获取当前apk版本号
            AppSession.application.packageManager.getPackageInfo(AppSession.application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        //对比结果
        if (shouldForceUpdate(minimumVersion, currentVersionName)) {
            val builder = CommonDialog.Builder(activity)
            builder.title = getResString(StringResources.title_update_app)
            builder.titleColor = "#FFCD4F"
            builder.message = bean.forceUpStateContent
            builder.messageSize = 14
            // Only the right button gets text and a listener; setCancelable(false) and
            // setCanceledOnTouchOutside(false) below keep back presses and outside touches from
            // closing the dialog.
            builder.leftButtonText = ""
            builder.leftClickListener = null
            builder.rightButtonText = getResString(StringResources.confirm)
            builder.rightClickListener = DialogActionListener(activity, bean, 0)
            val customDialog: CommonDialog? = builder.create()
            customDialog?.setCancelable(false)
            customDialog?.setCanceledOnTouchOutside(false)
            customDialog?.show()
            // Logged whenever the update case is chosen, even if create() returned null and
            // nothing was shown.
            EventTracker.logEvent("ForceAppUpdate")
        }
    }

    /**
     * 判断是否需要强制更新
     *
     * @param minimumVersion 接口返回的最低版本名
     * @param currentVersionName 自身apk的版本名
     * @return 是否强制更新
     */
    private fun shouldForceUpdate(minimumVersion: String?, currentVersionName: String?): Boolean {
        // Missing data never forces an update.
        if (minimumVersion.isNullOrEmpty() || currentVersionName.isNullOrEmpty()) return false
        // dropLastWhile strips trailing empty pieces, so "2.1." becomes [2, 1]. Each part goes
        // through toInt(), so a non-numeric part throws NumberFormatException to the caller.
        val versionArr1 = minimumVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() //预期最低版本号
        val versionArr2 = currentVersionName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() //当前版本号
        // Same length: the first differing part decides, and all parts equal returns false.
        // Example: minimum 2.3.1 vs current 2.4.0 stops at index 1 with 3 < 4 and returns false.
        if (versionArr1.size == versionArr2.size) {
            for (i in versionArr1.indices) {
                //若版本号的某一位或某几位不一样
                if (versionArr1[i].toInt() > versionArr2[i].toInt()) {
                    return true
                } else if (versionArr1[i].toInt() < versionArr2[i].toInt()) {
                    return false
                }
            }
        } else {
            // Different lengths: shared parts are compared the same way, and the branches below
            // decide when every shared part is equal.
            val minSize = minOf(versionArr1.size, versionArr2.size)
            for (i in 0 until minSize) {
                if (versionArr1[i].toInt() > versionArr2[i].toInt()) {
                    return true
                } else if (versionArr1[i].toInt() < versionArr2[i].toInt()) {
                    return false
                } else if (versionArr1[i].toInt() == versionArr2[i].toInt()) {
                    if (versionArr1.size > versionArr2.size) {
                        // The scan starts after the last shared part.
                        // Example: minimum 1.0.0 vs current 1.0 gives false, and 1.2.0 vs 1.2
                        // gives false as well.
                        if (i == versionArr2.size - 1) {
                            // Remaining parts of the minimum version must all be zero
                            var j = i + 1
                            // Example: minimum 1.0.1 vs current 1.0 reaches i = 1, the loop stops
                            // at j = 2 on the non-zero part, and the method returns true.
                            while (j < versionArr1.size && versionArr1[j].toInt() == 0) {
                                if (j == versionArr1.size - 1) {
                                    return false
                                }
                                j++
                            }
                            return true
                        }
                    } else if (i == versionArr1.size - 1) {
                        // The current version is longer and matches every part of the minimum, as
                        // in 1.2 vs 1.2.5, so no update is needed.
                        return false
                    }
                }
            }
        }
        return false
    }
}
