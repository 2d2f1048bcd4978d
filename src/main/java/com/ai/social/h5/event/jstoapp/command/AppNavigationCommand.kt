/*
 * Opens the URL a page asks for in the app's event web page activity, and closes the current host
 * afterwards when the page asks for that.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.EventWebPageActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class AppNavigationCommand : BaseCommand {

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callback: String?,
        scope: CoroutineScope?
    ) {
        // optString returns an empty string for a missing "url", and the check below then makes
        // the whole command do nothing.
        val url = params.optString("url")
        // A missing "closeCurrent" reads as false, so the host stays open unless the page asks
        // otherwise.
        val closeCurrent = params.optBoolean("closeCurrent")
        if (url.isNotEmpty()) {
            EventWebPageActivity.startActivity(activity, url)
            if (closeCurrent) {
                activity.finish()
            }
        }
    }
}
