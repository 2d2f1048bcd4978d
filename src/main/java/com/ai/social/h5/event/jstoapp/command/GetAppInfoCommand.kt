/*
 * Answers a page's request for app details by sending an AppInfoMessage back to the page through
 * the web view.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.apptojs.message.AppInfoMessage
import kotlinx.coroutines.CoroutineScope
import org.json.JSONException
import org.json.JSONObject

class GetAppInfoCommand: BaseCommand {
    @Throws(JSONException::class)
    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callback: String?,
        scope: CoroutineScope?
    ) {
        // The message is built only from the command name and the callback id.
        webView.appSendMessageToJs(AppInfoMessage(name,callback))
    }
}
