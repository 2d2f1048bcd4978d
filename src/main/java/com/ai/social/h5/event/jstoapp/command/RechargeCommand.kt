/*
 * Shows the native recharge dialog for the page's type and notifies the page when a matching
 * recharge succeeds. execute opens RechargeGuideDialog, then on the UI thread calls
 * observeRechargeResult, which observes the shared rechargeResult. Unlike the subscription
 * command, it sends a RechargeSuccessMessage that carries no callback id, and it sends nothing on
 * failure.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.apptojs.message.RechargeSuccessMessage
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 原生弹出充值弹窗 RechargeGuideDialog，充值成功时通知 Web 页面
 */
class RechargeCommand : BaseCommand {
    private val tag = "logEventInteract.RechargeCommand"

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        if (activity is FragmentActivity) {
            val type = params.optString("type")
            AILog.tag(tag).d("execute RechargeCommand type=$type")

            RechargeGuideDialog.show(activity.supportFragmentManager, from = type)
            activity.runOnUiThread {
                observeRechargeResult(activity, type, webView)
            }
        }
    }
    /**
     * The observer is bound to the activity's lifecycle and stays registered while the activity
     * lives. Each non-null result with a matching type is consumed, and each successful one sends
     * a message, so one registration can notify the page more than once.
     */
    fun observeRechargeResult(activity: FragmentActivity, type: String, webView: BaseWebView) {

        ShareDataManager.userInfoViewModel.rechargeResult.observe(activity) { pair ->
            if (pair == null) return@observe
            if (pair.first != type) return@observe
            // Any status other than "recharge_success" sends nothing to the page, but it is still
            // cleared below.
            if (pair.second == "recharge_success") {
                webView.appSendMessageToJs(RechargeSuccessMessage())
            }
            // Resetting to null means observers registered later receive null, which the first
            // check skips, instead of this old result.
            ShareDataManager.userInfoViewModel.rechargeResult.value = null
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
