/*
 * Sends each message posted by the web page through one JsToAppMessageHandler, passing
 * viewModelScope so any work launched in it ends when the view model is cleared.
 */
package com.ai.social.h5.event

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.jstoapp.JsToAppMessageHandler
import app.viewmodel.UiStateViewModel

/**
 * eventweb详情页面
 */
class EventWebPageViewModel : UiStateViewModel() {
    private val jsToAppMessageHandler: JsToAppMessageHandler = JsToAppMessageHandler()

    fun handleJsToAppMessage(activity: Activity, webView: BaseWebView, postString: String) {
        jsToAppMessageHandler.handle(activity, webView, postString, viewModelScope)
    }
}
