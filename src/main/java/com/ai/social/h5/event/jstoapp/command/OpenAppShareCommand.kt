/*
 * Opens the in-app share dialog when the web page asks for it, then reports the share outcome back
 * to the page. execute acts only when the host is an EventWebPageActivity. It stores the web view,
 * command name and callback id in fields, turns the JSON params into an AppShareBean, and shows
 * AppShareDialog with the listener below. When the dialog reports through that listener,
 * onShareResult reads those stored fields to build a CommonCallbackMessage, so execute must run
 * before any result arrives.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.h5.event.apptojs.message.CommonCallbackMessage
import com.ai.social.h5.event.jstoapp.bean.AppShareBean
import com.ai.social.h5.event.jstoapp.dialog.AppShareDialog
import com.ai.social.h5.event.jstoapp.listener.OnExternalPageResultListener
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class OpenAppShareCommand : BaseCommand {
    private val tag = "logEventInteract.OpenAppShareCommand"
    /**
     * Assigned only inside execute; as a lateinit field it throws
     * UninitializedPropertyAccessException if onShareResult runs before execute.
     */
    private lateinit var eventWebView: BaseWebView
    private lateinit var eventCommandName: String
    private var eventCallbackId: String? = ""

    private val onExternalPageResultListener = object : OnExternalPageResultListener {
        override fun onExternalPageResult(isSuccess: Boolean) {
            AILog.tag(tag).d("onExternalPageResult isSuccess=$isSuccess")
            onShareResult(isSuccess)
        }
    }

    private fun onShareResult(isSuccess: Boolean){
        // The page gets 1 for success and 0 otherwise, so isSuccess=false sends result 0.
        val result = if (isSuccess) 1 else 0
        eventWebView.appSendMessageToJs(CommonCallbackMessage(eventCommandName, eventCallbackId, result))
    }

    private fun parseAppShareBean(params: JSONObject): AppShareBean {
        // A missing or empty type becomes "Other". The other fields stay empty strings when
        // absent, because optString returns "" for a missing key.
        val type = params.optString("type").ifEmpty { "Other" }
        val text = params.optString("text")
        val imgUrl = params.optString("imgUrl")
        val description = params.optString("description")
        val slogan = params.optString("slogan")

        return AppShareBean(type, text, imgUrl, description, slogan)
    }

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        // Any other activity type is ignored, so no dialog is shown and the page gets no callback.
        if (activity is EventWebPageActivity) {
            eventWebView = webView
            eventCommandName = name
            eventCallbackId = callbackId
            val appShareBean = parseAppShareBean(params)
            AILog.tag(tag).d("execute appShareBean=$appShareBean")
            val dialog = AppShareDialog.newInstance(appShareBean, onExternalPageResultListener)
            dialog.show(activity.supportFragmentManager, "AppShareDialog")
        }
    }

}
