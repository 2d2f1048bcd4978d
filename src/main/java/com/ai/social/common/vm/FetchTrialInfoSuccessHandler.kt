/*
 * Records that the heart chat was tried by reading a JSON status from the "social_sp" preferences
 * under the trial card key. It decodes the status with Gson, or starts a new one, then sets the
 * flag and writes the JSON back under the same key.
 */
package com.ai.social.common.vm

import android.content.Context
import android.text.TextUtils
import com.ai.lib.network.server.social_model.TrialCardBean
import com.ai.lib.utils.AppSession
import com.ai.social.common.bean.TrialCardStatus
import com.ai.social.common.dialog.HeartGuideFloatView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Success callback of `HomeViewModel.fetchTrialInfo`. Stores the card; with a get status of 1 the
 * saved [TrialCardStatus] is marked as having tried the heart chat, otherwise [success] runs.
 */
internal class FetchTrialInfoSuccessHandler(private val success: () -> Unit) : (TrialCardBean) -> Unit {
    override operator fun invoke(it: TrialCardBean) {
        HeartGuideFloatView.trialCard = it
        if (it.getStatus == 1) {
            val spKey: String = HeartGuideFloatView.trialCardKey

            val gson = GsonBuilder()
            val json = AppSession.application.getSharedPreferences(
                "social_sp", Context.MODE_PRIVATE
            ).getString(spKey, "")
            var status: TrialCardStatus? = null
            // A missing or empty entry skips parsing, and a parse failure is swallowed, so status
            // stays null in both cases.
            if (!TextUtils.isEmpty(json)) {
                try {
                    status = gson.create().fromJson<TrialCardStatus>(
                        json,
                        object : TypeToken<TrialCardStatus>() {}.type
                    )
                } catch (e: Exception) {
                }
            }

            // A fresh status means a corrupt or absent entry is replaced rather than leaving the
            // flag unsaved.
            if (status == null) {
                status = TrialCardStatus()
            }

            status!!.setHasTriedHeartChat(true)
            var targetJsonStr: String
            try {
                targetJsonStr = gson.create().toJson(status)
                // apply stores the value asynchronously, and any serialization or write exception
                // is swallowed, so the stored entry then stays as it was.
                AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .putString(spKey, targetJsonStr).apply()
            } catch (e: Exception) {
            }
        } else {
            // Runs for any get status other than 1, and the preferences are left untouched.
            success()
        }
    }
}
