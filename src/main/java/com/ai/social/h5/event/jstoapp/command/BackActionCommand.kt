/*
 * Closes the host activity when the page asks to go back, without reading the parameters or the
 * callback.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import com.ai.social.h5.BaseWebView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class BackActionCommand: BaseCommand {
    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callback: String?,
        scope: CoroutineScope?
    ) {
        activity.finish()
    }
}
