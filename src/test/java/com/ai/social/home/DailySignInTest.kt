/*
 * Drives the daily sign-in end to end against the stub server and checks it pays once a day. The
 * test wraps the reward route with a call counter, pins the server clock, and resets the guest's
 * balance and last sign-in. It then opens the main screen three times: first start, same day, and
 * the next day. Each pass uses idleUntil to wait for the toast count or the call count to move,
 * then checks balance, login days, streak and the sign-in image. The `finally` block puts the
 * clock and the original route back.
 */
package com.ai.social.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import com.github.penfeizhou.animation.apng.APNGDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubState
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

/** Opening home signs the user in for the day: the reward is paid, the coin animation and toast show. */
@RunWith(RobolectricTestRunner::class)
class DailySignInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The read is the whole body, so any effect comes from the property's getter or
            // initializer. The method relies on that to have the server running before any test of
            // the class.
            TestApp.server
        }
    }

    /**
     * Collects the text of every TextView under v, depth first, so a toast's custom view can be
     * searched for a string whatever its layout. Views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** How many toasts said "+[coins]" for the sign-in (other calls of the start may toast their errors). */
    private fun signInToasts(coins: Int): Int {
        val app = RuntimeEnvironment.getApplication()
        val text = app.getString(StringResources.daily_sign_toast, "$coins")
        // Counts every toast Robolectric recorded, not only this test's, so callers compare
        // against a count taken beforehand. Assumes each shown toast has a view set.
        return shadowOf(app).shownToasts.count { texts(it.view!!).contains(text) }
    }

    @Test
    fun homePaysTheSignInOnceADay() {
        val server = TestApp.server
        val state = server.state()
        val calls = AtomicInteger()
        // The existing handler is kept so the wrapper below can delegate to it and the `finally`
        // block can restore it.
        val reward = server.routes()["/social/task/receiveReward"]!!
        server.route("/social/task/receiveReward") { calls.incrementAndGet(); reward.handle(it) }
        val clock = state.clock
        // A fixed UTC instant keeps the server's today stable through the first two starts. This
        // lets the later one-day offset land exactly on the next day.
        state.clock = Clock.fixed(Instant.parse("2026-03-02T10:00:00Z"), ZoneOffset.UTC)
        try {
            TestApp.guestLogin()
            TestApp.closeMainScreens()
            val user: StubState.User = state.users[AppSession.getUserId()]!!
            // A zero balance and no last sign-in make the user eligible, and the expected balance
            // becomes exactly the first day's reward.
            user.balance = 0
            user.lastSignIn = null

            val coins = state.signInCoins[0]
            val before = signInToasts(coins)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            // Waits for exactly one new "+coins" toast beyond the baseline.
            idleUntil { signInToasts(coins) == before + 1 }
            assertEquals(1, calls.get())
            assertEquals(coins.toLong(), user.balance)
            assertTrue(state.today() in user.loginDays)
            // After the reward the sign-in image holds an animated APNG drawable.
            assertTrue(home.binding.imgSignIn.drawable is APNGDrawable)

            // A second start the same day asks again and is paid nothing: no toast either.
            TestApp.closeMainScreens()
            // The second activity is not kept; only the server call and the view model's state are
            // checked.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // The home view model holds the answer's rewardCoins (the first one was consumed as -1).
            idleUntil { calls.get() == 2 && SocialViewModelManager.homeViewModel.signedCoins.value == 0 }
            // Flushes the main looper so a late toast would be counted before the toast count is
            // asserted.
            ShadowLooper.idleMainLooper()
            assertEquals(coins.toLong(), user.balance)
            assertEquals(before + 1, signInToasts(coins))

            // The next day pays again: the second day of the streak.
            state.clock = Clock.offset(state.clock, Duration.ofDays(1))
            val next = state.signInCoins[1]
            val beforeNext = signInToasts(next)
            TestApp.closeMainScreens()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            idleUntil { calls.get() == 3 && signInToasts(next) == beforeNext + 1 }
            // For example, rewards of c0 then c1 leave the balance at c0 + c1, with nothing paid
            // for the second same-day start.
            assertEquals((coins + next).toLong(), user.balance)
            assertEquals(2, user.signInStreak)
        } finally {
            // Restores the shared server's clock and reward route even if an assertion failed.
            state.clock = clock
            server.route("/social/task/receiveReward", reward)
        }
    }
}
