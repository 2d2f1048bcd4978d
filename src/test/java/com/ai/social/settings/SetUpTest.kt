/*
 * Robolectric tests of SetUpActivity against the stub server. open logs in a guest and builds the
 * activity, tapRow lays out the settings list and taps the row whose type matches, and confirm
 * presses the left button of the latest CommonDialog. Each test checks the outcome in AppSession,
 * in the server state and in the intent the activity started. Session changes are awaited with
 * idleUntil because the calls finish asynchronously.
 */
package com.ai.social.settings

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.AppSession
import com.ai.social.common.LoginActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.h5.WebPageActivity
import com.ai.social.room.message.ChatMessageDaoImp
import com.ai.social.room.message.ChatMessageEntry
import com.ai.social.settings.dialog.CheckVersionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/** Set-up: about, clear cache, check version, log out and delete account. */
@RunWith(RobolectricTestRunner::class)
class SetUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only reads the shared server property so its first access happens before any test
            // here.
            TestApp.server
        }
    }

    private fun open(): SetUpActivity {
        TestApp.guestLogin()
        return Robolectric.buildActivity(SetUpActivity::class.java).setup().get()
    }

    private fun tapRow(activity: SetUpActivity, type: String) {
        val list = activity.findViewById<RecyclerView>(ViewIds.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The row is found by its type in activity.settings, so row order doesn't matter; an
        // unknown type gives -1, and the !! then throws.
        list.findViewHolderForAdapterPosition(activity.settings.indexOfFirst { it.type == type })!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * On the logout and delete-account dialogs the left button is the one that goes ahead, while
     * the clear-cache dialog is confirmed with its right button instead.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_left)!!.performClick()
    }

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        val activity = open()
        // Kept so the server's token table can be checked after the logout.
        val token = AppSession.loginToken
        activity.findViewById<TextView>(ViewIds.tv_log_out)!!.performClick()
        confirm()
        idleUntil { AppSession.loginToken.isNullOrEmpty() }
        assertEquals("", AppSession.getUserId())
        // The server no longer holds the old token, so the logout reached the server and not only
        // the local session.
        assertNull(TestApp.server.state().tokens[token])
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserSigningInAfterALogOutGetsAMessageStoreOfTheirOwn() {
        val activity = open()
        val app = RuntimeEnvironment.getApplication()
        val guest = AppSession.getUserId()!!
        // Stores a message under the guest's id before the logout; runBlocking is needed because
        // the DAO call suspends.
        runBlocking { ChatMessageDaoImp().insertMsg(app, ChatMessageEntry("TEXT", 1L, "vp_gone", guest, content = "Left for later")) }
        activity.findViewById<TextView>(ViewIds.tv_log_out)!!.performClick()
        confirm()
        idleUntil { AppSession.loginToken.isNullOrEmpty() }
        // Another account signs in on this phone, with Facebook.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Runs a second of delayed main-looper work so the login rows are ready to tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        TestApp.laidOutLoginRows().getChildAt(1).performClick()
        idleUntil { !AppSession.loginToken.isNullOrEmpty() }
        // A different user id shows that a new account signed in; its message store must not
        // include the guest's message.
        assertNotEquals(guest, AppSession.getUserId())
        assertTrue(runBlocking { ChatMessageDaoImp().getAllMsg(app) }!!.none { it.content == "Left for later" })
        // Back as the guest, the message is there again.
        TestApp.guestLogin()
        assertTrue(runBlocking { ChatMessageDaoImp().getAllMsg(app) }!!.any { it.content == "Left for later" })
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        val activity = open()
        val userId = AppSession.getUserId()
        activity.findViewById<android.view.View>(ViewIds.ll_cancell_account)!!.performClick()
        confirm()
        // Waits on the user id rather than the token, because the check is that the account itself
        // is gone.
        idleUntil { AppSession.getUserId().isNullOrEmpty() }
        // The server's users map no longer holds the deleted id.
        assertFalse(TestApp.server.state().users.containsKey(userId))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun rowsOpenAboutClearTheCacheAndCheckTheVersion() {
        val activity = open()
        tapRow(activity, "AboutUs")
        assertEquals(WebPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A file written into cacheDir before the tap shows that clearing removes what the cache
        // holds.
        val cached = java.io.File(activity.cacheDir, "c.tmp").apply { writeText("x") }
        tapRow(activity, "ClearTheCache")
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        assertFalse(cached.exists())

        // A newer version in the store: the dialog offers the update; the store opens on a tap.
        TestApp.server.state().latestInstalled = false
        tapRow(activity, "CheckTheVersion")
        // The dialog is found by tag once it is added, and a further looper pass lets it take in
        // the result before isUpdate is read.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CheckVersionDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("CheckVersionDialog") as CheckVersionDialog
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isUpdate)
        dialog.requireView().findViewById<TextView>(ViewIds.dialog_update)!!.performClick()
        // ACTION_VIEW is the only part of the store intent checked; its target is not.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        TestApp.server.state().latestInstalled = true
    }

    @Test
    fun networkErrorOpensNoUpdateDialog() {
        val activity = open()
        // Sets the check-version result to -1 directly, without a server call, and checks that no
        // update dialog follows.
        activity.mViewModel.getCheckVersionResult().value = -1
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("CheckVersionDialog"))
    }
}
