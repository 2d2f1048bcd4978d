/*
 * Handles the confirm button of two dialogs, chosen by listenerType. Type 0 expects payload to be
 * a ForceUpdateBean, opens its store URL and then finishes the activity. Any other type expects
 * context to be a SetLanguageActivity and payload a Pair whose first element is a String, and
 * restarts MainActivity in a fresh task. A payload or activity of the wrong type throws
 * ClassCastException from the casts.
 */
package com.ai.lib.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.resources.StringResources
import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.social.common.MainActivity
import com.ai.social.settings.SetLanguageActivity

class DialogActionListener(
    private val context: Activity, private val payload: Any, private val listenerType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (listenerType) {
            // The activity finishes even when no app can open the link, since the exception is
            // caught before finish().
            0 -> {
                context.let { activity ->
                    val bean = payload as ForceUpdateBean
                    val uri = Uri.parse(bean.storeUrl)
                    try {
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        // Restricting the intent to this package makes startActivity throw, caught
                        // below, when that package is not installed.
                        goToMarket.setPackage("com.android.vending")
                        activity.startActivity(goToMarket)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.finish()
                }
            }
            else -> {
                val activity = context as SetLanguageActivity
                val pair = payload as Pair<*, *>
                val lang = pair.first as String
                // Compared against the supported languages; the result is not used
                if (lang == activity.getString(StringResources.language_en) || lang == activity.getString(
                        StringResources.language_zh_tw
                    ) || lang == activity.getString(StringResources.language_es) || lang == activity.getString(
                        StringResources.language_ja
                    ) || lang == activity.getString(StringResources.language_de) || lang == activity.getString(
                        StringResources.language_fr
                    ) || lang == activity.getString(StringResources.language_pt) || lang == activity.getString(
                        StringResources.language_ar
                    )
                ) {
                }

                activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity starts as
                    // the only activity in a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                di.dismiss()
            }
        }
    }
}
