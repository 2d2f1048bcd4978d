/*
 * Shares plain text through the system chooser. Inside an EventWebPageActivity it also reports the
 * outcome to the page and to analytics. execute first installs a listener on the activity and sets
 * its pageExitObserver flag, then launches the chooser; the activity later calls the listener with
 * a success flag. In any other activity the chooser still opens, but no result is sent.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.h5.event.apptojs.message.CommonCallbackMessage
import com.ai.social.h5.event.jstoapp.listener.OnExternalPageResultListener
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import analytics.EventTracker

class OpenSystemShareCommand : BaseCommand{

    private fun shareText(context: Context, text: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.type = "text/plain"
            // 创建选择器
            context.startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        val text = params.optString("text")
        // An empty or missing type is tracked as "Other".
        val type = params.optString("type").ifEmpty { "Other" }
        if (activity is EventWebPageActivity) {
            activity.setOnExternalPageResultListener(object : OnExternalPageResultListener {
                override fun onExternalPageResult(isSuccess: Boolean) {
                    val result = if (isSuccess) 1 else 0
                    // The page gets 1 on success and 0 otherwise, while analytics records the same
                    // outcome as a boolean state.
                    webView.appSendMessageToJs(CommonCallbackMessage(name, callbackId, result))
                    EventTracker.track("AppShare", "state" to  isSuccess, "from" to type)
                }
            })
            // The flag is set before shareText runs, so it is already on when the chooser takes
            // the foreground.
            activity.pageExitObserver.awaitingExitResult = true
        }
        shareText(activity, text)
    }

}
