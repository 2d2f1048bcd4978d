/*
 * Builds the reply sent to page script for an app-info request. It always targets callbackHandler
 * and fills in the request name, the callbackId only when it is non-null, and a fixed Result of 1.
 * It adds a data object with the app version, device id, user id, login token and app type, all
 * read again on each getParams call.
 */
package com.ai.social.h5.event.apptojs.message

import android.content.pm.PackageManager
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import org.json.JSONObject

class AppInfoMessage(private val name: String, private val callbackId: String?) : BaseAppToJsMessage {

    override fun getFunctionName(): String = "callbackHandler"

    override fun getParams(): JSONObject = JSONObject().apply {
        put("type", "callback")
        put("name", name)
        if (callbackId != null) {
            put("callbackId", callbackId)
        }

        put("Result", 1)
        val data = JSONObject()
        // If the package lookup throws, the version becomes null, and JSONObject.put with a null
        // value leaves appVersion out of data.
        val appVersion = try {
            AppSession.application.packageManager.getPackageInfo(
                AppSession.application.packageName,
                0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        data.put("appVersion", appVersion)
        data.put("deviceId", DeviceIdHelper.getDeviceId())
        data.put("userId", AppSession.getUserId())
        data.put("token", AppSession.loginToken)
        data.put("appType", 8007)
        put("data", data)
    }
}
