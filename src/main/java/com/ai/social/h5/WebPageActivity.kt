/*
 * Shows a URL in a BaseWebView below an optional header, drawing behind a transparent status bar.
 * createView inflates the layout and builds the lateinit binding, so it must run before initView
 * and createObserver, which both use that binding. initView reads the URL and title flag that
 * launch puts in the intent. It then either hides the header and passes the status-bar height to
 * the page as an h parameter, or moves the header below the status bar, and loads the page. The
 * back button walks the web history before closing, and the header title follows the page's title.
 */
package com.ai.social.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.databinding.HeaderBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.ColorRes
import app.viewmodel.UiStateViewModel
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt

class WebPageActivity : BaseActivity<UiStateViewModel>() {

    private lateinit var binding: HeaderBinding
    /**
     * Null until initView reads the WEB_URL extra; an h parameter may be appended before the page
     * loads.
     */
    private var url: String? = null


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // With no WEB_URL extra, the return inside apply leaves initView itself, so nothing loads
        // and no back handler is attached.
        url = intent.getStringExtra(WEB_URL).apply {
            if(this!=null){
                return@apply
            } else return
        }
        val ifShowTitle = intent.getBooleanExtra(IF_SHOW_TITLE,true)

        val resources: Resources = resources
        // Reads the platform status-bar height in pixels. It becomes the header's top margin, or,
        // converted to dp, the h parameter.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = resources.getDimensionPixelSize(resourceId)

        if(!ifShowTitle){
            binding.headerView.hide()
            // Converts pixels to dp for the page: 72 px at density 3.0 gives h=24.
            val h = (height/resources.displayMetrics.density).roundToInt()
            // Existing query parameters are kept: a URL containing "?" gets "&h=24" appended, and
            // one without gets "/?h=24".
            url = if (url!!.contains("?")) "$url&h=$h" else "$url/?h=$h"
        } else {
            (binding.headerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // When the title is shown, the header is pushed down by one status-bar height,
                // because the window draws under the status bar.
                topMargin = height
            }.let {
                binding.headerView.layoutParams = it
            }
        }

        binding.webView.loadUrl(url!!)
        initEvents()
    }

    private fun initEvents() {
        binding.headerView.imageViewBack.setOnSingleClickListener {
            // Back steps through the page history first and closes the activity only when no
            // history is left.
            if(!binding.webView.canGoBack()){
                finish()
            } else {
                binding.webView.goBack()
            }
        }
    }

    override fun createObserver() {
        binding.webView.addWebChromeClientListener(
            object :WebChromeClientListener {
                @SuppressLint("SetTextI18n")
                override fun onReceivedTitle(view: WebView, title: String?) {
                    // A null or empty page title falls back to the app name.
                    if(title.isNullOrEmpty()) {
                        binding.headerView.textTitle.text = getString(StringResources.app_name)
                    } else {
                        binding.headerView.textTitle.text = title
                    }
                }

            }
        )
    }

    override fun createView(savedInstanceState: Bundle?) {
        // Transparent status bar with the content drawn behind it
        window.apply {
            (decorView as ViewGroup).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = 0
            navigationBarColor = getColor(ColorRes.navbar_color)
        }

        // Makes the content root apply system-window insets, even though the layout flags extend
        // the window under the status bar.
        val rootView = (window.decorView as ViewGroup).getChildAt(0)
        rootView?.fitsSystemWindows = true
        val view = layoutInflater.inflate(LayoutIds.activity_web_page, null, false)
        // Builds the binding by hand; the exception names the first view the layout lacks.
        val headerView = ViewBindings.findChildViewById(view, ViewIds.head_view) as HeaderPageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.head_view))
        val webView = ViewBindings.findChildViewById(view, ViewIds.web_view) as BaseWebView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.web_view))
        // The root must be a ConstraintLayout, because initView casts the header's layout params
        // to ConstraintLayout.LayoutParams.
        binding = HeaderBinding(view as ConstraintLayout, headerView, webView)
        setContentView(binding.layout)

        TAG = "WebView"
    }

    companion object{
        /**
         * These intent extra keys are shared by launch and initView; renaming one without the
         * other breaks the hand-off.
         */
        const val WEB_URL = "WebUrl"
        const val IF_SHOW_TITLE = "ifShowTitle"
        /**
         * Starts the page from any FragmentActivity. ifShowTitle defaults to true, which matches
         * initView's default when the extra is absent.
         */
        fun launch(
            activity: FragmentActivity,
            url: String,
            ifShowTitle: Boolean = true,
        ){
            Intent(activity, WebPageActivity::class.java).apply {
                putExtra(WEB_URL, url)
                putExtra(IF_SHOW_TITLE, ifShowTitle)
            }.let {
                activity.startActivity(it)
            }
        }
    }
}
