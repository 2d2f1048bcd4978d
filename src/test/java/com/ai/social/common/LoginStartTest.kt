package com.ai.social.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import app.tracking.SessionStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start as a user sees it: the manifest's launcher opens, shows its splash, and after its delay
 * the login sheet lists the ways to log in. It prints what the screen shows (the README's start
 * command runs this test).
 */
@RunWith(RobolectricTestRunner::class)
class LoginStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun splashThenLoginSheet() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)

        // The splash: background and logo, no sheet yet.
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.iv_logo)!!.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        println("first screen: splash (background and logo)")

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val list = TestApp.laidOutLoginRows()
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(ViewIds.tv_login_method)!!.text.toString()
        }
        val terms = sheet.findViewById<TextView>(ViewIds.tv_terms)!!.text.toString()
        println("then the login sheet: " + rows.joinToString(" | ") + " -- " + terms)
        // Both sign-in SDKs are found, and the guest row is always there, last.
        assertEquals(
            listOf(StringResources.login_method_google, StringResources.login_method_fb, StringResources.login_method_tour)
                .map { activity.getString(it) },
            rows
        )
        assertTrue(terms.contains(activity.getString(StringResources.privacy_statement_terms)))
    }

    @Test
    fun withoutSignInProvidersOnlyTheGuestRowShows() {
        // SessionStore finds no sign-in SDK: the Google and Facebook rows are left out.
        SessionStore.mShareLoginList = mutableListOf()
        try {
            Robolectric.buildActivity(LoginActivity::class.java).setup()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.rv_login_channel)!!
            assertEquals(1, list.adapter!!.itemCount)
        } finally {
            SessionStore.mShareLoginList = null
        }
    }
}
