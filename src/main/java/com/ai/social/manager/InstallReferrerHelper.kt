/*
 * Reads the Play install referrer once per install. The constructor connects only while
 * "isInstallReferrerHandled" is unset in "social_sp". ReferrerStateListener calls
 * retrieveInstallReferrer after a successful connection, and saveReferrer stores accepted
 * referrers as an H5JumpBean JSON string under "H5JumpTag".
 */
package com.ai.social.manager

import android.content.Context
import com.ai.lib.utils.AppSession
import com.ai.social.common.bean.H5JumpBean
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import org.json.JSONObject

class InstallReferrerHelper(val context: Context) {
    val tag = "InstallReferrerHelper"
    /**
     * Stays null when the referrer was already handled.
     */
    var client: InstallReferrerClient? = null

    init {
        if (!AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getBoolean("isInstallReferrerHandled", false)
        ) {
            client = InstallReferrerClient.newBuilder(context).build()
            // The connection is asynchronous, and its outcome arrives in ReferrerStateListener.
            client?.startConnection(ReferrerStateListener(this))
        }
    }

    fun retrieveInstallReferrer() {
        try {
            // A null client throws here, and the catch below only logs it.
            val response: ReferrerDetails = client!!.installReferrer
            val referrerUrl = response.installReferrer
            AILog.tag(tag).i("Referrer: $referrerUrl")
            saveReferrer(referrerUrl)
        } catch (e: Exception) {
            AILog.tag(tag).e("Failed to retrieve referrer details: $e")
        }
    }

    /**
     * Stores a referrer only if it parses as a JSON object whose classType is SharePelraLix or
     * ShareApp. Empty, unparseable or other input returns without touching H5JumpTag.
     */
    fun saveReferrer(referrerUrl: String) {
        // A return inside this try leaves the whole function, so nothing is saved.
        val h5JumpBean = try {
            if (referrerUrl.isEmpty()) {
                return
            }
            val jsonObject = JSONObject(referrerUrl)
            val classType = jsonObject.optString("classType")
            if (classType != "SharePelraLix" && classType != "ShareApp") {
                AILog.tag(tag).e("Unsupported classType: $classType")
                return
            }
            if (classType == "ShareApp") {
                // For ShareApp, userSeq is also copied into AppSession.emptyString.
                AppSession.emptyString = jsonObject.optString("userSeq", "")
            }
            // For example, {"classType":"ShareApp","userSeq":"7"} sets emptyString to "7" and
            // wraps the full string; a missing userSeq gives "".
            H5JumpBean(classType, referrerUrl)
        } catch (e: Exception) {
            AILog.tag(tag).e("Error parsing parameters: $e")
            return
        }
        try {
            // Serialization and storage errors are swallowed without logging.
            val one = GsonBuilder().create().toJson(h5JumpBean)
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                .putString("H5JumpTag", one).apply()
        } catch (e: Exception) {
        }
    }
}
