/*
 * Handles the outcome of InstallReferrerHelper's connection. On OK it reads and saves the
 * referrer, marks it handled and disconnects. Unsupported or unavailable results are only logged
 * and leave the flag unset, so a later helper connects again.
 */
package com.ai.social.manager

import android.content.Context
import com.ai.lib.utils.AppSession
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.example.loglib.AILog

class ReferrerStateListener(val helper: InstallReferrerHelper) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Any other response code does nothing.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                AILog.tag(helper.tag).i("OK")
                helper.retrieveInstallReferrer()
                // The flag is set even when retrieval failed, because retrieveInstallReferrer
                // catches its own errors.
                AppSession.application.getSharedPreferences(
                    "social_sp",
                    Context.MODE_PRIVATE
                ).edit().putBoolean("isInstallReferrerHandled", true).apply()
                helper.client?.endConnection()
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                AILog.tag(helper.tag).e("FEATURE_NOT_SUPPORTED")
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                AILog.tag(helper.tag).e("SERVICE_UNAVAILABLE")
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // The disconnect is only logged, and nothing reconnects.
        AILog.tag(helper.tag).i("Disconnected")
    }
}
