/*
 * Drives BindEmailActivity in Robolectric against the stub server that TestApp holds. Each test
 * logs in as a guest and writes the bound address straight into that user's server record. It then
 * opens the screen through LaunchManager and steps through its fragments. The nav host's primary
 * fragment tells which step is showing, and the server record, read inside synchronized(st), tells
 * what was stored. The helpers run in a fixed order: open, then sendCode, then submit, and each
 * waits with idleUntil for the screen or the server to catch up.
 */
package com.ai.social.settings

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.resource2.ViewIds
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.utils.AppSession
import com.ai.lib.view.verificationcode.VerificationCodeInputView
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.LaunchManager
import com.ai.social.settings.bindemail.BindEmailActivity
import com.ai.social.settings.bindemail.BindEmailFragment
import com.ai.social.settings.bindemail.BindEmailViewModel
import com.ai.social.settings.bindemail.DisplayEmailFragment
import com.ai.social.settings.bindemail.VerifyCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Binding, refusing and removing an e-mail through BindEmailActivity's steps. */
@RunWith(RobolectricTestRunner::class)
class BindEmailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property once, before any test, runs its getter, so the server exists by
            // the time open() first logs in.
            TestApp.server
        }
    }

    /**
     * These are getters, not stored values: each read goes to the current server state and to
     * whichever user id the session holds after the latest guestLogin.
     */
    private val st get() = TestApp.server.state()
    private val user get() = st.users[AppSession.getUserId()]!!

    /** Logs in with [email] bound on the server and opens the screen as LaunchManager.openPage("BindEmail") does. */
    private fun open(email: String): BindEmailActivity {
        TestApp.closeMainScreens()
        TestApp.guestLogin()
        // The record is changed under the state's lock, as every read of it in these tests is. The
        // code is cleared along with the address.
        synchronized(st) { user.email = email; user.emailCode = "" }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LaunchManager.openPage(caller, "BindEmail", "{}")
        // openPage only asks the caller to start an activity. The intent it started is taken from
        // the shadow and used below to build the real screen, so any extras openPage adds reach
        // it.
        val intent = shadowOf(caller).nextStartedActivity
        // Earlier requests may answer after this one with the old address: ask again until it holds.
        var fetched = true
        // fetched starts true, so the first pass sends a request. No second request is sent while
        // one is outstanding, and the loop ends only when a finished request leaves the session
        // holding the given address.
        idleUntil {
            if (fetched && AppSession.getUserInfo().email != email) {
                fetched = false
                ShareDataManager.userInfoViewModel.requestUserInfoWithCallback { fetched = true }
            }
            fetched && AppSession.getUserInfo().email == email
        }
        return Robolectric.buildActivity(BindEmailActivity::class.java, intent).setup().get()
    }

    private fun page(screen: BindEmailActivity): Fragment {
        // Running pending main-thread work first lets a navigation that was already requested take
        // effect before the primary fragment is read.
        ShadowLooper.idleMainLooper()
        // The steps are children of the nav host fragment, and its primaryNavigationFragment is
        // the step now on top.
        return screen.supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * The provider is scoped to the activity, so repeated calls for one screen return the same
     * view model.
     */
    private fun vm(screen: BindEmailActivity) = ViewModelProvider(screen)[BindEmailViewModel::class.java]

    /** Types [email] on the first step and sends the code; returns the verify step. */
    private fun sendCode(screen: BindEmailActivity, email: String): VerifyCodeFragment {
        val first = page(screen) as BindEmailFragment
        first.requireView().findViewById<EditText>(ViewIds.editEmail)!!.setText(email)
        // The click sends the request, and the verify step appears only after the answer, hence
        // the wait below.
        first.requireView().findViewById<Button>(ViewIds.btnVerify)!!.performClick()
        idleUntil { page(screen) is VerifyCodeFragment }
        return page(screen) as VerifyCodeFragment
    }

    private fun submit(step: VerifyCodeFragment, code: String) {
        // The code is typed into the input view's inner edit text, which the submit button reads.
        step.requireView().findViewById<VerificationCodeInputView>(ViewIds.verificationCodeInput)!!.inputEditText().setText(code)
        step.requireView().findViewById<Button>(ViewIds.btnSubmission)!!.performClick()
    }

    @Test
    fun bindsAnEmailWithTheCodeSentAndShowsItMasked() {
        val screen = open("")
        val step = sendCode(screen, "me@mail.example")
        // At this point the server holds the typed address as pending and has made the code that
        // is read next.
        assertEquals("me@mail.example", synchronized(st) { user.pendingEmail })

        // The very code the server stored is submitted, as a user would copy it from the mail.
        submit(step, synchronized(st) { user.emailCode })

        idleUntil { page(screen) is DisplayEmailFragment }
        assertEquals("me@mail.example", synchronized(st) { user.email })
        val shown = page(screen).requireView().findViewById<TextView>(ViewIds.tvEmail)!!
        // The display step masks the address with one star per character: an address of 15
        // characters shows as 15 stars.
        assertEquals("*".repeat("me@mail.example".length), shown.text.toString())
        // Tapping the eye icon switches the same TextView to the plain address.
        page(screen).requireView().findViewById<android.view.View>(ViewIds.iv_eye)!!.performClick()
        assertEquals("me@mail.example", shown.text.toString())
    }

    @Test
    fun aMalformedAddressCannotBeSentAndAWrongCodeIsRefused() {
        val screen = open("")
        val first = page(screen) as BindEmailFragment
        first.requireView().findViewById<EditText>(ViewIds.editEmail)!!.setText("me@")
        // With nothing after the @, the send button stays disabled, so no code can be requested.
        assertFalse(first.requireView().findViewById<Button>(ViewIds.btnVerify)!!.isEnabled)

        val step = sendCode(screen, "me@mail.example")
        val right = synchronized(st) { user.emailCode }
        // This picks a six-digit code that surely differs from the stored one: if the stored code
        // is all zeros, all ones are sent instead.
        submit(step, if (right == "000000") "111111" else "000000")

        // The result event turns false on a refusal. Comparing with false rather than waiting for
        // non-null waits for the answer itself.
        idleUntil { vm(screen).bindResultEvent.value == false }
        assertEquals("", synchronized(st) { user.email })
        // After a refusal the server binds nothing and the screen stays on the verify step.
        assertTrue(page(screen) is VerifyCodeFragment)
    }

    @Test
    fun deletingTheBoundEmailUnbindsItAndCloses() {
        val screen = open("old@mail.example")
        // With an address already bound, the screen opens straight on the display step.
        val shown = page(screen) as DisplayEmailFragment
        shown.requireView().findViewById<Button>(ViewIds.btnDelete)!!.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // In this dialog the left button confirms. The screen finishes only after the unbind has
        // been answered, and the wait below relies on that.
        dialog.findViewById<TextView>(app.resources.IdRes.dialog_match_left)!!.performClick()

        idleUntil { screen.isFinishing }
        assertEquals("", synchronized(st) { user.email })
    }
}
