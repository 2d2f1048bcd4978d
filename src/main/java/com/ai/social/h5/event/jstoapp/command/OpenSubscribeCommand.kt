/*
 * Shows the native VIP subscription dialog for the type the page passes, and answers the page's
 * callback once a matching subscription result arrives. execute opens SubscribeVIPDialog, then
 * observes the shared userInfoViewModel.subscribeResult. It filters results by type and maps the
 * status string to a 1/0 result.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.apptojs.message.CommonCallbackMessage
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 原生弹出订阅弹窗 SubscribeVIPDialog，订阅结果回传给 Web 页面
 */
class OpenSubscribeCommand : BaseCommand {
    private val tag = "logEventInteract.OpenSubscribeCommand"

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        // Other hosts are skipped, because the dialog needs a supportFragmentManager and observe
        // needs a lifecycle owner.
        if (activity is FragmentActivity) {
            val type = params.optString("type")
            AILog.tag(tag).d("execute OpenSubscribeCommand type=$type")

            SubscribeVIPDialog.show(activity.supportFragmentManager, type)
            activity.runOnUiThread {
                // Registration is posted to the UI thread. The observer stays registered for the
                // activity's lifetime, but answers this call only once.
                var answered = false
                ShareDataManager.userInfoViewModel.subscribeResult.observe(activity) { pair ->
                    if (answered || pair == null) return@observe
                    // Results for other subscription types are left in place for the observers
                    // that match them.
                    if (pair.first != type) return@observe
                    // Only the exact status "subscribe_vip_SUCC" counts as success; any other
                    // status string sends 0.
                    val result = if (pair.second == "subscribe_vip_SUCC") 1 else 0
                    answered = true
                    webView.appSendMessageToJs(CommonCallbackMessage(name, callbackId, result))
                    // Setting the value to null means observers registered later receive null,
                    // which they skip, instead of replaying this result.
                    ShareDataManager.userInfoViewModel.subscribeResult.value = null
                }
            }
        }
    }

    companion object {
        /** Hands the observed value to the observer callback this command registered. */
        @Suppress("UNCHECKED_CAST")
        fun invokeCallback(callback: Function1<*, *>, value: Any?) {
            (callback as Function1<Any?, Unit>).invoke(value)
        }
    }
}
