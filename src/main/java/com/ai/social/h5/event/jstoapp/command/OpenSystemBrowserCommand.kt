/*
 * Opens a URL supplied by the web page in an external browser, and accepts only http and https
 * links.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ai.social.h5.BaseWebView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class OpenSystemBrowserCommand : BaseCommand {
    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        val url = params.optString("url")
        // An empty or missing url does nothing, and this command never sends a callback.
        if (url.isNotEmpty()) {
            try {
                val uri = Uri.parse(url)
                val scheme = uri.scheme?.lowercase()
                if (scheme != "http" && scheme != "https") {
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
