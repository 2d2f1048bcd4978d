/*
 * Lets the web page switch zoom support on its own WebView through the "scale" parameter.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import com.ai.social.h5.BaseWebView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class WebSettingCommand: BaseCommand{
    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callbackId: String?,
        scope: CoroutineScope?
    ) {
        val webSettings = webView.settings
        // Without a scale key the zoom setting stays unchanged. A value that is neither a boolean
        // nor the string "true" is read as false by optBoolean.
        if (params.has("scale")) {
            val scale = params.optBoolean("scale")
            webSettings.setSupportZoom(scale)
        }
    }
}
