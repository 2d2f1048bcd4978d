/*
 * Handles the result of connecting the Play Install Referrer client. On OK it reads the referrer,
 * logs it wrapped in JSON, marks "app_install_referer" true in the "social_sp" preferences, and
 * ends the connection. The other handled codes are only logged and leave the connection open.
 * Codes that no branch lists, and disconnects, cause no other action.
 */
package com.ai.lib.adjust

import android.text.TextUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import org.json.JSONObject

class AdjustInstallReferrerListener(private val client: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // A failure reading installReferrer here is caught by the outer catch, so the
                    // flag is not set.
                    val response = client.installReferrer
                    // 拿到谷歌广告参数，看有没有相关参数
                    val data = JSONObject()
                    try {
                        // A null response throws here. The inner catch handles it and the flag
                        // write is skipped.
                        val referrerUrl = response!!.installReferrer
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            data.put("googleAdWordsReport", referrerUrl)
                            // For "utm_source=google&utm_medium=cpc" the log shows
                            // {"googleAdWordsReport":"utm_source=google,utm_medium=cpc"}. The
                            // string is only logged, never stored.
                            val referrer: String = data.toString()
                                .replace("&".toRegex(), ",")
                            AILog.tag("logAdjustInstallReferrer").i("InstallReferrerClient $referrer")
                        }
                        // The flag is set even when the referrer URL is empty, as long as nothing
                        // threw before this line.
                        AppSession.application.getSharedPreferences("social_sp", 0).edit()
                            .putBoolean("app_install_referer", true).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // This still runs after an inner or outer failure.
                    client.endConnection()
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->                 //API not available the Play Store App version doesn't support this API
                AILog.tag("logAdjustInstallReferrer").i("responseCode$responseCode")

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->                 //Connection couldn't be establish
                AILog.tag("logAdjustInstallReferrer").i("responseCode 1$responseCode")
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        AILog.tag("logAdjustInstallReferrer").i("inViteTest responseCode")
    }
}
