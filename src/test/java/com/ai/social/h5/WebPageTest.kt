package com.ai.social.h5

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.social.view.HeaderPageView
import com.ai.social.common.TestApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.math.roundToInt

/** The plain web page with a title bar (terms, privacy, official-message and rule links). */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val url = "https://www.companion-app.example/tos"

    /** Opens the page with the extras WebPageActivity.launch gives. */
    private fun open(url: String, showTitle: Boolean = true): WebPageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra(WebPageActivity.WEB_URL, url).putExtra(WebPageActivity.IF_SHOW_TITLE, showTitle)
        return Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
    }

    private fun header(a: WebPageActivity) = a.findViewById<HeaderPageView>(ViewIds.head_view)!!
    private fun web(a: WebPageActivity) = a.findViewById<BaseWebView>(ViewIds.web_view)!!

    @Test
    fun titleBarShowsThePageTitleAndGoesBack() {
        val a = open(url)
        val web = shadowOf(web(a))
        assertEquals(url, web.lastLoadedUrl)
        val header = header(a)
        assertEquals(View.VISIBLE, header.visibility)
        // The bar sits below the status bar.
        val statusBar = a.resources.getDimensionPixelSize(a.resources.getIdentifier("status_bar_height", "dimen", "android"))
        assertEquals(statusBar, (header.layoutParams as ConstraintLayout.LayoutParams).topMargin)

        // The page's title, or the app's name for a page without one.
        web.webChromeClient.onReceivedTitle(web(a), "Terms of Service")
        assertEquals("Terms of Service", header.textTitle.text.toString())
        web.webChromeClient.onReceivedTitle(web(a), "")
        assertEquals(a.getString(StringResources.app_name), header.textTitle.text.toString())

        // The page's script can't drive this page: its bridge messages are dropped.
        val bridge = web.getJavascriptInterface("dreammates") as JsActionEvent
        bridge.postMessage(JSONObject().put("name", "appNavigation").put("params", JSONObject().put("url", url)).toString())
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(a).nextStartedActivity)

        // Back steps back through the page's history first, then closes the page.
        web.setCanGoBack(true)
        header.imageViewBack.performClick()
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        web.setCanGoBack(false)
        Thread.sleep(600)  // the single-click guard drops a second tap within 500 ms
        header.imageViewBack.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun withoutTitleBarThePageIsToldTheStatusBarHeight() {
        val a = open(url, showTitle = false)
        assertEquals(View.GONE, header(a).visibility)
        val res = a.resources
        val dp = (res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android")) / res.displayMetrics.density).roundToInt()
        assertEquals("$url/?h=$dp", shadowOf(web(a)).lastLoadedUrl)
    }
}
