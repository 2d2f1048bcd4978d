/*
 * Callback given a WebView script result that ignores the value and tears down the activity's
 * WebView. It hides the container, detaches the view and then destroys it.
 */
package com.ai.social.chats.view

import android.webkit.ValueCallback
import com.ai.lib.utils.hide

class ChatPageWebViewCallback(val mainView: ChatPageMainView) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        mainView.binding.webViewContainer.hide()
        mainView.binding.webViewContainer.removeView(mainView.activity.webView)
        mainView.activity.webView?.destroy()
    }
}
