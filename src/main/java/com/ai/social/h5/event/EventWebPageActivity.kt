/*
 * Shows a full-screen web page whose URL comes from the launch Intent, over a transparent status
 * bar and a black web view background. createView inflates the layout and builds the binding, and
 * initView then writes the status bar height into the URL, loads it and shows a loading indicator.
 * The indicator is dismissed by the first page-finished callback, or by a ten-second timeout if
 * that comes first. Messages the page posts to the app go to the view model, and page-exit results
 * go to an optional listener set from outside.
 */
package com.ai.social.h5.event

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ai.lib.base.BaseActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.WebChromeClientListener
import com.ai.social.h5.event.jstoapp.listener.OnExternalPageResultListener
import com.ai.social.utils.pageexit.PageExitObserver
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.databinding.WebViewBinding
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import pagecallback.PageExitCallback
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.ColorRes

class EventWebPageActivity : BaseActivity<EventWebPageViewModel>(), PageExitCallback {

    override fun createObserver() {}

    /**
     * Holds the raw Intent extra first, then the rewritten URL that is actually loaded.
     */
    private var url = ""
        
    lateinit var binding: WebViewBinding
        
    lateinit var pageExitObserver: PageExitObserver
        
    private var onExternalPageResultListener: OnExternalPageResultListener? = null
        

    override fun createView(savedInstanceState: Bundle?) {

        // 透明状态栏，设置导航栏颜色
        val navigationBarColor = ColorRes.navbar_color
        val window = this.window
        val decorView = window.decorView as ViewGroup
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navigationBarColor)
        decorView.getChildAt(0)?.fitsSystemWindows = true

        val view = layoutInflater.inflate(LayoutIds.activity_event_web_page, null, false)
        val webViewId = ViewIds.web_view
        // findChildViewById returns null when the layout lacks this view, so the elvis throws with
        // the resource name and the binding is never built without a web view.
        val webView = ViewBindings.findChildViewById(view, webViewId) as BaseWebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(webViewId)
            )
        binding = WebViewBinding(view as ConstraintLayout, webView)
        setContentView(binding.rootView)

        // 设置WebContentsDebugging
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.setBackgroundColor(0xFF000000.toInt())

        pageExitObserver = PageExitObserver(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra the method returns before the message handler is registered or
        // anything is loaded, so no loading indicator is shown.
        url = intent.getStringExtra(WEB_URL_KEY) ?: return
        AILog.tag(tag).i("url=$url")

        // js调用app的方法
        binding.webView.setJsToAppMessageHandler(object : BaseWebView.JsToAppMessageHandler {
            override fun handleJsToAppMessage(webView: BaseWebView, postString: String) {
                mViewModel.handleJsToAppMessage(this@EventWebPageActivity, webView, postString)
            }
        })

        // 获取安全区域
        val statusBarHeight = resources.getDimensionPixelSize(
            resources.getIdentifier("status_bar_height", "dimen", "android")
        )
        // Converts the pixel height to dp and rounds it, e.g. 63 px at density 2.625 gives 24.
        val height = (statusBarHeight / resources.displayMetrics.density).roundToInt()
        // A URL holding the placeholder gets the height in its place; a URL that already has a
        // query gets "&h=<height>" appended, and any other URL gets "/?h=<height>" appended,
        // e.g. "page" becomes "page/?h=24".
        url = if (url.contains(URL_PARAM_SAFE_AREA_TOP)) {
            url.replace(URL_PARAM_SAFE_AREA_TOP, height.toString())
        } else if (url.contains("?")) {
            "$url&h=$height"
        } else {
            "$url/?h=$height"
        }

        // 启动 JsBridge webview
        binding.webView.loadUrl(url)
        // Shown before the timeout starts, so either the page-finished callback or the timeout has
        // an indicator to dismiss.
        mViewModel.showLoading("")

        showLoadingWithTimeout()
    }

    // 等待页面加载完成，超过10秒仍未完成则关闭加载框
    private fun showLoadingWithTimeout() {
        lifecycleScope.launch {
            // Yields "Completed" if the page finishes within 10000 ms; otherwise the wait is
            // cancelled and null is returned. Only the null case dismisses here, because
            // onPageFinished already dismissed in the other case.
            val result = withTimeoutOrNull(10000L) {
                waitForPageLoadComplete()
                "Completed"
            }
            AILog.tag(tag).d("page load result=$result")
            if (result == null) {
                mViewModel.dismissLoading()
            }
        }
    }

    // 挂起直到页面加载结束
    private suspend fun waitForPageLoadComplete() =
        suspendCancellableCoroutine<Unit> { continuation ->
            binding.webView.addWebChromeClientListener(object : WebChromeClientListener {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    AILog.tag(tag).d("page load onPageStarted")
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {

                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    AILog.tag(tag).d("page load onReceivedTitle title")

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    AILog.tag(tag).d("page load onPageFinished")

                    // onPageFinished can fire more than once, and a cancelled continuation also
                    // counts as completed. This check makes dismissal and resume happen once, and
                    // keeps later callbacks from resuming an already finished wait.
                    if (!continuation.isCompleted) {
                        mViewModel.dismissLoading()
                        continuation.resume(Unit)
                    }
                }
            })


        }

    /**
     * Forwards the PageExitCallback result to whichever listener was last set, or drops it if none
     * was set.
     */
    override fun onPageExitResult(isSuccess: Boolean) {
        onExternalPageResultListener?.onExternalPageResult(isSuccess)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除UserInfoViewModel
        ShareDataManager.userInfoViewModel.clear()
    }

    fun getOnExternalPageResultListener(): OnExternalPageResultListener? {
        return onExternalPageResultListener
    }

    fun setOnExternalPageResultListener(listener: OnExternalPageResultListener?) {
        onExternalPageResultListener = listener
    }

    companion object {
        const val tag = "logEventInteract.EventWebPageActivity"

        private const val WEB_URL_KEY = "WebUrl"
        /**
         * A URL containing this exact text gets the status bar height in dp written in its place.
         */
        const val URL_PARAM_SAFE_AREA_TOP = "{SAFE_AREA_TOP}"

        fun startActivity(activity: Activity, url: String) {
            // An empty URL starts nothing, so the activity never launches without a URL to load.
            if (url.isEmpty()) {
                return
            }
            val intent = Intent(activity, EventWebPageActivity::class.java)
            intent.putExtra(WEB_URL_KEY, url)
            activity.startActivity(intent)
        }
    }
}
