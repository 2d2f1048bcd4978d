/*
 * A WebView that hosts H5 pages with JavaScript and DOM storage enabled, tags its user agent with
 * the app version, and bridges messages both ways. Pages call into the app through a JsActionEvent
 * registered as "dreammates". Strings passed to handleJsToAppMessage go to the
 * JsToAppMessageHandler currently set, and are dropped when none is set. Outgoing calls are posted
 * to the main thread and run through evaluateJavascript. Each finished page load fires a
 * DMBridgeReady event in the page and then notifies the optional WebChromeClientListener.
 */
package com.ai.social.h5

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.PermissionUtils
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.h5.event.apptojs.message.BaseAppToJsMessage
import com.example.loglib.AILog
import org.json.JSONException
import org.json.JSONObject

class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context.applicationContext, attrs) {
    val TAG = "logEventInteract.BaseWebView"
    private var mWebChromeClientListener: WebChromeClientListener? = null
    /**
     * This must stay declared above the init block, because initParams reads it and a property
     * declared further down would still be null at that point.
     */
    private val mContext: Context = context
    /**
     * It is declared before init, so it is already true when initParams reads it; changing it
     * later leaves the cache mode that was already set unchanged.
     */
    private var enableCache = true

    init {
        initParams()
    }

    /**
     * The value is recomputed on each read, e.g. version "1.2" with code 12 gives " Dm/a/1.2-12".
     * A missing package leaves the name null and the code 0, giving " Dm/a/null-0". The leading
     * space separates the suffix from the default agent.
     */
    private val platformInfo: String
        get() {
            var versionName: String? = null
            try {
                versionName = AppSession.application
                    .packageManager
                    .getPackageInfo(AppSession.application.packageName, 0)
                    .versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            var versionCode: Int
            try {
                versionCode = AppSession.application
                    .packageManager
                    .getPackageInfo(AppSession.application.packageName, 0)
                    .versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                versionCode = 0
            }
            return " Dm/a/$versionName-$versionCode"
        }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initParams() {
        val webSettings = settings
        this.webChromeClient = MyWebChromeClient()
        this.webViewClient = MyWebViewClient()
        webSettings.defaultTextEncodingName = "UTF-8"
        //是否允许对文件的加载操作
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.domStorageEnabled = true
        // 设置支持javascript
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND)
        if (enableCache) {
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 设置为使用webview推荐的窗口
        webSettings.loadWithOverviewMode = true

        //设置混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)


        // This appends to the WebView's default user agent rather than replacing it, so pages can
        // still see the normal browser string.
        webSettings.userAgentString = webSettings.userAgentString + this.platformInfo

        // The object is exposed to page scripts as the global "dreammates".
        val jsActionEvent = JsActionEvent(mContext as FragmentActivity, this)
        this.addJavascriptInterface(jsActionEvent, "dreammates")
    }

    fun addWebChromeClientListener(webChromeClientListener: WebChromeClientListener) {
        mWebChromeClientListener = webChromeClientListener
    }

    /**
     * Called on every onPageFinished, so each new page receives its own ready event.
     */
    fun appSendBridgeReadyToJs() {
        AILog.tag(TAG).i("appSendBridgeReadyToJs")
        AppSession.runOnMainThread {
            runBridgeReady(this@BaseWebView)
        }
    }

    fun appSendMessageToJs(message: BaseAppToJsMessage) {
        AILog.tag(TAG)
            .i("appSendMessageToJs:${message.functionName}, params:${message.params}")
        AppSession.runOnMainThread {
            runSendMessageToJs(
                this@BaseWebView, message
            )
        }
    }

    /**
     * The string is wrapped as {"type": value}, e.g. "ok" runs callbackHandler({"type":"ok"}).
     */
    fun callH5FuncWithParams(paramVal: String) {
        AppSession.runOnMainThread {
            runCallbackWithType(paramVal, this@BaseWebView)
        }
    }

    fun callH5FuncWithParams(params: JSONObject) {
        AppSession.runOnMainThread {
            runCallbackWithParams(
                params, this@BaseWebView
            )
        }
    }

    private var jsToAppMessageHandler: JsToAppMessageHandler? = null

    /**
     * Nothing happens when no handler is set, and a JSONException thrown by the handler reaches
     * the caller.
     */
    @Throws(JSONException::class)
    fun handleJsToAppMessage(postString: String) {
        if (null != jsToAppMessageHandler) {
            jsToAppMessageHandler!!.handleJsToAppMessage(
                this, postString
            )
        }
    }

    interface JsToAppMessageHandler {
        /**
         * 处理JS给APP发送的信息
         *
         * @param postString 上行数据
         */
        @Throws(JSONException::class)
        fun handleJsToAppMessage(webView: BaseWebView, postString: String)
    }

    fun getJsToAppMessageHandler(): JsToAppMessageHandler? = jsToAppMessageHandler

    fun setJsToAppMessageHandler(handler: JsToAppMessageHandler?) {
        jsToAppMessageHandler = handler
    }

    companion object {
        @JvmStatic
        fun runCallbackWithType(paramsVal: String, webView: BaseWebView) {
            val paramObj = JSONObject()
            paramObj.put("type", paramsVal)
            paramObj.toString()
            webView.evaluateJavascript("callbackHandler(${paramObj})"
            ) { }
        }

        @JvmStatic
        fun runSendMessageToJs(
            webView: BaseWebView,
            baseJsMessage: BaseAppToJsMessage,
        ) {
            // The function name and params are pasted into the script unchanged, so params must
            // already be valid JavaScript such as JSON text, e.g. name "onGift" with {"n":1} runs
            // onGift({"n":1}).
            webView.evaluateJavascript("${baseJsMessage.functionName}(${baseJsMessage.params})"
            ) { AILog.tag(webView.TAG).d("appSendMessageToJs h5 callback result:$it") }
        }

        @JvmStatic
        fun runCallbackWithParams(paramObj: JSONObject, webView: BaseWebView) {
            paramObj.toString()
            webView.evaluateJavascript("callbackHandler($paramObj)"
            ) { }
        }

        @JvmStatic
        fun runBridgeReady(webView: BaseWebView) {
            // Page scripts can listen for this DOM event to learn that the bridge is ready.
            webView.evaluateJavascript("document.dispatchEvent(new Event('DMBridgeReady'))"
            ) { }
        }
    }

    /**
     * Passes title and progress changes on to the listener after the default handling, and answers
     * page permission requests.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)

            mWebChromeClientListener?.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            mWebChromeClientListener?.onProgressChanged(view, newProgress)
        }

        /**
         * The app first asks for RECORD_AUDIO and then grants only the audio-capture resources the
         * page asked for. A camera-only request, or a refused permission, is denied. With a
         * non-FragmentActivity context, the method returns at once.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            val activity = mContext as? FragmentActivity ?: return
            PermissionUtils.requestPermission(activity,
                Manifest.permission.RECORD_AUDIO,
                grantedFunc = {
                    val granted = request?.resources
                        ?.filter { it == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
                        ?.toTypedArray()
                    if (granted.isNullOrEmpty()) {
                        request?.deny()
                    } else {
                        request?.grant(granted)
                    }
                },
                deniedFunc = {
                    request?.deny()
                }
            )
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The request is cancelled here
            error.toString()
            // Every SSL error cancels the load, so a page with a certificate problem never loads.
            handler.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            appSendBridgeReadyToJs()
            // Inside a conversation screen, this calls apNarRatorPlayState(true) on its
            // phoneChatEvent, if set, on the UI thread before the listener is told.
            if (mContext is ConversationActivity) {
                val chatActivity = mContext as? ConversationActivity
                chatActivity?.runOnUiThread {
                    chatActivity.phoneChatEvent?.apNarRatorPlayState(
                        true
                    )
                }
            }
            mWebChromeClientListener?.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mWebChromeClientListener?.onPageStarted(view, url, favicon)
        }

    }
}
